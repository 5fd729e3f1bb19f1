/*
 * Tests the shop page and the shop favourites list, with ShopFixture helpers for app start,
 * sign-in, building screens and reading the server's stored rows. The first test posts a review
 * for shop 1 over the API, then opens the page from its snack sub-category list. It checks the
 * shown facts, offer counts and the offer list, then taps the photo, phone, SMS, address and share
 * buttons, checking each started intent or the share content. The second test adds shop 11 to
 * favourites, finds it in the favourites list, cancels it, and checks that both the list and the
 * stored rows drop it. The static helpers build the intents the app's own screens send and read
 * favourite rows.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.IntentConstants;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.android.ui.preferential.BranchPlaza;
import cn.synevel.community.android.ui.preferential.CouponDetailActivity_;
import cn.synevel.community.android.ui.preferential.PromotionDetailActivity_;
import cn.synevel.community.android.ui.preferential.SinglePointMapActivity_;
import cn.synevel.community.dto.shop.ShopCat2;
import cn.synevel.community.server.Store;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.shop.ShopFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page: what it shows and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Test
    public void detailShowsPhotoFactsOffersAndFirstReviewAndCallsTextsSharesAndMaps() {
        CommunityApplication app = start();
        String token = signIn(OWNER, OWNER_PASSWORD);
        // Posting this review before opening the page makes it the first review shown, so its text
        // can be checked below.
        api("POST", "shop/v1/branchshops/1/reviews", token, Store.map("totalScore", 5, "reviewContent", "豚骨汤底浓而不腻，溏心蛋火候刚好，外卖半小时就送到了。"));
        SearchResultActivity_ list = build(SearchResultActivity_.class, subCategory("103", "快餐小吃", "1"));
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        // Waits until more than one snack shop is listed; the first row is then the shop checked
        // below.
        waitUntil("snack shops", () -> rows.getAdapter().getCount() > 1);
        rows.performItemClick(null, 0, 0);
        final ShopDetailActivity_ detail = startNext(list, ShopDetailActivity_.class);
        waitUntil("the shop", () -> visibleText(detail).contains("味千拉面(西藏中路店)"));
        String shown = visibleText(detail);
        // The review count is computed from the stored rows for shop 1, so it stays correct
        // however many reviews earlier runs added.
        for (String fact : Arrays.asList("日式拉面 快餐", "送货上门", "上海市黄浦区西藏中路290号", "配送费：5", "配送时间：10:30-21:00",
                "021-63510002", "熊本风味豚骨拉面，汤头每日现熬，支持外卖送餐上门。", rows("shopReviews", "branchShopId", 1).size() + "条评论",
                "张伟", "豚骨汤底浓而不腻，溏心蛋火候刚好，外卖半小时就送到了。")) {
            assertTrue(fact, shown.contains(fact));
        }
        assertEquals("1个", text(detail, R.id.tv_coupon));
        assertEquals("1个", text(detail, R.id.tv_groupon));
        // The shop has one coupon and one group deal but no card, so the card line is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_card).getVisibility());
        ListView offers = (ListView) detail.findViewById(R.id.lv_preferential);
        assertEquals("【团购】招牌豚骨拉面双人餐 仅售59元", offers.getAdapter().getItem(0).toString());
        // The offer list holds three entries: the group deal first, then the coupon at position 1
        // and the promotion at position 2.
        assertEquals(3, offers.getAdapter().getCount());
        offers.performItemClick(null, 1, 0);
        final CouponDetailActivity_ coupon = startNext(detail, CouponDetailActivity_.class);
        waitUntil("the shop's coupon", () -> "满50减10元".equals(text(coupon, R.id.tv_title)));
        offers.performItemClick(null, 2, 0);
        final PromotionDetailActivity_ sale = startNext(detail, PromotionDetailActivity_.class);
        waitUntil("the shop's promotion", () -> "工作日午市第二碗半价".equals(text(sale, R.id.tv_title)));

        detail.findViewById(R.id.iv_pic).performClick();
        ImageSlideActivity_ photo = startNext(detail, ImageSlideActivity_.class);
        // The current-item and total texts joined read 1/1: the shop has one photo and the first
        // is shown.
        assertEquals("1/1", text(photo, R.id.text_currentItem) + text(photo, R.id.text_totalCount));

        detail.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button opens the dialer with a tel: URI rather than placing a call.
        assertEquals("tel:021-63510002", dial.getDataString());

        detail.findViewById(R.id.tv_sms).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("smsto:021-63510002", sms.getDataString());
        // The SMS body carries the user's own address, not the shop's.
        assertEquals("我的地址：上海市黄浦区西藏中路268号阳光花园1-1-101", sms.getStringExtra("sms_body"));

        detail.findViewById(R.id.tv_address).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(SinglePointMapActivity_.class.getName(), map.getComponent().getClassName());
        BranchPlaza place = map.<BranchPlaza>getParcelableArrayListExtra(IntentConstants.EXTRA_BRANCH_PLAZA).get(0);
        // The map screen gets a list of places, and the first one holds the shop's coordinates.
        assertEquals("31.233800,121.476500", place.getLatitude() + "," + place.getLongitude());

        detail.findViewById(R.id.tv_share).performClick();
        // Sharing shows nothing on screen, so the text is read by reflection from the shareContent
        // field of the app's social service.
        assertEquals("【味千拉面(西藏中路店)】地址：上海市黄浦区西藏中路290号，电话：021-63510001,详见[居家助手]APP。",
                ReflectionHelpers.getField(app.umengSocialService, "shareContent"));
    }

    @Test
    public void favouriteShopIsListedInFavouritesUntilCancelled() {
        CommunityApplication app = start();
        signIn(OWNER, OWNER_PASSWORD);
        final ShopDetailActivity_ detail = build(ShopDetailActivity_.class, detailIntent(11L));
        waitUntil("the shop", () -> visibleText(detail).contains("阿姨帮家政(黄浦服务站)"));
        detail.findViewById(R.id.tv_favorite).performClick();
        waitToast("收藏成功！");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_favorited).getVisibility());
        // Exactly one favourite row for shop 11 exists after the tap.
        assertEquals(1, favourites(11).length);

        SearchResultActivity_ favourites = build(SearchResultActivity_.class, new Intent(app, SearchResultActivity_.class)
                .putExtra("cn.synevel.community.android.extra.is.shop.favorite", true));
        final ListView rows = (ListView) favourites.findViewById(android.R.id.list);
        // The list shows the shop name with a space before the branch in parentheses, unlike the
        // detail page.
        waitUntil("the favourite", () -> ShopListTest.texts(rows, R.id.tv_shop_name).contains("阿姨帮家政 (黄浦服务站)"));
        assertEquals("我的收藏", favourites.getTitle());
        assertEquals(View.GONE, favourites.findViewById(R.id.filter_bar_layout).getVisibility());

        detail.findViewById(R.id.tv_favorited).performClick();
        waitToast("收藏取消成功！");
        // Also waits for isRefreshing to turn false, so the check reads a completed reload and not
        // one still running.
        waitUntil("favourites reloaded without it", () -> !ShopListTest.texts(rows, R.id.tv_shop_name).contains("阿姨帮家政 (黄浦服务站)")
                && !favourites.isRefreshing);
        assertEquals(0, favourites(11).length);
        // Cancelling swaps the page back to the plain favourite button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_favorite).getVisibility());
    }

    /** The list of a sub-category as the shop home tab opens it. */
    static Intent subCategory(String tid, String name, String cat1Id) {
        // Builds the sub-category the shop home tab would pass, giving only its tid and name.
        ShopCat2 cat2 = new ShopCat2();
        cat2.setTid(tid);
        cat2.setName(name);
        return new Intent(app(), SearchResultActivity_.class).putExtra("cn.synevel.community.android.extra.shop.cat2", cat2)
                .putExtra("cn.synevel.community.android.extra.shop.cat1.id", cat1Id);
    }

    /** The shop page as the shop list opens it. */
    static Intent detailIntent(long shopId) {
        // The shop id goes in as a long extra.
        return new Intent(app(), ShopDetailActivity_.class).putExtra("cn.synevel.community.android.extra.branch.shop.id", shopId);
    }

    static String text(android.app.Activity activity, int id) {
        // Reads the text of a TextView on any activity, and is shared with ShopAddTest.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The owner's favourite rows of a shop in the server's store. */
    static Object[] favourites(long shopId) {
        // Keeps only rows of userId 1 whose type is CM_BRANCH_SHOP for this shop. targetId is
        // compared as a string, so shop 11L matches a stored 11 whether it is held as a number or
        // as text.
        return rows("favorites", "userId", 1).stream().filter(row -> "CM_BRANCH_SHOP".equals(row.get("type"))
                && String.valueOf(shopId).equals(String.valueOf(row.get("targetId")))).toArray();
    }
}
