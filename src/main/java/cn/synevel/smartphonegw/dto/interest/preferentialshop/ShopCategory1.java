/*
 * Holds a named category with a numeric id and a nested list of ShopCategory2 entries.
 */
package cn.synevel.smartphonegw.dto.interest.preferentialshop;

import java.util.ArrayList;
import java.util.List;

public class ShopCategory1 {
	private Long id;
	private String name;
	/**
	 * Starts empty and is returned as the same list, so callers may add entries directly; the
	 * setter can replace it, even with null.
	 */
	private List<ShopCategory2> shopCategory2s = new ArrayList<ShopCategory2>();
	
	public String getName() {
		return name;
	}
	public List<ShopCategory2> getShopCategory2s() {
		return shopCategory2s;
	}

	public void setName(String name) {
		this.name = name;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setShopCategory2s(List<ShopCategory2> shopCategory2s) {
		this.shopCategory2s = shopCategory2s;
	}
	@Override
	public String toString() {
		return "ShopCategory1 [id=" + id + ", name=" + name
				+ ", shopCategory2s=" + shopCategory2s + "]";
	}	
}
