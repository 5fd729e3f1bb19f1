/*
 * Groups interest organizations under one named category that has its own icon path. The
 * organization list has no initializer, so it is null until setInterestOrganizations is called.
 * The setter keeps the list it is given rather than a copy.
 */
package cn.synevel.smartphonegw.dto.interest;

import java.util.List;

public class PlazaMemberCategory {
	/**
	 * A boxed Long that reads null until setId is called.
	 */
	private Long id;
	private String name;
	private String mobileIconPath;
	private List<InterestOrganization> interestOrganizations;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileIconPath() {
		return mobileIconPath;
	}

	public void setMobileIconPath(String mobileIconPath) {
		this.mobileIconPath = mobileIconPath;
	}

	public List<InterestOrganization> getInterestOrganizations() {
		return interestOrganizations;
	}

	public void setInterestOrganizations(
			List<InterestOrganization> interestOrganizations) {
		this.interestOrganizations = interestOrganizations;
	}

	@Override
	public String toString() {
		return "PlazaMemberCategory [id=" + id + ", name=" + name
				+ ", mobileIconPath=" + mobileIconPath
				+ ", interestOrganizations=" + interestOrganizations + "]";
	}	
}
