/*
 * Holds an id, a name and an int count for one facet entry, with a nested list of
 * BusinessCircleFacetItem entries beneath it.
 */
package cn.synevel.smartphonegw.dto;

import java.util.List;

public class DistrictFacetItem {

	private Long id;
	private String name;
	private int num;
	private List<BusinessCircleFacetItem> businessCircleFacet;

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

	public List<BusinessCircleFacetItem> getBusinessCircleFacet() {
		return businessCircleFacet;
	}

	public void setBusinessCircleFacet(List<BusinessCircleFacetItem> businessCircleFacet) {
		this.businessCircleFacet = businessCircleFacet;
	}

	/**
	 * The list prints through List.toString and each item's own toString. For example:
	 * DistrictFacetItem [id=1, name=A, num=2, businessCircleFacet=[BusinessCircleFacetItem [id=5,
	 * name=B, num=2]]]. A null list prints as null.
	 */
	@Override
	public String toString() {
		return "DistrictFacetItem [id=" + id + ", name=" + name + ", num=" + num + ", businessCircleFacet=" + businessCircleFacet + "]";
	}

}
