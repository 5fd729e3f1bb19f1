// Stand-in for the Baidu location SDK's LocationClient: no device positioning is rebuilt, the fix
// comes from Java system properties, read on each start() and requestLocation():
//   baidu.location.lat, baidu.location.lon  latitude and longitude in degrees (bd09ll); without
//                                           both there is no fix and no listener is called
//   baidu.location.city, baidu.location.district, baidu.location.street,
//   baidu.location.streetNumber             optional address parts (null when unset)
// A fix is handed to the registered listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        String lat = System.getProperty("baidu.location.lat");
        String lon = System.getProperty("baidu.location.lon");
        if (lat == null || lon == null) {
            return;
        }
        final BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lon);
        location.city = System.getProperty("baidu.location.city");
        location.district = System.getProperty("baidu.location.district");
        location.street = System.getProperty("baidu.location.street");
        location.streetNumber = System.getProperty("baidu.location.streetNumber");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
