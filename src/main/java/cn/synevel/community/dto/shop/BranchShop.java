/*
 * Describes one branch of a shop for display: its names, address, distance, map coordinates,
 * contact details and hours, offer counts, lists of offers by kind, and delivery and service
 * options. Apart from getFullName, which joins the shop and branch names, every member is a plain
 * accessor with no checks. Lists may therefore be null, and the string options carry whatever text
 * the filler supplies. Counts and distance are primitives, so unset ones read as 0 and cannot be
 * told apart from real zeros.
 */
package cn.synevel.community.dto.shop;

import cn.synevel.community.dto.URL;
import cn.synevel.community.dto.common.ShopCommon;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@URL(value="photo")
public class BranchShop implements Serializable{

	private static final long serialVersionUID = -5329846957042436583L;

	private Long tid;

	private String name; // 分店名

	private String cmTags; // 标签(VIP会员)

	private String shopName; // 总店名

	private String address; // 地址

	/**
	 * Defaults to 0 when never set, as do the other three counts below.
	 */
	private int preferentialGrouponCnt; // 团购次数

	private int preferentialCouponCnt; // 优惠券次数

	private int preferentialInterestCnt;

	private int preferentialPromotionCnt; // 优惠促销次数

	/**
	 * A primitive float, so a shop whose distance was never set reports 0.0, the same as a real
	 * distance of zero.
	 */
	private float distance; // 距离

	// Mapabc的经纬度
	private String longitudeMapabc;

	/**
	 * Coordinates are kept as strings in two separate pairs, one per provider. Each pair belongs
	 * to its own coordinate system, and neither pair is converted into the other here.
	 */
	private String latitudeMapabc;

	// 百度的经纬度
	private String longitudeMapbaidu;

	private String latitudeMapbaidu;

	// 电话
	private String phone;

	// 介绍
	private String introduction;

	private String businessTime;

	private String photo; // 图片

	// 卡劵
	private List<ShopCommon> cardList;

	// 团购
	private List<ShopCommon> groupList;

	// 优惠促销
	private List<ShopCommon> salesList;

	// 优惠券
	private List<ShopCommon> couponList;

	/**
	 * Held as text, so no numeric check or currency conversion is applied to the fee.
	 */
	private String waimaiFee;

	private String waimaiPhone; // 外卖电话
	
	private String waimaiTime; // 外卖时间
	
	/**
	 * This field, hour24 and freeParking are plain strings rather than booleans, so no parsing or
	 * validation of their values happens here.
	 */
	private String doorToDoor; //免费送货上门

	private String hour24;
	
	private String freeParking; //免费停车

	// 全名 = 总店名(分店名)
	public String getFullName() {
		// A null or empty branch name yields just shopName; otherwise the result is
		// shopName(name), so shopName "A" and name "B" give "A(B)". A whitespace-only name counts
		// as non-empty, and a null shopName with name "B" gives the text "null(B)". The check goes
		// through the getters, so a subclass overriding getName or getShopName changes the full
		// name too.
		if (getName() == null || getName().equals(""))
			return getShopName();
		else
			return getShopName() + "(" + getName() + ")";
	}

	public String getLatitudeMapbaidu() {
		return latitudeMapbaidu;
	}

	public void setLatitudeMapbaidu(String latitudeMapbaidu) {
		this.latitudeMapbaidu = latitudeMapbaidu;
	}

	public String getLongitudeMapbaidu() {
		return longitudeMapbaidu;
	}

	public void setLongitudeMapbaidu(String longitudeMapbaidu) {
		this.longitudeMapbaidu = longitudeMapbaidu;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCmTags() {
		return cmTags;
	}

	public void setCmTags(String cmTags) {
		this.cmTags = cmTags;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPreferentialGrouponCnt() {
		return preferentialGrouponCnt;
	}

	public void setPreferentialGrouponCnt(int preferentialGrouponCnt) {
		this.preferentialGrouponCnt = preferentialGrouponCnt;
	}

	public int getPreferentialCouponCnt() {
		return preferentialCouponCnt;
	}

	public void setPreferentialCouponCnt(int preferentialCouponCnt) {
		this.preferentialCouponCnt = preferentialCouponCnt;
	}

	public int getPreferentialInterestCnt() {
		return preferentialInterestCnt;
	}

	public void setPreferentialInterestCnt(int preferentialInterestCnt) {
		this.preferentialInterestCnt = preferentialInterestCnt;
	}

	public int getPreferentialPromotionCnt() {
		return preferentialPromotionCnt;
	}

	public void setPreferentialPromotionCnt(int preferentialPromotionCnt) {
		this.preferentialPromotionCnt = preferentialPromotionCnt;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getLatitudeMapabc() {
		return latitudeMapabc;
	}

	public void setLatitudeMapabc(String latitudeMapabc) {
		this.latitudeMapabc = latitudeMapabc;
	}

	public String getLongitudeMapabc() {
		return longitudeMapabc;
	}

	public void setLongitudeMapabc(String longitudeMapabc) {
		this.longitudeMapabc = longitudeMapabc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<ShopCommon> getCardList() {
		return cardList;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getCardList; the same holds for the other three list setters.
	 */
	public void setCardList(List<ShopCommon> cardList) {
		this.cardList = cardList;
	}

	public List<ShopCommon> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<ShopCommon> groupList) {
		this.groupList = groupList;
	}

	public List<ShopCommon> getSalesList() {
		return salesList;
	}

	public void setSalesList(List<ShopCommon> salesList) {
		this.salesList = salesList;
	}

	public List<ShopCommon> getCouponList() {
		return couponList;
	}

	public void setCouponList(List<ShopCommon> couponList) {
		this.couponList = couponList;
	}

	public String getWaimaiFee() {
		return waimaiFee;
	}

	public void setWaimaiFee(String waimaiFee) {
		this.waimaiFee = waimaiFee;
	}

	public String getWaimaiPhone() {
		return waimaiPhone;
	}

	public void setWaimaiPhone(String waimaiPhone) {
		this.waimaiPhone = waimaiPhone;
	}

	public String getWaimaiTime() {
		return waimaiTime;
	}

	public void setWaimaiTime(String waimaiTime) {
		this.waimaiTime = waimaiTime;
	}

	public String getDoorToDoor() {
		return doorToDoor;
	}

	public void setDoorToDoor(String doorToDoor) {
		this.doorToDoor = doorToDoor;
	}

	public String getHour24() {
		return hour24;
	}

	public void setHour24(String hour24) {
		this.hour24 = hour24;
	}

	public String getFreeParking() {
		return freeParking;
	}

	public void setFreeParking(String freeParking) {
		this.freeParking = freeParking;
	}

	@Override
	public String toString() {
		// Reflection lists fields only, so the derived full name never appears in this output.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
