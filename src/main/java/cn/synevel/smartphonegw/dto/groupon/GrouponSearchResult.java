/*
 * Wraps one page of group-buy search results: the entries, district and shop-category facet lists,
 * and a flag marking the last page.
 */
package cn.synevel.smartphonegw.dto.groupon;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购查询结果
 */
public class GrouponSearchResult {

	
	
	
	/**
	 * 查询结果条目列表
	 */
	private List<GrouponEntry> grouponSearchEntries = new ArrayList<GrouponEntry>();
	
	
	/**
	 * 城区列表
	 */
	private List<DistrictFacetItem> districtFacetItems;
	
	/**
	 * 商户分类列表
	 */
	private List<ShopClass1FacetItem> shopClass1FacetItems;
	
	/**
	 * 是否为最后一页
	 */
	private boolean lastPage;
	
	
	
	
	/**
	 * Facet lists have no initializer, so these return null until the setters run, while the entry
	 * list starts empty.
	 */
	public List<DistrictFacetItem> getDistrictFacetItems() {
		return districtFacetItems;
	}

	public List<ShopClass1FacetItem> getShopClass1FacetItems() {
		return shopClass1FacetItems;
	}

	public void setDistrictFacetItems(List<DistrictFacetItem> districtFacetItems) {
		this.districtFacetItems = districtFacetItems;
	}

	public void setShopClass1FacetItems(
			List<ShopClass1FacetItem> shopClass1FacetItems) {
		this.shopClass1FacetItems = shopClass1FacetItems;
	}

	/**
	 * Uses a get prefix for the boolean flag, unlike isLastPage in CouponSearchResult.
	 */
	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<GrouponEntry> getGrouponSearchEntries() {
		return grouponSearchEntries;
	}

	public void setGrouponSearchEntries(List<GrouponEntry> grouponSearchEntries) {
		this.grouponSearchEntries = grouponSearchEntries;
	}

	@Override
	public String toString() {
		// Prints only the entries and lastPage; the two facet lists are left out of the text.
		return "GrouponSearchResult [grouponSearchEntries="
				+ grouponSearchEntries + ", lastPage=" + lastPage + "]";
	}
	
	


}
