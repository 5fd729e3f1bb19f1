/*
 * Map overlay that keeps its own list of OverlayItemTag markers and feeds the base ItemizedOverlay
 * through createItem and size. When built with a pop view, a tap shows a two-part bubble: an info
 * panel filled from the tapped item and a navigation button, both rendered to bitmaps for a
 * PopupOverlay. Clicking the navigation part lists the installed map apps and launches the chosen
 * one with the item's coordinates. lastTapIndex links a tap, or popFirstOverlay, to the later
 * dialog, so one of them must run before showChooserDialog picks an item.
 */
package cn.synevel.community.android.thirdparty.baidumap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.utils.DialogUtils;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KKItemizedOverlay extends ItemizedOverlay<OverlayItem> {
    /**
     * Source of truth for the markers: createItem and size both read this list, so every marker
     * must be added here as well as to the base class.
     */
    private List<OverlayItemTag> overlays = new ArrayList<OverlayItemTag>();
    Context mContext;
    PopupOverlay popupOverlay = null;// 弹窗相关

    private View infoView;// 商户信息View
    private View naviView;// 导航按钮View

    /**
     * False only when no pop view was given; popupOverlay then stays null, and every popup call is
     * guarded by this flag.
     */
    private boolean hasPopup = true;

    /**
     * Creates a marker-only overlay with no context and no pop view, so hasPopup ends up false.
     */
    public KKItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this(null, defaultMarker, mapView, null);
    }

    public KKItemizedOverlay(Context context, Drawable defaultMarker, MapView mapView, View popView) {
        super(defaultMarker, mapView);

        this.mContext = context;
        if (popView != null) {
            hasPopup = true;
            infoView = popView.findViewById(R.id.place_bubble);
            naviView = popView.findViewById(R.id.pop_navi);

            // Click indexes follow the bitmap order built in popupByIndex: 0 is the info panel and
            // 1 is the navigation button. The bubble is hidden after any click.
            popupOverlay = new PopupOverlay(mapView, new PopupClickListener() {
                @Override
                public void onClickedPopup(int i) {
                    switch (i) {
                        case 0:
                            // 商户信息-点击跳转
                            jumpActivity();
                            break;
                        case 1:
                            // 导航按钮-点击弹出选择框
                            showChooserDialog();
                            break;
                    }
                    popupOverlay.hidePop();
                }
            });

        } else {
            hasPopup = false;
        }
    }

    /**
     * Keeps the local list and the base overlay in step; removeOverylay and removeItem undo both
     * sides.
     */
    public void addOverlay(OverlayItemTag overlay) {
        overlays.add(overlay);
        this.addItem(overlay);
    }

    public boolean containsOverlay(OverlayItemTag overlay) {
        return overlays.contains(overlay);
    }
    
    /**
     * Does nothing for an item that is not in the list, so removing the same item twice is
     * harmless.
     */
    public void removeOverylay(OverlayItemTag overlay) {
        if(containsOverlay(overlay)) {
            overlays.remove(overlay);
            this.removeItem(overlay);
        }
    }

    /**
     * Matches on exact integer micro-degree coordinates and ignores titles. For example,
     * 39915000/116404000 matches only a marker with those same two integers. A null item returns
     * false.
     */
    public boolean hasSamePoint(OverlayItemTag destItem) {
        if (null != overlays && null != destItem) {
            for (OverlayItemTag overlayItemTag : overlays) {
                if (overlayItemTag.getPoint().getLatitudeE6() == destItem.getPoint().getLatitudeE6()
                        && overlayItemTag.getPoint().getLongitudeE6() == destItem
                        .getPoint().getLongitudeE6()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Resets lastTapIndex so a navigation click on this bubble uses the first item. Nothing
     * happens on an empty list or when there is no popup.
     */
    public void popFirstOverlay() {
        if (null != overlays && !overlays.isEmpty() && hasPopup) {
            lastTapIndex = 0;
            popupByIndex(0);
        }
    }

    /**
     * The bounds check is only against size, so the index must not be negative. The removed item
     * is passed to the base removeItem(OverlayItem) overload.
     */
    public void removeItem(int index) {
        if (null != overlays && this.size() > index) {
            this.removeItem(overlays.remove(index));
        }
    }

    /**
     * Clears both the list and the base items, then hides any open bubble so it no longer shows a
     * removed item.
     */
    public void removeAllItems() {
        if (null != overlays) {
            overlays.clear();
            removeAll();
        }
        if (hasPopup) {
            popupOverlay.hidePop();
        }

    }

    @Override
    protected OverlayItem createItem(int i) {

        return overlays == null ?  null : overlays.get(i);
    }

    @Override
    public int size() {
        return overlays == null ? 0 : overlays.size();
    }

    /**
     * Position of the last tapped or auto-popped item; showChooserDialog reads it after the bubble
     * is clicked.
     */
    private int lastTapIndex = 0;

    /**
     * Records the index even when there is no popup, and returns true so the tap counts as
     * handled.
     */
    @Override
    protected boolean onTap(int i) {
        lastTapIndex = i;
        if (hasPopup) {
            popupByIndex(i);
        }
        return true;
    }

    /**
     * Out-of-range indexes do nothing. An empty address hides the address row and empty interest
     * tips hide their view, so text left from a previous item is not shown for these fields.
     */
    private void popupByIndex(int i) {
        if (i >= 0 && i < overlays.size()) {
            final OverlayItemTag item = overlays.get(i);
            TextView titleView = (TextView) infoView.findViewById(R.id.title_text);
            TextView addressView = (TextView) infoView.findViewById(R.id.address_text);
            TextView labelView = (TextView) infoView.findViewById(R.id.tv_label);
            TextView interestCountView = (TextView) infoView.findViewById(R.id.interest_count);

            if (item instanceof OverlayItemTag && item != null) {
                titleView.setText(item.title);
                if (TextUtils.isEmpty(item.address)){
                    infoView.findViewById(R.id.address_layout).setVisibility(View.GONE);
                }else {
                    infoView.findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
                    addressView.setText(item.address);
                }
                labelView.setText(item.shopTag);
                if (!TextUtils.isEmpty(item.interestTips)) {
                    interestCountView.setVisibility(View.VISIBLE);
                    interestCountView.setText(item.interestTips);
                } else {
                    interestCountView.setVisibility(View.GONE);
                }

                // With mask code 0 the label row is hidden, otherwise shown.
                updateLabelIcon(item.maskCode, infoView);
            }

            infoView.setVisibility(View.VISIBLE);

            // 合成View使用Bitmap做绘制
            Bitmap[] bitmaps = {
                    getBitmapFromView(infoView),
                    getBitmapFromView(naviView, infoView.getHeight()) };
            popupOverlay.showPopup(bitmaps, item.getPoint(), 80);
        }
    }

    /**
     * Returns false so the tap is not reported as consumed by this overlay.
     */
    @Override
    public boolean onTap(GeoPoint pt, MapView mapView) {
        super.onTap(pt, mapView);
        if (hasPopup) {
            // 当点击overlay以下时，隐藏弹出泡泡
            popupOverlay.hidePop();
        }
        return false;
    }

    /**
     * Drops any old cache, measures the view with no size limit, lays it out at its measured size
     * and returns its drawing cache, so the bitmap reflects the current content.
     */
    public static Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Same as above but forces the layout height. For example, a 40-pixel-tall button laid out
     * with height 120 is cached as 120 pixels tall.
     */
    public static Bitmap getBitmapFromView(View view, int height) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), height);
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    private void updateLabelIcon(int labelTag, View infoView) {
        View labelLayout = infoView.findViewById(R.id.label_layout);
        labelLayout.setVisibility(labelTag == 0 ? View.GONE : View.VISIBLE);
    }

    // 点击商户信息暂无操作
    final void jumpActivity() {
    }

    /**
     * Uses lastTapIndex to pick the item, and an index past the end of the list returns without a
     * dialog. Only installed map apps are offered, in a fixed order. The listener maps the chosen
     * label back to a launch type, and any label other than the two it checks means type 0.
     */
    protected void showChooserDialog() {
        OverlayItemTag overlayItemTag;
        if(lastTapIndex > overlays.size()-1) {
            overlayItemTag = null;
        } else {
            overlayItemTag = overlays.get(lastTapIndex);
        }
        final OverlayItemTag tag = overlayItemTag;
        if (tag == null) {
            return;
        }

        List<String> listItem = new ArrayList<String>(3);
        if (isAppInstalled(mContext, "com.baidu.BaiduMap"))
            listItem.add(mContext.getString(R.string.baidu_map));

        if (isAppInstalled(mContext, "com.google.android.apps.maps"))
            listItem.add(mContext.getString(R.string.google_map));

        if (isAppInstalled(mContext, "com.autonavi.minimap"))
            listItem.add(mContext.getString(R.string.autonavi_map));

        listItem.toArray();
        final String[] ss = new String[listItem.size()];
        listItem.toArray(ss);
        DialogUtils.DialogOnItemSelectedListener onItemSelectedListener = new DialogUtils.DialogOnItemSelectedListener() {

            @Override
            public void onSelected(int posititon) {
                if (ss[posititon].equals(mContext.getString(R.string.google_map))) {
                    launchMapAppForDirection(tag, 1);
                } else if (ss[posititon].equals(mContext.getString(R.string.autonavi_map))) {
                    launchMapAppForDirection(tag, 2);
                } else {
                    launchMapAppForDirection(tag, 0);
                }
            }
        };
        DialogUtils.showListChooser(mContext, mContext.getString(R.string.open_with), ss,
                R.string.no_navi_map_tips, onItemSelectedListener);

    }

    /**
     * getPackageInfo throws when the package is absent, which leaves the result false.
     */
    private boolean isAppInstalled(Context context, String uri) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(uri, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Type 0 builds a map intent URI from the item's main point. Types 1 and 2 need mapAbcPoint
     * and return early without it. Any other type leaves the intent null, so nothing starts.
     */
    final void launchMapAppForDirection(OverlayItemTag item, int type) {
        Intent intent = null;
        if (type == 0) {
            if (item.getPoint() == null) {
                return;
            }

            // E6 integers become degrees: for example, 39915000 / 1E6 = 39.915. Locale.CHINA keeps
            // a dot as the decimal mark, so %f gives 39.915000.
            double lat = item.getPoint().getLatitudeE6() / 1E6;
            double lng = item.getPoint().getLongitudeE6() / 1E6;
            String baiduUrl = "intent://map/marker?location=";
            StringBuilder latlngBuilder = new StringBuilder();
            latlngBuilder.append(String.format(Locale.CHINA, "%f,%f", lat, lng));
            baiduUrl += latlngBuilder.toString();
            String coordFlag = "";
            String destName = "&title=" + Uri.encode(item.title);
            String referer = String.format("&referer=%s", mContext.getString(R.string.app_name));
            String extraParam = "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            baiduUrl = baiduUrl + coordFlag + destName + referer + extraParam;
            try {
                // A malformed URI aborts the launch without any message.
                intent = Intent.getIntent(baiduUrl);
            } catch (URISyntaxException e) {
                return;
            }
        } else {

            if (item.mapAbcPoint == null) {
                return;
            }

            double lat = item.mapAbcPoint.getLatitudeE6() / 1E6;
            double lng = item.mapAbcPoint.getLongitudeE6() / 1E6;
            if (1 == type) {
                String url = String.format(Locale.CHINA, "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=%f,%f(%s)", lat, lng, item.title);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                intent.addFlags(0);
            } else if (2 == type) {
                /**
                 * geo:<latitude>,<longitude>?q=<latitude>,<longitude>(<label>)
                 */
                String url = String.format(Locale.CHINA, "geo:%f,%f?q=%f,%f(%s)", lat, lng, lat, lng, item.title);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The geo URI repeats the point as both the centre and the query, with the title
                // as the label.
                intent.setPackage("com.autonavi.minimap");
            }
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

}
