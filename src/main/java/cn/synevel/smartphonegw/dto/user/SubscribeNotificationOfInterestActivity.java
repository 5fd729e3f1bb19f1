/*
 * Carries one interest activity notification: an id, an owner card group display string, the
 * organization name, a title, start and end dates, and an image URL. The URL annotation marks
 * which field holds the image address.
 */
package cn.synevel.smartphonegw.dto.user;

import cn.synevel.community.dto.URL;

import java.util.Date;

/**
 * The annotation names the imgUrl field by a string literal, so renaming that field does not
 * update this value.
 */
@URL(value = "imgUrl")
public class SubscribeNotificationOfInterestActivity {
  /**
   * The id is a boxed Long and may be null, unlike the primitive int ids in the subscription
   * classes.
   */
  private Long id;
  private String ownerCardGroupShow;
  private String interestOrganizationName;
  private String title;

  /**
   * Both dates are java.util.Date references that are stored and returned as is, so a caller that
   * changes a returned Date also changes this notification.
   */
  private Date startDate;
  private Date endDate;

  private String imgUrl;

  public Long getId() {
    return id;
  }

  public String getOwnerCardGroupShow() {
    return ownerCardGroupShow;
  }

  public String getInterestOrganizationName() {
    return interestOrganizationName;
  }

  public void setInterestOrganizationName(String interestOrganizationName) {
    this.interestOrganizationName = interestOrganizationName;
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

  public void setId(Long id) {
    this.id = id;
  }

  public void setOwnerCardGroupShow(String ownerCardGroupShow) {
    this.ownerCardGroupShow = ownerCardGroupShow;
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
    return "SubscribeNotificationOfInterestActivity [id=" + id + ", ownerCardGroupShow=" + ownerCardGroupShow
        + ", interestOrganizationName=" + interestOrganizationName + ", title=" + title + ", startDate=" + startDate
        + ", endDate=" + endDate + ", imgUrl=" + imgUrl + "]";
  }

}
