/*
 * Holds a user's interests as three search results, for preferential shops, services and
 * activities. These are the same three interest types that MyFavorite carries.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.interest.activity.ActivityInterestSearchResult;
import cn.synevel.smartphonegw.dto.interest.preferentialshop.PreferentialShopInterestSearchResult;
import cn.synevel.smartphonegw.dto.interest.service.ServiceInterestSearchResult;

public class MyInterest {
  /**
   * Each field is null until its setter runs, and each getter returns the stored reference as is.
   */
  private PreferentialShopInterestSearchResult preferentialShops;

  private ServiceInterestSearchResult serviceInterests;

  private ActivityInterestSearchResult activityInterests;

  public PreferentialShopInterestSearchResult getPreferentialShops() {
    return preferentialShops;
  }

  public ServiceInterestSearchResult getServiceInterests() {
    return serviceInterests;
  }

  public ActivityInterestSearchResult getActivityInterests() {
    return activityInterests;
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
    return "MyInterest [preferentialShops=" + preferentialShops + ", serviceInterests=" + serviceInterests
        + ", activityInterests=" + activityInterests + "]";
  }

}
