/*
 * Wraps a list of BranchShopAndReviews entries and a lastPage flag for one response.
 */
package cn.synevel.community.dto.shop;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetMyReviewsResponse {
	private List<BranchShopAndReviews> branchShopAndReviews;
	/**
	 * Primitive boolean, so a response built without setLastPage reports false. Its getter uses
	 * the isLastPage bean form rather than getLastPage.
	 */
	private boolean lastPage;

	public List<BranchShopAndReviews> getBranchShopAndReviews() {
		return branchShopAndReviews;
	}

	public void setBranchShopAndReviews(List<BranchShopAndReviews> branchShopAndReviews) {
		this.branchShopAndReviews = branchShopAndReviews;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
