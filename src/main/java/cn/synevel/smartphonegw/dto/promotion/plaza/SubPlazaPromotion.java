/*
 * Holds seven fields, namely a title, a start and an end Date, an address, a target, details and a
 * memo, behind plain getters and setters with no validation and no check on date order.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import java.util.Date;

public class SubPlazaPromotion {

	private String title;
	private Date startDate;
	private Date endDate;
	private String address;
	private String target;
	private String details;
	private String memo;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		// Keeps the passed Date object itself rather than a copy, so a caller that later changes
		// it changes this value too.
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String toString() {
		// Joins all seven fields in declaration order, and any unset field prints as null.
		return "SubPlazaPromotion [title=" + title + ", startDate=" + startDate + ", endDate=" + endDate + ", address=" + address + ", target=" + target + ", details=" + details + ", memo=" + memo + "]";
	}

}
