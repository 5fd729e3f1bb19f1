package cn.synevel.community.android.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import cn.synevel.community.server.Store;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the shop tests share: the app signed in and in a community as the login and community
 * screens leave it, the shop home tab, calls to the stand-in server and a look into its store.
 */
final class ShopFixture {

    static final String OWNER = "13800138000";
    static final String OWNER_PASSWORD = "123456";
    static final String RESIDENT = "13900139000";
    static final String RESIDENT_PASSWORD = "lina2024";

    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private ShopFixture() {
    }

    static CommunityApplication app() {
        return CommunityApplication_.getInstance();
    }

    /** The server started, the app in 阳光花园 (as /v1/communities gives it) and signed out. */
    static CommunityApplication start() {
        AppTestSupport.server();
        app().setCommunity(MAPPER.convertValue(api("GET", "propertymgmt/v1/communities", null, null),
                GetCommunityResponse.class).getCommunities().get(0));
        app().logout();
        return app();
    }

    /** Signs in as the login screen leaves the app; returns the session token. */
    static String signIn(String mobile, String password) {
        return AppTestSupport.signIn(mobile, password);
    }

    /** Registers an account without a room through the server; returns its mobile. */
    static String register(String name, String password) {
        String mobile = String.format("187%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNTER.incrementAndGet());
        api("POST", "user/v1/preregister?mobile=" + mobile, null, null);
        api("POST", "user/v1/register", null, Store.map("mobile", mobile, "valCode", AppTestSupport.server().lastValcode(mobile),
                "username", name, "password", UserSecurityService.hashPasswd(password)));
        return mobile;
    }

    /** The launcher with the shop tab shown and its home page loaded. */
    static MainActivity_ shopHome() {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ActionBar bar = main.getSupportActionBar();
        bar.selectTab(bar.getTabAt(2));
        waitUntil("shop home", () -> visibleText(main).contains("外卖送餐"));
        return main;
    }

    /** A copy of the rows of a table of the server's store whose key has the value. */
    static List<Map<String, Object>> rows(String table, String key, Object value) {
        Store store = ReflectionHelpers.getField(AppTestSupport.server(), "store");
        synchronized (store) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : store.where(table, key, value)) {
                rows.add(Store.copy(row));
            }
            return rows;
        }
    }

    /** Scrolls the list to its last row and lets it come to rest, as the user's fling does. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Selects the options-menu item as a tap on it does. */
    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }

    /** Taps a button of the dialog shown last. */
    static void dialogButton(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void waitToast(final String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
