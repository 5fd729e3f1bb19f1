/*
 * Carries one plaza promotion notification: an activity id, the plaza and branch plaza names, a
 * title, start and end dates, and an image URL. Its title, date and image fields match those in
 * SubscribeNotificationOfInterestActivity.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.community.dto.URL;

import java.util.Date;

/**
 * The annotation names imgUrl as a string, in the same way as on the interest activity
 * notification.
 */
@URL(value = "imgUrl")
public class SubscribeNotificationOfPlaza {
  /**
   * The activity id is a boxed Long, so it is null until setPromotionActivityId runs.
   */
  private Long promotionActivityId;
  private String plazaName;
  private String branchPlazaName;
  private String title;

  /**
   * Both dates are stored and returned without copying, and nothing here checks that startDate
   * comes before endDate.
   */
  private Date startDate;
  private Date endDate;

  private String imgUrl;

  public String getPlazaName() {
    return plazaName;
  }

  public String getBranchPlazaName() {
    return branchPlazaName;
  }

  public void setPlazaName(String plazaName) {
    this.plazaName = plazaName;
  }

  public void setBranchPlazaName(String branchPlazaName) {
    this.branchPlazaName = branchPlazaName;
  }

  public Long getPromotionActivityId() {
    return promotionActivityId;
  }

  public void setPromotionActivityId(Long promotionActivityId) {
    this.promotionActivityId = promotionActivityId;
  }


  public String getTitle() {
    return title;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  @Override
  public String toString() {
    return "SubscribeNotificationOfPlaza [promotionActivityId=" + promotionActivityId + ", plazaName=" + plazaName
        + ", branchPlazaName=" + branchPlazaName + ", title=" + title + ", startDate=" + startDate + ", endDate="
        + endDate + ", imgUrl=" + imgUrl + "]";
  }

}
