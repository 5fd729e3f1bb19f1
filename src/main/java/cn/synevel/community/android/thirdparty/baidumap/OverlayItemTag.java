/*
 * Map marker that adds, on top of the base item, the display fields the popup reads: title,
 * address, shop tag, interest tips and mask code. It also carries a second point used by the
 * non-default navigation launches, and a free tag object. The constructors differ only in which of
 * these they fill; unset strings stay empty and mapAbcPoint stays null.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItemTag extends OverlayItem {

	Object tag;
	String title = "";
	String address = "";
	String shopTag = "";
	String interestTips = "";
	/**
	 * Read for launch types 1 and 2; when it is null, those launches do nothing.
	 */
	GeoPoint mapAbcPoint;
	boolean showDirectionButton = false;
	int maskCode;

	// 无导航按钮标签
	public OverlayItemTag(GeoPoint geoPoint, String title, String address, String shopTag) {
		super(geoPoint, title, address);
		this.title = title;
		this.address = address;
		this.shopTag = shopTag;
	}
	
	public OverlayItemTag(GeoPoint geoPoint, String title, String address, String shopTag, String interestTips) {
		super(geoPoint, title, address);
		this.title = title;
		this.address = address;
		this.shopTag = shopTag;
		this.interestTips = interestTips;
	}

	// 带导航按钮标签
	public OverlayItemTag(GeoPoint geoPoint, String title, String address, String shopTag, GeoPoint mapAbcPoint,
			boolean showDirectionButton) {
		super(geoPoint, title, address);
		this.title = title;
		this.address = address;
		this.shopTag = shopTag;
		this.mapAbcPoint = mapAbcPoint;
		this.showDirectionButton = showDirectionButton;
	}

	public OverlayItemTag(GeoPoint geoPoint, String title, String address, String shopTag, int maskCode, String interestTips,
	                      GeoPoint mapAbcPoint, boolean showDirectionButton) {
		super(geoPoint, title, address);
		this.title = title;
		this.address = address;
		this.shopTag = shopTag;
		this.maskCode = maskCode;
		this.interestTips = interestTips;

		this.mapAbcPoint = mapAbcPoint;
		this.showDirectionButton = showDirectionButton;
	}

	/**
	 * Leaves mapAbcPoint null, so only type 0 navigation can launch for such items.
	 */
	public OverlayItemTag(GeoPoint geoPoint, String title, String address, String shopTag, int maskCode, String interestTips) {
		this(geoPoint, title, address, shopTag, maskCode, interestTips, null, false);
	}

	/**
	 * Only the base item gets the two strings. Title, address and the other fields stay empty
	 * here, so a popup for this item shows a blank title.
	 */
	public OverlayItemTag(GeoPoint geoPoint, String s, String s2) {
		super(geoPoint, s, s2);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return this.tag;
	}
}
