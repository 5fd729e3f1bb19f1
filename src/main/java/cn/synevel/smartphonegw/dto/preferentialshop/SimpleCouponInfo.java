/*
 * Describes one coupon offer: a group label, summary text, a validity window given by two dates, a
 * source label and a numeric id. Values pass through the getters and setters unchanged.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import java.util.Date;

public class SimpleCouponInfo {
	
	private String couponGroup;
	private String summary;
	/**
	 * Dates are java.util.Date objects held by reference, so changing a Date after setting it also
	 * changes this record; nothing checks that startDate precedes endDate.
	 */
	private Date startDate;
	private Date endDate;
	private String couponSource;
	private Long couponId;
	
	
	public String getCouponGroup() {
		return couponGroup;
	}
	public void setCouponGroup(String couponGroup) {
		this.couponGroup = couponGroup;
	}
	public String getSummary() {
		return summary;
	}
	public Date getStartDate() {
		return startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public String getCouponSource() {
		return couponSource;
	}
	public Long getCouponId() {
		return couponId;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setCouponSource(String couponSource) {
		this.couponSource = couponSource;
	}
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	@Override
	public String toString() {
		// Prints summary, the two dates, couponSource and couponId; couponGroup does not appear in
		// this output.
		return "SimpleCouponInfo [summary=" + summary + ", startDate="
				+ startDate + ", endDate=" + endDate + ", couponSource="
				+ couponSource + ", couponId=" + couponId + "]";
	}
	
	
}
