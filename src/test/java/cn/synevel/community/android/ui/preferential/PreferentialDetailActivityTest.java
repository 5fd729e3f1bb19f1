/*
 * Tests the detail screen of an offer shop and the screens its rows open: groupon, card offer,
 * brand service promotion, map and the booking browser. The shop helper opens the detail from an
 * intent whose nearby_detail_id is the branch shop id, then waits until the address and phone
 * block is visible, taking that as the shop having loaded. Each linked screen is reached by
 * clicking a row found by its text and taking the started activity with startNext. The test then
 * waits for that screen's own content view to turn visible before checking fields. Shop 3002 is
 * used for the card offer and 3001 for the rest.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.BrowserActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.EXTRA;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickChild;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickRow;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.offersTab;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.show;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferentialDetailActivityTest {

    /** The detail of an offer shop as an offers-tab row opens it. */
    private static PreferentialDetailActivity_ shop(String branchShopId) {
        PreferentialDetailActivity_ shop = show(PreferentialDetailActivity_.class,
                new Intent().putExtra(EXTRA + "nearby_detail_id", branchShopId));
        // The address and phone block turning visible marks the loaded detail, and every test
        // waits on it before reading.
        waitUntil("shop detail", () -> shop.findViewById(R.id.address_phone_layout).getVisibility() == View.VISIBLE);
        return shop;
    }

    @Test
    public void offerShopDetailShowsTheShopItsOffersAndReservation() {
        // Only this test enters through the offers tab, which checks that a list row opens the
        // detail for the right shop.
        MainActivity_ main = offersTab().get();
        clickRow((ListView) main.findViewById(R.id.nearby_list_view), "外婆家(来福士店)");
        final PreferentialDetailActivity_ shop = startNext(main, PreferentialDetailActivity_.class);
        waitUntil("shop detail", () -> shop.findViewById(R.id.address_phone_layout).getVisibility() == View.VISIBLE);
        assertEquals("外婆家(来福士店)", text(shop, R.id.tv_shop_name));
        assertEquals("上海市黄浦区西藏中路268号来福士广场5楼", text(shop, R.id.plaza_address));
        assertEquals("4.5分", text(shop, R.id.tv_dianping_grade));
        assertEquals("1个团购", text(shop, R.id.groupon_num));
        assertTrue(visibleText(shop.findViewById(R.id.groupon_container)).startsWith("双人套餐，提供免费WiFi\n"));
        assertTrue(visibleText(shop.findViewById(R.id.coupon_container)).startsWith("满100减20优惠券\n"));
        assertTrue(visibleText(shop.findViewById(R.id.promotion_container)).startsWith("工作日午市8.8折\n"));
        // Shop 3001 shows no card-offer label, which is why the card offer test opens shop 3002.
        assertEquals(View.GONE, shop.findViewById(R.id.interest_label).getVisibility());
        // The review link label is followed directly by the first review's text.
        assertTrue(visibleText(shop).contains("查看全部点评\n东坡肉入口即化"));

        assertEquals("在线订座", text(shop, R.id.tv_order));
        // The started intent is read from the shadow and not launched. The check is that it
        // targets the browser screen and carries the booking address in its url extra.
        shop.findViewById(R.id.order).performClick();
        Intent browser = shadowOf(shop).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://m.dianping.com/book/3001", browser.getStringExtra("url"));
    }

    @Test
    public void grouponDetailShowsPricesAndOpensTheGrouponSite() {
        PreferentialDetailActivity_ shop = shop("3001");
        clickChild((LinearLayout) shop.findViewById(R.id.groupon_container), "双人套餐");
        final GrouponDetailActivity_ groupon = startNext(shop, GrouponDetailActivity_.class);
        waitUntil("groupon", () -> groupon.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // The rebate is the price over the original: 99 / 168 = 0.589, shown to one decimal as
        // 5.9折.
        assertEquals("￥99", text(groupon, R.id.tv_price));
        assertEquals("￥168", text(groupon, R.id.tv_org_price));
        assertEquals("5.9折", text(groupon, R.id.tv_rebate));
        assertEquals("【美团网】双人套餐，提供免费WiFi", text(groupon, R.id.tv_summary));
        assertEquals("1268人已购买", text(groupon, R.id.tv_num_buy));
        assertEquals("外婆家(来福士店)", text(groupon, R.id.tv_single));
        assertEquals("东坡肉1份、茶香鸡1份、麻婆豆腐1份、米饭2份。", text(groupon, R.id.tv_detail));

        assertEquals("去团购网站购买", text(groupon, R.id.go));
        groupon.findViewById(R.id.go).performClick();
        Intent browser = shadowOf(groupon).getNextStartedActivity();
        // Only the part up to uid= is compared, leaving the uid value unchecked.
        assertTrue(browser.getStringExtra("url").startsWith("http://i.meituan.com/deal/501.html?uid="));
    }

    @Test
    public void cardOfferDetailShowsTargetContentAndTips() {
        PreferentialDetailActivity_ shop = shop("3002");
        // The card offer row is found by its text in the interest container of shop 3002.
        clickChild((LinearLayout) shop.findViewById(R.id.interest_container), "招行信用卡周三9折");
        final ShopInterestDetailActivity_ offer = startNext(shop, ShopInterestDetailActivity_.class);
        waitUntil("card offer", () -> offer.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("海底捞火锅", text(offer, R.id.tv_title));
        assertEquals("上海市黄浦区南京东路588号4楼", text(offer, R.id.tv_address));
        assertEquals("兑换对象：招商银行信用卡持卡人", text(offer, R.id.tv_target));
        assertEquals("每周三持招商银行信用卡结账享9折优惠（酒水除外）。", text(offer, R.id.tv_detail));
        // Only the date label is checked, not the dates themselves.
        assertTrue(text(offer, R.id.tv_date).startsWith("兑换日期："));
        assertEquals("服务提示：结账前请出示信用卡。", text(offer, R.id.tv_tips));
    }

    @Test
    public void brandServiceDetailShowsThePromotionOfTheShop() {
        PreferentialDetailActivity_ shop = shop("3001");
        clickChild((LinearLayout) shop.findViewById(R.id.promotion_container), "工作日午市8.8折");
        final BrandServiceDetailActivity_ promotion = startNext(shop, BrandServiceDetailActivity_.class);
        waitUntil("promotion", () -> promotion.findViewById(R.id.outter_layout).getVisibility() == View.VISIBLE);
        assertEquals("周一至周五11:00-14:00堂食享8.8折，酒水除外。", text(promotion, R.id.tv_detail));
        // The date is a range joined by " ~ ", and its ends are not checked.
        assertTrue(text(promotion, R.id.tv_date).contains(" ~ "));
        // When opened from the shop, the promotion screen keeps its own address block gone.
        assertEquals(View.GONE, promotion.findViewById(R.id.address_layout).getVisibility());
    }

    @Test
    public void shopAddressOpensTheMapCentredOnTheShop() {
        PreferentialDetailActivity_ shop = shop("3001");
        // The address row opens the single-point map titled with the shop name.
        shop.findViewById(R.id.address_layout).performClick();
        SinglePointMapActivity_ map = startNext(shop, SinglePointMapActivity_.class);
        assertEquals("外婆家(来福士店)", map.getTitle().toString());
        MapView mapView = (MapView) map.findViewById(R.id.bMapView);
        // The first overlay holds exactly one marker, the shop.
        assertEquals(1, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());
        // Map coordinates are in millionths of a degree: 31238010 is latitude 31.238010, and
        // 121481560 below is longitude 121.481560.
        assertEquals(31238010, mapView.getMapCenter().getLatitudeE6());
        assertEquals(121481560, mapView.getMapCenter().getLongitudeE6());
    }
}
