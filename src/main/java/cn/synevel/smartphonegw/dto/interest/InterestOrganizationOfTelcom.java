/*
 * Describes an interest organization along with its category and a per-province breakdown held as
 * ProvinceTelcom entries. It only stores and returns values and has no logic beyond toString.
 */
package cn.synevel.smartphonegw.dto.interest;

import java.util.ArrayList;
import java.util.List;

public class InterestOrganizationOfTelcom {
	/**
	 * A boxed Long that reads null until setId is called.
	 */
	private Long id;
	private String name;
	private String mobileLogoPath;
	private String mobileIconPath;
	private InterestOrganizationCategory interestOrganizationCategory;
	/**
	 * Starts as an empty ArrayList, so getProvinceTelcoms returns a list that callers can add to
	 * directly. It is null only if setProvinceTelcoms is given null. The getter returns this same
	 * list object, so changes made through it show up in this holder.
	 */
	private List<ProvinceTelcom> provinceTelcoms = new ArrayList<ProvinceTelcom>();

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobileIconPath() {
		return mobileIconPath;
	}

	public String getMobileLogoPath() {
		return mobileLogoPath;
	}

	public InterestOrganizationCategory getInterestOrganizationCategory() {
		return interestOrganizationCategory;
	}

	public List<ProvinceTelcom> getProvinceTelcoms() {
		return provinceTelcoms;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobileLogoPath(String mobileLogoPath) {
		this.mobileLogoPath = mobileLogoPath;
	}

	public void setInterestOrganizationCategory(
			InterestOrganizationCategory interestOrganizationCategory) {
		this.interestOrganizationCategory = interestOrganizationCategory;
	}

	public void setProvinceTelcoms(List<ProvinceTelcom> provinceTelcoms) {
		this.provinceTelcoms = provinceTelcoms;
	}

	@Override
	public String toString() {
		return "InterestOrganizationOfTelcom [id=" + id + ", name=" + name
				+ ", mobileLogoPath=" + mobileLogoPath + ", mobileIconPath="
				+ mobileIconPath + ", interestOrganizationCategory="
				+ interestOrganizationCategory + ", provinceTelcoms="
				+ provinceTelcoms + "]";
	}
}
