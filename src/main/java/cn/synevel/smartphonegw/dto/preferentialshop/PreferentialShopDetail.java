/*
 * Holds the full record for one shop as a mutable bean: names and contact text, two separately set
 * pairs of coordinates kept as strings, review data, reservation options, and four lists of
 * offers. No method computes anything except getPhone, which trims on read, and toString, which
 * joins field values into one string. Every list except reservations starts as an empty ArrayList,
 * and the getters return the live lists, so callers can add to them in place without calling a
 * setter.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferentialShopDetail {
	
	private String shopName;
	private String branchShopName;
	private String address;
	private String phone;
	private String tags;
	/**
	 * hitCnt is a primitive int, so a record that was never given a count reports 0 rather than
	 * null.
	 */
	private int hitCnt;

	
	private String trafficRoute;
	private String shopImgUrl;
	/**
	 * Coordinates are kept as text and never parsed here; the latitude/longitude pair and the
	 * Mapabc pair are set separately, and nothing in this class keeps them consistent with each
	 * other.
	 */
	private String latitude;
	private String longitude;
	private String latitudeMapabc;
	private String longitudeMapabc;
	
	/**
	 * Starts empty, so a shop with no reviews reads as an empty list rather than null, unless
	 * setDianpingReviews(null) is called.
	 */
	private List<String> dianpingReviews = new ArrayList<String>();
	private String scoreDesc;
	/**
	 * totalScore and dianpingReviewsCnt are wrapper types, so null can mark a missing value apart
	 * from a real 0.
	 */
	private Double totalScore;
	private String moreDianpingReviewsUrl;
	private Integer dianpingReviewsCnt;
	
	private String reservationTitle;
	/**
	 * Unlike the other lists, reservations has no initializer and stays null until setReservations
	 * is called, so callers must check for null before iterating it.
	 */
	private List<Reservation> reservations;
	public String getReservationTitle() {
		return reservationTitle;
	}
	public void setReservationTitle(String reservationTitle) {
		this.reservationTitle = reservationTitle;
	}
	public List<Reservation> getReservations() {
		return reservations;
	}
	public void setReservations(List<Reservation> reservations) {
		this.reservations = reservations;
	}
	/**
	 * Each offer list is created empty and replaced wholesale by its setter, which stores the
	 * caller's list reference itself, so later changes made through that reference show up here.
	 */
	private List<SimpleGrouponInfo> simpleGrouponInfos = new ArrayList<SimpleGrouponInfo>();
	private List<SimplePlazaPromotionInfo> simplePlazaPromotionInfos = new ArrayList<SimplePlazaPromotionInfo>();
	private List<SimplePreferentialShopInterestInfo> simplePreferentialShopInterestInfos = new ArrayList<SimplePreferentialShopInterestInfo>();
	private List<SimpleCouponInfo> simpleCouponInfos = new ArrayList<SimpleCouponInfo>();
	
	
	public List<SimpleCouponInfo> getSimpleCouponInfos() {
		return simpleCouponInfos;
	}
	public void setSimpleCouponInfos(List<SimpleCouponInfo> simpleCouponInfos) {
		this.simpleCouponInfos = simpleCouponInfos;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitudeMapabc() {
		return latitudeMapabc;
	}
	public String getLongitudeMapabc() {
		return longitudeMapabc;
	}
	public void setLatitudeMapabc(String latitudeMapabc) {
		this.latitudeMapabc = latitudeMapabc;
	}
	public void setLongitudeMapabc(String longitudeMapabc) {
		this.longitudeMapabc = longitudeMapabc;
	}
	public String getTags() {
		return tags;
	}
	public int getHitCnt() {
		return hitCnt;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setHitCnt(int hitCnt) {
		this.hitCnt = hitCnt;
	}
	public String getShopName() {
		return shopName;
	}
	public String getBranchShopName() {
		return branchShopName;
	}
	public String getAddress() {
		return address;
	}
	public String getPhone() {
		// Trims on read with StringUtils.trim, which returns null for null and strips leading and
		// trailing whitespace, so "  0571-1234  " becomes "0571-1234"; the stored field keeps the
		// raw text.
		return StringUtils.trim(phone);
	}
	public String getTrafficRoute() {
		return trafficRoute;
	}
	public String getShopImgUrl() {
		return shopImgUrl;
	}
	public List<SimpleGrouponInfo> getSimpleGrouponInfos() {
		return simpleGrouponInfos;
	}
	public List<SimplePlazaPromotionInfo> getSimplePlazaPromotionInfos() {
		return simplePlazaPromotionInfos;
	}
	public List<SimplePreferentialShopInterestInfo> getSimplePreferentialShopInterestInfos() {
		return simplePreferentialShopInterestInfos;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setBranchShopName(String branchShopName) {
		this.branchShopName = branchShopName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}
	public void setShopImgUrl(String shopImgUrl) {
		this.shopImgUrl = shopImgUrl;
	}
	public void setSimpleGrouponInfos(
			List<SimpleGrouponInfo> simpleGrouponInfos) {
		this.simpleGrouponInfos = simpleGrouponInfos;
	}
	public void setSimplePlazaPromotionInfos(
			List<SimplePlazaPromotionInfo> simplePlazaPromotionInfos) {
		this.simplePlazaPromotionInfos = simplePlazaPromotionInfos;
	}
	public void setSimplePreferentialShopInterestInfos(
			List<SimplePreferentialShopInterestInfo> simplePreferentialShopInterestInfos) {
		this.simplePreferentialShopInterestInfos = simplePreferentialShopInterestInfos;
	}
	public List<String> getDianpingReviews() {
		return dianpingReviews;
	}
	public void setDianpingReviews(List<String> dianpingReviews) {
		this.dianpingReviews = dianpingReviews;
	}
	public String getScoreDesc() {
		return scoreDesc;
	}
	public void setScoreDesc(String scoreDesc) {
		this.scoreDesc = scoreDesc;
	}
	public Double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
	}
	public String getMoreDianpingReviewsUrl() {
		return moreDianpingReviewsUrl;
	}
	public void setMoreDianpingReviewsUrl(String moreDianpingReviewsUrl) {
		this.moreDianpingReviewsUrl = moreDianpingReviewsUrl;
	}
	public Integer getDianpingReviewsCnt() {
		return dianpingReviewsCnt;
	}
	public void setDianpingReviewsCnt(Integer dianpingReviewsCnt) {
		this.dianpingReviewsCnt = dianpingReviewsCnt;
	}
	@Override
	public String toString() {
		// Reads the fields directly, so phone appears exactly as stored rather than trimmed, and
		// each list is rendered through its elements' own toString.
		return "PreferentialShopDetail [shopName=" + shopName
				+ ", branchShopName=" + branchShopName + ", address=" + address
				+ ", phone=" + phone + ", tags=" + tags + ", hitCnt=" + hitCnt
				+ ", trafficRoute=" + trafficRoute + ", shopImgUrl="
				+ shopImgUrl + ", latitude=" + latitude + ", longitude="
				+ longitude + ", latitudeMapabc=" + latitudeMapabc
				+ ", longitudeMapabc=" + longitudeMapabc + ", dianpingReviews="
				+ dianpingReviews + ", scoreDesc=" + scoreDesc
				+ ", totalScore=" + totalScore + ", moreDianpingReviewsUrl="
				+ moreDianpingReviewsUrl + ", dianpingReviewsCnt="
				+ dianpingReviewsCnt + ", simpleGrouponInfos="
				+ simpleGrouponInfos + ", simplePlazaPromotionInfos="
				+ simplePlazaPromotionInfos
				+ ", simplePreferentialShopInterestInfos="
				+ simplePreferentialShopInterestInfos + ", simpleCouponInfos="
				+ simpleCouponInfos + "]";
	}
	
	
}
