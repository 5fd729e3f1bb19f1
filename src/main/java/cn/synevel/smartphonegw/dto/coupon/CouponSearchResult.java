package cn.synevel.smartphonegw.dto.coupon;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page of coupon results together with the facet lists for that query.
 */
public class CouponSearchResult {
	/**
	 * 查询结果条目列表
	 */
	private List<CouponEntry> couponEntries = new ArrayList<CouponEntry>();
	
	
	/**
	 * 城区列表
	 */
	private List<DistrictFacetItem> districtFacetItems;
	
	/**
	 * 商户分类列表
	 */
	private List<ShopClass1FacetItem> shopClass1FacetItems;
	
	private boolean lastPage;
	/**
	 * @return the couponEntries
	 */
	public List<CouponEntry> getCouponEntries() {
		// Starts as an empty list, so it is not null unless the setter was given null.
		return couponEntries;
	}

	/**
	 * @return the districtFacetItems
	 */
	public List<DistrictFacetItem> getDistrictFacetItems() {
		// Both facet lists start as null, unlike couponEntries, so callers must check them before
		// use.
		return districtFacetItems;
	}

	/**
	 * @return the shopClass1FacetItems
	 */
	public List<ShopClass1FacetItem> getShopClass1FacetItems() {
		return shopClass1FacetItems;
	}

	/**
	 * @return the lastPage
	 */
	public boolean isLastPage() {
		// Primitive boolean, false when never set.
		return lastPage;
	}

	/**
	 * @param couponEntries the couponEntries to set
	 */
	public void setCouponEntries(List<CouponEntry> couponEntries) {
		this.couponEntries = couponEntries;
	}

	/**
	 * @param districtFacetItems the districtFacetItems to set
	 */
	public void setDistrictFacetItems(List<DistrictFacetItem> districtFacetItems) {
		this.districtFacetItems = districtFacetItems;
	}

	/**
	 * @param shopClass1FacetItems the shopClass1FacetItems to set
	 */
	public void setShopClass1FacetItems(
			List<ShopClass1FacetItem> shopClass1FacetItems) {
		this.shopClass1FacetItems = shopClass1FacetItems;
	}

	/**
	 * @param lastPage the lastPage to set
	 */
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	@Override
	public String toString() {
		return "CouponSearchResult [couponEntries=" + couponEntries
				+ ", districtFacetItems=" + districtFacetItems
				+ ", shopClass1FacetItems=" + shopClass1FacetItems
				+ ", lastPage=" + lastPage + "]";
	}

	
	
	

}
