/*
 * Holds one page of an interest search: the matching interest results, three facet lists for
 * narrowing by district, first-level shop class and interest card, and a flag marking the last
 * page. Values are only stored and returned; the class does no filtering or counting of its own.
 */
package cn.synevel.smartphonegw.dto.interest;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.InterestCardFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;

import java.util.ArrayList;
import java.util.List;

public class InterestOverviewSearchResult {
    /**
     * Starts as an empty list, so a search with no matches can be returned without calling the
     * setter. The three facet lists have no initializer and stay null until set.
     */
    private List<InterestResult> interestResults = new ArrayList<InterestResult>();
    private List<DistrictFacetItem> districtFacetItems;
    private List<ShopClass1FacetItem> shopClass1FacetItems;
    private List<InterestCardFacetItem> interestCardFacetItems;
    /**
     * False by default, so a caller that never sets it reports that more pages follow.
     */
    private boolean lastPage;

    public List<InterestCardFacetItem> getInterestCardFacetItems() {
        return interestCardFacetItems;
    }

    public void setInterestCardFacetItems(
            List<InterestCardFacetItem> interestCardFacetItems) {
        this.interestCardFacetItems = interestCardFacetItems;
    }

    public List<DistrictFacetItem> getDistrictFacetItems() {
        return districtFacetItems;
    }

    public List<ShopClass1FacetItem> getShopClass1FacetItems() {
        return shopClass1FacetItems;
    }

    public void setShopClass1FacetItems(List<ShopClass1FacetItem> shopClass1FacetItems) {
        this.shopClass1FacetItems = shopClass1FacetItems;
    }

    public void setDistrictFacetItems(List<DistrictFacetItem> districtFacetItems) {
        this.districtFacetItems = districtFacetItems;
    }

    public boolean getLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<InterestResult> getInterestResults() {
        return interestResults;
    }

    /**
     * Replaces the initial empty list with the given reference; passing null makes
     * getInterestResults return null.
     */
    public void setInterestResults(List<InterestResult> interestResults) {
        this.interestResults = interestResults;
    }

    @Override
    public String toString() {
        return "InterestOverviewSearchResult [interestResults="
                + interestResults + ", districtFacetItems="
                + districtFacetItems + ", shopClass1FacetItems="
                + shopClass1FacetItems + ", interestCardFacetItems="
                + interestCardFacetItems + ", lastPage=" + lastPage + "]";
    }
}
