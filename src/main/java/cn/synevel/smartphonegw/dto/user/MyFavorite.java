/*
 * Gathers a user's favorites into six search results: plaza, brand and merchandise promotions, and
 * preferential shop, service and activity interests. Each field is set on its own and has no
 * default, so any category that is not filled stays null.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.interest.activity.ActivityInterestSearchResult;
import cn.synevel.smartphonegw.dto.interest.preferentialshop.PreferentialShopInterestSearchResult;
import cn.synevel.smartphonegw.dto.interest.service.ServiceInterestSearchResult;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionSearchResult;
import cn.synevel.smartphonegw.dto.promotion.merchandise.MerchandisePromotionSearchResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotionSearchResult;

public class MyFavorite {
  /**
   * The three promotion results share their types with MyNotification, and the three interest
   * results share theirs with MyInterest.
   */
  private PlazaPromotionSearchResult plazaPromotions;

  private BrandPromotionSearchResult brandPromotions;

  private MerchandisePromotionSearchResult merchandisePromotions;

  /**
   * The interest-side results start here. Each getter returns exactly the object last passed to
   * its setter, with no copy made.
   */
  private PreferentialShopInterestSearchResult preferentialShops;

  private ServiceInterestSearchResult serviceInterests;

  private ActivityInterestSearchResult activityInterests;

  public PlazaPromotionSearchResult getPlazaPromotions() {
    return plazaPromotions;
  }

  public BrandPromotionSearchResult getBrandPromotions() {
    return brandPromotions;
  }

  public MerchandisePromotionSearchResult getMerchandisePromotions() {
    return merchandisePromotions;
  }

  public PreferentialShopInterestSearchResult getPreferentialShops() {
    return preferentialShops;
  }

  public ServiceInterestSearchResult getServiceInterests() {
    return serviceInterests;
  }

  public ActivityInterestSearchResult getActivityInterests() {
    return activityInterests;
  }

  public void setPlazaPromotions(PlazaPromotionSearchResult plazaPromotions) {
    this.plazaPromotions = plazaPromotions;
  }

  public void setBrandPromotions(BrandPromotionSearchResult brandPromotions) {
    this.brandPromotions = brandPromotions;
  }

  public void setMerchandisePromotions(MerchandisePromotionSearchResult merchandisePromotions) {
    this.merchandisePromotions = merchandisePromotions;
  }

  public void setPreferentialShops(PreferentialShopInterestSearchResult preferentialShops) {
    this.preferentialShops = preferentialShops;
  }

  public void setServiceInterests(ServiceInterestSearchResult serviceInterests) {
    this.serviceInterests = serviceInterests;
  }

  public void setActivityInterests(ActivityInterestSearchResult activityInterests) {
    this.activityInterests = activityInterests;
  }

  @Override
  public String toString() {
    // This calls each nested result's toString and prints null for any category left unset.
    return "MyFavorite [plazaPromotions=" + plazaPromotions + ", brandPromotions=" + brandPromotions
        + ", merchandisePromotions=" + merchandisePromotions + ", preferentialShops=" + preferentialShops
        + ", serviceInterests=" + serviceInterests + ", activityInterests=" + activityInterests + "]";
  }

}
