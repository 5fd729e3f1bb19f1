/*
 * Pairs two nearby search results, plaza promotions and shops, in one holder. The two fields are
 * independent, and either may be null if it was never set.
 */
package cn.synevel.smartphonegw.dto;

import cn.synevel.smartphonegw.dto.interest.preferentialshop.PreferentialShopInterestSearchResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotionSearchResult;

public class NearbyResult {

    private PlazaPromotionSearchResult nearbyPlazaPromotions;
    
    private PreferentialShopInterestSearchResult nearbyShops;

    public PlazaPromotionSearchResult getNearbyPlazaPromotions() {
        return nearbyPlazaPromotions;
    }

    public PreferentialShopInterestSearchResult getNearbyShops() {
        return nearbyShops;
    }

    public void setNearbyPlazaPromotions(PlazaPromotionSearchResult nearbyPlazaPromotions) {
        this.nearbyPlazaPromotions = nearbyPlazaPromotions;
    }

    public void setNearbyShops(PreferentialShopInterestSearchResult nearbyShops) {
        this.nearbyShops = nearbyShops;
    }

	@Override
	public String toString() {
		// Each nested result is printed through its own toString, and a null one prints as "null".
		return "NearbyResult [nearbyPlazaPromotions=" + nearbyPlazaPromotions
				+ ", nearbyShops=" + nearbyShops + "]";
	}

}
