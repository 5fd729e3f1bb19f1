/*
 * Carries one activity record between layers as a plain bean: its id, title, summary and body
 * text, place, start, end and update dates, comment, favorite and complaint counts, score, image
 * path, apply URL, link, phone number and target. Each field has a getter and setter that store
 * and return it unchanged. The one exception is getPhone, which trims the stored number on the way
 * out. Nothing checks fields against each other, so any field may be null and the start date is
 * never compared with the end date.
 */
package cn.synevel.smartphonegw.dto.interest.activity;

import org.apache.commons.lang3.StringUtils;
import cn.synevel.community.dto.URL;

import java.util.Date;

/**活动
 *
 */
@URL(value = "mobileDetailImgPath")
public class ActivityInterest {
	/**
	 * Boxed, so a record whose id was never set reports null rather than 0.
	 */
	private Long id;	
	private String interestOrginazationName;
	/**
	 * Dates are stored and returned as the same mutable Date object the caller passed, not a copy,
	 * so changing that object later changes this record too.
	 */
	private Date endDate;
	private String ownerCardGroupShow;						//所属依托卡组织显示
	private Date startDate;
	private Date updateDate;	
	private String activityContent;		//活动正文
	private String activitySummary;		//活动简介	
	private Long activityTypeId;		//活动类型			
	/**
	 * The counts and the score are boxed: null means not supplied and is distinct from zero, and
	 * unboxing a null one into a primitive throws NullPointerException.
	 */
	private Integer commentCnt;
	private Integer favoriteCnt;
	private Integer complainCnt;
	private Float score;	
	
	/**
	 * Its name is the string given to the class-level URL annotation, so renaming this field means
	 * changing that string too if it is to keep naming this field.
	 */
	private String mobileDetailImgPath; 
	private String applyUrl;
	private String title;
	private String activityPlace;
	
	private String link;
	private String phone;
	private String interestTarget;
	
	public String getLink() {
		return link;
	}

	public String getPhone() {
		// Trims leading and trailing whitespace and control characters with StringUtils.trim, so "
		// 0571-1234 " comes back as "0571-1234"; a null phone stays null.
		return StringUtils.trim(phone);
	}
    
	public String getInterestTarget() {
		return interestTarget;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setInterestTarget(String interestTarget) {
		this.interestTarget = interestTarget;
	}
		
	public String getActivityPlace() {
		return activityPlace;
	}

	public void setActivityPlace(String activityPlace) {
		this.activityPlace = activityPlace;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getInterestOrginazationName() {
		return interestOrginazationName;
	}

	public void setInterestOrginazationName(String interestOrginazationName) {
		this.interestOrginazationName = interestOrginazationName;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}

	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}
	
	public Date getStartDate() {
		return startDate;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getUpdateDate() {
		return updateDate;
	}
	
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public void setActivityContent(String activityContent) {
		this.activityContent = activityContent;
	}

	public String getActivitySummary() {
		return activitySummary;
	}

	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}

	public Long getActivityTypeId() {
		return activityTypeId;
	}

	public void setActivityTypeId(Long activityTypeId) {
		this.activityTypeId = activityTypeId;
	}
	
	public Integer getCommentCnt() {
		return commentCnt;
	}
	
	public void setCommentCnt(Integer commentCnt) {
		this.commentCnt = commentCnt;
	}
	
	public Integer getFavoriteCnt() {
		return favoriteCnt;
	}
	
	public void setFavoriteCnt(Integer favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}
	
	public Integer getComplainCnt() {
		return complainCnt;
	}
	
	public void setComplainCnt(Integer complainCnt) {
		this.complainCnt = complainCnt;
	}
	
	public Float getScore() {
		return score;
	}
	
	public void setScore(Float score) {
		this.score = score;
	}

	public String getMobileDetailImgPath() {
		return mobileDetailImgPath;
	}

	public void setMobileDetailImgPath(String mobileDetailImgPath) {
		this.mobileDetailImgPath = mobileDetailImgPath;
	}

	public String getApplyUrl() {
		return applyUrl;
	}

	public void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Prints phone as stored and untrimmed, so it can differ from what getPhone returns.
		return "ActivityInterest [id=" + id + ", interestOrginazationName="
				+ interestOrginazationName + ", endDate=" + endDate
				+ ", ownerCardGroupShow=" + ownerCardGroupShow + ", startDate="
				+ startDate + ", updateDate=" + updateDate
				+ ", activityContent=" + activityContent + ", activitySummary="
				+ activitySummary + ", activityTypeId=" + activityTypeId
				+ ", commentCnt=" + commentCnt + ", favoriteCnt=" + favoriteCnt
				+ ", complainCnt=" + complainCnt + ", score=" + score
				+ ", mobileDetailImgPath=" + mobileDetailImgPath
				+ ", applyUrl=" + applyUrl + ", title=" + title
				+ ", activityPlace=" + activityPlace + ", link=" + link
				+ ", phone=" + phone + ", interestTarget=" + interestTarget
				+ "]";
	}
}
