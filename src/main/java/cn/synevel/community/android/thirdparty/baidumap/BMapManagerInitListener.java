/*
 * Shows toast messages when the map SDK reports general events. Every network-state callback
 * raises a long toast, while a permission-state callback raises one only for error code 300. Both
 * use the context given at construction.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class BMapManagerInitListener implements MKGeneralListener {

    private Context context;

    public BMapManagerInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onGetNetworkState(int iError) {

        Toast.makeText(context, "",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetPermissionState(int iError) {
        if (iError == 300) {
            Toast.makeText(context, "", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
