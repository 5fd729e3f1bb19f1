/*
 * Holds one review: a reviewer name, the review text, a propVal string and two dates, all
 * nullable, with direct accessors and a reflective toString.
 */
package cn.synevel.community.dto.mall;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemReview {
	private String userName;
	private String reviewContent;
	private String propVal;
	private Date createDate;
	/**
	 * Both dates are stored and returned as the same mutable Date instances, so a caller that
	 * changes one through setTime alters this review; either may be null.
	 */
	private Date payDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getPropVal() {
		return propVal;
	}

	public void setPropVal(String propVal) {
		this.propVal = propVal;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
