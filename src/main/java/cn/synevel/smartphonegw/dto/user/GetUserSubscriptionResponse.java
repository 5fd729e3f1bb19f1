/*
 * Groups a user's subscriptions into three lists of UserSubscribe, one each for brands, plazas and
 * interests.
 */
package cn.synevel.smartphonegw.dto.user;

import java.util.ArrayList;
import java.util.List;

public class GetUserSubscriptionResponse {
  /**
   * Each list starts empty, so callers can add to a getter's result directly. The setters store
   * the reference they are given, so passing null makes the matching getter return null.
   */
  private List<UserSubscribe> brandSubscriptions = new ArrayList<UserSubscribe>();
  private List<UserSubscribe> plazaSubscriptions = new ArrayList<UserSubscribe>();
  private List<UserSubscribe> interestSubscriptions = new ArrayList<UserSubscribe>();

  public List<UserSubscribe> getInterestSubscriptions() {
    return interestSubscriptions;
  }

  public void setInterestSubscriptions(List<UserSubscribe> interestSubscriptions) {
    this.interestSubscriptions = interestSubscriptions;
  }

  public List<UserSubscribe> getBrandSubscriptions() {
    return brandSubscriptions;
  }

  public List<UserSubscribe> getPlazaSubscriptions() {
    return plazaSubscriptions;
  }

  public void setBrandSubscriptions(List<UserSubscribe> brandSubscriptions) {
    this.brandSubscriptions = brandSubscriptions;
  }

  public void setPlazaSubscriptions(List<UserSubscribe> plazaSubscriptions) {
    this.plazaSubscriptions = plazaSubscriptions;
  }


  @Override
  public String toString() {
    return "GetUserSubscriptionResponse [brandSubscriptions=" + brandSubscriptions + ", plazaSubscriptions="
        + plazaSubscriptions + ", interestSubscriptions=" + interestSubscriptions + "]";
  }

}
