/*
 * Holds one row of a group-buy search listing: id, title, image paths, prices, mobile-pay flag,
 * site name, validity dates, shop and business-circle names, branch names, distance, bought count
 * and tags. Fields are set and read through plain accessors with no checks, and toString prints
 * them all. The @URL annotation names mobileListImgPath by string even though mobileImgPath sits
 * beside it.
 */
package cn.synevel.smartphonegw.dto.groupon;

import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@URL("mobileListImgPath")
public class GrouponEntry {
	
	
	private long grouponId;
	private String title;
	private String imgPath;
	/**
	 * mobileImgPath and mobileListImgPath are separate fields with the same note; setting one
	 * leaves the other unchanged.
	 */
	private String mobileImgPath;//列表图片
	private String mobileListImgPath;//列表图片
	
	private String imgUrlOnInternet;
	/**
	 * Prices, rebate, distance and bought are primitives that start at 0, so an unset value reads
	 * the same as zero.
	 */
	private int originalPrice;
	private int price;
	private float rebate;
	private boolean supportMobilePay;	//支持手机支付
	private String websitName;
	private String detailurl;
	/**
	 * Named startDate with getStartDate/setStartDate, whereas GrouponDetails uses starDate, so
	 * mapping between the two must pair them explicitly.
	 */
	private Date startDate;
	private Date endDate;
	
	private String shopName;
	private String businessCircleName;
	/**
	 * Starts as an empty ArrayList, so getBranchShopNames returns a non-null list unless
	 * setBranchShopNames was passed null.
	 */
	private List<String> branchShopNames = new ArrayList<String>();

	
	/**
	 * No unit is stated in this class; the value is only stored and printed.
	 */
	private int distance ;
	
	/**
	 * An int here, while GrouponDetails stores bought as a String.
	 */
	private int bought;
	
	private String tags;

	
	

	public int getBought() {
		return bought;
	}

	public String getTags() {
		return tags;
	}

	public void setBought(int bought) {
		this.bought = bought;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public boolean isSupportMobilePay() {
		return supportMobilePay;
	}

	public void setSupportMobilePay(boolean supportMobilePay) {
		this.supportMobilePay = supportMobilePay;
	}

	public String getBusinessCircleName() {
		return businessCircleName;
	}

	public void setBusinessCircleName(String businessCircleName) {
		this.businessCircleName = businessCircleName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMobileListImgPath() {
		return mobileListImgPath;
	}

	public void setMobileListImgPath(String mobileListImgPath) {
		this.mobileListImgPath = mobileListImgPath;
	}

	public long getGrouponId() {
		return grouponId;
	}

	public void setGrouponId(long grouponId) {
		this.grouponId = grouponId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getMobileImgPath() {
		return mobileImgPath;
	}

	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}

	public String getImgUrlOnInternet() {
		return imgUrlOnInternet;
	}

	public void setImgUrlOnInternet(String imgUrlOnInternet) {
		this.imgUrlOnInternet = imgUrlOnInternet;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public float getRebate() {
		return rebate;
	}

	public void setRebate(float rebate) {
		this.rebate = rebate;
	}

	public String getWebsitName() {
		return websitName;
	}

	public void setWebsitName(String websitName) {
		this.websitName = websitName;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Returns the live list, so adding names through it changes this entry.
	 */
	public List<String> getBranchShopNames() {
		return branchShopNames;
	}

	/**
	 * Keeps the caller's list reference, replacing the default empty list.
	 */
	public void setBranchShopNames(List<String> branchShopNames) {
		this.branchShopNames = branchShopNames;
	}
	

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
	 * Prints every field, with distance, bought and tags appended at the end; branchShopNames
	 * prints through the list's own toString.
	 */
	@Override
	public String toString() {
		return "GrouponEntry [grouponId=" + grouponId + ", title=" + title
				+ ", imgPath=" + imgPath + ", mobileImgPath=" + mobileImgPath
				+ ", mobileListImgPath=" + mobileListImgPath
				+ ", imgUrlOnInternet=" + imgUrlOnInternet
				+ ", originalPrice=" + originalPrice + ", price=" + price
				+ ", rebate=" + rebate + ", supportMobilePay="
				+ supportMobilePay + ", websitName=" + websitName
				+ ", detailurl=" + detailurl + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", shopName=" + shopName
				+ ", businessCircleName=" + businessCircleName
				+ ", branchShopNames=" + branchShopNames 
				+ ", distance=" + distance 
				+ ", bought=" + bought 
				+ ", tags=" + tags 
				+ "]";
	}
	
	
	

	

	
}
