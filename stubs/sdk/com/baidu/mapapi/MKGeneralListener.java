// Stand-in for the Baidu map SDK's MKGeneralListener: network and key (permission) error callbacks
// of BMapManager.init; the stand-in BMapManager never calls them.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
