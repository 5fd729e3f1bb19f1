/*
 * Carries every attribute of one group-buy deal for a detail view: pricing, validity dates, site
 * and category data, counters, and the related shop, districts, branch shops and site object. Each
 * field has a plain getter and setter with no checks, so values come back exactly as set, and
 * toString prints all of them, nested objects included. The @URL annotation names mobileImgPath by
 * string, which is one of three image fields kept side by side.
 */
package cn.synevel.smartphonegw.dto.groupon;

import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.District;
import cn.synevel.smartphonegw.dto.Shop;
import cn.synevel.smartphonegw.dto.WebSite;
import cn.synevel.community.dto.URL;

import java.util.Date;
import java.util.List;

/**
 * 团购详细信息
 */
@URL("mobileImgPath")
public class GrouponDetails {

	/**
	 * Primitive fields such as this id, the prices, rebate, counters and score start at 0, so an
	 * unset value cannot be told apart from a real zero.
	 */
	private long grouponId;	//ID
	private String title;	//团购标题
	private float rebate;	//团购折扣
	private int originalPrice; //原始价格
	private int price;				//团购价格
	/**
	 * The field and its accessors are spelled getStarDate/setStarDate, unlike startDate in
	 * GrouponEntry, so code copying between the two classes must pair them by hand.
	 */
	private Date starDate;			//团购起始日期
	private Date endDate;			//团购结束日期
	/**
	 * Stored separately from website and websiteId; no setter here keeps the three in agreement.
	 */
	private String websitName;		//团购网站名
	private boolean supportMobilePay;//支持手机支付
	private String imgPath;			//图片地址
	private String mobileImgPath;	//列表图片
	private String tips;			//团购提示
	private String tags;			//团购标签
	private String imgUrlOnInternet;//外网图片地址
	private String detailurl;//详细文章地址
	
	private String wapDetailUrl; //手机版详细地址
	
	/**
	 * Category ids differ in type: the second-level id is a long defaulting to 0, while
	 * grouponCategory1Id below is a String defaulting to null, so the two are compared
	 * differently.
	 */
	private String grouponCategory2Name;	//团购二级分类名
	private long grouponCategory2Id;		//团购二级分类ID
	private String grouponCategory1Name;	//团购一级分类名
	private String grouponCategory1Id;	//团购一级分类ID
	
	private long commentCnt;	//评论数
	private long complainCnt;	//投诉数
	private long favoriteCnt;	//收藏数
	/**
	 * Held as a String here but as an int in GrouponEntry, so moving the count between the two
	 * classes needs a parse or format step.
	 */
	private String bought;		//购买数
	private String detail;		//详细信息
	
	private long merchandiseClass1Id ;	//商品一级分类
	
	/**
	 * version, createDate and updateDate are only stored and printed; nothing in this class sets
	 * or advances them.
	 */
	private int version;
	private long websiteId;	//网站ID
	private Date createDate;
	private Date updateDate;
	
	private float score;		//团购评分
	/**
	 * These reference fields have no initializer and stay null until set, unlike GrouponEntry's
	 * branch name list, so callers must null-check before iterating.
	 */
	private Shop shop;		
	private List<District> districts;	//团购商圈
	private List<BranchShop> grouponShops;	//分店列表
	private WebSite website;			//网站信息
	
	/**
	 * Kept apart from detailurl; the two getters return independent values.
	 */
	public String getWapDetailUrl() {
		return wapDetailUrl;
	}

	public void setWapDetailUrl(String wapDetailUrl) {
		this.wapDetailUrl = wapDetailUrl;
	}

	/**
	 * Primitive boolean, so false covers both unsupported and never set.
	 */
	public boolean isSupportMobilePay() {
		return supportMobilePay;
	}

