/*
 * Describes one shop interest offer linked to an organization: the organization name, a card-group
 * text field, summary text, a date window and a numeric id. It holds the values without checking
 * them, and toString prints all six fields in declaration order.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import java.util.Date;

public class SimplePreferentialShopInterestInfo {
	private String organizationName;
	private String ownerCardGroupShow;
	private String summary;
	/**
	 * The two Date objects are kept as passed in, so mutating one later changes this record; an
	 * end date before the start date is not rejected.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Long id, so it stays null until setPreferentialShopInterestId is called.
	 */
	private Long preferentialShopInterestId;
	
	public Date getStartDate() {
		return startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Long getPreferentialShopInterestId() {
		return preferentialShopInterestId;
	}
	public void setPreferentialShopInterestId(Long preferentialShopInterestId) {
		this.preferentialShopInterestId = preferentialShopInterestId;
	}
	public String getOrganizationName() {
		return organizationName;
	}
	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}
	public String getSummary() {
		return summary;
	}
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	@Override
	public String toString() {
		return "SimplePreferentialShopInterestInfo [organizationName="
				+ organizationName + ", ownerCardGroupShow="
				+ ownerCardGroupShow + ", summary=" + summary + ", startDate="
				+ startDate + ", endDate=" + endDate
				+ ", preferentialShopInterestId=" + preferentialShopInterestId
				+ "]";
	}
	
	
}
