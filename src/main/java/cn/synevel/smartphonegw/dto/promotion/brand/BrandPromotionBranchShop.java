/*
 * Holds a start Date, an end Date and a details string. The setters keep the given Date objects
 * themselves, and nothing checks the order of the two dates.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import java.util.Date;

public class BrandPromotionBranchShop {

	private Date startDate;
	private Date endDate;
	private String details;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	@Override
	public String toString() {
		// Dates print through Date.toString, which uses the JVM's default time zone.
		return "BrandPromotionBranchShop [startDate=" + startDate + ", endDate=" + endDate + ", details=" + details + "]";
	}

}
