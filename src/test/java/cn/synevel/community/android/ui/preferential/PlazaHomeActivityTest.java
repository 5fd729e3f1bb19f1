/*
 * Checks the mall home screen and the screens its tiles and rows open (information, member
 * channel, brand promotions, counter services and promotion detail) against the test server's mall
 * data. Most tests open the home directly through the mall helper with a plaza_branch_id extra and
 * wait for its outer layout to turn visible. One test reaches the home from a row of the offers
 * tab instead. Filter menus keep their choices in a static cache, so each test clears it
 * afterwards. Tile numbering matters: for mall 1, block 1 opens the member channel, 2 information,
 * 3 brands and 4 counter services, while mall 2 lays its tiles out differently.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.utils.LayoutUtils;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.EXTRA;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickChild;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickRow;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.offersTab;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.rowsText;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.show;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.text;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlazaHomeActivityTest {

    /** Filter choices are kept in a static cache across screens: later tests start without them. */
    @After
    public void forgetFilterChoices() {
        LayoutUtils.clearFilterCache();
    }

    /** The mall home as an offers-tab row of a mall opens it. */
    private static PlazaHomeActivity_ mall(long id) {
        // The id is boxed as a Long, so the extra is stored as a long value rather than an int.
        PlazaHomeActivity_ mall = show(PlazaHomeActivity_.class, new Intent()
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(EXTRA + "plaza_branch_id", Long.valueOf(id)));
        // The outer layout becoming visible is the signal that the mall has loaded; the id keeps
        // the layout's own spelling.
        waitUntil("mall home", () -> mall.findViewById(R.id.outter_layout).getVisibility() == View.VISIBLE);
        return mall;
    }

    @Test
    public void mallRowOfTheOffersTabOpensTheMallHome() {
        // offersTab opens the launcher on the offers tab and returns once its list holds more than
        // one row.
        MainActivity_ main = offersTab().get();
        clickRow((ListView) main.findViewById(R.id.nearby_list_view), "来福士广场");
        PlazaHomeActivity_ mall = startNext(main, PlazaHomeActivity_.class);
        // Waiting for the promotion title covers the asynchronous load before the name and address
        // are read.
        waitFor(mall, "来福士冬季购物节");
        assertEquals("来福士广场", text(mall, R.id.plaza_name));
        assertEquals("上海市黄浦区西藏中路268号", text(mall, R.id.plaza_address));
        String shown = visibleText(mall);
        assertTrue(shown, shown.contains("品牌活动\n") && shown.contains("专柜服务\n"));
        // The second check needs one promotion present on the home and another absent from it.
        assertTrue(shown, shown.contains("停车优惠") && !shown.contains("秋季焕新季"));
        assertEquals("2个促销", text(mall, R.id.plaza_activity_num));
    }

    @Test
    public void mallInformationShowsIntroductionHoursAndTraffic() {
        PlazaHomeActivity_ mall = mall(1);
        // On mall 1, tv_block_2 is the information tile.
        mall.findViewById(R.id.tv_block_2).performClick();
        PlazaHomeInfoActivity_ info = startNext(mall, PlazaHomeInfoActivity_.class);
        // Only the opening of the introduction is compared.
        assertTrue(text(info, R.id.tv_intro_detail).startsWith("来福士广场位于人民广场商圈核心"));
        assertEquals("10:00 ~ 22:00 (节假日：10:00 ~ 22:30 )", text(info, R.id.tv_time_content));
        assertEquals("地铁1、2、8号线人民广场站8号口；公交18、46、123路人民广场站", text(info, R.id.tv_traffic_content));
    }

    @Test
    public void memberChannelShowsServicesActivitiesAndExclusiveOffersByFloor() {
        PlazaHomeActivity_ mall = mall(1);
        // On mall 1, tv_block_1 opens the member channel.
        mall.findViewById(R.id.tv_block_1).performClick();
        final PlazaMemberActivity_ member = startNext(mall, PlazaMemberActivity_.class);
        // The service list loads asynchronously, so the test waits on one card name before
        // asserting the full block of another.
        waitUntil("services", () -> visibleText(member.findViewById(R.id.service_list)).contains("来福士金卡"));
        assertTrue(visibleText(member.findViewById(R.id.service_list)).contains(
                "来福士会员卡\n消费积分兑换礼品\n生日当月积分双倍\n会员日专属折扣\n适用条件：单笔消费满200元即可办理\n"));

        // Each label switches the channel to another list that loads on its own, so each switch
        // gets its own wait.
        member.findViewById(R.id.tv_label_activity).performClick();
        waitUntil("activities", () -> visibleText(member.findViewById(R.id.activity_list)).contains("会员生日礼"));
        assertTrue(visibleText(member.findViewById(R.id.activity_list)).contains("活动对象：来福士会员"));

        member.findViewById(R.id.tv_label_exclusive).performClick();
        final ListView exclusive = (ListView) member.findViewById(R.id.exclusive_list);
        // Three exclusive offers are expected, listed in floor order B1, 1F, 3F.
        waitUntil("exclusive offers", () -> exclusive.getCount() == 3);
        assertEquals("B1\n优衣库\nUNIQLO\n会员购物享95折\n1F\n兰蔻\nLANCOME\n金卡会员满1000元送100元购物券\n"
                + "3F\n耐克\nNIKE\n会员购物享9折\n", rowsText(exclusive));
        LinearLayout categories = (LinearLayout) member.findViewById(R.id.category_container);
        // The category bar holds an all choice followed by three categories.
        assertEquals("全部\n服饰\n化妆品\n运动\n", visibleText(categories));
        // Child 2 is the third chip, counting the all choice as 0. Only the 1F offer remains, and
        // it is read without a wait, so this filter acts on the already-loaded rows.
        categories.getChildAt(2).performClick();
        assertEquals("1F\n兰蔻\nLANCOME\n金卡会员满1000元送100元购物券\n", rowsText(exclusive));
    }

    @Test
    public void brandPromotionsOfAMallAreFilteredByCategory() {
        PlazaHomeActivity_ mall = mall(1);
        // On mall 1, tv_block_3 opens the brand promotions.
        mall.findViewById(R.id.tv_block_3).performClick();
        PlazaBrandActivity_ brands = startNext(mall, PlazaBrandActivity_.class);
        final ListView list = (ListView) brands.findViewById(R.id.listView);
        // Waiting on the count of five makes sure the whole list is in before its text is read.
        waitUntil("brands", () -> list.getCount() == 5);
        assertTrue(rowsText(list).startsWith("优衣库\n2个活动\n"));
        assertTrue(rowsText(list).contains("飒拉\n冬季新品满500元减100元。\n"));

        // Clicking the category filter opens menu_one. Choosing a row there reloads the list and
        // relabels the filter with the choice.
        brands.findViewById(R.id.filter_category).performClick();
        clickRow((ListView) brands.findViewById(R.id.menu_one), "运动");
        waitUntil("sports brands", () -> list.getCount() == 2);
        assertEquals("运动", text(brands, R.id.filter_category));
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(visibleText(row).startsWith("耐克\n指定款跑鞋7折。\n"));
        // The first sports brand carries the visible expired icon, so expired promotions are still
        // listed, only marked.
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_expired).getVisibility());
    }

    @Test
    public void brandDetailShowsTheBrandItsPromotionsAndMemberOffers() {
        PlazaHomeActivity_ mall = mall(1);
        mall.findViewById(R.id.tv_block_3).performClick();
        PlazaBrandActivity_ brands = startNext(mall, PlazaBrandActivity_.class);
        final ListView list = (ListView) brands.findViewById(R.id.listView);
        waitUntil("brands", () -> list.getCount() == 5);
        clickRow(list, "优衣库");
        final BrandDetailActivity_ brand = startNext(brands, BrandDetailActivity_.class);
        // The brand detail shares the outer layout id, and its visibility again marks the end of
        // loading.
        waitUntil("brand detail", () -> brand.findViewById(R.id.outter_layout).getVisibility() == View.VISIBLE);
        assertEquals("优衣库 UNIQLO", text(brand, R.id.tv_brand_name));
        assertEquals("上海市黄浦区西藏中路268号", text(brand, R.id.tv_address));
        assertEquals("2个卖场活动", text(brand, R.id.brand_activity_num));
        String shown = visibleText(brand);
        assertTrue(shown, shown.contains("全场羽绒服8折，会员再享95折。") && shown.contains("摇粒绒外套满299元减50元。"));
        // The member discount this brand shows in the member channel appears here as well, under
        // the long-term heading.
        assertTrue(shown, shown.contains("长期优惠\n来福士会员卡\n会员购物享95折\n"));
    }

    @Test
    public void counterServicesListTheOfferShopsInsideTheMall() {
        PlazaHomeActivity_ mall = mall(1);
        // On mall 1, tv_block_4 opens the counter services list of offer shops.
        mall.findViewById(R.id.tv_block_4).performClick();
        OtherPreferentialActivity_ counters = startNext(mall, OtherPreferentialActivity_.class);
        final ListView list = (ListView) counters.findViewById(R.id.nearby_list_view);
        // Five shops are listed for mall 1, and a shop from outside the mall must not appear.
        waitUntil("shops of the mall", () -> list.getCount() == 5);
        assertTrue(rowsText(list).contains("外婆家(来福士店)"));
        assertFalse(rowsText(list).contains("星巴克"));

        counters.findViewById(R.id.filter_source_search).performClick();
        // Choosing a source in menu_one narrows the list to three shops and relabels the filter.
        clickRow((ListView) counters.findViewById(R.id.menu_one), "团购");
        waitUntil("groupon shops of the mall", () -> list.getCount() == 3);
        assertEquals("团购", text(counters, R.id.filter_source_search));
        assertTrue(rowsText(list).contains("蓝蛙(来福士店)"));
    }

    @Test
    public void mallPromotionShowsItsActivitiesAndBrands() {
        PlazaHomeActivity_ mall = mall(1);
        // The promotion row is found by its title among the children of the home's activity
        // container.
        clickChild((LinearLayout) mall.findViewById(R.id.activity_container), "来福士冬季购物节");
        final PromotionDetailActivity_ promotion = startNext(mall, PromotionDetailActivity_.class);
        waitUntil("promotion", () -> promotion.findViewById(R.id.outter_layout).getVisibility() == View.VISIBLE);
        assertEquals("来福士冬季购物节", text(promotion, R.id.tv_title));
        String shown = visibleText(promotion);
        assertTrue(shown, shown.contains("满300减50") && shown.contains("活动对象：所有顾客") && shown.contains("消费抽奖"));
        // The label joins a heading with the count of the promotion's brand activities.
        assertEquals("品牌活动 2个活动", text(promotion, R.id.brand_promotion));

        // Clicking that label opens the brand list of the promotion, which shows categories and
        // brand names.
        promotion.findViewById(R.id.brand_promotion).performClick();
        final PromotionBrandActivity_ brands = startNext(promotion, PromotionBrandActivity_.class);
        waitFor(brands, "飒拉");
        assertTrue(visibleText(brands).contains("服饰"));
        assertTrue(visibleText(brands).contains("优衣库"));
    }

    @Test
    public void mallTilesFollowWhatTheMallOffersAndAMissingMallIsToasted() {
        // Mall 2 changes the tiles: tile 3 carries the counter label, tile 4 is invisible but
        // keeps its space, and the third tile row is gone entirely.
        PlazaHomeActivity_ mall = mall(2);
        assertEquals("专柜服务", ((TextView) mall.findViewById(R.id.tv_block_3).findViewById(R.id.tv_unit)).getText().toString());
        assertEquals(View.INVISIBLE, mall.findViewById(R.id.tv_block_4).getVisibility());
        assertEquals(View.GONE, mall.findViewById(R.id.block_row_3).getVisibility());

        // With no plaza_branch_id the screen only toasts, so show is called directly instead of
        // through mall(), which waits for the content layout.
        show(PlazaHomeActivity_.class, new Intent());
        assertEquals("卖场可能已经不存在了！", ShadowToast.getTextOfLatestToast());
    }
}
