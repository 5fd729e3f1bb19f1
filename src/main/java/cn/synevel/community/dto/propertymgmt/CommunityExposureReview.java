/*
 * Holds one review under an exposure post: its text, type string, date, author as a User, and an
 * optional link to another review. The post is kept only as the Integer communityExposureId. The
 * linked review is kept twice, as referenceReviewId and as the reference object.
 */
package cn.synevel.community.dto.propertymgmt;

import cn.synevel.community.dto.user.User;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CommunityExposureReview {
	private Integer tid;
	private Integer communityExposureId;
	private String content;
	private String reviewType;
	private Date createDate;
	private User user;
	/**
	 * Set independently of reference. Changing one through its setter leaves the other untouched,
	 * so callers that fill both must keep them matching.
	 */
	private Integer referenceReviewId;
	/**
	 * Has this class's own type, so one review can link to another and those links can chain. It
	 * stays null unless setReference is called.
	 */
	private CommunityExposureReview reference;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public Integer getCommunityExposureId() {
		return communityExposureId;
	}

	public void setCommunityExposureId(Integer communityExposureId) {
		this.communityExposureId = communityExposureId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReviewType() {
		return reviewType;
	}

	public void setReviewType(String reviewType) {
		this.reviewType = reviewType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Integer getReferenceReviewId() {
		return referenceReviewId;
	}

	public void setReferenceReviewId(Integer referenceReviewId) {
		this.referenceReviewId = referenceReviewId;
	}

	public CommunityExposureReview getReference() {
		return reference;
	}

	public void setReference(CommunityExposureReview reference) {
		this.reference = reference;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
