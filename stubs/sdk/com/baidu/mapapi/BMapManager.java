// Stand-in for the Baidu map SDK's BMapManager: no map engine is rebuilt; init succeeds at once and
// the listener hears nothing (no network or key errors to report).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }

    public void destroy() {
    }
}
