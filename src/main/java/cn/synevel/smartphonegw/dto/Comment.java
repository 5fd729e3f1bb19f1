/*
 * Mutable bean for one user comment: who wrote it, when, a title and body, a score and a portrait
 * URL. Accessors copy values straight in and out, and toString prints all fields.
 */
package cn.synevel.smartphonegw.dto;

import java.util.Date;

public class Comment {
	
	/**
	 * Primitive long, so a comment whose user was never set reports 0 rather than null.
	 */
	private long userId;

	private String userNickName;

	/**
	 * The getter returns this same Date object, so mutating it through the getter changes the
	 * stored time.
	 */
	private Date commentTime;

	private String commentTitle;

	private String commentContent;
	
	/**
	 * Primitive float defaulting to 0.0f, so an unset score cannot be told apart from a real score
	 * of zero.
	 */
	private float score;
	
	private String userPortraitUrl;

	public long getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public String getCommentTitle() {
		return commentTitle;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public float getScore() {
		return score;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}

	public void setCommentTitle(String commentTitle) {
		this.commentTitle = commentTitle;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getUserPortraitUrl() {
		return userPortraitUrl;
	}

	public void setUserPortraitUrl(String userPortraitUrl) {
		this.userPortraitUrl = userPortraitUrl;
	}

	@Override
	public String toString() {
		return "Comment [userId=" + userId + ", userNickName=" + userNickName
				+ ", commentTime=" + commentTime + ", commentTitle="
				+ commentTitle + ", commentContent=" + commentContent
				+ ", score=" + score + ", userPortraitUrl=" + userPortraitUrl
				+ "]";
	}

	
}
