/*
 * Covers browsing the mall with three tests. A category page shows only its own items, first as a
 * grid and then as a list, and a keyword search from the launcher's search box finds only matching
 * items. A store page opened from item 1002's page shows its ads and its items, and its first ad
 * leads to item 1001. The owners' list from the discovery tab shows promotion items, still renders
 * a row with no original price, and opens item 1003 from its row.
 */
package cn.synevel.community.android.ui.mall;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;

import static cn.synevel.community.android.AppTestSupport.launcherSearch;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {

    @Test
    public void categoryShowsItsItemsInGridThenListAndSearchFindsByKeyword() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        MainActivity_ main = MallTestSupport.mallHome();
        // MallTestSupport.click is given the launcher and the label text to tap.
        MallTestSupport.click(main, "新鲜水果");
        final MallBuyActivity_ fruit = startNext(main, MallBuyActivity_.class);
        assertEquals("新鲜水果", fruit.getTitle().toString());
        waitUntil("fruit grid", () -> visibleText(fruit).contains("烟台红富士苹果 5斤装") && visibleText(fruit).contains("海南金煌芒果 3斤装"));
        assertFalse(visibleText(fruit).contains("五常稻花香大米"));
        assertTrue(visibleText(fruit).contains("¥29.8"));

        // The switch action swaps the grid for a fragment tagged "shopList", and the wait requires
        // both that fragment and its rows.
        shadowOf(fruit).clickMenuItem(R.id.action_switch);
        waitUntil("fruit list", () -> fruit.getSupportFragmentManager().findFragmentByTag("shopList") != null
                && visibleText(fruit).contains("海南金煌芒果 3斤装"));

        // Setting the query with submit true starts a search page, titled with the general mall
        // title instead of a category name.
        launcherSearch(main).setQuery("大米", true);
        final MallBuyActivity_ search = startNext(main, MallBuyActivity_.class);
        assertEquals("业主购", search.getTitle().toString());
        waitUntil("search result", () -> visibleText(search).contains("五常稻花香大米 5kg"));
        assertFalse(visibleText(search).contains("烟台红富士苹果"));
    }

    @Test
    public void storePageFromItemPageShowsStoreAdsAndItsItemsSoldHere() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        MainActivity_ main = MallTestSupport.mallHome();
        MallTestSupport.click(main, "海南金煌芒果 3斤装");
        final ItemDetailActivity_ detail = startNext(main, ItemDetailActivity_.class);
        // The page is accepted only once item 1002 has loaded, so the store block tapped next
        // belongs to that item's store.
        waitUntil("item page of the group-buy", () -> detail.mItem != null && detail.mItem.getTid() == 1002L);
        detail.findViewById(R.id.rl_shop).performClick();
        final MallShopGridActivity_ shop = startNext(detail, MallShopGridActivity_.class);
        assertEquals("邻里优选生鲜", shop.getTitle().toString());
        waitUntil("store items", () -> visibleText(shop).contains("烟台红富士苹果 5斤装")
                && visibleText(shop).contains("海南金煌芒果 3斤装") && visibleText(shop).contains("光明优倍鲜牛奶 950ml"));
        assertFalse(visibleText(shop).contains("五常稻花香大米"));
        // itemId is read straight after startNext without a wait, so the ad click itself hands
        // item 1001 to the new page.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.flipper_ad).getVisibility());
        shop.findViewById(R.id.view_pager_advertise).findViewWithTag(0).performClick();
        assertEquals(Long.valueOf(1001), startNext(shop, ItemDetailActivity_.class).itemId);
    }

    @Test
    public void ownersListFromDiscoveryTabShowsPromotionItemsAndOpensOne() {
        MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        MainActivity_ main = MallTestSupport.mallHome();
        ActionBar bar = main.getSupportActionBar();
        bar.selectTab(bar.getTabAt(4));
        // The entry view may be missing or hidden right after the tab change, so the test waits
        // until it is shown.
        waitUntil("owners' list entry", () -> main.findViewById(R.id.public_exclusive_layout) != null
                && main.findViewById(R.id.public_exclusive_layout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.public_exclusive_layout).performClick();
        final ItemListActivity_ owners = startNext(main, ItemListActivity_.class);
        waitUntil("promotion items", () -> visibleText(owners).contains("清风原木纯品抽纸 3层120抽×10包"));
        String shown = visibleText(owners);
        assertTrue(shown.contains("烟台红富士苹果 5斤装") && shown.contains("五常稻花香大米 5kg"));
        assertFalse(shown.contains("海南金煌芒果"));
        // Clearing the first row's original price and notifying the adapter checks that a row
        // without that price still renders.
        owners.pageList.getList().get(0).setOriginPrice(null);
        owners.mAdapter.notifyDataSetChanged();
        waitUntil("a row without an original price", () -> visibleText(owners).contains("清风原木纯品抽纸 3层120抽×10包"));
        ((ListView) owners.findViewById(R.id.list_spu)).performItemClick(null, 3, 3);
        // A click on position 3 is expected to start no activity.
        assertEquals(null, shadowOf(owners).getNextStartedActivity());
        MallTestSupport.click(owners, "五常稻花香大米 5kg");
        // Tapping the rice row by its text opens the item page for item 1003.
        assertEquals(Long.valueOf(1003), startNext(owners, ItemDetailActivity_.class).itemId);
    }
}
