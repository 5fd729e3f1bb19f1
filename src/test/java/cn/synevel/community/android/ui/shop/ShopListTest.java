/*
 * Opens shop lists from the shop home tab and checks each list's title, row count, shop names,
 * distances and filter labels against what the server returns. Each test calls start() to put the
 * app in the first community, signed out, then calls shopHome() and clicks a shortcut, a category,
 * a sub-category or the launcher search. startNext picks up the list screen that the click
 * started, and that screen then loads its rows on its own. Because loading is asynchronous, every
 * check of the rows waits on count or texts first. count includes the adapter's footer row, so
 * texts reads one row fewer.
 */
package cn.synevel.community.android.ui.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.utils.PageForwardUtils;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.shop.ShopFixture.*;
import static org.junit.Assert.assertEquals;

/** Shop lists opened from the shop home tab: by shortcut, category or sub-category, with filters. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    @Test
    public void shortcutListsItsShopsNearestTheCommunityFirstAndTheCategoryFilterNarrowsIt() {
        start();
        // shopHome selects tab 2 and waits for the home page to load, so the shortcut grid and the
        // category layout exist before they are clicked.
        MainActivity_ main = shopHome();
        ((GridView) main.findViewById(R.id.gv_shop_shortcut)).performItemClick(null, 0, 0);
        final SearchResultActivity_ list = startNext(main, SearchResultActivity_.class);
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        // A count of 6 is five shop rows plus the footer, which matches the five names asserted
        // below.
        waitUntil("the shortcut's shops", () -> count(rows) == 6);
        assertEquals("外卖送餐", list.getTitle());
        // The order is asserted exactly as the adapter draws it; texts stops before the footer
        // row.
        assertEquals(Arrays.asList("味千拉面 (西藏中路店)", "肯德基 (人民广场店)", "老盛昌汤包 (福州路店)", "小杨生煎 (吴江路店)",
                "麦当劳 (南京西路店)"), texts(rows, R.id.tv_shop_name));

        // Opens the category filter and picks entry 2 in the first column, then entry 1 in the
        // second; the label that results is checked below.
        pickFilter(list, R.id.filter_category_shop, 2, 1);
        // Waits on the exact list because the condition holds only once the reloaded rows have
        // replaced the earlier five.
        waitUntil("the laundries", () -> texts(rows, R.id.tv_shop_name).equals(Arrays.asList("象王洗衣 (西藏中路店)")));
        assertEquals("洗衣", ((TextView) list.findViewById(R.id.filter_category_shop)).getText().toString());
    }

    @Test
    public void categoryListsAllItsShopsAndSubCategoryOnlyItsOwn() {
        start();
        MainActivity_ main = shopHome();
        // Child 0 of the category layout holds both the top-level category button cat1 and the
        // sub-category grid gv_cat2 used below.
        ViewGroup categories = (ViewGroup) main.findViewById(R.id.cat_layout);
        categories.getChildAt(0).findViewById(R.id.cat1).performClick();
        SearchResultActivity_ food = startNext(main, SearchResultActivity_.class);
        final ListView foodRows = (ListView) food.findViewById(android.R.id.list);
        // 10 is nine shop rows plus the footer.
        waitUntil("all food shops but the far one", () -> count(foodRows) == 10);
        assertEquals("周边", food.getTitle());
        assertEquals("全部美食", ((TextView) food.findViewById(R.id.filter_category_shop)).getText().toString());

        ((GridView) categories.getChildAt(0).findViewById(R.id.gv_cat2)).performItemClick(null, 0, 0);
        // The sub-category click is made on the main screen, which is still alive, so startNext
        // takes the activity that main started once more.
        SearchResultActivity_ chinese = startNext(main, SearchResultActivity_.class);
        final ListView rows = (ListView) chinese.findViewById(android.R.id.list);
        // 3 is two shops plus the footer, which matches the two names and two distances asserted
        // next.
        waitUntil("the Chinese restaurants", () -> count(rows) == 3);
        assertEquals(Arrays.asList("德兴馆 (广东路店)", "王家沙 (南京西路店)"), texts(rows, R.id.tv_shop_name));
        // Distances are compared in the form the adapter draws them, so a change in the unit or
        // rounding would break this line.
        assertEquals(Arrays.asList("736米", "1.8千米"), texts(rows, R.id.tv_distance));
    }

    @Test
    public void launcherSearchListsTheShopsMatchingTheKey() {
        start();
        MainActivity_ main = shopHome();
        // Passing true as the submit flag runs the search as the search key does.
        AppTestSupport.launcherSearch(main).setQuery("拉面", true);
        SearchResultActivity_ found = startNext(main, SearchResultActivity_.class);
        final ListView rows = (ListView) found.findViewById(android.R.id.list);
        waitUntil("the shops with the key", () -> texts(rows, R.id.tv_shop_name).equals(Arrays.asList("味千拉面 (西藏中路店)")));
        assertEquals("搜索\"拉面\"的结果", found.getTitle());
    }

    @Test
    public void sortByCurrentLocationPutsTheShopsNearestTheUserFirst() {
        start();
        // These two properties give the user's position for sorting by current location, and they
        // are set before any screen is built.
        System.setProperty("baidu.location.lat", "31.2295");
        System.setProperty("baidu.location.lon", "121.4590");
        MainActivity_ main = shopHome();
        ViewGroup categories = (ViewGroup) main.findViewById(R.id.cat_layout);
        ((GridView) categories.getChildAt(0).findViewById(R.id.gv_cat2)).performItemClick(null, 2, 2);
        final SearchResultActivity_ list = startNext(main, SearchResultActivity_.class);
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        // 6 is five shops plus the footer, which matches the five distances asserted after the
        // re-sort.
        waitUntil("snack shops", () -> count(rows) == 6);
        assertEquals("味千拉面 (西藏中路店)", texts(rows, R.id.tv_shop_name).get(0));

        // The order filter has a single column, so passing -1 skips menu_two; entry 1 carries the
        // label asserted below.
        pickFilter(list, R.id.filter_order_shop, 1, -1);
        waitUntil("nearest the user first", () -> texts(rows, R.id.tv_shop_name).indexOf("麦当劳 (南京西路店)") == 0);
        // The distances are now measured from the user's position and rise down the list.
        assertEquals(Arrays.asList("58米", "293米", "1.3千米", "1.7千米", "2千米"), texts(rows, R.id.tv_distance));
        assertEquals("离我最近", ((TextView) list.findViewById(R.id.filter_order_shop)).getText().toString());

        // Entry 0 goes back to the community-based order, which the first shop taking index 0
        // again confirms.
        pickFilter(list, R.id.filter_order_shop, 0, -1);
        waitUntil("nearest the community first again", () -> texts(rows, R.id.tv_shop_name).indexOf("味千拉面 (西藏中路店)") == 0);
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheLast() throws InterruptedException {
        start();
        MainActivity_ main = shopHome();
        ((ViewGroup) main.findViewById(R.id.cat_layout)).getChildAt(1).findViewById(R.id.cat1).performClick();
        final SearchResultActivity_ list = startNext(main, SearchResultActivity_.class);
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        // 5 is four shops plus the footer.
        waitUntil("service shops", () -> count(rows) == 5);
        // Picking entry 0 in both columns widens the list to all shops; their first page is ten
        // rows, plus the footer at index 10.
        pickFilter(list, R.id.filter_category_shop, 0, 0);
        waitUntil("first page of all shops", () -> count(rows) == 11);
        View footer = rows.getAdapter().getView(10, null, rows);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_container).getVisibility());

        // scrollToEnd runs the list's own scroll listener with the idle state, and that call is
        // what asks for the next page.
        scrollToEnd(rows);
        // 17 is 10 plus 6 plus the footer, so the second page holds six shops.
        waitUntil("second page", () -> count(rows) == 17);
        // There are 16 distinct names over 16 rows, so the second page was appended without
        // repeating any row of the first.
        assertEquals(16, new java.util.HashSet<String>(texts(rows, R.id.tv_shop_name)).size());
        footer = rows.getAdapter().getView(16, null, rows);
        // Once the last page has loaded, the footer shows last_container instead of the loading
        // view.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.last_container).getVisibility());
        scrollToEnd(rows);
        // A scroll at the end must not add rows; the 300 wait gives a stray request time to land
        // before the count is checked.
        AppTestSupport.settle(300);
        assertEquals(17, count(rows));

        // PageForwardUtils turns the SHOP_LIST target, its URL and its title into an intent.
        // Paging must also work for a list whose URL already carries its own query.
        SearchResultActivity_ target = build(SearchResultActivity_.class,
                PageForwardUtils.getIntent(main, "SHOP_LIST,shop/v1/branchshops?communityId=1&shopCat2Id=A", "周边商户"));
        final ListView targetRows = (ListView) target.findViewById(android.R.id.list);
        waitUntil("first page of an ad's list", () -> count(targetRows) == 11);
        scrollToEnd(targetRows);
        waitUntil("its second page", () -> count(targetRows) == 17);
        assertEquals(16, new java.util.HashSet<String>(texts(targetRows, R.id.tv_shop_name)).size());
    }

    /** The rows of the list's adapter, with its footer. */
    static int count(ListView rows) {
        // The adapter appends a footer row, so a list of n shops gives n + 1.
        return rows.getAdapter().getCount();
    }

    /** Opens a filter panel and picks a first-column entry, then (index >= 0) a second-column one. */
    static void pickFilter(SearchResultActivity_ list, int button, int first, int second) {
        list.findViewById(button).performClick();
        ((ListView) list.findViewById(R.id.menu_one)).performItemClick(null, first, first);
        // A negative second index leaves the second column alone, as for the single-column order
        // filter.
        if (second >= 0) {
            ((ListView) list.findViewById(R.id.menu_two)).performItemClick(null, second, second);
        }
    }

    /** The text of a view of each shop row as the list's adapter draws it. */
    static List<String> texts(ListView rows, int id) {
        List<String> texts = new ArrayList<String>();
        // Stops one short of count so the footer is skipped. Calling getView with null builds a
        // fresh row each time, so the text comes from the adapter's current data.
        for (int i = 0; i < count(rows) - 1; i++) {
            texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
