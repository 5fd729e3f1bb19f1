/*
 * Carries one brand promotion for the client: the brand and its category, the title and text, a
 * date range, its place in a plaza, images, counters and an expired flag. All state lives in
 * private fields read and written through plain accessors, and no method derives or checks a
 * value. Callers therefore fill every field themselves, including the expired flag, which is never
 * worked out from the dates. It nests a Plaza and a list of BranchPlaza objects.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza;
import cn.synevel.smartphonegw.dto.promotion.plaza.Plaza;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Both names are plain strings matched to the brandMobileLogoURL and imgURLs fields, so a rename
 * of either field needs the same change here. One is a single String and the other a List of
 * String.
 */
@URL(value = { "brandMobileLogoURL", "imgURLs" })
public class BrandPromotion {
	// id and promotionBrandId are primitive long, so an unset value reads as 0 rather than null,
	// unlike the boxed brandCategory1Id and brandCounterId.
	private long id;
	private long promotionBrandId;
	private String brandName;
	private Long brandCategory1Id;
	private String brandCategory1Name;

	// 其他品牌名称
	private String brandAnother;

	private String brandMobileLogoURL;
	private String title;
	private String summary;
	private String details;
	private Date startDate;
	private Date endDate;
	private String place;
	private Long brandCounterId;
	private String floorName;

	// Starts as null rather than an empty list, so getBranchPlazaList returns null until it is
	// set, and code that loops over it must check for null first.
	private List<BranchPlaza> branchPlazaList = null;
	private Plaza plaza;
	// Starts as an empty ArrayList, so getImgURLs returns a non-null list unless setImgURLs was
	// given null. The getter returns this same list, so adding to it changes this object.
	private List<String> imgURLs = new ArrayList<String>();
	// Boxed Integer, so distance, commentCnt and favoriteCnt stay null when unknown, whereas num
	// is a primitive int that defaults to 0.
	private Integer distance;

	private Integer commentCnt;
	private Integer favoriteCnt;
	private int num; 

	// Stored separately from startDate and endDate, and nothing here compares the dates, so the
	// flag holds only what a caller last set, false by default.
	private boolean expired;

	public Long getBrandCategory1Id() {
		return brandCategory1Id;
	}

	public void setBrandCategory1Id(Long brandCategory1Id) {
		this.brandCategory1Id = brandCategory1Id;
	}

	public String getBrandAnother() {
		return brandAnother;
	}

	public void setBrandAnother(String brandAnother) {
		this.brandAnother = brandAnother;
	}

	public String getBrandCategory1Name() {
		return brandCategory1Name;
	}

	public void setBrandCategory1Name(String brandCategory1Name) {
		this.brandCategory1Name = brandCategory1Name;
	}



	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public Integer getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(Integer commentCnt) {
		this.commentCnt = commentCnt;
	}

	public Integer getFavoriteCnt() {
		return favoriteCnt;
	}

	public void setFavoriteCnt(Integer favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}

	public long getId() {
		return id;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetails() {
		return details;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<BranchPlaza> getBranchPlazaList() {
		return branchPlazaList;
	}

	public void setBranchPlazaList(List<BranchPlaza> branchPlazaList) {
		this.branchPlazaList = branchPlazaList;
	}

	public Plaza getPlaza() {
		return plaza;
	}

	public void setPlaza(Plaza plaza) {
		this.plaza = plaza;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public long getPromotionBrandId() {
		return promotionBrandId;
	}

	public void setPromotionBrandId(long promotionBrandId) {
		this.promotionBrandId = promotionBrandId;
	}

	public String getBrandMobileLogoURL() {
		return brandMobileLogoURL;
	}

	public void setBrandMobileLogoURL(String brandMobileLogoURL) {
		this.brandMobileLogoURL = brandMobileLogoURL;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	// Keeps the given list reference as it is, so later changes the caller makes to that list show
	// through this object.
	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Long getBrandCounterId() {
		return brandCounterId;
	}

	public void setBrandCounterId(Long brandCounterId) {
		this.brandCounterId = brandCounterId;
	}

	@Override
	public String toString() {
		// Only the fields named here appear in the text. The category fields, brandAnother, place,
		// floorName, branchPlazaList, the comment and favorite counts and expired are left out.
		return "BrandPromotion [id=" + id + ", promotionBrandId="
				+ promotionBrandId + ", brandName=" + brandName
				+ ", brandMobileLogoURL=" + brandMobileLogoURL + ", title="
				+ title + ", summary=" + summary + ", details=" + details
				+ ", startDate=" + startDate + ", endDate=" + endDate
				+ ", plaza=" + plaza + ", imgURLs=" + imgURLs + ", distance="
				+ distance + ", num=" + num + ", brandCounterId="
				+ brandCounterId + "]";
	}


}
