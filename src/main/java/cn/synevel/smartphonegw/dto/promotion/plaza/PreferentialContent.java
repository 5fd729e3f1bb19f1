/*
 * Describes one brand's preferential offer: brand name, another name, category names, a date
 * range, an owner card group text and the offer text. It is a plain holder; every getter returns
 * its field as stored, and toString prints all seven fields.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import java.util.Date;

public class PreferentialContent {

	private String brandName;

	private String anotherName;

	/**
	 * A single String despite the plural name; this class sets no separator between categories.
	 */
	private String categoryNames;

	private Date startDate;

	/**
	 * The setters keep the given Date references, so later changes to those Date objects show
	 * through getStartDate and getEndDate.
	 */
	private Date endDate;

	private String ownerCardGroupShow;

	/**
	 * Shares its name with the class; getPreferentialContent returns this text, not an instance.
	 */
	private String preferentialContent;

	public String getBrandName() {
		return brandName;
	}

	public String getAnotherName() {
		return anotherName;
	}

	public String getCategoryNames() {
		return categoryNames;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getPreferentialContent() {
		return preferentialContent;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setAnotherName(String anotherName) {
		this.anotherName = anotherName;
	}

	public void setCategoryNames(String categoryNames) {
		this.categoryNames = categoryNames;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getOwnerCardGroupShow() {
		return ownerCardGroupShow;
	}

	public void setOwnerCardGroupShow(String ownerCardGroupShow) {
		this.ownerCardGroupShow = ownerCardGroupShow;
	}

	public void setPreferentialContent(String preferentialContent) {
		this.preferentialContent = preferentialContent;
	}

	@Override
	public String toString() {
		return "PreferentialContent [brandName=" + brandName + ", anotherName=" + anotherName + ", categoryNames=" + categoryNames + ", startDate=" + startDate + ", endDate=" + endDate
				+ ", ownerCardGroupShow=" + ownerCardGroupShow + ", preferentialContent=" + preferentialContent + "]";
	}

}
