/*
 * Groups brand promotions by category: a list of named groups, each holding its own promotions,
 * plus the category list. brandCategory1s starts as an empty ArrayList, while brandPromotionExts
 * stays null until setBrandPromotionExts is called.
 */
package cn.synevel.smartphonegw.dto.promotion.brand;

import java.util.ArrayList;
import java.util.List;

public class BrandPromotionsResult {
	private List<BrandPromotionCategorizeGroup> brandPromotionExts;
	private List<BrandCategory1> brandCategory1s = new ArrayList<BrandCategory1>();

	public List<BrandPromotionCategorizeGroup> getBrandPromotionExts() {
		return brandPromotionExts;
	}

	public List<BrandCategory1> getBrandCategory1s() {
		return brandCategory1s;
	}

	public void setBrandPromotionExts(
			List<BrandPromotionCategorizeGroup> brandPromotionExts) {
		this.brandPromotionExts = brandPromotionExts;
	}

	public void setBrandCategory1s(List<BrandCategory1> brandCategory1s) {
		this.brandCategory1s = brandCategory1s;
	}

	@Override
	public String toString() {
		return "BrandPromotionsResult [brandPromotionExts="
				+ brandPromotionExts + ", brandCategory1s=" + brandCategory1s
				+ "]";
	}

}
