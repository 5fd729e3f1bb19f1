/*
 * Returns one page of branch shops with a flag telling whether it is the last page, plus a list of
 * ShopCat1 entries sent alongside.
 */
package cn.synevel.community.dto.shop;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BranchShopListResponse implements Serializable{

    private static final long serialVersionUID = 4821130723064701256L;
    /**
     * Null when never set, which callers see differently from an empty page.
     */
    private List<BranchShop> branchShops;
	/**
	 * A primitive boolean, so a response whose flag is never set reports false, the same as a page
	 * with more to follow.
	 */
	private boolean lastPage; // 是否最后一页
	
    private List<ShopCat1> shopCat1s;
    
    public List<BranchShop> getBranchShops() {
		return branchShops;
	}



	public void setBranchShops(List<BranchShop> branchShops) {
		this.branchShops = branchShops;
	}



	public boolean isLastPage() {
		return lastPage;
	}



	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}



	public List<ShopCat1> getShopCat1s() {
		return shopCat1s;
	}



	public void setShopCat1s(List<ShopCat1> shopCat1s) {
		this.shopCat1s = shopCat1s;
	}



	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
	

}
