/*
 * Holds one review of a shop branch: a score, text, author name, portrait string and creation
 * time, as a serializable value with plain accessors.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BranchShopReview implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer tid;
	/**
	 * totalScore is a Byte, so only values from -128 to 127 fit. A caller that narrows a larger
	 * int with a cast wraps around: 200 becomes -56.
	 */
	private Byte totalScore;
	private String reviewContent;
	private String username;
	private String userPortrait;
	private Date createTime;

	public Integer getTid() {
		return tid;
	}

	public void setTid(Integer tid) {
		this.tid = tid;
	}

	public Byte getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(Byte totalScore) {
		this.totalScore = totalScore;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Prints all six instance fields by reflection. serialVersionUID is static and is left out.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
