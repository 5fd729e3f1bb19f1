/*
 * Bundles a branch shop's id, its branch name and its shop name with a list of its reviews,
 * without carrying a full BranchShop.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BranchShopAndReviews implements Serializable {

	private static final long serialVersionUID = -8774000520427852931L;

	private Long branchShopId;
	
	private String branchShopName;
	
	private String shopName;
	
	/**
	 * Null until setReviews is called; the list is stored by reference, not copied.
	 */
	private List<BranchShopReview> reviews;

	public Long getBranchShopId() {
		return branchShopId;
	}

	public void setBranchShopId(Long branchShopId) {
		this.branchShopId = branchShopId;
	}

	public String getBranchShopName() {
		return branchShopName;
	}

	public void setBranchShopName(String branchShopName) {
		this.branchShopName = branchShopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public List<BranchShopReview> getReviews() {
		return reviews;
	}

	public void setReviews(List<BranchShopReview> reviews) {
		this.reviews = reviews;
	}

	@Override
	public String toString() {
		// Prints
		// BranchShopAndReviews[branchShopId=...,branchShopName=...,shopName=...,reviews=...]; the
		// static serialVersionUID is left out.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
