/*
 * Holds one cart line: the item and SKU it points to, title, image, price, quantity, SKU property
 * data, delivery options and fee, plus the related OnlineStore and Community list. It only stores
 * values, so no total, fee or stock figure is computed here; a caller must derive those from the
 * fields itself.
 */
package cn.synevel.community.dto.user;

import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.mall.OnlineStore;
import cn.synevel.community.dto.mall.PropertyValue;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ShoppingCart implements Serializable {
	/**
	 * Serializable with a fixed UID, but serializing succeeds only if OnlineStore, PropertyValue,
	 * Community and the list implementations are serializable too.
	 */
	private static final long serialVersionUID = 1L;
	private Long tid;
	private Long itemId;
	private Long skuId;
	private String title;
	private String imagePath;
	/**
	 * price, quantity, spread, skuNum and deliverToDoorFee are Integers with no range checks. Any
	 * arithmetic on them, such as price times quantity, is left to callers, who must allow for
	 * null.
	 */
	private Integer price;
	private Integer quantity;
	private Integer spread;
	private Integer skuNum;
	/**
	 * propNameValue and skuPropList are set independently. The text and the list can therefore
	 * disagree unless the caller fills both from one source.
	 */
	private String propNameValue;
	private List<PropertyValue> skuPropList;
	/**
	 * deliverToDoor and selfPickUp are separate boxed flags. Nothing here stops both from being
	 * true, both false, or either null.
	 */
	private Boolean deliverToDoor;
	private Boolean selfPickUp;
	private Integer deliverToDoorFee;
	private OnlineStore onlineStore;
	private List<Community> communities;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getSpread() {
		return spread;
	}

	public void setSpread(Integer spread) {
		this.spread = spread;
	}

	public Integer getSkuNum() {
		return skuNum;
	}

	public void setSkuNum(Integer skuNum) {
		this.skuNum = skuNum;
	}

	public String getPropNameValue() {
		return propNameValue;
	}

	public void setPropNameValue(String propNameValue) {
		this.propNameValue = propNameValue;
	}

	public List<PropertyValue> getSkuPropList() {
		return skuPropList;
	}

	public void setSkuPropList(List<PropertyValue> skuPropList) {
		this.skuPropList = skuPropList;
	}

	public Boolean getDeliverToDoor() {
		return deliverToDoor;
	}

	public void setDeliverToDoor(Boolean deliverToDoor) {
		this.deliverToDoor = deliverToDoor;
	}

	public Boolean getSelfPickUp() {
		return selfPickUp;
	}

	public void setSelfPickUp(Boolean selfPickUp) {
		this.selfPickUp = selfPickUp;
	}

	public Integer getDeliverToDoorFee() {
		return deliverToDoorFee;
	}

	public void setDeliverToDoorFee(Integer deliverToDoorFee) {
		this.deliverToDoorFee = deliverToDoorFee;
	}

	public OnlineStore getOnlineStore() {
		return onlineStore;
	}

	public void setOnlineStore(OnlineStore onlineStore) {
		this.onlineStore = onlineStore;
	}

	public List<Community> getCommunities() {
		return communities;
	}

	public void setCommunities(List<Community> communities) {
		this.communities = communities;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
