package cn.synevel.smartphonegw.dto.coupon;

import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.community.dto.URL;

import java.util.Date;
import java.util.List;

/**
 * The annotation names couponMobileImgPath, a field declared in this class; renaming that field
 * means changing this string as well.
 */
@URL("couponMobileImgPath")
public class CouponDetails {
	

	private String couponMobileImgPath;
	/**
	 * Held as a String, not a boolean, so it can be null as well as carry text values; callers
	 * must not treat it as a flag.
	 */
	private String isSmsReceived ;
	/** 是否需要免费领取，true是,false否。*/
	private boolean needReceived ;
	
	public String getCouponMobileImgPath() {
		return couponMobileImgPath;
	}

	public void setCouponMobileImgPath(String couponMobileImgPath) {
		this.couponMobileImgPath = couponMobileImgPath;
	}

	public String getIsSmsReceived() {
		return isSmsReceived;
	}

	public void setIsSmsReceived(String isSmsReceived) {
		this.isSmsReceived = isSmsReceived;
	}

	public boolean isNeedReceived() {
		return needReceived;
	}

	/**
	 * The parameter name differs from the field, but it only ever assigns needReceived.
	 */
	public void setNeedReceived(boolean needToReceived) {
		this.needReceived = needToReceived;
	}

	/**
	 * id
	 */
	private Long id;
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		// Boxed Long, so an unset id stays null rather than 0.
		this.id = id;
	}

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 有效期起始
	 */
	private Date startDate;

	/**
	 * 有效期截止
	 */
	private Date endDate;

	/**
	 * 内容
	 */
	private String details;
	/**
	 * 提示
	 */
	private String tips;
	
	/**
	 * 详细文章地址
	 */
	private String detailUrl;

	/**
	 * 来源
	 */
	private String source;

	/**
	 * 价格
	 */
	private int price;

	/**
	 * 图片路径
	 */
	private String couponImgPath;

	/**
	 * 评论数量
	 */
	private long commentCnt;

	/**
	 * 爱心数量
	 */
	private long favoriteCnt;

	/**
	 * 评分
	 */
	private float score;

	/**
	 * 店名
	 */
	private String shopName;

	
	/**
	 * 分支商户
	 */
	private List<BranchShop> branchShops;
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}
	/**
	 * @return the details
	 */
	public String getDetails() {
		return details;
	}
	/**
	 * @return the tips
	 */
	public String getTips() {
		return tips;
	}
	/**
	 * @return the detailUrl
	 */
	public String getDetailUrl() {
		return detailUrl;
	}
	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}
	/**
	 * @return the price
	 */
	public int getPrice() {
		return price;
	}
	/**
	 * @return the mobile image path
	 */
	public String getCouponImgPath() {
		return couponMobileImgPath;
	}
	/**
	 * @return the commentCnt
	 */
	public long getCommentCnt() {
		return commentCnt;
	}
	/**
	 * @return the favoriteCnt
	 */
	public long getFavoriteCnt() {
		return favoriteCnt;
	}
	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}
	/**
	 * @return the shopName
	 */
	public String getShopName() {
		return shopName;
	}
	/**
	 * @return the branchShops
	 */
	public List<BranchShop> getBranchShops() {
		// Returns the stored list itself, so callers that change it change this object; it is null
		// until set.
		return branchShops;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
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
	 * @param details the details to set
	 */
	public void setDetails(String details) {
		this.details = details;
	}
	/**
	 * @param tips the tips to set
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}
	/**
	 * @param detailUrl the detailUrl to set
	 */
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * @param commentCnt the commentCnt to set
	 */
	public void setCommentCnt(long commentCnt) {
		this.commentCnt = commentCnt;
	}
	/**
	 * @param favoriteCnt the favoriteCnt to set
	 */
	public void setFavoriteCnt(long favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}
	/**
	 * @param shopName the shopName to set
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	/**
	 * @param branchShops the branchShops to set
	 */
	public void setBranchShops(List<BranchShop> branchShops) {
		// Keeps the caller's list as given, with no copy and no null check.
		this.branchShops = branchShops;
	}
	
	
	@Override
	public String toString() {
		// Lists fields one by one, so a new field shows up here only if it is added to this
		// string.
		return "CouponDetails [title=" + title + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", details=" + details + ", tips="
				+ tips + ", detailUrl=" + detailUrl + ", source=" + source
				+ ", price=" + price + ", couponImgPath=" + couponImgPath
				+ ", commentCnt=" + commentCnt + ", favoriteCnt=" + favoriteCnt
				+ ", score=" + score + ", shopName=" + shopName
				+ ", branchShops=" + branchShops + ", needReceived="
				+ needReceived + ", isSmsReceived=" + isSmsReceived + "]";
	}
	
	
	
}
