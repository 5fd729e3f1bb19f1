/*
 * Pairs a list of per-floor PlazaMemberPreferential entries with a list of FacetItem brand
 * categories. Both lists start empty, and the class has no toString override.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.FacetItem;

import java.util.ArrayList;
import java.util.List;

public class PlazaMemberPreferentialResult {

	/**
	 * Has no access modifier, so same-package code can read or replace it without going through
	 * the getter.
	 */
	List<PlazaMemberPreferential> preferentials = new ArrayList<PlazaMemberPreferential>();

	private List<FacetItem> brandCategorys = new ArrayList<FacetItem>();

	public List<PlazaMemberPreferential> getPreferentials() {
		return preferentials;
	}

	public List<FacetItem> getBrandCategorys() {
		return brandCategorys;
	}

	public void setPreferentials(List<PlazaMemberPreferential> preferentials) {
		this.preferentials = preferentials;
	}

	public void setBrandCategorys(List<FacetItem> brandCategorys) {
		this.brandCategorys = brandCategorys;
	}

}
