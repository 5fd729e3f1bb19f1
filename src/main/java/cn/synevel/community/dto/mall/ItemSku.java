/*
 * Describes one SKU: an id, current and original prices, a quantity, and the list of PropertyValue
 * entries attached to it.
 */
package cn.synevel.community.dto.mall;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemSku implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long tid;
	/**
	 * Prices are Integer wrappers that may be null, so arithmetic on them unboxes and throws
	 * NullPointerException; this class fixes no unit for them.
	 */
	private Integer price;
	private Integer originPrice;
	private Integer num;
	/**
	 * Serializing an ItemSku also writes this list, which works because PropertyValue is
	 * Serializable, provided the list implementation is too.
	 */
	private List<PropertyValue> skuPropertyList;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(Integer originPrice) {
		this.originPrice = originPrice;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public List<PropertyValue> getSkuPropertyList() {
		return skuPropertyList;
	}

	public void setSkuPropertyList(List<PropertyValue> skuPropertyList) {
		this.skuPropertyList = skuPropertyList;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
