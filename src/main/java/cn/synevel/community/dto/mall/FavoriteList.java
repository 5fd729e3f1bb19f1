/*
 * Bundles a list of branch shops and a list of items, with one lastPage flag that reports the end
 * of paging for both lists together.
 */
package cn.synevel.community.dto.mall;

import cn.synevel.community.dto.shop.BranchShop;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FavoriteList {
	private List<BranchShop> branchShops;
	private List<Item> items;
	/**
	 * Primitive boolean, so an instance never given a value reads false rather than null.
	 */
	private boolean lastPage;

	public List<BranchShop> getBranchShops() {
		return branchShops;
	}

	public void setBranchShops(List<BranchShop> branchShops) {
		this.branchShops = branchShops;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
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
