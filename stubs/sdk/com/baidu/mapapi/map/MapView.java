// Stand-in for the Baidu map SDK's MapView: no map renderer is rebuilt; a plain FrameLayout that a
// layout can hold and overlays can be given.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
