/*
 * Pairs one page's list of ActivityInterest records with a lastPage flag that stays false unless
 * set.
 */
package cn.synevel.smartphonegw.dto.interest.activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityInterestSearchResult {
	private boolean lastPage;	
	/**
	 * Starts empty and the getter hands out this same list, so callers can append to it directly;
	 * the setter may replace it, even with null.
	 */
	private List<ActivityInterest> activityInterests = new ArrayList<ActivityInterest>();
	
	public boolean getLastPage() {
		return lastPage;
	}
	
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	
	public List<ActivityInterest> getActivityInterests() {
		return activityInterests;
	}

	public void setActivityInterests(List<ActivityInterest> activityInterests) {
		this.activityInterests = activityInterests;
	}

	@Override
	public String toString() {
		return "ActivityInterestSearchResult [activityInterests="
				+ activityInterests + ", isLastPage=" + lastPage + "]";
	}	
}
