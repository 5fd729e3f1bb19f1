/*
 * Describes one merchandise promotion subscription by three merchandise category levels, a
 * merchandise id, a district id and a business circle id, plus a key string and a PlazaOnlineType.
 * It follows the brand subscription's shape but has one more category level.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.smartphonegw.dto.PlazaOnlineType;

public class MerchandisePromotionSubscription {
  /**
   * The three category ids and merchandiseId are primitive ints, so any left unset read back as 0.
   */
  private int merchandiseCategory1Id;
  private int merchandiseCategory2Id;
  private int merchandiseCategory3Id;
  private int merchandiseId;
  private int districtId;
  private int businessCircleId;

  private String key;

  /**
   * This field is null until it is set. Unlike the int ids, it has no non-null default.
   */
  private PlazaOnlineType plazaOnlineType;

  public PlazaOnlineType getPlazaOnlineType() {
    return plazaOnlineType;
  }

  public int getMerchandiseCategory1Id() {
    return merchandiseCategory1Id;
  }

  public int getMerchandiseCategory2Id() {
    return merchandiseCategory2Id;
  }

  public int getMerchandiseCategory3Id() {
    return merchandiseCategory3Id;
  }

  public int getMerchandiseId() {
    return merchandiseId;
  }

  public int getDistrictId() {
    return districtId;
  }

  public int getBusinessCircleId() {
    return businessCircleId;
  }

  public void setPlazaOnlineType(PlazaOnlineType plazaOnlineType) {
    this.plazaOnlineType = plazaOnlineType;
  }

  public void setMerchandiseCategory1Id(int merchandiseCategory1Id) {
    this.merchandiseCategory1Id = merchandiseCategory1Id;
  }

  public void setMerchandiseCategory2Id(int merchandiseCategory2Id) {
    this.merchandiseCategory2Id = merchandiseCategory2Id;
  }

  public void setMerchandiseCategory3Id(int merchandiseCategory3Id) {
    this.merchandiseCategory3Id = merchandiseCategory3Id;
  }

  public void setMerchandiseId(int merchandiseId) {
    this.merchandiseId = merchandiseId;
  }

  public void setDistrictId(int districtId) {
    this.districtId = districtId;
  }

  public void setBusinessCircleId(int businessCircleId) {
    this.businessCircleId = businessCircleId;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  @Override
  public String toString() {
    // This lists plazaOnlineType first, ahead of the ids, whereas the brand subscription's
    // toString puts it near the end.
    return "MerchandisePromotionSubscription [plazaOnlineType=" + plazaOnlineType + ", merchandiseCategory1Id="
        + merchandiseCategory1Id + ", merchandiseCategory2Id=" + merchandiseCategory2Id + ", merchandiseCategory3Id="
        + merchandiseCategory3Id + ", merchandiseId=" + merchandiseId + ", districtId=" + districtId
        + ", businessCircleId=" + businessCircleId + ", key=" + key + "]";
  }

}
