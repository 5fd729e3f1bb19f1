/*
 * Covers the offers tab of the launcher: the nearest-first shop list, its category, distance,
 * district, source and sort filters, search suggestions and the search screen, relocation, and
 * paging on scroll. Most tests start from offersTab, which opens the launcher on the fourth tab
 * and waits for the list. Each filter label opens menu_one and, for two-level choices,
 * preferential_menu_two. Filter choices sit in a static cache that the After method clears. The
 * relocation test changes system properties and the stored current point, then puts the point and
 * address back in a finally block so later tests see the original location.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.service.AddressManager;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.utils.LayoutUtils;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopEntry;
import de.greenrobot.event.EventBus;

import static cn.synevel.community.android.AppTestSupport.launcherSearch;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickRow;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.offersTab;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.scrollToEnd;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferentialHomeFragmentTest {

    /** Filter choices are kept in a static cache across screens: later tests start without them. */
    @After
    public void forgetFilterChoices() {
        LayoutUtils.clearFilterCache();
    }

    @Test
    public void offersTabListsNearestShopsAndFiltersByCategory() {
        MainActivity_ main = offersTab().get();
        final ListView list = (ListView) main.findViewById(R.id.nearby_list_view);
        // offersTab selects no address, so the indicator shows the current-position prefix.
        assertEquals("当前：", text(main, R.id.tv_location_indicator));
        // Row 0 is read from the adapter item, which checks the order without rendering a row.
        assertEquals("星巴克", ((PreferentialShopEntry) list.getAdapter().getItem(0)).getShopName());

        main.findViewById(R.id.filter_category_nearby).performClick();
        // Category choice takes two steps: a top category in menu_one, then a subcategory in the
        // second menu.
        clickRow((ListView) main.findViewById(R.id.menu_one), "美食");
        clickRow((ListView) main.findViewById(R.id.preferential_menu_two), "火锅");
        waitUntil("hot pot shops only", () -> list.getCount() == 2);
        assertEquals("火锅", text(main, R.id.filter_category_nearby));
        // Row text gets its own wait after the count.
        waitUntil("row shown", () -> visibleText(list).contains("海底捞火锅(南京东路店)"));
        assertFalse(visibleText(list).contains("星巴克"));
    }

    @Test
    public void suggestionOpensSearchResultsForIt() {
        MainActivity_ main = offersTab().get();
        ActionBar bar = main.getSupportActionBar();
        SearchView searchView = launcherSearch(main);
        // Passing false types without submitting, which only asks for suggestions.
        searchView.setQuery("星巴", false);
        final LinearLayout suggestions = (LinearLayout) main.findViewById(R.id.suggest_container);
        waitUntil("suggestions", () -> suggestions.getChildCount() > 0);
        // While suggestions show, the tab content is gone and the action bar leaves tab mode.
        assertEquals(View.GONE, main.findViewById(R.id.content_layout).getVisibility());
        assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, bar.getNavigationMode());
        assertTrue("the suggestions cover the tab", suggestions.isShown());
        assertEquals("星巴克\n", visibleText(suggestions));

        // Clearing the query must bring back the content, tab navigation and the offers tab at
        // index 3.
        searchView.setQuery("", false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
        assertEquals(3, bar.getSelectedNavigationIndex());
        searchView.setQuery("星巴", false);
        waitUntil("suggestions again", () -> suggestions.getChildCount() > 0);
        // Collapsing the search action view must also hide the suggestions, and the search view is
        // then looked up again to type a new query.
        MenuItemCompat.collapseActionView(shadowOf(main).getOptionsMenu().findItem(R.id.action_search));
        assertEquals("a closed search clears them", View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
        launcherSearch(main).setQuery("星巴", false);
        waitUntil("suggestions once more", () -> suggestions.getChildCount() > 0);

        // Tapping a suggestion restores the launcher content and opens the search screen titled
        // with the suggestion.
        suggestions.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_layout).getVisibility());
        SearchActivity_ search = startNext(main, SearchActivity_.class);
        assertEquals("星巴克", search.getTitle().toString());
        final ListView list = (ListView) search.findViewById(R.id.nearby_list_view);
        waitUntil("search results", () -> list.getCount() == 2 && visibleText(list).contains("星巴克(人民广场店)"));
        // The search screen hides the location bar, and its source filter starts on all sources.
        assertEquals(View.GONE, search.findViewById(R.id.location_layout).getVisibility());
        assertEquals("全部来源", text(search, R.id.filter_source_nearby));
    }

    @Test
    public void closedSearchScreenStopsFollowingTheLocation() {
        AppTestSupport.server();
        // The screen is built directly with SEARCH_KEY_EXTRA so the test can drive its lifecycle
        // through the controller.
        ActivityController<SearchActivity_> controller = Robolectric.buildActivity(SearchActivity_.class,
                new Intent(CommunityApplication_.getInstance(), SearchActivity_.class)
                        .putExtra(SearchActivity_.SEARCH_KEY_EXTRA, "火锅")).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.nearby_list_view);
        waitUntil("search results", () -> list.getCount() == 2);
        Fragment search = controller.get().getSupportFragmentManager().findFragmentById(R.id.search_content);
        // The fragment is found by its container id and must be on the default bus while the
        // screen lives.
        assertTrue(EventBus.getDefault().isRegistered(search));

        // After pause, stop and destroy the fragment must be off the bus, since a registered
        // subscriber keeps receiving events after its screen is gone.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(search));
    }

    @Test
    public void relocatingReloadsTheListAroundTheNewPosition() {
        MainActivity_ main = offersTab().get();
        final ListView list = (ListView) main.findViewById(R.id.nearby_list_view);
        // The current address is saved first so the finally block can restore it.
        String address = AddressManager.getInstance().getCurrentLocationAddress(main).getAddress();
        // These properties feed the relocation, and the test expects the street to become the
        // shown location and the list to reorder around the new point.
        System.setProperty("baidu.location.lat", "31.230280");
        System.setProperty("baidu.location.lon", "121.452900");
        System.setProperty("baidu.location.street", "南京西路1618号");
        try {
            main.findViewById(R.id.btn_relocate).performClick();
            waitUntil("list around the new position",
                    () -> "GODIVA".equals(((PreferentialShopEntry) list.getAdapter().getItem(0)).getShopName()));
            assertEquals("南京西路1618号", text(main, R.id.tv_current_location));
            assertEquals(View.VISIBLE, main.findViewById(R.id.btn_relocate).getVisibility());
        } finally {
            System.clearProperty("baidu.location.street");
            AppTestSupport.server();
            // The point is reset by coordinates and then by the saved address.
            AddressManager.getInstance().setCurrentPoint(31.2304, 121.4737, null);
            AddressManager.getInstance().setCurrentPoint(address);
        }
    }

    @Test
    public void radiusDistrictAndSortFiltersNarrowAndOrderTheList() {
        MainActivity_ main = offersTab().get();
        final ListView list = (ListView) main.findViewById(R.id.nearby_list_view);
        ListView menuOne = (ListView) main.findViewById(R.id.menu_one);
        ListView menuTwo = (ListView) main.findViewById(R.id.preferential_menu_two);

        // Distance and district share one filter: menu_one picks nearby or a district, and the
        // second menu picks a radius or an area within it.
        main.findViewById(R.id.filter_distance_nearby).performClick();
        clickRow(menuOne, "附近");
        clickRow(menuTwo, "1公里");
        // Five shops lie within 1 km of the current point.
        waitUntil("shops within 1 km", () -> list.getCount() == 5);
        assertEquals("1公里", text(main, R.id.filter_distance_nearby));

        main.findViewById(R.id.filter_distance_nearby).performClick();
        clickRow(menuOne, "静安区");
        clickRow(menuTwo, "静安寺");
        waitUntil("shops of 静安寺", () -> list.getCount() == 4);
        assertEquals("GODIVA", ((PreferentialShopEntry) list.getAdapter().getItem(0)).getShopName());

        // The sort choice sits under the source filter. It reorders without removing shops, so the
        // count stays at four.
        main.findViewById(R.id.filter_source_nearby).performClick();
        clickRow(menuOne, "评价最高");
        waitUntil("best rated first",
                () -> "鼎泰丰".equals(((PreferentialShopEntry) list.getAdapter().getItem(0)).getShopName()));
        assertEquals(4, list.getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        MainActivity_ main = offersTab().get();
        final ListView list = (ListView) main.findViewById(R.id.nearby_list_view);
        // The first page gives 15 shops plus a loading footer, so the adapter holds 16 rows and
        // position 15 is the footer.
        assertEquals(16, list.getCount());
        View footer = list.getAdapter().getView(15, null, list);
        assertEquals("正在加载…\n", visibleText(footer));

        // scrollToEnd reports the last rows visible and then an idle state, which is what starts
        // the next page load.
        scrollToEnd(list);
        // 16 becomes 17: position 15 now holds a shop and 16 holds the last-page footer, so the
        // second page brought one shop.
        waitUntil("second page", () -> list.getCount() == 17);
        assertEquals("家乐福", ((PreferentialShopEntry) list.getAdapter().getItem(15)).getShopName());
        assertEquals("已经是最后一页了\n", visibleText(list.getAdapter().getView(16, null, list)));
    }
}
