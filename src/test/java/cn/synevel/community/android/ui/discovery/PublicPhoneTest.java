/*
 * Drives the discovery tab's phone book end to end under Robolectric. The single test picks
 * community 1 and reads the category and phone lists through their adapters. It dials a number
 * through the row's dialog, then marks that number frequent and unmarks it again on a freshly
 * opened screen, checking the local frequent-phone table after each change. openDiscovery and
 * discoveryView are static so that UtilitiesTest can reach the same tab. openPhoneBook returns
 * only once the category adapter is set, so callers can read both lists straight away.
 */
package cn.synevel.community.android.ui.discovery;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public phone book of the discovery tab, with frequent numbers kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class PublicPhoneTest {

    @Test
    public void phonesByCategoryAndFrequentNumbersKeptInTheLocalDatabase() {
        // The community has to be chosen before the launcher is built, since every list asserted
        // below is the data of community 1.
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = openDiscovery();
        final PublicPhoneActivity_ book = openPhoneBook(main);
        ListView cats = (ListView) book.findViewById(R.id.cat_lv);
        final ListView phones = (ListView) book.findViewById(R.id.phone_lv);
        assertEquals(Arrays.asList("物业服务", "紧急求助", "生活服务"), items(cats));
        // With no category tapped, the phone list holds the phones of the first category, which
        // here are its two entries.
        assertEquals(Arrays.asList("阳光花园物业服务中心", "阳光花园保安室"), items(phones));

        // Only the position matters to the listener here, so the view is null; position 1 picks
        // the second category and replaces the phone adapter's contents.
        cats.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("火警", "急救中心"), items(phones));
        // getChildAt(0) is null until the new rows are laid out, so the test waits for the row
        // text before clicking the first child.
        waitUntil("rows laid out", () -> visibleText(phones).contains("火警"));
        phones.performItemClick(phones.getChildAt(0), 0, 0);
        // The row opens a dialog, and its first item is expected to start a dial intent rather
        // than a direct call.
        shadowOf((AlertDialog) PropertyTestSupport.latestDialog()).clickOnItem(0);
        Intent dial = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getDataString());

        // A long press opens a popup whose single toggle text tells whether the number is already
        // frequent.
        TextView frequent = longPress(book, phones, 0);
        assertEquals("点击设为常用电话", frequent.getText().toString());
        frequent.performClick();
        // Marking a number adds a frequent category at the head of the category list, and the
        // table count of 1 shows it was stored locally.
        assertEquals("常用电话", items(cats).get(0));
        assertEquals(1, CommunityApplication_.getInstance().getDaoManager().getFrequentPublicPhoneDao().count());

        // A second screen reads the stored number back, shows the frequent category first and
        // lists only that number.
        final PublicPhoneActivity_ again = openPhoneBook(main);
        ListView againCats = (ListView) again.findViewById(R.id.cat_lv);
        final ListView againPhones = (ListView) again.findViewById(R.id.phone_lv);
        assertEquals(Arrays.asList("常用电话", "物业服务", "紧急求助", "生活服务"), items(againCats));
        assertEquals(Arrays.asList("火警"), items(againPhones));
        waitUntil("rows laid out", () -> visibleText(againPhones).contains("火警"));
        frequent = longPress(again, againPhones, 0);
        assertEquals("点击取消常用电话", frequent.getText().toString());
        frequent.performClick();
        // Unmarking the last frequent number removes its category, so the phone list falls back to
        // the first remaining category and the table returns to 0 rows.
        assertEquals(Arrays.asList("物业服务", "紧急求助", "生活服务"), items(againCats));
        assertEquals(Arrays.asList("阳光花园物业服务中心", "阳光花园保安室"), items(againPhones));
        assertEquals(0, CommunityApplication_.getInstance().getDaoManager().getFrequentPublicPhoneDao().count());
    }

    /** The launcher on the discovery tab. */
    static MainActivity_ openDiscovery() {
        // setup() runs the activity through create, start, resume and visible, so the action bar
        // and its tabs exist before a tab is chosen.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ActionBar bar = main.getSupportActionBar();
        bar.selectTab(bar.getTabAt(4));
        // Idling the main looper runs the fragment work queued by the tab change, so the discovery
        // fragment's views can be found on return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A view of the discovery tab (the property tab has views with the same ids). */
    static View discoveryView(MainActivity_ main, int id) {
        // Returns the view from the first OtherHomeFragment_ found; if no such fragment is
        // attached, the AssertionError fails the test.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OtherHomeFragment_) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("discovery tab not shown");
    }

    private static PublicPhoneActivity_ openPhoneBook(MainActivity_ main) {
        discoveryView(main, R.id.public_phone_layout).performClick();
        // startNext is given the launcher and the class expected to open, and returns the phone
        // book started by the click.
        final PublicPhoneActivity_ book = startNext(main, PublicPhoneActivity_.class);
        // The category adapter is set only once the phone data has loaded, so no list is read
        // before this point.
        waitUntil("phone book", () -> ((ListView) book.findViewById(R.id.cat_lv)).getAdapter() != null);
        return book;
    }

    private static TextView longPress(PublicPhoneActivity_ book, ListView phones, int position) {
        // Calls the listener directly instead of faking a gesture, passing the row position as
        // both position and id.
        phones.getOnItemLongClickListener().onItemLongClick(phones, phones.getChildAt(position), position, position);
        // The toggle lives in the activity's popupWindow, so it is looked up in that popup's
        // content view.
        return (TextView) book.popupWindow.getContentView().findViewById(R.id.tv_frequent);
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<Object>();
        // Reads adapter items rather than visible rows, so rows outside the screen still count;
        // the adapter must already be set.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }
}
