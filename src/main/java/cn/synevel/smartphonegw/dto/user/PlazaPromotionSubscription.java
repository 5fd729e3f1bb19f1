/*
 * Describes one plaza promotion subscription by district, business circle, plaza category, plaza
 * and branch plaza ids, plus a key string and a PlazaOnlineType.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.PlazaOnlineType;

public class PlazaPromotionSubscription {
  /**
   * All five ids are primitive ints that default to 0, so an unset filter reads back as 0.
   */
  private int districtId;
  private int businessCircleId;
  private int plazaCategoryId;
  private int plazaId;
  private int branchPlazaId;

  private String key;
  /**
   * Of the fields here, only key and this one are references, so they are the only fields that can
   * be null.
   */
  private PlazaOnlineType plazaOnlineType;

  public int getDistrictId() {
    return districtId;
  }

  public int getBusinessCircleId() {
    return businessCircleId;
  }

  public int getPlazaCategoryId() {
    return plazaCategoryId;
  }

  public int getPlazaId() {
    return plazaId;
  }

  public int getBranchPlazaId() {
    return branchPlazaId;
  }

  public void setDistrictId(int districtId) {
    this.districtId = districtId;
  }

  public void setBusinessCircleId(int businessCircleId) {
    this.businessCircleId = businessCircleId;
  }

  public void setPlazaCategoryId(int plazaCategoryId) {
    this.plazaCategoryId = plazaCategoryId;
  }

  public void setPlazaId(int plazaId) {
    this.plazaId = plazaId;
  }

  public void setBranchPlazaId(int branchPlazaId) {
    this.branchPlazaId = branchPlazaId;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }


  public PlazaOnlineType getPlazaOnlineType() {
    return plazaOnlineType;
  }

  public void setPlazaOnlineType(PlazaOnlineType plazaOnlineType) {
    this.plazaOnlineType = plazaOnlineType;
  }

  @Override
  public String toString() {
    // This ends with key and then plazaOnlineType, following the field declaration order.
    return "PlazaPromotionSubscription [districtId=" + districtId + ", businessCircleId=" + businessCircleId
        + ", plazaCategoryId=" + plazaCategoryId + ", plazaId=" + plazaId + ", branchPlazaId=" + branchPlazaId
        + ", key=" + key + ", plazaOnlineType=" + plazaOnlineType + "]";
  }

}
