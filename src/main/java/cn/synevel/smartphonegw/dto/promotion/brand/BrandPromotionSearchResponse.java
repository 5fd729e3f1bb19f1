/*
 * Wraps one page of brand promotion search results, together with the category list that goes with
 * it and a flag that marks whether this page is the last.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import java.util.ArrayList;
import java.util.List;

public class BrandPromotionSearchResponse {
	/**
	 * Unlike brandCategory1s, this list is not initialised and stays null until setBrandPromotions
	 * is called.
	 */
	private List<BrandPromotion> brandPromotions;
	private List<BrandCategory1> brandCategory1s = new ArrayList<BrandCategory1>();
	/**
	 * False by default, so a response built without calling setLastPage reads as not being the
	 * last page.
	 */
	private boolean lastPage;

	public List<BrandPromotion> getBrandPromotions() {
		return brandPromotions;
	}

	public List<BrandCategory1> getBrandCategory1s() {
		return brandCategory1s;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setBrandPromotions(List<BrandPromotion> brandPromotions) {
		this.brandPromotions = brandPromotions;
	}

	public void setBrandCategory1s(List<BrandCategory1> brandCategory1s) {
		this.brandCategory1s = brandCategory1s;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	@Override
	public String toString() {
		return "BrandPromotionSearchResponse [brandPromotions="
				+ brandPromotions + ", brandCategory1s=" + brandCategory1s
				+ ", lastPage=" + lastPage + "]";
	}
}
