package cn.synevel.smartphonegw.dto.coupon;

import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The annotation names mobileListImgPath, a field of this class; keep the string in step with the
 * field name.
 */
@URL("mobileListImgPath")
public class CouponEntry {
	/**
	 * 编号
	 */
	private long id;
	
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * 优惠券组，用本字段标识一个优惠券对象
	 */
	private String couponGroup;
	
	/**
	 * @return the couponGroup
	 */
	public String getCouponGroup() {
		return couponGroup;
	}
	/**
	 * 优惠券标题
	 */
	private String title;
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * 缩略图片地址
	 */
	private String mobileListImgPath;
	
	/**
	 * @return the mobileListImgPath
	 */
	public String getMobileListImgPath() {
		return mobileListImgPath;
	}
	/**
	 * 优惠券有效期起始时间
	 */
	private Date startDate;
	
	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * 优惠券有效期终止时间
	 */
	private Date endDate;
	
	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * 商户名称
	 */
	private String shopName;
	
	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}
	/**
	 * 分店名称
	 */
	private List<String> branchShopNames = new ArrayList<String>();
	
	/**
	 * @return the branchShopNames
	 */
	public List<String> getBranchShopNames() {
		// Never null unless setBranchShopNames was given null, because the field starts as an
		// empty list; the live list is returned, not a copy.
		return branchShopNames;
	}
	/**
	 * @param branchShopNames the branchShopNames to set
	 */
	public void setBranchShopNames(List<String> branchShopNames) {
		// Replaces the default empty list with the caller's list, null included.
		this.branchShopNames = branchShopNames;
	}
	/**
	 * 标签
	 */
	private String tags;
	
	/**
	 * @return the tags
	 */
	public String getTags() {
		return tags;
	}
	/**
	 * 费用（元）
	 */
	private Integer price;
	
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @param couponGroup the couponGroup to set
	 */
	public void setCouponGroup(String couponGroup) {
		this.couponGroup = couponGroup;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param mobileListImgPath the mobileListImgPath to set
	 */
	public void setMobileListImgPath(String mobileListImgPath) {
		this.mobileListImgPath = mobileListImgPath;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	/**
	 * @param tags the tags to set
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}
	/**
	 * @return the price
	 */
	public Integer getPrice() {
		// Boxed Integer, so an unknown price is null; unboxing it into an int throws a
		// NullPointerException.
		return price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(Integer price) {
		this.price = price;
	}


	/**
	 * Primitive ints, so distance and hitCnt read 0 when never set.
	 */
	private int distance ;
	
	private int hitCnt;
	
	/**
	 * @return the distance
	 */
	public int getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}	
	
	
	/**
	 * @return the hitCnt
	 */
	public int getHitCnt() {
		return hitCnt;
	}
	/**
	 * @param hitCnt the hitCnt to set
	 */
	public void setHitCnt(int hitCnt) {
		this.hitCnt = hitCnt;
	}
	@Override
	public String toString() {
		// Does not include distance or hitCnt, so those two values never appear in logged output.
		return "CouponEntry [id=" + id + ", couponGroup=" + couponGroup
				+ ", title=" + title + ", mobileListImgPath="
				+ mobileListImgPath + ", startDate=" + startDate + ", endDate="
				+ endDate + ", shopName=" + shopName + ", branchShopNames="
				+ branchShopNames + ", tags=" + tags + ", price=" + price + "]";
	}
	
	
}
