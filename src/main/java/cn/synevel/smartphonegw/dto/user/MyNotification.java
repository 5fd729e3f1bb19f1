/*
 * Gathers the results behind a user's notifications: plaza, brand and merchandise promotion
 * results plus activity interest results. It uses the same four types as the matching fields in
 * MyFavorite, but it has no preferential shop or service interest fields.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.interest.activity.ActivityInterestSearchResult;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionSearchResult;
import cn.synevel.smartphonegw.dto.promotion.merchandise.MerchandisePromotionSearchResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotionSearchResult;

public class MyNotification {
  /**
   * All four fields start null and stay null until set, and toString prints null for any left
   * unset.
   */
  private PlazaPromotionSearchResult plazaPromotions;

  private BrandPromotionSearchResult brandPromotions;

  private MerchandisePromotionSearchResult merchandisePromotions;



  /**
   * Activity interests are the only interest result carried here.
   */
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

  public void setActivityInterests(ActivityInterestSearchResult activityInterests) {
    this.activityInterests = activityInterests;
  }

  @Override
  public String toString() {
    return "MyNotification [plazaPromotions=" + plazaPromotions + ", brandPromotions=" + brandPromotions
        + ", merchandisePromotions=" + merchandisePromotions + ", activityInterests=" + activityInterests + "]";
  }

}
