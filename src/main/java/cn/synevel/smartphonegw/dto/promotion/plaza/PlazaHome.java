/*
 * Gathers what a plaza home view shows: id, name, address, phone, introduction, route, weekday and
 * vacation-day hours, two coordinate pairs, background and logo image paths, three feature flags,
 * and lists of KKouCoupon and PlazaPromotion entries. It is filled through setters and read
 * through getters, with no derived values. Both lists start as empty ArrayLists, so they are
 * non-null unless a setter is given null. The @URL annotation names the two image fields by their
 * field names.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.coupon.KKouCoupon;
import cn.synevel.community.dto.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * These strings must match bgImgPath and logoImgPath exactly; renaming either field without
 * updating this list breaks the match.
 */
@URL({"bgImgPath", "logoImgPath"})
public class PlazaHome {
   private Long id;
   private String address;
   private String name;
   // Unlike BranchPlaza.getPhone, getPhone here returns the stored value untrimmed.
   private String phone;
   private String introduction;    // 广场介绍
   private String trafficRoute;    // 交通路线
   // 营业开始时间
   private String businessStartTime;
   // 营业结束时间
   private String businessEndTime;
   // Vacation-day hours sit beside the ordinary hours, with no fallback between the two pairs in
   // this class.
   private String businessStartTimeInVacationDay;
   private String businessEndTimeInVacationDay;
   // 纬度
   private String latitude;
   // 经度
   private String longitude;
   // mapabc的纬度
   private String latitudeMapabc;
   // mapabc的经度
   private String longitudeMapabc;
   private String bgImgPath;
   private String logoImgPath;
   
   // Boolean flags default to false, so an unset flag reads as off.
   private boolean preferentialShop;
   private boolean brandPromotion;
   private boolean hasParkNavi;
   
   private List<KKouCoupon> kkouCoupons = new ArrayList<KKouCoupon>();
   private List<PlazaPromotion> plazaPromotions = new ArrayList<PlazaPromotion>();
   
   public Long getId() {
      return id;
   }
   
   public String getAddress() {
      return address;
   }
   
   public String getName() {
      return name;
   }
   
   public String getPhone() {
      return phone;
   }
   
   public String getBusinessStartTime() {
      return businessStartTime;
   }
   
   public String getBusinessEndTime() {
      return businessEndTime;
   }
   
   public String getBgImgPath() {
      return bgImgPath;
   }
   
   public String getLogoImgPath() {
      return logoImgPath;
   }
   
   // The boolean is read through a get-prefixed accessor, so code calling isPreferentialShop will
   // not find it.
   public boolean getPreferentialShop() {
      return preferentialShop;
   }
   
   public boolean getBrandPromotion() {
      return brandPromotion;
   }
   
   public void setId(Long id) {
      this.id = id;
   }
   
   public void setAddress(String address) {
      this.address = address;
   }
   
   public void setName(String name) {
      this.name = name;
   }
   
   public void setPhone(String phone) {
      this.phone = phone;
   }
   
   public void setBusinessStartTime(String businessStartTime) {
      this.businessStartTime = businessStartTime;
   }
   
   public void setBusinessEndTime(String businessEndTime) {
      this.businessEndTime = businessEndTime;
   }
   
   public void setBgImgPath(String bgImgPath) {
      this.bgImgPath = bgImgPath;
   }
   
   public void setLogoImgPath(String logoImgPath) {
      this.logoImgPath = logoImgPath;
   }
   
   public void setPreferentialShop(boolean preferentialShop) {
      this.preferentialShop = preferentialShop;
   }
   
   public void setBrandPromotion(boolean brandPromotion) {
      this.brandPromotion = brandPromotion;
   }
   
   // Returns the live list, so callers adding to it change this object.
   public List<PlazaPromotion> getPlazaPromotions() {
      return plazaPromotions;
   }
   
   // Keeps the caller's list reference rather than a copy.
   public void setPlazaPromotions(List<PlazaPromotion> plazaPromotions) {
      this.plazaPromotions = plazaPromotions;
   }
   
   public String getLatitude() {
      return latitude;
   }
   
   public String getLongitude() {
      return longitude;
   }
   
   // The Mapabc coordinates are stored separately from latitude and longitude; nothing here
   // converts one pair into the other.
   public String getLatitudeMapabc() {
      return latitudeMapabc;
   }
   
   public String getLongitudeMapabc() {
      return longitudeMapabc;
   }
   
   public void setLatitude(String latitude) {
      this.latitude = latitude;
   }
   
   public void setLongitude(String longitude) {
      this.longitude = longitude;
   }
   
   public void setLatitudeMapabc(String latitudeMapabc) {
      this.latitudeMapabc = latitudeMapabc;
   }
   
   public void setLongitudeMapabc(String longitudeMapabc) {
      this.longitudeMapabc = longitudeMapabc;
   }
   
   public String getIntroduction() {
      return introduction;
   }
   
   public String getTrafficRoute() {
      return trafficRoute;
   }
   
   public String getBusinessStartTimeInVacationDay() {
      return businessStartTimeInVacationDay;
   }
   
   public String getBusinessEndTimeInVacationDay() {
      return businessEndTimeInVacationDay;
   }
   
   public void setIntroduction(String introduction) {
      this.introduction = introduction;
   }
   
   public void setTrafficRoute(String trafficRoute) {
      this.trafficRoute = trafficRoute;
   }
   
   public void setBusinessStartTimeInVacationDay(String businessStartTimeInVacationDay) {
      this.businessStartTimeInVacationDay = businessStartTimeInVacationDay;
   }
   
   public void setBusinessEndTimeInVacationDay(String businessEndTimeInVacationDay) {
      this.businessEndTimeInVacationDay = businessEndTimeInVacationDay;
   }
   
   // Returns the live list, which starts empty; its KKouCoupon elements are placed there by the
   // caller.
   public List<KKouCoupon> getKkouCoupons() {
      return kkouCoupons;
   }
   
   public void setKkouCoupons(List<KKouCoupon> kkouCoupons) {
      this.kkouCoupons = kkouCoupons;
   }
   
   // The field is named hasParkNavi, so with the is prefix the accessor reads isHasParkNavi while
   // the bean property name stays hasParkNavi.
   public boolean isHasParkNavi() {
      return hasParkNavi;
   }
   
   public void setHasParkNavi(boolean hasParkNavi) {
      this.hasParkNavi = hasParkNavi;
   }
   
   @Override
   public String toString() {
      // Prints the raw phone value and both lists through their elements' toString methods.
      return "PlazaHome [id=" + id + ", address=" + address + ", name=" + name + ", phone=" + phone + ", introduction=" + introduction + ", trafficRoute=" + trafficRoute + ", businessStartTime="
               + businessStartTime + ", businessEndTime=" + businessEndTime + ", businessStartTimeInVacationDay=" + businessStartTimeInVacationDay + ", businessEndTimeInVacationDay="
               + businessEndTimeInVacationDay + ", latitude=" + latitude + ", longitude=" + longitude + ", latitudeMapabc=" + latitudeMapabc + ", longitudeMapabc=" + longitudeMapabc
               + ", bgImgPath=" + bgImgPath + ", logoImgPath=" + logoImgPath + ", preferentialShop=" + preferentialShop + ", brandPromotion=" + brandPromotion + ", hasParkNavi=" + hasParkNavi
               + ", kkouCoupons=" + kkouCoupons + ", plazaPromotions=" + plazaPromotions + "]";
   }
   
}
