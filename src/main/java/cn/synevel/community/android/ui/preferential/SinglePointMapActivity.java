/*
 * Map screen with two modes, chosen by an intent flag. In display mode it drops one marker per
 * branch plaza that has coordinates. In pick mode it centres on the user's current location, and
 * finishSetting returns the map centre as the result. init() sets mapMode and addressName from the
 * intent. onCreateOptionsMenu reads mapMode to decide on the finish button, and finishSetting
 * reads addressName and the map centre.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.AddressLocal;
import cn.synevel.community.android.thirdparty.baidumap.KKItemizedOverlay;
import cn.synevel.community.android.thirdparty.baidumap.OverlayItemTag;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.IntentConstants;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 地图页面：显示一个或多个地点；选点模式（map_mode）下地图以当前位置为中心，点"完成"返回地图中心的
 * 经纬度（"lat"/"lon"，百万分之一度）、地址（"address"，仅当选在当前位置时）和传入的地址名称（"address_name"）。
 */
public class SinglePointMapActivity extends BaseActionBarActivity {

    /**
     * Supplies the current location, used both to centre the map and to compare against in
     * finishSetting.
     */
    CommunityApplication mApp;

    MapView mMapView;

    /**
     * False unless the map-mode extra is present and true.
     */
    boolean mapMode;

    String addressName;

    /**
     * Runs from onViewChanged once the layout is set, so mMapView is bound.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        String title = intent.getStringExtra(IntentConstants.EXTRA_MAP_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mapMode = intent.getBooleanExtra(IntentConstants.EXTRA_MAP_MODE, false);
        addressName = intent.getStringExtra("address_name");

        if (mapMode) {
            // 选点从当前位置开始；没有定位时不设中心，完成时经纬度为 0
            AddressLocal current = mApp.getCurrentLocation();
            if (current.getLatitude() != null && current.getLongitude() != null) {
                // Degrees are scaled to millionths and truncated by the int cast, so 31.5 becomes
                // 31500000. finishSetting compares using the same conversion.
                mMapView.getController().setCenter(new GeoPoint((int) (current.getLatitude() * 1E6),
                        (int) (current.getLongitude() * 1E6)));
            }
        } else {
            showPoints(intent.getStringExtra(IntentConstants.EXTRA_PLAZA_NAME),
                    intent.<BranchPlaza>getParcelableArrayListExtra(IntentConstants.EXTRA_BRANCH_PLAZA));
        }
        // Refreshed in both modes, so the new centre or the overlay is drawn.
        mMapView.refresh();
    }

    /**
     * One marker per branch with coordinates, titled with its name (or the plaza name); the map is
     * centred on the first one.
     */
    private void showPoints(String plazaName, ArrayList<BranchPlaza> branchPlazaList) {
        // All markers share one overlay, which uses the platform's map icon.
        KKItemizedOverlay overlay = new KKItemizedOverlay(getResources().getDrawable(android.R.drawable.ic_dialog_map), mMapView);
        GeoPoint first = null;
        if (branchPlazaList != null) {
            for (BranchPlaza branchPlaza : branchPlazaList) {
                double lat = NumberUtils.toDouble(branchPlaza.getLatitude());
                double lon = NumberUtils.toDouble(branchPlaza.getLongitude());
                if (lat == 0 || lon == 0) {
                    continue;
                }
                GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
                // Only the first valid branch sets the centre. The later ones only add markers.
                if (first == null) {
                    first = point;
                }
                String name = TextUtils.isEmpty(branchPlaza.getName()) ? plazaName : branchPlaza.getName();
                overlay.addOverlay(new OverlayItemTag(point, name, branchPlaza.getAddress(), ""));
            }
        }
        // The overlay is added even when it is empty. Without any valid branch the centre stays
        // unchanged.
        mMapView.getOverlays().add(overlay);
        if (first != null) {
            mMapView.getController().setCenter(first);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The finish item is added only in pick mode, which requires init() to have set mapMode
        // before the menu is built.
        if (mapMode) {
            MenuItem item = menu.add(Menu.NONE, R.id.action_finish, Menu.NONE, "完成");
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    /**
     * 选点完成：返回地图中心的位置
     */
    void finishSetting() {
        Intent data = new Intent();
        GeoPoint center = mMapView.getMapCenter();
        if (center != null) {
            // Values are ints in millionths of a degree. They are left out when the map reports no
            // centre.
            data.putExtra("lat", center.getLatitudeE6());
            data.putExtra("lon", center.getLongitudeE6());
        }
        // 没有地理编码：只有选在当前位置时才有街道地址
        AddressLocal current = mApp.getCurrentLocation();
        // The address is returned only when the centre exactly equals the current location after
        // the same truncating scale. For example, a centre latitude of 31500000 matches 31.5. Any
        // pan away gives a null address.
        boolean atCurrent = center != null && current.getLatitude() != null && current.getLongitude() != null
                && center.getLatitudeE6() == (int) (current.getLatitude() * 1E6)
                && center.getLongitudeE6() == (int) (current.getLongitude() * 1E6);
        data.putExtra("address", atCurrent ? current.getAddress() : null);
        // Returns the address_name that came in with the intent unchanged, which may be null.
        data.putExtra("address_name", addressName);
        setResult(RESULT_OK, data);
        finish();
    }
}
