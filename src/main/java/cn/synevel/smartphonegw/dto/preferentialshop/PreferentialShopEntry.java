/*
 * Carries the summary of one shop in a result list: ids, names, coordinates as strings, scores,
 * the offer currently shown, contact text, a distance and counts of other offers. It is a plain
 * mutable bean; only getAddress and getPhone change a value on the way out, by trimming
 * surrounding whitespace, and toString joins the raw fields into one string. The other-offers map
 * starts empty and its getter returns the live map, so entries can be put into it directly.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PreferentialShopEntry {
	/**
	 * branchShopId and plazaId are Long, so null can mean not set; the int fields below default to
	 * 0 and cannot show that difference.
	 */
	private Long branchShopId;
	private String shopPlazaType;
	
	
	private Long plazaId;
	private String shopName;
	private String branchShopName;
	private String latitude;
	private String longitude;
	private String latitudeMapabc;
	private String longitudeMapabc;
	private String tags;

	/**
	 * hitCnt, averageExpense, distance and preferentialInfoCnt are ints, so an unset value reads
	 * as 0 and cannot be told apart from a real zero.
	 */
	private int hitCnt;

	/**
	 * Double, so a missing score stays null instead of collapsing to 0.0.
	 */
	private Double totalScore;
	private int averageExpense;

	
	private String shopType;
	private boolean hasReservation;
	/**
	 * currentPreferentialType and currentPreferentialId are set independently; nothing here checks
	 * that the id matches the type.
	 */
	private String currentPreferentialType;
	private Long currentPreferentialId;
	private String summary;
	private String address;
	private String phone;
	private String trafficRoute;
	private int distance;
	private int preferentialInfoCnt;
	/**
	 * Maps a string key to an Integer count and starts as an empty HashMap;
	 * setOtherPreferentialInfo swaps in the caller's map, which may be null.
	 */
	private Map<String,Integer> otherPreferentialInfo = new HashMap<String,Integer>();
	
	public Double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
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
	public int getHitCnt() {
		return hitCnt;
	}
	public void setHitCnt(int hitCnt) {
		this.hitCnt = hitCnt;
	}
	public Long getBranchShopId() {
		return branchShopId;
	}
	public String getShopPlazaType() {
		return shopPlazaType;
	}
	
	public String getShopName() {
		return shopName;
	}
	public String getBranchShopName() {
		return branchShopName;
	}
	
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}

	
	public String getTags() {
		return tags;
	}
	public String getCurrentPreferentialType() {
		return currentPreferentialType;
	}
	public Long getCurrentPreferentialId() {
		return currentPreferentialId;
	}
	public String getSummary() {
		return summary;
	}
	public String getAddress() {
		// Same trimming as getPhone: null stays null and " 12 Main St " becomes "12 Main St",
		// while the stored field is never changed.
		return StringUtils.trim(address);
	}
	public String getPhone() {
		return StringUtils.trim(phone);
	}
	public String getTrafficRoute() {
		return trafficRoute;
	}
	public int getDistance() {
		return distance;
	}
	public int getPreferentialInfoCnt() {
		return preferentialInfoCnt;
	}
	public Map<String, Integer> getOtherPreferentialInfo() {
		return otherPreferentialInfo;
	}
	public void setBranchShopId(Long branchShopId) {
		this.branchShopId = branchShopId;
	}
	public void setShopPlazaType(String shopPlazaType) {
		this.shopPlazaType = shopPlazaType;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public void setBranchShopName(String branchShopName) {
		this.branchShopName = branchShopName;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setCurrentPreferentialType(String currentPreferentialType) {
		this.currentPreferentialType = currentPreferentialType;
	}
	public void setCurrentPreferentialId(Long currentPreferentialId) {
		this.currentPreferentialId = currentPreferentialId;
	}
	public void setSummary(String summary) {
		this.summary = summary;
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
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setPreferentialInfoCnt(int preferentialInfoCnt) {
		this.preferentialInfoCnt = preferentialInfoCnt;
	}
	public void setOtherPreferentialInfo(
			Map<String, Integer> otherPreferentialInfo) {
		this.otherPreferentialInfo = otherPreferentialInfo;
	}
	public String getShopType() {
		return shopType;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	public Long getPlazaId() {
		return plazaId;
	}
	public void setPlazaId(Long plazaId) {
		this.plazaId = plazaId;
	}
	public int getAverageExpense() {
		return averageExpense;
	}
	public void setAverageExpense(int averageExpense) {
		this.averageExpense = averageExpense;
	}
	/**
	 * The is-prefixed name follows the JavaBeans rule for boolean getters, so bean tools see a
	 * property named hasReservation.
	 */
	public boolean isHasReservation() {
		return hasReservation;
	}
	public void setHasReservation(boolean hasReservation) {
		this.hasReservation = hasReservation;
	}
	@Override
	public String toString() {
		// Prints address and phone as stored, without the trimming their getters apply.
		return "PreferentialShopEntry [branchShopId=" + branchShopId
				+ ", shopPlazaType=" + shopPlazaType + ", plazaId=" + plazaId
				+ ", shopName=" + shopName + ", branchShopName="
				+ branchShopName + ", latitude=" + latitude + ", longitude="
				+ longitude + ", latitudeMapabc=" + latitudeMapabc
				+ ", longitudeMapabc=" + longitudeMapabc + ", tags=" + tags
				+ ", hitCnt=" + hitCnt + ", totalScore=" + totalScore
				+ ", averageExpense=" + averageExpense + ", shopType="
				+ shopType + ", hasReservation=" + hasReservation
				+ ", currentPreferentialType=" + currentPreferentialType
				+ ", currentPreferentialId=" + currentPreferentialId
				+ ", summary=" + summary + ", address=" + address + ", phone="
				+ phone + ", trafficRoute=" + trafficRoute + ", distance="
				+ distance + ", preferentialInfoCnt=" + preferentialInfoCnt
				+ ", otherPreferentialInfo=" + otherPreferentialInfo + "]";
	}
	

}
