// Stand-in for the Baidu map SDK's PopupOverlay: a popup of bitmaps over a map point; no map is
// drawn, so showing and hiding draw nothing and no popup click happens.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    public PopupOverlay(MapView mapView, PopupClickListener listener) {
    }

    public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
    }

    public void hidePop() {
    }
}
