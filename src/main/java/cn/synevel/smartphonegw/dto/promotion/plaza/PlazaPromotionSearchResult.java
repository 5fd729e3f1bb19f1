/*
 * Carries one page of plaza promotion search results, with district and plaza-class facets and a
 * flag for whether this is the final page.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.PlazaClassFacetItem;

import java.util.ArrayList;
import java.util.List;

public class PlazaPromotionSearchResult {

	/**
	 * Starts empty, while both facet lists start null.
	 */
	private List<PlazaPromotion> plazaPromotions = new ArrayList<PlazaPromotion>();

	private List<DistrictFacetItem> districtFacet;

	private List<PlazaClassFacetItem> plazaClassFacet;

	/**
	 * Defaults to false, so a result built without setLastPage reads as not the last page.
	 */
	private boolean lastPage;

	public List<PlazaPromotion> getPlazaPromotions() {
		return plazaPromotions;
	}

	public List<DistrictFacetItem> getDistrictFacet() {
		return districtFacet;
	}

	public List<PlazaClassFacetItem> getPlazaClassFacet() {
		return plazaClassFacet;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setPlazaPromotions(List<PlazaPromotion> plazaPromotions) {
		this.plazaPromotions = plazaPromotions;
	}

	public void setDistrictFacet(List<DistrictFacetItem> districtFacet) {
		this.districtFacet = districtFacet;
	}

	public void setPlazaClassFacet(List<PlazaClassFacetItem> plazaClassFacet) {
		this.plazaClassFacet = plazaClassFacet;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

}
