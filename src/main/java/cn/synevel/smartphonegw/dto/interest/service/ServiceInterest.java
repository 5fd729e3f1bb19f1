/*
 * Mutable bean describing one service interest: identity, organisation name, announcement text,
 * validity dates, guide and content texts, counters, score and contact details. Every field is
 * private and reached through a getter and setter, and all of them pass the stored value straight
 * through except getPhone, which trims. Wrapper types (Long, Integer, Float) are used throughout,
 * so any field may be null until a setter runs.
 */
package cn.synevel.smartphonegw.dto.interest.service;

import org.apache.commons.lang3.StringUtils;
import cn.synevel.community.dto.URL;

import java.util.Date;

/**
 * The annotation value is the exact name of the serviceGuideMobileImgPath field below; keep the
 * two spellings in step if either one is renamed.
 */
@URL( "serviceGuideMobileImgPath" )
public class ServiceInterest{

  /**
   * A wrapper Long, so a freshly built instance has a null id, and unboxing it into a long would
   * throw NullPointerException.
   */
  private Long id;

  private String interestOrginazationName;

  private String orgAnnoucement;

  /**
   * The three Date fields are mutable objects; their getters hand back the stored instance itself,
   * so a caller that changes the returned Date also changes this object.
   */
  private Date endDate;

  private String ownerCardGroupShow;

  private Date startDate;

  private Date updateDate;

  private String serviceContent;

  private String serviceGuide;

  private String serviceGuideMobileImgPath;

  private String serviceRange;

  private String serviceCondition;

  /**
   * 服务类型
   */
  private Long serviceTypeId;

  /**
   * 评论数
   */
  private Integer commentCnt;

  /**
   * 点赞数
   */
  private Integer favoriteCnt;

  /**
   * 投诉数
   */
  private Integer complainCnt;

  /**
   * 综合评分
   */
  private Float score;

  /**
   * These plain String fields have no length or format rules in this class; whatever the setter
   * receives, null or empty included, is what the getter returns.
   */
  private String title;

  private String serviceFlow;

  private String link;
  
  /**
   * Stored exactly as passed to setPhone; only the getter trims, so the raw value with its
   * whitespace stays inside the object.
   */
  private String phone;

  private String interestTarget;

  /**
   * Every plain getter returns its field directly, so a null field comes back as null and an
   * Integer or Float counter must be null-checked before arithmetic.
   */
  public Long getId(){
    return id;
  }

  public String getInterestOrginazationName(){
    return interestOrginazationName;
  }

  public String getOrgAnnoucement(){
    return orgAnnoucement;
  }

  public Date getEndDate(){
    return endDate;
  }

  public String getOwnerCardGroupShow(){
    return ownerCardGroupShow;
  }

  public Date getStartDate(){
    return startDate;
  }

  public Date getUpdateDate(){
    return updateDate;
  }

  public String getServiceContent(){
    return serviceContent;
  }

  public String getServiceGuide(){
    return serviceGuide;
  }

  public String getServiceGuideMobileImgPath(){
    return serviceGuideMobileImgPath;
  }

  public String getServiceRange(){
    return serviceRange;
  }

  public String getServiceCondition(){
    return serviceCondition;
  }

  public Long getServiceTypeId(){
    return serviceTypeId;
  }

  public Integer getCommentCnt(){
    return commentCnt;
  }

  public Integer getFavoriteCnt(){
    return favoriteCnt;
  }

  public Integer getComplainCnt(){
    return complainCnt;
  }

  public Float getScore(){
    return score;
  }

  public String getTitle(){
    return title;
  }

  public String getServiceFlow(){
    return serviceFlow;
  }

  public void setId( Long id ){
    this.id = id;
  }

  public void setInterestOrginazationName( String interestOrginazationName ){
    this.interestOrginazationName = interestOrginazationName;
  }

  public void setOrgAnnoucement( String orgAnnoucement ){
    this.orgAnnoucement = orgAnnoucement;
  }

  public void setEndDate( Date endDate ){
    this.endDate = endDate;
  }

  public void setOwnerCardGroupShow( String ownerCardGroupShow ){
    this.ownerCardGroupShow = ownerCardGroupShow;
  }

  public void setStartDate( Date startDate ){
    this.startDate = startDate;
  }

  public void setUpdateDate( Date updateDate ){
    this.updateDate = updateDate;
  }

  public void setServiceContent( String serviceContent ){
    this.serviceContent = serviceContent;
  }

  public void setServiceGuide( String serviceGuide ){
    this.serviceGuide = serviceGuide;
  }

  public void setServiceGuideMobileImgPath( String serviceGuideMobileImgPath ){
    this.serviceGuideMobileImgPath = serviceGuideMobileImgPath;
  }

  public void setServiceRange( String serviceRange ){
    this.serviceRange = serviceRange;
  }

  public void setServiceCondition( String serviceCondition ){
    this.serviceCondition = serviceCondition;
  }

  public void setServiceTypeId( Long serviceTypeId ){
    this.serviceTypeId = serviceTypeId;
  }

  public void setCommentCnt( Integer commentCnt ){
    this.commentCnt = commentCnt;
  }

  public void setFavoriteCnt( Integer favoriteCnt ){
    this.favoriteCnt = favoriteCnt;
  }

  public void setComplainCnt( Integer complainCnt ){
    this.complainCnt = complainCnt;
  }

  public void setScore( Float score ){
    this.score = score;
  }

  public void setTitle( String title ){
    this.title = title;
  }

  public void setServiceFlow( String serviceFlow ){
    this.serviceFlow = serviceFlow;
  }

  public String getLink(){
    return link;
  }

  public void setLink( String link ){
    this.link = link;
  }

  /**
   * StringUtils.trim returns null for null and strips leading and trailing characters with code at
   * or below 32, so a stored "  0571-1234 " comes back as "0571-1234".
   */
  public String getPhone(){
    return StringUtils.trim(phone);
  }

  public void setPhone( String phone ){
    this.phone = phone;
  }

  public String getInterestTarget(){
    return interestTarget;
  }

  public void setInterestTarget( String interestTarget ){
    this.interestTarget = interestTarget;
  }

  @Override
  public String toString() {
    // Builds the text from the raw fields, so phone appears untrimmed, null fields print as
    // "null", and the dates use Date.toString formatting.
    return "ServiceInterest [id=" + id + ", interestOrginazationName="
        + interestOrginazationName + ", orgAnnoucement=" + orgAnnoucement
        + ", endDate=" + endDate + ", ownerCardGroupShow="
        + ownerCardGroupShow + ", startDate=" + startDate + ", updateDate="
        + updateDate + ", serviceContent=" + serviceContent + ", serviceGuide="
        + serviceGuide + ", serviceGuideMobileImgPath="
        + serviceGuideMobileImgPath + ", serviceRange=" + serviceRange
        + ", serviceCondition=" + serviceCondition + ", serviceTypeId="
        + serviceTypeId + ", commentCnt=" + commentCnt + ", favoriteCnt="
        + favoriteCnt + ", complainCnt=" + complainCnt + ", score=" + score
        + ", title=" + title + ", serviceFlow=" + serviceFlow + ", link="
        + link + ", phone=" + phone + ", interestTarget=" + interestTarget
        + "]";
  }
}