	public void setSupportMobilePay(boolean supportMobilePay) {
		this.supportMobilePay = supportMobilePay;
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

	public float getRebate() {
		return rebate;
	}

	public void setRebate(float rebate) {
		this.rebate = rebate;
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

	public Date getStarDate() {
		return starDate;
	}

	public void setStarDate(Date starDate) {
		this.starDate = starDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getWebsitName() {
		return websitName;
	}

	public void setWebsitName(String websitName) {
		this.websitName = websitName;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getImgUrlOnInternet() {
		return imgUrlOnInternet;
	}

	public void setImgUrlOnInternet(String imgUrlOnInternet) {
		this.imgUrlOnInternet = imgUrlOnInternet;
	}

	public String getDetailurl() {
		return detailurl;
	}

	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}

	public String getGrouponCategory2Name() {
		return grouponCategory2Name;
	}

	public void setGrouponCategory2Name(String grouponCategory2Name) {
		this.grouponCategory2Name = grouponCategory2Name;
	}

	public long getGrouponCategory2Id() {
		return grouponCategory2Id;
	}

	public void setGrouponCategory2Id(long grouponCategory2Id) {
		this.grouponCategory2Id = grouponCategory2Id;
	}

	public String getGrouponCategory1Name() {
		return grouponCategory1Name;
	}

	public void setGrouponCategory1Name(String grouponCategory1Name) {
		this.grouponCategory1Name = grouponCategory1Name;
	}

	public String getGrouponCategory1Id() {
		return grouponCategory1Id;
	}

	public void setGrouponCategory1Id(String grouponCategory1Id) {
		this.grouponCategory1Id = grouponCategory1Id;
	}

	public long getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(long commentCnt) {
		this.commentCnt = commentCnt;
	}

	public long getComplainCnt() {
		return complainCnt;
	}

	public void setComplainCnt(long complainCnt) {
		this.complainCnt = complainCnt;
	}

	public long getFavoriteCnt() {
		return favoriteCnt;
	}

	public void setFavoriteCnt(long favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getMerchandiseClass1Id() {
		return merchandiseClass1Id;
	}

	public void setMerchandiseClass1Id(long merchandiseClass1Id) {
		this.merchandiseClass1Id = merchandiseClass1Id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getWebsiteId() {
		return websiteId;
	}

	public void setWebsiteId(long websiteId) {
		this.websiteId = websiteId;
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

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<District> getDistricts() {
		return districts;
	}

	public void setDistricts(List<District> districts) {
		this.districts = districts;
	}

	public List<BranchShop> getGrouponShops() {
		return grouponShops;
	}

	/**
	 * Replaces the list reference and keeps the caller's list as is, so later changes by the
	 * caller show through here.
	 */
	public void setGrouponShops(List<BranchShop> grouponShops) {
		this.grouponShops = grouponShops;
	}

	public WebSite getWebsite() {
		return website;
	}

	public void setWebsite(WebSite website) {
		this.website = website;
	}

	
	public String getMobileImgPath() {
		return mobileImgPath;
	}

	public void setMobileImgPath(String mobileImgPath) {
		this.mobileImgPath = mobileImgPath;
	}

	/**
	 * Concatenates every field; shop, districts, grouponShops and website go through their own
	 * toString and null values print as the word null, so output can be long when detail holds
	 * full text.
	 */
	@Override
	public String toString() {
		return "GrouponDetails [grouponId=" + grouponId + ", title=" + title
				+ ", rebate=" + rebate + ", originalPrice=" + originalPrice
				+ ", price=" + price + ", starDate=" + starDate + ", endDate="
				+ endDate + ", websitName=" + websitName
				+ ", supportMobilePay=" + supportMobilePay + ", imgPath="
				+ imgPath + ", mobileImgPath=" + mobileImgPath + ", tips="
				+ tips + ", tags=" + tags + ", imgUrlOnInternet="
				+ imgUrlOnInternet + ", detailurl=" + detailurl
				+ ", wapDetailUrl=" + wapDetailUrl + ", grouponCategory2Name="
				+ grouponCategory2Name + ", grouponCategory2Id="
				+ grouponCategory2Id + ", grouponCategory1Name="
				+ grouponCategory1Name + ", grouponCategory1Id="
				+ grouponCategory1Id + ", commentCnt=" + commentCnt
				+ ", complainCnt=" + complainCnt + ", favoriteCnt="
				+ favoriteCnt + ", bought=" + bought + ", detail=" + detail
				+ ", merchandiseClass1Id=" + merchandiseClass1Id + ", version="
				+ version + ", websiteId=" + websiteId + ", createDate="
				+ createDate + ", updateDate=" + updateDate + ", score="
				+ score + ", shop=" + shop + ", districts=" + districts
				+ ", grouponShops=" + grouponShops + ", website=" + website
				+ "]";
	}

	
	
}
