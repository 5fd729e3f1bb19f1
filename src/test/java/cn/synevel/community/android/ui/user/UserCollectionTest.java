/*
 * Drives the user-centre screens for shop reviews, favourites, assets with coupons, and shipping
 * addresses under Robolectric against the test server started by AppTestSupport.server(). Each
 * test picks community index 0 and usually registers a fresh account. It seeds data through the
 * REST helpers (api, apiMap, login), then signs the app in with signIn and builds the first
 * screen. Screens are reached the way a user reaches them: build an activity, click a view, then
 * take the activity it started with next. Asynchronous loads are awaited with waitUntil before
 * rows are read back as text with visibleText.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.mall.ItemDetailActivity_;
import cn.synevel.community.android.ui.mall.MallShopGridActivity_;
import cn.synevel.community.android.ui.mall.OrderConfirmActivity_;
import cn.synevel.community.android.ui.shop.ReviewActivity_;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;
import cn.synevel.community.dto.propertymgmt.HomeInfo;
import cn.synevel.community.dto.user.ShoppingCart;
import cn.synevel.community.server.Store;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.login;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My shop reviews, favourites, assets and coupons, shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void myShopReviewsListEachShopWithItsReviewAndOpenThem() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = register("点评达人", "pass123456");
        // Binds the new mobile to room 108 through an unauthenticated call before logging in, so
        // the reviews below are posted by a room member.
        api("POST", "user/v1/assignroom?code=503996&phone=" + mobile + "&roomId=108", null, null);
        String token = login(mobile, "pass123456");
        // Posts a 5-score review to branch shop 16 and keeps its tid from the response; the
        // finally block deletes it by that tid.
        Object first = apiMap("POST", "shop/v1/branchshops/16/reviews", token,
                Store.map("reviewContent", "药品齐全，店员耐心讲解用法，晚上也开门", "totalScore", 5)).get("tid");
        // The second review, with score 3, goes to shop 17; the list later shows it as row 1 with
        // a 3-star rating bar.
        Object second = apiMap("POST", "shop/v1/branchshops/17/reviews", token,
                Store.map("reviewContent", "出餐很快，环境一般般，周末人多要排队等位", "totalScore", 3)).get("tid");
        // The finally block deletes both reviews even when an assertion fails.
        try {
            CommunityApplication app = signIn(mobile, "pass123456");
            UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
            click(centre, R.id.tv_review);
            final UserBranchShopReviewsListActivity_ reviews = next(centre, UserBranchShopReviewsListActivity_.class);
            final ListView list = (ListView) reviews.findViewById(android.R.id.list);
            // Two reviews give four rows: a shop header row followed by its review row. The later
            // review's shop (17) comes first, at rows 0 and 1, and shop 16 is at rows 2 and 3.
            waitUntil("reviews", () -> list.getCount() == 4);
            assertEquals("必胜客(虹桥店)\n", visibleText(list.getChildAt(0)));
            assertTrue(visibleText(list.getChildAt(1)).endsWith("出餐很快，环境一般般，周末人多要排队等位\n"));
            assertEquals("益丰大药房(西藏中路店)\n", visibleText(list.getChildAt(2)));
            assertEquals(3f, ((android.widget.RatingBar) list.getChildAt(1).findViewById(R.id.rating)).getRating(), 0f);

            // Clicking a header row opens that shop's detail, with the id carried as a Long
            // serializable extra (16 for row 2).
            list.performItemClick(list.getChildAt(2), 2, 2);
            Intent shop = shadowOf(reviews).getNextStartedActivity();
            assertEquals(ShopDetailActivity_.class.getName(), shop.getComponent().getClassName());
            assertEquals(16L, shop.getSerializableExtra("cn.synevel.community.android.extra.branch.shop.id"));
            // Clicking a review row instead opens the review editor in mode 1, with the review
            // parcelled so its content and rating 3 can be edited.
            list.performItemClick(list.getChildAt(1), 1, 1);
            Intent edit = shadowOf(reviews).getNextStartedActivity();
            assertEquals(ReviewActivity_.class.getName(), edit.getComponent().getClassName());
            assertEquals(1, edit.getIntExtra("cn.synevel.community.android.extra.shop.review.mode", 0));
            cn.synevel.community.android.core.bean.BranchShopReview review = edit.getParcelableExtra("cn.synevel.community.android.extra.shop.review");
            assertEquals("出餐很快，环境一般般，周末人多要排队等位", review.content);
            assertEquals(3f, review.rating, 0f);
        } finally {
            // The shops' review counts are shown by other screens: leave them as they were.
            api("DELETE", "user/v1/reviews/" + first, token, null);
            api("DELETE", "user/v1/reviews/" + second, token, null);
        }
    }

    @Test
    public void favouriteProductsAndShopsInTheirTabs() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = register("收藏家", "pass123456");
        String token = login(mobile, "pass123456");
        // Item 1003 is favourited before 1002, and branch shop 1 goes into the shop tab.
        api("POST", "user/v1/favorites?type=CM_ITEM&targetId=1003", token, null);
        api("POST", "user/v1/favorites?type=CM_ITEM&targetId=1002", token, null);
        api("POST", "user/v1/favorites?type=CM_BRANCH_SHOP&targetId=1", token, null);
        CommunityApplication app = signIn(mobile, "pass123456");
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_favorite);
        final UserMyFavoritesActivity_ favorites = next(centre, UserMyFavoritesActivity_.class);
        assertEquals("商品", favorites.getSupportActionBar().getTabAt(0).getText());
        final ListView products = (ListView) favorites.findViewById(R.id.list_spu);
        // The product tab fills asynchronously, so the wait needs both an adapter and at least two
        // child rows before the rows are read.
        waitUntil("favourite products", () -> products.getAdapter() != null && products.getChildCount() >= 2);
        assertTrue(visibleText(products.getChildAt(0)).startsWith("海南金煌芒果 3斤装"));
        assertTrue(visibleText(products.getChildAt(1)).startsWith("五常稻花香大米 5kg"));
        // Row 1 holds 1003, the earlier favourite, so the newest favourite is listed first.
        products.performItemClick(products.getChildAt(1), 1, 1);
        Intent item = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ItemDetailActivity_.class.getName(), item.getComponent().getClassName());
        assertEquals(1003L, item.getSerializableExtra("cn.synevel.community.android.extra.item.id"));

        // Selecting action-bar tab 1 moves the view pager to page 1, where the shop list uses
        // android.R.id.list.
        favorites.getSupportActionBar().getTabAt(1).select();
        assertEquals(1, favorites.mViewPager.getCurrentItem());
        final ListView shops = (ListView) favorites.findViewById(android.R.id.list);
        // The shop tab loads separately, so the wait also checks that the shop's name is on
        // screen.
        waitUntil("favourite shops", () -> shops.getChildCount() >= 1 && visibleText(shops).contains("味千拉面"));
        assertTrue(visibleText(shops.getChildAt(0)).startsWith("味千拉面 (西藏中路店)\n"));
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        assertEquals(1L, shadowOf(favorites).getNextStartedActivity().getSerializableExtra("cn.synevel.community.android.extra.branch.shop.id"));
    }

    @Test
    public void myAssetsShowPointsAndCouponsThatLeadToTheirShop() {
        AppTestSupport.server();
        useCommunity(0);
        // The seeded OWNER account already has points and two coupons on the server, so nothing is
        // created here.
        CommunityApplication app = signIn(OWNER, OWNER_PASSWORD);
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_my_asset);
        UserMyAssetActivity_ assets = next(centre, UserMyAssetActivity_.class);
        // 320 points are shown as worth 3.20 yuan, i.e. 100 points per yuan.
        assertEquals("共320分，抵扣3.20元", visibleText(assets.findViewById(R.id.tv_integral)).trim());
        assertEquals("共2张", visibleText(assets.findViewById(R.id.tv_coupon)).trim());
        click(assets, R.id.layoutCoupon);
        UserMyCouponActivity_ coupons = next(assets, UserMyCouponActivity_.class);
        ListView list = (ListView) coupons.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        String first = visibleText(list.getChildAt(0));
        // The first coupon starts with its face value 10, followed by its threshold line ("50 off
        // 10") and its validity label.
        assertTrue(first, first.startsWith("10\n") && first.contains("满50减10\n限邻里优选生鲜使用，满50元可用\n有效期："));
        // Clicking a coupon opens the shop grid of the shop it is for: shop id "2" as a String
        // extra, plus the shop name as the title.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MallShopGridActivity_.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("cn.synevel.community.android.extra.mall.shopId"));
        assertEquals("阳光便民超市", shop.getStringExtra("cn.synevel.community.android.extra.title"));
    }

    @Test
    public void shippingAddressesSetDefaultDeleteEditAndAdd() {
        // The helper leaves two addresses on the server, and the first one is the default.
        CommunityApplication app = signInWithTwoAddresses();
        final UserShippingAddressActivity_ addresses = build(UserShippingAddressActivity_.class,
                new Intent(app, UserShippingAddressActivity_.class));
        // mList is the activity's loaded address list; both rows are ready only once it holds two
        // entries.
        waitUntil("addresses", () -> addresses.mList.size() == 2);
        // The default row shows the default label; the other row offers "set as default" instead.
        assertEquals("王小明\n13812345678\n阳光花园1-1-102\n  默认地址\n编辑\n删除\n", rowText(addresses, 0));
        assertEquals("王小明公司\n13812345679\n阳光花园2-1-201\n  设为默认\n编辑\n删除\n", rowText(addresses, 1));

        // Ticking row 1's checkbox moves the default flag; the wait checks that it was both set on
        // row 1 and cleared on row 0.
        row(addresses, 1).findViewById(R.id.cb_default).performClick();
        waitUntil("default changed", () -> addresses.mList.get(1).getIsDefault() && !addresses.mList.get(0).getIsDefault());
        // Row 0 is now the non-default address; confirm() accepts the delete dialog, and a success
        // toast follows.
        row(addresses, 0).findViewById(R.id.text_del).performClick();
        confirm();
        waitUntil("deleted", () -> addresses.mList.size() == 1);
        assertEquals("删除成功！", toast());

        // The remaining address (2-1-201) is now row 0, and its edit screen is prefilled with that
        // room number.
        row(addresses, 0).findViewById(R.id.text_fix).performClick();
        UserShippingAddressEditActivity_ edit = next(addresses, UserShippingAddressEditActivity_.class);
        assertEquals("编辑收获地址", edit.getSupportActionBar().getTitle());
        assertEquals("2-1-201", ((EditText) edit.findViewById(R.id.edit_room)).getText().toString());
        type(edit, R.id.edit_name, "王小明单位");
        menu(edit, R.id.action_save);
        waitToast("收获地址修改成功！");
        // After the save, the list reloads by itself, and row 0 shows the new name.
        waitUntil("list reloaded", () -> rowText(addresses, 0).startsWith("王小明单位\n"));

        // The add screen starts with the app's community preselected and the account's own mobile
        // filled in.
        menu(addresses, R.id.action_add);
        UserShippingAddressEditActivity_ add = next(addresses, UserShippingAddressEditActivity_.class);
        assertEquals("新增收获地址", add.getSupportActionBar().getTitle());
        assertEquals("阳光花园", visibleText(add.findViewById(R.id.tv_select_community)).trim());
        assertEquals(app.myInfo.getMobile(), ((EditText) add.findViewById(R.id.edit_mobile)).getText().toString());
        type(add, R.id.edit_name, "王小明");
        type(add, R.id.edit_room, "1-2-101");
        menu(add, R.id.action_submit);
        // The new address is appended as row 1 and is not the default.
        waitUntil("added", () -> addresses.mList.size() == 2);
        assertEquals("收获地址新增成功！", toast());
        assertEquals("王小明\n" + app.myInfo.getMobile() + "\n阳光花园1-2-101\n  设为默认\n编辑\n删除\n", rowText(addresses, 1));
        // The server stores the typed room "1-2-101" split into building 1, unit 2 and room 101,
        // next to the renamed address.
        String stored = api("GET", "user/shippingaddresses/v1", app.getSessionId(), null).toString();
        assertTrue(stored, stored.contains("name=王小明单位") && stored.contains("buildingNo=1, unitNo=2, roomNo=101"));
    }

    @Test
    public void pickAnotherShippingAddressForAnOrder() {
        CommunityApplication app = signInWithTwoAddresses();
        String token = app.getSessionId();
        // Puts one unit of sku 10011 in the cart, so the confirm screen has an item to order.
        api("POST", "user/shoppingcarts/v1", token, Store.map("skuId", 10011, "num", 1));
        ArrayList<ShoppingCart> carts = MAPPER.convertValue(api("GET", "user/shoppingcarts/v1", token, null),
                new TypeReference<ArrayList<ShoppingCart>>() {
                });
        // Sets the app's home info for community 1 and the communities of the first cart entry
        // before building the confirm screen.
        app.setHomeInfo(MAPPER.convertValue(api("GET", "propertymgmt/v1/homeinfo?communityId=1", token, null), HomeInfo.class));
        app.mProductCommunties = carts.get(0).getCommunities();
        Bundle bundle = new Bundle();
        // The cart list travels to the confirm screen as one serializable extra.
        bundle.putSerializable("cn.synevel.community.android.extra.shopping.cart.items", carts);
        final OrderConfirmActivity_ confirm = build(OrderConfirmActivity_.class, new Intent(app, OrderConfirmActivity_.class).putExtras(bundle));
        // The confirm screen first shows the default address.
        waitUntil("default address", () -> visibleText(confirm).contains("阳光花园1-1-102"));

        click(confirm, R.id.rl_address);
        final UserShippingAddressActivity_ addresses = next(confirm, UserShippingAddressActivity_.class);
        waitUntil("addresses", () -> addresses.mList.size() == 2);
        // Tapping the address block of row 1 finishes the picker, and the confirm screen then
        // shows that address without any further step in the test.
        row(addresses, 1).findViewById(R.id.block_address).performClick();
        assertTrue(addresses.isFinishing());
        assertTrue(visibleText(confirm).contains("王小明公司\n13812345679\n阳光花园2-1-201"));
    }

    @Test
    public void emptyListsAndRefusedAddressesSayWhy() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = register("新用户", "pass123456");
        CommunityApplication app = signIn(mobile, "pass123456");
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_favorite);
        final UserMyFavoritesActivity_ favorites = next(centre, UserMyFavoritesActivity_.class);
        waitUntil("no favourites", () -> visibleText(favorites).contains("你还没有收藏哦!"));
        // Clicking on the centre screen again starts a second screen; next returns the most
        // recently started one.
        click(centre, R.id.tv_review);
        final UserBranchShopReviewsListActivity_ reviews = next(centre, UserBranchShopReviewsListActivity_.class);
        waitUntil("no reviews", () -> shown(reviews, R.id.no_records_tv));
        assertEquals(reviews.getString(R.string.no_records), visibleText(reviews.findViewById(R.id.no_records_tv)).trim());

        final UserShippingAddressActivity_ addresses = build(UserShippingAddressActivity_.class,
                new Intent(app, UserShippingAddressActivity_.class));
        waitUntil("no addresses", () -> visibleText(addresses).contains("您还没有填写收货地址，赶快填写吧!"));
        // Only community index 1 is offered, and the add form is then submitted without picking a
        // community.
        app.mProductCommunties = communities().subList(1, 2);
        menu(addresses, R.id.action_add);
        UserShippingAddressEditActivity_ add = next(addresses, UserShippingAddressEditActivity_.class);
        type(add, R.id.edit_name, "王");
        menu(add, R.id.action_submit);
        // Checks run in order: the name must have at least 2 characters, then the mobile must be
        // valid, then a community must be chosen; each refusal stops at the first failing field.
        assertEquals("收货人姓名至少2个字！", ((EditText) add.findViewById(R.id.edit_name)).getError().toString());
        type(add, R.id.edit_name, "王小明");
        type(add, R.id.edit_mobile, "1234");
        menu(add, R.id.action_submit);
        assertEquals("请输入正确的手机号码！", ((EditText) add.findViewById(R.id.edit_mobile)).getError().toString());
        type(add, R.id.edit_mobile, mobile);
        menu(add, R.id.action_submit);
        waitToast("请选择小区");
        // The refused form stays open, so the user can correct it.
        assertFalse(add.isFinishing());
    }

    /** A new account, signed in, with two addresses added through the server (the first is the default). */
    private static CommunityApplication signInWithTwoAddresses() {
        AppTestSupport.server();
        useCommunity(0);
        String mobile = register("王小明", "pass123456");
        String token = login(mobile, "pass123456");
        api("POST", "user/shippingaddresses/v1", token, Store.map("name", "王小明", "phone", "13812345678",
                "communityId", 1, "roomFullNo", "1-1-102"));
        api("POST", "user/shippingaddresses/v1", token, Store.map("name", "王小明公司", "phone", "13812345679",
                "communityId", 1, "roomFullNo", "2-1-201"));
        CommunityApplication app = signIn(mobile, "pass123456");
        // Gives the app the full list from communities() as its product communities before any
        // address screen is built.
        app.mProductCommunties = communities();
        return app;
    }

    /** The row the list shows for the address at this position. */
    private static View row(UserShippingAddressActivity_ addresses, int position) {
        ListView list = (ListView) addresses.findViewById(android.R.id.list);
        // Passing null as convertView makes the adapter build a fresh row on each call, so the
        // text matches the current data even for rows that are not laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(UserShippingAddressActivity_ addresses, int position) {
        return visibleText(row(addresses, position));
    }
}
