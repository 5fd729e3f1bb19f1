/*
 * Sorts a user's favorites into four lists of FavoriteDetails: interests, promotions, groups and
 * coupons.
 */
package cn.synevel.smartphonegw.dto.user;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteResult {
  /**
   * All four lists start empty rather than null. The setters swap in whatever list is passed, so
   * later changes to that list show through the getters.
   */
  private List<FavoriteDetails> interestList = new ArrayList<FavoriteDetails>();
  private List<FavoriteDetails> promotionList = new ArrayList<FavoriteDetails>();
  private List<FavoriteDetails> groupList = new ArrayList<FavoriteDetails>();
  private List<FavoriteDetails> couponList = new ArrayList<FavoriteDetails>();

  public List<FavoriteDetails> getCouponList() {
    return couponList;
  }

  public void setCouponList(List<FavoriteDetails> couponList) {
    this.couponList = couponList;
  }

  public List<FavoriteDetails> getInterestList() {
    return interestList;
  }

  public void setInterestList(List<FavoriteDetails> interestList) {
    this.interestList = interestList;
  }


  public List<FavoriteDetails> getPromotionList() {
    return promotionList;
  }

  public void setPromotionList(List<FavoriteDetails> promotionList) {
    this.promotionList = promotionList;
  }


  public List<FavoriteDetails> getGroupList() {
    return groupList;
  }

  public void setGroupList(List<FavoriteDetails> groupList) {
    this.groupList = groupList;
  }

  @Override
  public String toString() {
    return "MyFavoriteResult [interestList=" + interestList + ", promotionList=" + promotionList + ", groupList="
        + groupList + ", couponList=" + couponList + "]";
  }


}
