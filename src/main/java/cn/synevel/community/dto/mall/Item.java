package cn.synevel.community.dto.mall;

import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.URL;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@URL("primaryImagePath,cm-mall")
public class Item implements Serializable {
	private static final long serialVersionUID = 1255480999997511118L;
	private Long productId;
	private String title;

	@SuppressWarnings("unused")
	private String discount;
	private String subTitle;
	private String primaryImagePath;
	private String desc;
	private Integer originPrice;
	private String originPriceRange;
	private String originPriceName;
	private Integer price;
	private String priceRange;
	private String priceName;
	private Boolean hasInvoice;
	private Integer soldQuantity;
	private Integer reviewCnt;
	private Integer consultCnt;
	private Integer buyLimit;
	private Integer quantity;
	private String featureNames;
	private Date createDate;
	private Date updateDate;
	private String propsName;
	private Boolean status;
	private Integer sendPoint;
	private String promotionName;
	private Boolean deliverToDoor;
	private Boolean selfPickUp;
	private Integer deliverToDoorFee;
	private List<ItemImage> itemImageList;
	private List<ItemSku> itemSkuList;
	private List<SaleProperty> salePropertyList;
	private OnlineStore onlineStore;
	private List<Community> communities;
	private Integer positiveReviewCnt;// 好评数
	private Integer moderateReviewCnt;// 中评数
	private Integer negativeReviewCnt;// 差评数

	private Integer productCategoryId;
	private Integer storeId;
	private Long tid;

	public Integer getSendPoint() {
		return sendPoint;
	}

	public void setSendPoint(Integer sendPoint) {
		this.sendPoint = sendPoint;
	}

	public Integer getPositiveReviewCnt() {
		return positiveReviewCnt;
	}

	public void setPositiveReviewCnt(Integer positiveReviewCnt) {
		this.positiveReviewCnt = positiveReviewCnt;
	}

	public Integer getModerateReviewCnt() {
		return moderateReviewCnt;
	}

	public void setModerateReviewCnt(Integer moderateReviewCnt) {
		this.moderateReviewCnt = moderateReviewCnt;
	}

	public Integer getNegativeReviewCnt() {
		return negativeReviewCnt;
	}

	public void setNegativeReviewCnt(Integer negativeReviewCnt) {
		this.negativeReviewCnt = negativeReviewCnt;
	}

	public String getOriginPriceYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(originPrice == null ? 00.00 : originPrice / 100.00);
	}

	public String getPriceYuan() {
		// 转成元
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(price == null ? 00.00 : price / 100.00);
	}

	public String getDiscount() {
		// Without both prices there is no discount to show.
		if (price == null || originPrice == null || originPrice == 0) {
			return "";
		}
		DecimalFormat format = new DecimalFormat("#.#");
		return format.format(10 * (price / 1.00 / (originPrice / 1.00))) ;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Integer getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(Integer productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getPrimaryImagePath() {
		return primaryImagePath;
	}

	public void setPrimaryImagePath(String primaryImagePath) {
		this.primaryImagePath = primaryImagePath;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(Integer originPrice) {
		this.originPrice = originPrice;
	}

	public String getOriginPriceRange() {
		return originPriceRange;
	}

	public void setOriginPriceRange(String originPriceRange) {
		this.originPriceRange = originPriceRange;
	}

	public String getOriginPriceName() {
		return originPriceName;
	}

	public void setOriginPriceName(String originPriceName) {
		this.originPriceName = originPriceName;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public Boolean getHasInvoice() {
		return hasInvoice;
	}

	public void setHasInvoice(Boolean hasInvoice) {
		this.hasInvoice = hasInvoice;
	}

	public Integer getSoldQuantity() {
		return soldQuantity;
	}

	public void setSoldQuantity(Integer soldQuantity) {
		this.soldQuantity = soldQuantity;
	}

	public Integer getReviewCnt() {
		return reviewCnt;
	}

	public void setReviewCnt(Integer reviewCnt) {
		this.reviewCnt = reviewCnt;
	}

	public Integer getConsultCnt() {
		return consultCnt;
	}

	public void setConsultCnt(Integer consultCnt) {
		this.consultCnt = consultCnt;
	}

	public Integer getBuyLimit() {
		return buyLimit;
	}

	public void setBuyLimit(Integer buyLimit) {
		this.buyLimit = buyLimit;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getFeatureNames() {
		return featureNames;
	}

	public void setFeatureNames(String featureNames) {
		this.featureNames = featureNames;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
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

	public List<ItemImage> getItemImageList() {
		return itemImageList;
	}

	public void setItemImageList(List<ItemImage> itemImageList) {
		this.itemImageList = itemImageList;
	}

	public List<ItemSku> getItemSkuList() {
		return itemSkuList;
	}

	public void setItemSkuList(List<ItemSku> itemSkuList) {
		this.itemSkuList = itemSkuList;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public List<SaleProperty> getSalePropertyList() {
		return salePropertyList;
	}

	public void setSalePropertyList(List<SaleProperty> salePropertyList) {
		this.salePropertyList = salePropertyList;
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
