/*
 * Shows the device's own position on a map and answers a tap on it with a short toast carrying a
 * fixed message; the tap is reported as handled. The toast uses the application context, fetched
 * once when the overlay is created.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;
import android.widget.Toast;

import cn.synevel.community.android.CommunityApplication_;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

public class MyLocationItemizedOverlay extends MyLocationOverlay {

    private Context mContext = CommunityApplication_.getInstance().getApplicationContext();

    public MyLocationItemizedOverlay(MapView mapView) {
        super(mapView);
    }

    @Override
    protected boolean dispatchTap() {
        String str = "我在这里";
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
        return true;
    }
}
