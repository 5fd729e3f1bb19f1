/*
 * Wraps a list of BranchShopReview items for one response. The list stays null until set, and
 * toString prints each review through its own reflection output.
 */
package cn.synevel.community.dto.shop;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetAllBranchShopReviewResponse {
	private List<BranchShopReview> branchShopReviews;

	public List<BranchShopReview> getBranchShopReviews() {
		return branchShopReviews;
	}

	public void setBranchShopReviews(List<BranchShopReview> branchShopReviews) {
		this.branchShopReviews = branchShopReviews;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
