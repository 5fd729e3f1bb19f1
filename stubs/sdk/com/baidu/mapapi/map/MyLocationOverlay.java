// Stand-in for the Baidu map SDK's MyLocationOverlay: the "you are here" marker; nothing is drawn,
// and a tap on it is left unhandled unless a subclass says otherwise.
package com.baidu.mapapi.map;

public class MyLocationOverlay {
    public MyLocationOverlay(MapView mapView) {
    }

    protected boolean dispatchTap() {
        return false;
    }
}
