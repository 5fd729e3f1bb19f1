/*
 * Groups one page of shop search output: the shop entries, facet lists for district, shop class
 * and offer type, the available sort items, and a flag telling whether this page is the last.
 * Entries start as an empty list, while the facet and sort lists stay null until their setters
 * run, so readers must check those for null.
 */
package cn.synevel.smartphonegw.dto.preferentialshop;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.PreferentialTypeFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;

import java.util.ArrayList;
import java.util.List;

public class PreferentialShopSearchResult {
	/**
	 * The getter returns this live list, so entries can be appended directly;
	 * setPreferentialShopEntries replaces it with the caller's list reference.
	 */
	private List<PreferentialShopEntry> preferentialShopEntries = new ArrayList<PreferentialShopEntry>();
	private List<DistrictFacetItem> districtFacet;
	private List<ShopClass1FacetItem> shopClass1Facet;
	private List<PreferentialTypeFacetItem> preferentialTypeFacet;
	private List<PreferentialShopSortItem> sorts;
	/**
	 * Defaults to false, so a result that is never marked reads as having further pages.
	 */
	private boolean lastPage;
	
	public List<PreferentialShopEntry> getPreferentialShopEntries() {
		return preferentialShopEntries;
	}

	public List<DistrictFacetItem> getDistrictFacet() {
		return districtFacet;
	}

	public List<ShopClass1FacetItem> getShopClass1Facet() {
		return shopClass1Facet;
	}

	public List<PreferentialTypeFacetItem> getPreferentialTypeFacet() {
		return preferentialTypeFacet;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setPreferentialShopEntries(
			List<PreferentialShopEntry> preferentialShopEntries) {
		this.preferentialShopEntries = preferentialShopEntries;
	}

	public void setDistrictFacet(List<DistrictFacetItem> districtFacet) {
		this.districtFacet = districtFacet;
	}

	public void setShopClass1Facet(List<ShopClass1FacetItem> shopClass1Facet) {
		this.shopClass1Facet = shopClass1Facet;
	}

	public void setPreferentialTypeFacet(
			List<PreferentialTypeFacetItem> preferentialTypeFacet) {
		this.preferentialTypeFacet = preferentialTypeFacet;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<PreferentialShopSortItem> getSorts() {
		return sorts;
	}

	public void setSorts(List<PreferentialShopSortItem> sorts) {
		this.sorts = sorts;
	}

	@Override
	public String toString() {
		// Each list is printed through its elements' toString, which for the entries means every
		// field of every shop on the page.
		return "PreferentialShopSearchResult [preferentialShopEntries="
				+ preferentialShopEntries + ", districtFacet=" + districtFacet
				+ ", shopClass1Facet=" + shopClass1Facet
				+ ", preferentialTypeFacet=" + preferentialTypeFacet
				+ ", sorts=" + sorts + ", lastPage=" + lastPage + "]";
	}

}
