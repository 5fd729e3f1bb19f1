package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.AddressManager;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.utils.LayoutUtils;

import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** Steps the offers tests share: the offers tab, screens built from the caller's intent, list rows. */
final class OffersTestSupport {

    static final String EXTRA = "cn.synevel.community.android.extra.";

    private OffersTestSupport() {
    }

    /**
     * The launcher on its fourth tab (offers) for 阳光花园, at the current location, once the list has
     * loaded. The app asked for a fix when it started, before the test set the location: ask again.
     */
    static ActivityController<MainActivity_> offersTab() {
        AppTestSupport.server();
        CommunityApplication_.getInstance().getBaiduLocationManager().requestLocation();
        AddressManager.getInstance().selectAddress(null);
        LayoutUtils.clearFilterCache();
        CommunityApplication_.getInstance().setCommunity(RemoteClientFactory.pmRestClient().getCommunities().getCommunities().get(0));
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        ActionBar bar = controller.get().getSupportActionBar();
        bar.selectTab(bar.getTabAt(3));
        final MainActivity_ main = controller.get();
        waitUntil("offer shops", () -> main.findViewById(R.id.nearby_list_view) != null
                && ((ListView) main.findViewById(R.id.nearby_list_view)).getCount() > 1);
        return controller;
    }

    /** Builds and shows a screen with the intent its caller builds. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        AppTestSupport.server();
        return Robolectric.buildActivity(type, intent.setClass(CommunityApplication_.getInstance(), type)).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void waitFor(final Activity activity, final String text) {
        waitUntil(text, () -> visibleText(activity).contains(text));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of every row of the list, shown on screen or not. */
    static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(visibleText(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** Clicks the first row of the list whose view shows the text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (visibleText(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the first child of the container that shows the text. */
    static void clickChild(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (visibleText(container.getChildAt(i)).contains(text)) {
                container.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Scrolls the list to its last row and lets it come to rest. */
    static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        int count = list.getAdapter().getCount();
        listener.onScroll(list, Math.max(0, count - 4), Math.min(4, count), count);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
