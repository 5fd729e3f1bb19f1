/*
 * Mutable bean for one user complaint: user id and nickname, time, title and content. It has the
 * same shape as Comment but without score or portrait. Each accessor reads or writes one field.
 */
package cn.synevel.smartphonegw.dto;

import java.util.Date;

public class Complaint {
	/**
	 * Primitive long, so an unset user id reads as 0.
	 */
	private long userId;

	private String userNickName;

	/**
	 * Returned by reference; changing the Date obtained from the getter changes this complaint's
	 * time.
	 */
	private Date complainTime;

	private String complainTitle;

	private String complainContent;
	

	public long getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public Date getComplainTime() {
		return complainTime;
	}

	public String getComplainTitle() {
		return complainTitle;
	}

	public String getComplainContent() {
		return complainContent;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setComplainTime(Date complainTime) {
		this.complainTime = complainTime;
	}

	public void setComplainTitle(String complainTitle) {
		this.complainTitle = complainTitle;
	}

	public void setComplainContent(String complainContent) {
		this.complainContent = complainContent;
	}

	@Override
	public String toString() {
		return "Complaint [userId=" + userId + ", userNickName="
				+ userNickName + ", complainTime=" + complainTime
				+ ", complainTitle=" + complainTitle + ", complainContent="
				+ complainContent + "]";
	}
	
	
	
}
