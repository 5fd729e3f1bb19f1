/*
 * Holds the full view of one plaza promotion: its id, the Plaza and BranchPlaza it belongs to,
 * title, detail, date range, images, comment and favorite counts, member and card texts, brand and
 * merchandise tag strings, and coupon entries. Plaza and BranchPlaza are not imported, so they
 * resolve to types in this same package. Every member besides toString is a bare getter or setter
 * with no validation or derived value.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.coupon.CouponEntry;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists two field names: imgURL, a list of strings, and imagePath, a single string. Both names
 * must keep matching their fields.
 */
@URL({ "imgURL", "imagePath" })
public class PlazaPromotionDetail {

	// Primitive long, so an unset id reads 0 rather than null.
	private long id;

	private Plaza plaza;

	private BranchPlaza branchPlaza;

	private String title;

	private String detail;

	private Date startDate;

	private Date endDate;

	// Starts empty, so getImgURL yields an empty list when nothing was set. couponEntries, by
	// contrast, stays null until setCouponEntries runs.
	private List<String> imgURL = new ArrayList<String>();

	private String imagePath;

	// These boxed counts may be null, and unboxing a null into an int throws NullPointerException.
	private Integer commentCnt;

	private Integer favoriteCnt;

	private String memberWelfare;

	private String cardActivityInterst;

	// Each tag field is a single String, not a list; this class does not define its internal
	// format.
	private String brandPromotionTags;

	private String merchandisePromotionTags;

	private List<CouponEntry> couponEntries;

	public List<CouponEntry> getCouponEntries() {
		return couponEntries;
	}

	public void setCouponEntries(List<CouponEntry> couponEntries) {
		this.couponEntries = couponEntries;
	}

	public String getBrandPromotionTags() {
		return brandPromotionTags;
	}

	public void setBrandPromotionTags(String brandPromotionTags) {
		this.brandPromotionTags = brandPromotionTags;
	}

	public String getMerchandisePromotionTags() {
		return merchandisePromotionTags;
	}

	public void setMerchandisePromotionTags(String merchandisePromotionTags) {
		this.merchandisePromotionTags = merchandisePromotionTags;
	}

	public long getId() {
		return id;
	}

	public Plaza getPlaza() {
		return plaza;
	}

	public BranchPlaza getBranchPlaza() {
		return branchPlaza;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public List<String> getImgURL() {
		return imgURL;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Integer getCommentCnt() {
		return commentCnt;
	}

	public Integer getFavoriteCnt() {
		return favoriteCnt;
	}

	public String getMemberWelfare() {
		return memberWelfare;
	}

	public String getCardActivityInterst() {
		return cardActivityInterst;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPlaza(Plaza plaza) {
		this.plaza = plaza;
	}

	public void setBranchPlaza(BranchPlaza branchPlaza) {
		this.branchPlaza = branchPlaza;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setImgURL(List<String> imgURL) {
		this.imgURL = imgURL;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setCommentCnt(Integer commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setFavoriteCnt(Integer favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}

	public void setMemberWelfare(String memberWelfare) {
		this.memberWelfare = memberWelfare;
	}

	public void setCardActivityInterst(String cardActivityInterst) {
		this.cardActivityInterst = cardActivityInterst;
	}

	@Override
	public String toString() {
		// Prints every field, calling toString on plaza, branchPlaza, the image list and each
		// coupon entry.
		return "PlazaPromotionDetail [id=" + id + ", plaza=" + plaza + ", branchPlaza=" + branchPlaza + ", title=" + title + ", detail=" + detail + ", startDate=" + startDate + ", endDate="
				+ endDate + ", imgURL=" + imgURL + ", imagePath=" + imagePath + ", commentCnt=" + commentCnt + ", favoriteCnt=" + favoriteCnt + ", memberWelfare=" + memberWelfare
				+ ", cardActivityInterst=" + cardActivityInterst + ", brandPromotionTags=" + brandPromotionTags + ", merchandisePromotionTags=" + merchandisePromotionTags + ", couponEntries="
				+ couponEntries + "]";
	}

}
