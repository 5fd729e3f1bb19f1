/*
 * One page of service-interest search results: the list of ServiceInterest entries for the page
 * plus a flag telling whether this is the last page.
 */
package cn.synevel.smartphonegw.dto.interest.service;

import java.util.ArrayList;
import java.util.List;

public class ServiceInterestSearchResult {

	/**
	 * Starts as an empty ArrayList, so a new result returns an empty list rather than null, until
	 * setServiceInterests replaces it with whatever list is passed in.
	 */
	private List<ServiceInterest> serviceInterests = new ArrayList<ServiceInterest>();

	private boolean lastPage;

	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<ServiceInterest> getServiceInterests() {
		return serviceInterests;
	}

	public void setServiceInterests(List<ServiceInterest> serviceInterests) {
		this.serviceInterests = serviceInterests;
	}

	@Override
	public String toString() {
		return "ServiceInterestSearchResult [serviceInterests="
				+ serviceInterests + ", isLastPage=" + lastPage + "]";
	}
	
	
}
