/*
 * Carries one page of the interest home screen: a list of interest results, a list of shortcut
 * entries, one organization, and a flag for whether this is the last page. Every member is a plain
 * property with no checks. Both lists and the organization stay null until their setters are
 * called.
 */
package cn.synevel.smartphonegw.dto.interest;

import cn.synevel.smartphonegw.dto.other.ShortcutEntry;

import java.util.List;

public class InterestHomePage {
	private List<InterestResult> interestResults;
	private List<ShortcutEntry> shortcutEntries;
	private InterestOrganization interestOrganization;
	/**
	 * Defaults to false, so a page built without calling setLastPage reads as having more pages
	 * after it.
	 */
	private boolean lastPage;
	public InterestOrganization getInterestOrganization() {
		return interestOrganization;
	}
	public void setInterestOrganization(InterestOrganization interestOrganization) {
		this.interestOrganization = interestOrganization;
	}
	public List<InterestResult> getInterestResults() {
		return interestResults;
	}
	public void setInterestResults(List<InterestResult> interestResults) {
		this.interestResults = interestResults;
	}
	public List<ShortcutEntry> getShortcutEntries() {
		return shortcutEntries;
	}
	public void setShortcutEntries(List<ShortcutEntry> shortcutEntries) {
		this.shortcutEntries = shortcutEntries;
	}
	public boolean getLastPage() {
		return lastPage;
	}
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	@Override
	public String toString() {
		return "InterestHomePage [interestResults=" + interestResults
				+ ", shortcutEntries=" + shortcutEntries
				+ ", interestOrganization=" + interestOrganization
				+ ", lastPage=" + lastPage + "]";
	}
}
