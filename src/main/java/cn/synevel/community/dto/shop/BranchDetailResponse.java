/*
 * Pairs one branch shop with a review bundle so both travel as a single serializable response; the
 * two parts are set independently and either may be null.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BranchDetailResponse implements Serializable{

    private static final long serialVersionUID = 6040027519223304716L;
    private BranchShop branchShop;
    private BranchShopReviews reviews;

	public BranchShop getBranchShop() {
		return branchShop;
	}
	public void setBranchShop(BranchShop branchShop) {
		this.branchShop = branchShop;
	}
	public BranchShopReviews getReviews() {
		return reviews;
	}
	public void setReviews(BranchShopReviews reviews) {
		this.reviews = reviews;
	}

	@Override
	public String toString() {
		// Short-prefix style gives output such as
		// BranchDetailResponse[branchShop=...,reviews=...].
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
        
}
