/*
 * Groups preferential entries under one floor name. Both fields are null until their setters run,
 * and toString prints the list through each PreferentialContent's own toString.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import java.util.List;

public class PlazaMemberPreferential {

	private String floorName;

	/**
	 * Not initialized, so callers must handle a null list.
	 */
	private List<PreferentialContent> preferentialContents;

	public String getFloorName() {
		return floorName;
	}

	public List<PreferentialContent> getPreferentialContents() {
		return preferentialContents;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setPreferentialContents(List<PreferentialContent> preferentialContents) {
		this.preferentialContents = preferentialContents;
	}

	@Override
	public String toString() {
		return "PlazaMemberPreferential [floorName=" + floorName + ", preferentialContents=" + preferentialContents + "]";
	}

}
