/*
 * Opens the utilities screen from the discovery tab, reusing PublicPhoneTest's helpers for
 * community 1. It waits until the category list shows its links, then taps the third cell in the
 * grid of the second row. It checks that the tap starts BrowserActivity_ with the cell's title and
 * url passed as extras.
 */
package cn.synevel.community.android.ui.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.BrowserActivity_;
import cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The utilities of the discovery tab: categories of links, each opening the browser screen. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void utilityCategoriesShowTheirLinksAndACellOpensTheBrowser() {
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PublicPhoneTest.openDiscovery();
        PublicPhoneTest.discoveryView(main, R.id.public_multi_layout).performClick();
        final UtilitiesActivity_ utilities = startNext(main, UtilitiesActivity_.class);
        final ListView lv = (ListView) utilities.findViewById(R.id.listview_utilities_normal);
        // Rows appear only after the categories load, so the test waits on one link text before
        // reading the list.
        waitUntil("categories", () -> visibleText(lv).contains("水费缴纳"));
        String shown = visibleText(lv);
        assertTrue(shown, shown.contains("快递查询") && shown.contains("生活缴费") && shown.contains("燃气缴费"));
        // The raw word "frequent" must not reach any row's text.
        assertFalse(shown, shown.contains("frequent"));

        // Child index 1 is the second row because the list has not been scrolled, so its first
        // visible position is still 0.
        View row = lv.getChildAt(1);
        AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.egv_utility);
        // Cell 2 of that row's grid is expected to be the gas payment link, whose title and url
        // the intent below must carry.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent browser = shadowOf(utilities).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), browser.getComponent().getClassName());
        assertEquals("燃气缴费", browser.getStringExtra("title"));
        assertEquals("http://pay.gas.example/", browser.getStringExtra("url"));
    }
}
