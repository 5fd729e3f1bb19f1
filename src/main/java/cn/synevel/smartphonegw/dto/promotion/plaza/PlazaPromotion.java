/*
 * Holds one promotion with the plaza and branch it belongs to, its title, summary, detail, date
 * range, list image, comment count, distance, branch count and group id. Every field is private
 * with a plain getter and setter and no checks or derived values. toString prints all fifteen
 * fields.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.community.dto.URL;

import java.util.Date;

/**
 * The annotation names listImgURL by its exact string, so keep the two matching when renaming.
 */
@URL("listImgURL")
public class PlazaPromotion {

	private String plazaName;

	private Long promotionActivityId;

	private Long branchPlazaId;

	private String branchPlazaName;

	private String branchPlazaAddress;

	private String title;

	private String summary;

	private String detail;

	/**
	 * The setters store the Date reference passed in, so a caller that later mutates that Date
	 * also changes this object's value.
	 */
	private Date startDate;

	private Date endDate;

	private String listImgURL;

	/**
	 * Boxed, unlike branchPlazaNum, so it can be null. Unboxing a null from getCommentCnt or
	 * getDistance into an int throws NullPointerException.
	 */
	private Integer commentCnt;

	private Integer distance;

	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int branchPlazaNum;

	private String groupId;

	public String getBranchPlazaAddress() {
		return branchPlazaAddress;
	}

	public void setBranchPlazaAddress(String branchPlazaAddress) {
		this.branchPlazaAddress = branchPlazaAddress;
	}

	public int getBranchPlazaNum() {
		return branchPlazaNum;
	}

	public void setBranchPlazaNum(int branchPlazaNum) {
		this.branchPlazaNum = branchPlazaNum;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Long getBranchPlazaId() {
		return branchPlazaId;
	}

	public void setBranchPlazaId(Long branchPlazaId) {
		this.branchPlazaId = branchPlazaId;
	}

	public Long getPromotionActivityId() {
		return promotionActivityId;
	}

	public void setPromotionActivityId(Long promotionActivityId) {
		this.promotionActivityId = promotionActivityId;
	}

	public String getPlazaName() {
		return plazaName;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getListImgURL() {
		return listImgURL;
	}

	public void setPlazaName(String plazaName) {
		this.plazaName = plazaName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setListImgURL(String listImgURL) {
		this.listImgURL = listImgURL;
	}

	public Integer getDistance() {
		return distance;
	}

	public String getBranchPlazaName() {
		return branchPlazaName;
	}

	public void setBranchPlazaName(String branchPlazaName) {
		this.branchPlazaName = branchPlazaName;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public Integer getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(Integer commentCnt) {
		this.commentCnt = commentCnt;
	}

	@Override
	public String toString() {
		// Dates print through Date.toString, which uses the JVM's default time zone.
		return "PlazaPromotion [plazaName=" + plazaName + ", promotionActivityId=" + promotionActivityId + ", branchPlazaId=" + branchPlazaId + ", branchPlazaName=" + branchPlazaName
				+ ", branchPlazaAddress=" + branchPlazaAddress + ", title=" + title + ", summary=" + summary + ", detail=" + detail + ", startDate=" + startDate + ", endDate=" + endDate
				+ ", listImgURL=" + listImgURL + ", commentCnt=" + commentCnt + ", distance=" + distance + ", branchPlazaNum=" + branchPlazaNum + ", groupId=" + groupId + "]";
	}

}
