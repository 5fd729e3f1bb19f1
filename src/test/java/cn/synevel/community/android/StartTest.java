package cn.synevel.community.android;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.CommunitySelectorActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        waitUntil("communities", () -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(selector.isFinishing());
        assertEquals("阳光花园", CommunityApplication_.getInstance().getCommunity().getName());

        controller.pause().resume();
        final ActionBar bar = main.getSupportActionBar();
        assertEquals(5, bar.getTabCount());
        String[] shown = {"关于12月20日小区停水的通知", "新鲜水果", "外卖送餐", "星巴克(人民广场店)"};
        for (int i = 0; i < shown.length; i++) {
            bar.selectTab(bar.getTabAt(i));
            final String text = shown[i];
            waitUntil("tab " + i + " shows " + text, () -> visibleText(main).contains(text));
        }
        bar.selectTab(bar.getTabAt(4));
        waitUntil("owners' list entry of a community with the switch on",
                () -> main.findViewById(R.id.public_exclusive_layout) != null
                        && main.findViewById(R.id.public_exclusive_layout).getVisibility() == View.VISIBLE);
    }
}
