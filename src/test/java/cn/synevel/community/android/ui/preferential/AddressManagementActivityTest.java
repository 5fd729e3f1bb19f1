/*
 * Exercises the address management screen opened from the offers tab. A named place is picked on a
 * map, saved, selected, and the tab then shows it and lists shops around it. pickOnMap plays the
 * map screen that a tap opens for a result and hands its result back by hand. The selection lives
 * in the AddressManager singleton, so the @After method clears it. The main tab is paused and
 * resumed before its indicator and list reflect the new choice.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.service.AddressManager;
import cn.synevel.community.android.persistence.dao.AddressLocal;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopEntry;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.offersTab;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressManagementActivityTest {

    /** Follows the map the screen opened for a place, moves it to the point, taps "完成" and hands the result back. */
    private static void pickOnMap(Activity from, GeoPoint point) {
        // Takes the intent the screen started for a result, and builds the map activity from that
        // same intent so it sees the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        SinglePointMapActivity_ map = Robolectric.buildActivity(SinglePointMapActivity_.class, pick.intent).setup().get();
        ((MapView) map.findViewById(R.id.bMapView)).getController().setCenter(point);
        // clickMenuItem returns true only when the finish menu item was found and handled.
        // Handling it sets the map's result.
        assertTrue(shadowOf(map).clickMenuItem(R.id.action_finish));
        // The map's result is returned to the caller by hand, because Robolectric does not deliver
        // it on its own.
        shadowOf(from).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** The chosen address is kept in a singleton: later tests start from the current location. */
    @After
    public void forgetTheChosenAddress() {
        AddressManager.getInstance().selectAddress(null);
    }

    @Test
    public void savedAddressesAreSetOnTheMapAddedAndSelected() {
        // offersTab provides the main activity's controller, which is also used later to pause and
        // resume the tab.
        ActivityController<MainActivity_> tab = offersTab();
        MainActivity_ main = tab.get();
        main.findViewById(R.id.tv_setting).performClick();
        AddressManagementActivity_ addresses = startNext(main, AddressManagementActivity_.class);
        LinearLayout rows = (LinearLayout) addresses.findViewById(R.id.address_container);
        // The screen starts with three rows: the home and company entries, neither set yet, plus a
        // row for adding a place.
        assertEquals(3, rows.getChildCount());
        assertTrue(visibleText(rows).contains("家\n未设置\n设置\n公司\n未设置\n设置\n"));
        // Tapping the add row with only a name typed neither selects anything nor saves a row.
        rows.getChildAt(2).performClick();
        assertFalse("a place without a position cannot be chosen", addresses.isFinishing());
        ((EditText) addresses.findViewById(R.id.edit_name)).setText("健身房");
        addresses.findViewById(R.id.submit).performClick();
        assertEquals("nothing is saved before a place is picked", 3, rows.getChildCount());

        rows.getChildAt(1).findViewById(R.id.tv_setting).performClick();
        // GeoPoint takes millionths of a degree: 31240000 gives the 31.24 latitude checked below.
        pickOnMap(addresses, new GeoPoint(31240000, 121480000));
        // Setting a saved place also makes it the selected address.
        AddressLocal home = AddressManager.getInstance().getAddressSelected();
        assertEquals("家", home.getName());
        assertEquals(31.24, home.getLatitude(), 1e-9);
        assertEquals("no street for a point away from the current one", null, home.getAddress());

        // This icon opens the map for the new place being added.
        addresses.findViewById(R.id.place_choosed_icon).performClick();
        pickOnMap(addresses, new GeoPoint(31230280, 121452900));
        ((EditText) addresses.findViewById(R.id.edit_name)).setText("健身房");
        addresses.findViewById(R.id.submit).performClick();
        // Three rows are stored: the two fixed entries and the new place, which is last. Its
        // longitude comes from 121452900 / 1e6 = 121.4529.
        List<AddressLocal> saved = CommunityApplication_.getInstance().getDaoManager().getAddressLocalDao().queryBuilder().list();
        assertEquals(3, saved.size());
        assertEquals("健身房", saved.get(2).getName());
        assertEquals(121.4529, saved.get(2).getLongitude(), 1e-9);
        // Saving adds a row to the screen, so the container grows to four children.
        assertEquals(4, rows.getChildCount());

        // Tapping the new row selects the place and closes the screen.
        rows.getChildAt(3).performClick();
        assertTrue(addresses.isFinishing());
        // Pausing and resuming the tab makes it read the selected address again. Its indicator
        // then shows the place name with a colon.
        tab.pause().resume();
        assertEquals("健身房：", text(main, R.id.tv_location_indicator));
        final ListView list = (ListView) main.findViewById(R.id.nearby_list_view);
        // The nearby shop list reloads asynchronously for the new place, so the test waits for the
        // expected first shop.
        waitUntil("list around the chosen place",
                () -> "GODIVA".equals(((PreferentialShopEntry) list.getAdapter().getItem(0)).getShopName()));
    }
}
