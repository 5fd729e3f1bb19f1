/*
 * Holds one exposure post: its title, text, picture string, creation date, two counters and the
 * list of its reviews. Callers fill it through the setters and read it through the getters, and no
 * method derives one field from another.
 */
package cn.synevel.community.dto.propertymgmt;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CommunityExposure {
	private Integer tid;
	private String title;
	private String content;
	private String pics;
	private Date createDate;
	private Integer blameCnt;
	/**
	 * blameCnt and reviewCnt are stored as given. Nothing here recomputes reviewCnt from
	 * reviews.size(), so the two can differ if only one is set.
	 */
	private Integer reviewCnt;
	private List<CommunityExposureReview> reviews;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getBlameCnt() {
		return blameCnt;
	}

	public void setBlameCnt(Integer blameCnt) {
		this.blameCnt = blameCnt;
	}

	public Integer getReviewCnt() {
		return reviewCnt;
	}

	public void setReviewCnt(Integer reviewCnt) {
		this.reviewCnt = reviewCnt;
	}

	public List<CommunityExposureReview> getReviews() {
		return reviews;
	}

	public void setReviews(List<CommunityExposureReview> reviews) {
		this.reviews = reviews;
	}

	/**
	 * Prints every instance field by reflection, in the form
	 * CommunityExposure[tid=...,title=...,...]. The reviews list is rendered through each review's
	 * own toString.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
