/*
 * Holds one facet entry: an identity string, a display name and an int count, with plain accessors
 * and a toString.
 */
package cn.synevel.smartphonegw.dto;

public class FacetItem {

	private String indentity;
	
	private String facetName;

	/**
	 * A primitive int, so it defaults to 0 when never set.
	 */
	private int num;

	public String getFacetName() {
		return facetName;
	}

	public void setFacetName(String facetName) {
		this.facetName = facetName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getIndentity() {
		return indentity;
	}

	public void setIndentity(String indentity) {
		this.indentity = indentity;
	}

	@Override
	public String toString() {
		return "FacetItem [indentity=" + indentity + ", facetName=" + facetName
				+ ", num=" + num + "]";
	}

}
