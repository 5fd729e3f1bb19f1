/*
 * Holds one page of brand promotions and a last-page flag, without the category list that
 * BrandPromotionSearchResponse carries.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import java.util.List;

public class BrandPromotionSearchResult {
	private boolean lastPage;
	private List<BrandPromotion> brandPromotions;

	/**
	 * Returns the primitive flag, which is false unless setLastPage(true) was called.
	 * brandPromotions stays null until it is set.
	 */
	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<BrandPromotion> getBrandPromotions() {
		return brandPromotions;
	}

	public void setBrandPromotions(List<BrandPromotion> brandPromotions) {
		this.brandPromotions = brandPromotions;
	}

	@Override
	public String toString() {
		return "BrandPromotionSearchResult [brandPromotions="
				+ brandPromotions + ", lastPage=" + lastPage + "]";
	}

}
