/*
 * Describes one brand promotion subscription as a set of filter ids, a key string and a
 * PlazaOnlineType. The ids are two brand category levels, a brand, a district and a business
 * circle, each exposed through a plain getter and setter.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.PlazaOnlineType;

public class BrandPromotionSubscription {
  /**
   * These ids are primitive ints that default to 0 when never set, so this class alone cannot tell
   * an unset filter from a stored 0.
   */
  private int brandCategory1Id;
  private int brandCategory2Id;
  private int brandId;

  private int districtId;
  private int businessCircleId;

  private String key;

  /**
   * This field stays null until setPlazaOnlineType is called, and toString prints null for it
   * until then.
   */
  private PlazaOnlineType plazaOnlineType;

  public int getBrandCategory1Id() {
    return brandCategory1Id;
  }

  public int getBrandCategory2Id() {
    return brandCategory2Id;
  }

  public int getBrandId() {
    return brandId;
  }

  public int getDistrictId() {
    return districtId;
  }

  public int getBusinessCircleId() {
    return businessCircleId;
  }

  public String getKey() {
    return key;
  }

  public void setBrandCategory1Id(int brandCategory1Id) {
    this.brandCategory1Id = brandCategory1Id;
  }

  public void setBrandCategory2Id(int brandCategory2Id) {
    this.brandCategory2Id = brandCategory2Id;
  }

  public void setBrandId(int brandId) {
    this.brandId = brandId;
  }

  public void setDistrictId(int districtId) {
    this.districtId = districtId;
  }

  public void setBusinessCircleId(int businessCircleId) {
    this.businessCircleId = businessCircleId;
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
    // This prints plazaOnlineType before key, which differs from the field declaration order.
    return "BrandPromotionSubscription [brandCategory1Id=" + brandCategory1Id + ", brandCategory2Id=" + brandCategory2Id
        + ", brandId=" + brandId + ", districtId=" + districtId + ", businessCircleId=" + businessCircleId
        + ", plazaOnlineType=" + plazaOnlineType + ", key=" + key + "]";
  }

}
