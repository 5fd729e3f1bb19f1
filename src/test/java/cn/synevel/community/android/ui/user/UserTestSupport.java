package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.dto.Community;
import cn.synevel.community.dto.propertymgmt.GetCommunityResponse;
import cn.synevel.community.server.Store;

import static cn.synevel.community.android.AppTestSupport.api;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the user-centre tests share: calls to the stand-in server as another client would make
 * them (to set up data and read the store back), a signed-in app as the login screen leaves it,
 * and small ways to act on a screen.
 */
final class UserTestSupport {

    static final String OWNER = "13800138000";
    static final String OWNER_PASSWORD = "123456";
    static final String RESIDENT = "13900139000";
    static final String RESIDENT_PASSWORD = "lina2024";

    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private UserTestSupport() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> apiMap(String method, String path, String token, Object body) {
        return (Map<String, Object>) api(method, path, token, body);
    }

    /** A mobile number no account has yet. */
    static String newMobile() {
        return String.format("135%04d%04d", (System.currentTimeMillis() / 1000) % 10000, COUNTER.incrementAndGet());
    }

    /** Registers an account through the server (SMS code from its log), named name + the mobile's last 4 digits; returns the mobile. */
    static String register(String name, String password) {
        String mobile = newMobile();
        register(mobile, name + mobile.substring(7), password);
        return mobile;
    }

    static void register(String mobile, String name, String password) {
        api("POST", "user/v1/preregister?mobile=" + mobile, null, null);
        api("POST", "user/v1/register", null, Store.map("mobile", mobile, "valCode", AppTestSupport.server().lastValcode(mobile),
                "username", name, "password", UserSecurityService.hashPasswd(password)));
    }

    /** Signs in as the login screen leaves the app: new token stored, user info and property loaded. */
    static CommunityApplication signIn(String mobile, String password) {
        AppTestSupport.signIn(mobile, password);
        return CommunityApplication_.getInstance();
    }

    /** The community at this index of the server's /v1/communities, made the app's current one. */
    static Community useCommunity(int index) {
        Community community = communities().get(index);
        CommunityApplication_.getInstance().setCommunity(community);
        return community;
    }

    static List<Community> communities() {
        return MAPPER.convertValue(api("GET", "propertymgmt/v1/communities", null, null), GetCommunityResponse.class).getCommunities();
    }

    /** The user info the server gives for the token. */
    static Map<String, Object> myInfo(String token) {
        return apiMap("GET", "user/myinfo/v2", token, null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Selects the options-menu item as a tap on it does. */
    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    static void waitToast(final String text) {
        AppTestSupport.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Turns a picker to a value as the user's scroll does, telling its listener. */
    static void scroll(android.widget.NumberPicker picker, int value) {
        try {
            Method set = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list so that its last row shows and stops there, as a fling to the end does. */
    static void scrollToEnd(android.widget.AbsListView list) {
        try {
            java.lang.reflect.Field field = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            android.widget.AbsListView.OnScrollListener listener = (android.widget.AbsListView.OnScrollListener) field.get(list);
            int count = list.getAdapter().getCount();
            list.setSelection(count - 1);
            listener.onScroll(list, count - 1, 1, count);
            listener.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /** Builds and shows a screen with the intent its caller builds; closeAll ends it. */
    static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Builds and shows the screen that the given one started last (see AppTestSupport.startNext). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return build(type, intent);
    }

    /** Ends the screens a test opened, as leaving them does, so that none outlives its test. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }
}
