/*
 * Gives Robolectric tests one shared StubServer and helpers around it. Every helper that reaches
 * the server calls server() first, which points Config at the server's URLs on each call. api()
 * sends raw JSON calls for test setup and checks, and login() and signIn() build sessions on top
 * of it. waitUntil() and settle() pump the main looper while background work completes.
 * visibleText(), launcherSearch() and startNext() read screens or drive them.
 */
package cn.synevel.community.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.server.Store;
import cn.synevel.community.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once, points the app at it, and helps tests wait for the app's
 * background requests and read what a screen shows.
 */
public final class AppTestSupport {

    /**
     * Created on the first server() call and kept for every later test in the same JVM.
     */
    private static StubServer server;

    /**
     * Shared for writing request bodies and for reading replies, and unknown properties do not
     * fail deserialization.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private AppTestSupport() {
    }

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Reassigned on every call, not only the first, so a test that changed these static URLs
        // gets them pointed back at the server.
        Config.Release_SERVER_URL = server.communityBaseUrl();
        Config.GATEWAY_SERVER_URL = server.gatewayBaseUrl();
        System.setProperty("baidu.location.lat", "31.2304");
        System.setProperty("baidu.location.lon", "121.4737");
        return server;
    }

    /** A call to the community API (path after /community/api/); 2xx gives the JSON, else IllegalStateException("status body"). */
    public static Object api(String method, String path, String token, Object body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server().communityBaseUrl() + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) {
                // The token travels in a sessionId request header, and a null token sends no
                // header.
                http.setRequestProperty("sessionId", token);
            }
            if (body != null) {
                // Only a non-null body turns on output and sets a JSON content type, so a call
                // with a null body sends no body at all.
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(MAPPER.writeValueAsBytes(body));
                }
            }
            int status = http.getResponseCode();
            // HttpURLConnection throws from getInputStream on 4xx and 5xx statuses, so the error
            // stream is read in that case.
            InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream and buffers the raw bytes, so
            // they are decoded as UTF-8 only once.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            if (status >= 400) {
                // A 404 with the body {"error":"x"} becomes IllegalStateException("404
                // {"error":"x"}"), which tests can match on.
                throw new IllegalStateException(status + " " + text.toString("UTF-8"));
            }
            return MAPPER.readValue(text.toByteArray(), Object.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A session token for the account. */
    public static String login(String mobile, String password) {
        // Hashes the password with UserSecurityService.hashPasswd before sending it and casts the
        // reply to a Map, so a reply without a sessionId gives null.
        return (String) ((Map<?, ?>) api("POST", "user/v1/login", null,
                Store.map("mobile", mobile, "password", UserSecurityService.hashPasswd(password)))).get("sessionId");
    }

    /** Signs in as the login screen leaves the app: token stored, user info and property loaded; returns the token. */
    public static String signIn(final String mobile, String password) {
        String token = login(mobile, password);
        final CommunityApplication app = CommunityApplication_.getInstance();
        app.logout();
        // The token is stored before loadUserInfo starts, and the wait below polls because the
        // loaded info is only read from the application's fields afterwards.
        new DefaultPrefs_(app).sessionToken().put(token);
        app.loadUserInfo();
        // Passes only when myInfo carries this mobile and mProperty's user id matches myInfo's
        // tid, so a stale earlier account or a half-finished load does not count.
        waitUntil("user info of " + mobile, () -> app.myInfo != null && mobile.equals(app.myInfo.getMobile())
                && app.mProperty != null && app.mProperty.getUserId() != null && app.mProperty.getUserId() == app.myInfo.getTid());
        return token;
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        // Sets a 15-second deadline. Each round idles the main looper, checks the condition and
        // sleeps 20 ms, which gives at most about 750 rounds.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupt during the sleep, ends the wait at
            // once as an AssertionError labelled with the description.
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper for a while, so that background requests can finish. */
    public static void settle(long millis) throws InterruptedException {
        // Unlike waitUntil it has no exit condition and always pumps for the full time, e.g. 2000
        // ms gives about 100 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, even when
        // its children are marked visible.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text adds no blank line. Buttons and edit fields are TextViews, so their text is
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Visits children in index order, depth first, so a row holding "A" and a gone "B"
            // gives "A\n".
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** Opens the launcher's search action on the tab shown, as the user taps it; its text is typed with setQuery. */
    public static SearchView launcherSearch(final MainActivity_ main) {
        // The options menu exists only after the activity has created it, so the lookup waits for
        // it.
        waitUntil("launcher menu", () -> shadowOf(main).getOptionsMenu() != null);
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.action_search);
        if (!item.isVisible()) {
            throw new AssertionError("no search on this tab");
        }
        MenuItemCompat.expandActionView(item);
        return (SearchView) MenuItemCompat.getActionView(item);
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names, so the started component must be exactly this type and not a
        // subclass.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start and resume and makes it visible before it
        // is returned.
        return controller.setup().get();
    }
}
