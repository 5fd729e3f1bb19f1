// Stand-in for the Baidu map SDK's MapController: keeps the centre it is given; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    GeoPoint center;

    public void setCenter(GeoPoint point) {
        center = point;
    }
}
