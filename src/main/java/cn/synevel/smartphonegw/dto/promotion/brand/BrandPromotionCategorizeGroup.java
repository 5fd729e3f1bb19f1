/*
 * Pairs one category name with its list of BrandPromotion objects. Both fields start null, so a
 * new group returns null from each getter until it is set.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import java.util.List;

public class BrandPromotionCategorizeGroup {
	private String categorizeName;
	private List<BrandPromotion> brandPromotions;

	public String getCategorizeName() {
		return categorizeName;
	}

	public List<BrandPromotion> getBrandPromotions() {
		return brandPromotions;
	}

	public void setCategorizeName(String categorizeName) {
		this.categorizeName = categorizeName;
	}

	public void setBrandPromotions(List<BrandPromotion> brandPromotions) {
		this.brandPromotions = brandPromotions;
	}

	@Override
	public String toString() {
		return "BrandPromotionCategorizeGroup [categorizeName="
				+ categorizeName + ", brandPromotions=" + brandPromotions + "]";
	}
}
