/*
 * Describes one interest organization with its id, name, icon and logo paths, plus two lists: one
 * of card groups and one of individual cards. The class-level @URL annotation names the
 * mobileLogoPath field. The setters store what they are given with no checks, so the getters hand
 * back those same list objects.
 */
package cn.synevel.smartphonegw.dto.interest;

import cn.synevel.community.dto.URL;

import java.util.List;

@URL("mobileLogoPath")
public class InterestOrganization {
	/**
	 * A boxed Long, so an organization whose id was never set reads null rather than 0.
	 */
	private Long id;
	private String name;
	private String mobileIconPath;
	private String mobileLogoPath;
	private List<InterestCardGroup> interestCardGroupList;
	private List<InterestCard> interestCardList;

	public String getMobileIconPath() {
		return mobileIconPath;
	}

	public List<InterestCard> getInterestCardList() {
		return interestCardList;
	}

	public void setInterestCardList(List<InterestCard> interestCardList) {
		this.interestCardList = interestCardList;
	}

	public void setMobileIconPath(String mobileIconPath) {
		this.mobileIconPath = mobileIconPath;
	}

	public String getMobileLogoPath() {
		return mobileLogoPath;
	}

	public void setMobileLogoPath(String mobileLogoPath) {
		this.mobileLogoPath = mobileLogoPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<InterestCardGroup> getInterestCardGroupList() {
		return interestCardGroupList;
	}

	public void setInterestCardGroupList(
			List<InterestCardGroup> interestCardGroupList) {
		this.interestCardGroupList = interestCardGroupList;
	}

	/**
	 * Prints id, name, mobileLogoPath and both lists; mobileIconPath is not included.
	 */
	@Override
	public String toString() {
		return "InterestOrganization [id=" + id + ", name=" + name
				+ ", mobileLogoPath=" + mobileLogoPath
				+ ", interestCardGroupList=" + interestCardGroupList
				+ ", interestCardList=" + interestCardList + "]";
	}
}
