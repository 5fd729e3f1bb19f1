/*
 * Receives location fixes from the location SDK and joins city, district, street and street number
 * into one address string. It stores that string with the coordinates in the shared
 * AddressManager, then broadcasts it under the location-updated action with the address as a
 * string extra. Null fixes are ignored and POI callbacks do nothing.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;
import android.content.Intent;

import cn.synevel.community.android.core.service.AddressManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
    private Context context;

    public BaiduLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivePoi(BDLocation loc) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getString(location.getCity())).append(getString(location.getDistrict())).append(getString(location
                .getStreet()))
                .append(getString(location.getStreetNumber()));
        String currentAddress = sb.toString();
        AddressManager.getInstance().setCurrentPoint(location.getLatitude(), location.getLongitude(), currentAddress);
        Intent intent = new Intent();
        intent.setAction("cn.synevel.community.android.action.location_updated");
        intent.putExtra("cn.synevel.community.android.extra.location.string", currentAddress);
        context.sendBroadcast(intent);
    }

    /**
     * Null parts become empty strings, so a fix with no street or number still yields, for
     * example, city plus district with nothing appended.
     */
    private String getString(String str) {
        return str == null ? "" : str;
    }

}
