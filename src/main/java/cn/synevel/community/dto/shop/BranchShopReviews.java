/*
 * Carries a list of reviews for a branch together with a separately held review count.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BranchShopReviews implements Serializable {

    private static final long serialVersionUID = -2903509843761884698L;
    private List<BranchShopReview> branchShopReviews;
    /**
     * Set independently of branchShopReviews and never derived from its size, so nothing here
     * keeps the two equal; the count may describe more reviews than the list holds.
     */
    private int reviewCnt;
    public List<BranchShopReview> getBranchShopReviews() {
        return branchShopReviews;
    }
    public void setBranchShopReviews(List<BranchShopReview> branchShopReviews) {
        this.branchShopReviews = branchShopReviews;
    }
    public int getReviewCnt() {
        return reviewCnt;
    }
    public void setReviewCnt(int reviewCnt) {
        this.reviewCnt = reviewCnt;
    }
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
        
}
