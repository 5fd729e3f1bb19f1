/*
 * Pairs one page of PreferentialShopInterest records with a lastPage flag that is false unless
 * set; toString prints that flag under the label isLastPage.
 */
package cn.synevel.smartphonegw.dto.interest.preferentialshop;

import java.util.ArrayList;
import java.util.List;

/**周边优惠查询的返回结果
 *
 */
public class PreferentialShopInterestSearchResult {
	private boolean lastPage;	
	/**
	 * Package-private, so classes in this package can reach it without the accessors; it starts
	 * empty and the getter hands out this same list.
	 */
	List<PreferentialShopInterest> preferentialShopInterests = new ArrayList<PreferentialShopInterest>();
	
	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	
	public List<PreferentialShopInterest> getPreferentialShopInterests() {
		return preferentialShopInterests;
	}

	public void setPreferentialShopInterests(
			List<PreferentialShopInterest> preferentialShopInterests) {
		this.preferentialShopInterests = preferentialShopInterests;
	}

	@Override
	public String toString() {
		return "PreferentialShopInterestSearchResult [preferentialShopInterests="
				+ preferentialShopInterests + ", isLastPage=" + lastPage + "]";
	}
}
