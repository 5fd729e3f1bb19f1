/*
 * Holds a summary, a start Date, an end Date and a Long id behind plain getters and setters, with
 * no check that the end comes after the start.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import java.util.Date;

public class SimplePlazaPromotionInfo {

	private String summary;
	private Date startDate;
	private Date endDate;
	private Long plazaPromotionId;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Stores the given Date object itself, so later changes to that object show in this instance
	 * too, and the same holds for the end date.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getPlazaPromotionId() {
		return plazaPromotionId;
	}

	public void setPlazaPromotionId(Long plazaPromotionId) {
		this.plazaPromotionId = plazaPromotionId;
	}

	@Override
	public String toString() {
		return "SimplePlazaPromotionInfo [summary=" + summary + ", startDate=" + startDate + ", endDate=" + endDate + ", plazaPromotionId=" + plazaPromotionId + "]";
	}

}
