/*
 * Carries indoor route data for a plaza: a map image path, a floor label, a version number, and
 * lists of Path and PlazaNamedPoint entries. It has no logic; callers fill it through setters and
 * read it through getters.
 */
package cn.synevel.smartphonegw.dto.promotion.plaza;

import cn.synevel.smartphonegw.dto.Path;
import cn.synevel.smartphonegw.dto.PlazaNamedPoint;

import java.util.ArrayList;
import java.util.List;

public class PlazaIndoorRouteInfo {

	private String mapImgPath;

	private String floor;

	/**
	 * Starts as an empty list, so getPaths returns an empty list rather than null when nothing was
	 * set. setPaths replaces the list itself and will accept null.
	 */
	private List<Path> paths = new ArrayList<Path>();

	/**
	 * Primitive int, so it reads 0 until it is set.
	 */
	private int infoVersion;

	private List<PlazaNamedPoint> namedPoints = new ArrayList<PlazaNamedPoint>();

	public String getMapImgPath() {
		return mapImgPath;
	}

	public void setMapImgPath(String mapImgPath) {
		this.mapImgPath = mapImgPath;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public List<Path> getPaths() {
		return paths;
	}

	public void setPaths(List<Path> paths) {
		this.paths = paths;
	}

	public int getInfoVersion() {
		return infoVersion;
	}

	public void setInfoVersion(int infoVersion) {
		this.infoVersion = infoVersion;
	}

	public List<PlazaNamedPoint> getNamedPoints() {
		return namedPoints;
	}

	public void setNamedPoints(List<PlazaNamedPoint> namedPoints) {
		this.namedPoints = namedPoints;
	}

	@Override
	public String toString() {
		return "PlazaIndoorRouteInfo [mapImgPath=" + mapImgPath + ", floor=" + floor + ", infoVersion=" + infoVersion + ", paths=" + paths + ", namedPoints=" + namedPoints + "]";
	}

}
