/*
 * Checks the launcher's first-start flow against the StubServer. It covers choosing a community in
 * the selector, the server data each home tab shows and switching community from the menu. A
 * second test checks that backing out of the first selector closes the launcher.
 */
package cn.synevel.community.android;

import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.CommunitySelectorActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartPicksCommunityThenEachHomeTabShowsServerData() {
        AppTestSupport.server();
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        final MainActivity_ main = controller.get();
        assertEquals("no tabs before a community is chosen", 0, main.getSupportActionBar().getTabCount());

        CommunitySelectorActivity_ selector = startNext(main, CommunitySelectorActivity_.class);
        final ListView list = (ListView) selector.findViewById(R.id.communitySelectList);
        // The server lists exactly two communities, 阳光花园 first and 锦绣华庭 second, as the later
        // assertions show.
        waitUntil("communities", () -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking a row finishes the selector and sets the community on the application.
        assertTrue(selector.isFinishing());
        assertEquals("阳光花园", CommunityApplication_.getInstance().getCommunity().getName());

        // The tab count is checked after the launcher is paused and resumed, as it is when the
        // user comes back from the selector.
        controller.pause().resume();
        final ActionBar bar = main.getSupportActionBar();
        assertEquals(5, bar.getTabCount());
        // Expected text for tabs 0 to 3 in order, while tab 4 is checked through a view's
        // visibility instead.
        String[] shown = {"关于12月20日小区停水的通知", "新鲜水果", "外卖送餐", "星巴克(人民广场店)"};
        for (int i = 0; i < shown.length; i++) {
            bar.selectTab(bar.getTabAt(i));
            // Copied into a final local because the lambda cannot read shown[i] while i keeps
            // changing.
            final String text = shown[i];
            waitUntil("tab " + i + " shows " + text, () -> visibleText(main).contains(text));
        }
        bar.selectTab(bar.getTabAt(4));
        // The layout may not exist until the tab's view is built, so the check covers both null
        // and visibility.
        waitUntil("owners' list entry of a community with the switch on",
                () -> main.findViewById(R.id.public_exclusive_layout) != null
                        && main.findViewById(R.id.public_exclusive_layout).getVisibility() == View.VISIBLE);
        bar.selectTab(bar.getTabAt(0));
        // The menu item is fetched once and its title is read again after the switch, which shows
        // that the same item is updated.
        MenuItem community = shadowOf(main).getOptionsMenu().findItem(R.id.action_community);
        assertEquals("阳光花园", community.getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.action_community);
        CommunitySelectorActivity_ other = startNext(main, CommunitySelectorActivity_.class);
        final ListView others = (ListView) other.findViewById(R.id.communitySelectList);
        waitUntil("communities", () -> others.getCount() == 2);
        others.performItemClick(others.getChildAt(1), 1, 1);
        // The home tab reloads for the new community before the launcher is paused and resumed,
        // while the title is checked only after the resume.
        waitUntil("home tab reloaded for the new community", () -> visibleText(main).contains("电梯年度检修安排"));
        controller.pause().resume();
        assertEquals("锦绣华庭", community.getTitle().toString());
    }

    @Test
    public void backingOutOfTheFirstSelectorClosesTheLauncher() {
        AppTestSupport.server();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The selector is started for a result, so its intent is taken from the for-result queue
        // and answered later.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        CommunitySelectorActivity_ selector = Robolectric.buildActivity(CommunitySelectorActivity_.class, opened.intent).setup().get();
        selector.onBackPressed();
        // Hands the selector's result code and result intent to the launcher's result handling.
        shadowOf(main).receiveResult(opened.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertTrue(main.isFinishing());
    }
}
