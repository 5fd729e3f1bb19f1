/*
 * Holds an id, a name, a count and a nested list of ShopClass2FacetItem entries, each stored by
 * its setter without checks.
 */
package cn.synevel.smartphonegw.dto;

import java.util.List;

public class ShopClass1FacetItem {

	private Long id;
	private String name;
	/**
	 * Primitive, so it reads 0 until set, while id and the nested list stay null.
	 */
	private int num;
	private List<ShopClass2FacetItem> shopClass2Facet;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<ShopClass2FacetItem> getShopClass2Facet() {
		return shopClass2Facet;
	}

	public void setShopClass2Facet(List<ShopClass2FacetItem> shopClass2Facet) {
		this.shopClass2Facet = shopClass2Facet;
	}

	@Override
	public String toString() {
		// The list prints through its own toString, which shows each nested item's toString inside
		// brackets, or null when unset.
		return "ShopClass1FacetItem [id=" + id + ", name=" + name + ", num=" + num + ", shopClass2Facet=" + shopClass2Facet + "]";
	}

}
