/*
 * Pairs a list of BranchPlaza results with a DistrictFacetItem list for the same search; both
 * lists start null until set, so callers must check them before iterating.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.DistrictFacetItem;

import java.util.List;

public class BranchPlazaSearchResult {
	private List<DistrictFacetItem> districtFacet;
	private List<BranchPlaza> branchPlazas;

	public List<DistrictFacetItem> getDistrictFacet() {
		return districtFacet;
	}

	public void setDistrictFacet(List<DistrictFacetItem> districtFacet) {
		this.districtFacet = districtFacet;
	}

	public List<BranchPlaza> getBranchPlazas() {
		return branchPlazas;
	}

	public void setBranchPlazas(List<BranchPlaza> branchPlazas) {
		this.branchPlazas = branchPlazas;
	}

	@Override
	public String toString() {
		// Prints both lists through their own toString methods.
		return "BranchPlazaSearchResult [districtFacet=" + districtFacet + ", branchPlazas=" + branchPlazas + "]";
	}

}
