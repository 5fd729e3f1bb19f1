/*
 * Drives mall checkout end to end against the test server. Each test prepares an account and its
 * cart through the REST clients, opens the cart from an item page, checks every row out, and works
 * the order confirm screen. checkOut keeps the confirm screen in an ActivityController. After a
 * child screen such as coupons or delivery finishes, pause().resume() replays the return so the
 * screen shows the new choice. Results are then checked in the Intent handed to the next screen
 * and on the server: the orders, the stock and the cart left behind.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.i;

import android.support.v7.view.menu.MenuItemImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersDetailActivity_;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.user.ShippingAddress;
import cn.synevel.community.dto.user.ShoppingCart;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.mall.ShoppingCartTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, so that the confirm screen shows the rows of both stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderTest {

    /** Every row of the user's cart checked out from the cart screen: the order confirm screen, address shown. */
    private static ActivityController<OrderConfirmActivity_> checkOut(final String address) {
        // The item page is only a way into the cart screen. The order takes every row in the cart,
        // not the item opened here.
        ItemDetailActivity_ detail = MallTestSupport.openItem(MallTestSupport.mallHome(), "新鲜水果", "烟台红富士苹果 5斤装");
        // No row is selected when the cart opens, which is why the helper waits for "结算(0)".
        ShoppingCartActivity_ cart = ShoppingCartTest.cartFrom(detail, "结算(0)");
        // The count label can show before the rows arrive, so the adapter is polled as well;
        // select-all on an empty list would check out nothing.
        waitUntil("cart rows", () -> ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        cart.findViewById(R.id.iv_select_all).performClick();
        cart.findViewById(R.id.tv_jiesuan).performClick();
        // The Intent the cart started is replayed through buildActivity rather than startNext, so
        // the caller gets the controller and can pause and resume the confirm screen later.
        final ActivityController<OrderConfirmActivity_> confirm = Robolectric.buildActivity(OrderConfirmActivity_.class,
                shadowOf(cart).getNextStartedActivity()).setup();
        // The address line comes from the server, so its text is awaited. It also shows which
        // default address the order will carry.
        waitUntil("address " + address, () -> visibleText(confirm.get()).contains(address));
        return confirm;
    }

    /** The n-th store of the confirm screen: taps its row that shows the label. */
    private static void tapStoreRow(OrderConfirmActivity_ confirm, int store, String label) {
        // getChildAt counts laid-out rows, so store n is child n only while the list starts at its
        // top; the h1600dp screen keeps both stores laid out.
        View row = ((ListView) confirm.findViewById(R.id.lv_item)).getChildAt(store);
        // The label is found inside the row, and its parent layout receives the tap.
        View view = MallTestSupport.find(row, label);
        ((View) view.getParent()).performClick();
    }

    /** Door delivery for the n-th store, chosen on the delivery screen. */
    private static void deliverToDoor(ActivityController<OrderConfirmActivity_> confirm, int store) {
        tapStoreRow(confirm.get(), store, "配送方式：");
        // startNext takes the screen the confirm screen just started. Choosing door delivery must
        // finish it at once, without a menu confirm.
        OrderDeliverTypeSelectedActivity_ deliver = startNext(confirm.get(), OrderDeliverTypeSelectedActivity_.class);
        deliver.findViewById(R.id.layout_deliver_to_door).performClick();
        assertTrue(deliver.isFinishing());
        // Replays the return to the confirm screen so it reads the delivery choice just made.
        confirm.pause().resume();
    }

    /**
     * Deletes every row of the signed-in user's cart by its tid. A 404 from the server means the
     * cart is already empty and counts as done; any other failing status fails the test.
     */
    private static void emptyCart() {
        try {
            for (ShoppingCart row : RemoteClientFactory.userRestClient().getShoppingCarts()) {
                RemoteClientFactory.userRestClient().deleteShoppingCart(String.valueOf(row.getTid()));
            }
        } catch (retrofit.RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
    }

    @Test
    public void confirmTakesAddressDeliveryAndCouponPerStoreAndPointsAndHandsOnlinePaymentToTheCashier() {
        // The seed account keeps its cart between tests, so the cart is emptied before the two
        // SKUs are added, one from each store.
        CommunityApplication app = MallTestSupport.signIn(MallTestSupport.OWNER, MallTestSupport.OWNER_PASSWORD);
        emptyCart();
        addToCart(10012, 1);
        addToCart(10031, 1);
        ActivityController<OrderConfirmActivity_> controller = checkOut("阳光花园1-1-101");
        final OrderConfirmActivity_ confirm = controller.get();
        // These are the points the account can spend. The assert below requires them to be
        // positive and no more than the goods' 5680 + 6990 cents, because the test counts each
        // point as one cent off.
        int points = app.mProperty.getPoint();
        assertTrue(points > 0 && points <= 5680 + 6990);
        String shown = visibleText(confirm);
        // Each store's row shows its own subtotal: 56.8 for the one apple box and 69.9 for the one
        // SKU 10031.
        assertTrue(shown, shown.contains("邻里优选生鲜") && shown.contains("阳光便民超市") && shown.contains("可用" + points + "个积分")
                && shown.contains("共1件商品，合计：￥56.8") && shown.contains("共1件商品，合计：￥69.9"));

        // Store 0's coupon screen: the first coupon listed, 满50减10, is picked; store 0's subtotal
        // of 56.8 reaches the 50 it needs.
        tapStoreRow(confirm, 0, "优惠券：");
        final OrderConfirmCouponActivity_ coupons = startNext(confirm, OrderConfirmCouponActivity_.class);
        // The menu item appears only after the screen sets it up. Invoking it confirms the picked
        // coupon and must finish the screen.
        waitUntil("menu", () -> coupons.menuItem != null);
        assertTrue(visibleText(coupons).contains("满50减10"));
        ((ListView) coupons.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ((MenuItemImpl) coupons.menuItem).invoke();
        assertTrue(coupons.isFinishing());
        controller.pause().resume();
        deliverToDoor(controller, 0);
        deliverToDoor(controller, 1);
        // Turns on paying with the points.
        confirm.findViewById(R.id.layoutIntegral).performClick();
        // Afterwards store 0 shows 已抵用10元 and free delivery, and store 1 shows a 5 yuan fee.
        waitUntil("coupon and delivery of both stores", () -> visibleText(confirm).contains("已抵用10元")
                && visibleText(confirm).contains("免运费") && visibleText(confirm).contains("运费：￥5"));
        // The total is in cents: goods 5680 + 6990, minus the 1000 coupon, plus the 500 fee, minus
        // the points. With 200 points that gives 11970, formatted from 119.7.
        int total = 5680 - 1000 + 6990 + 500 - points;
        assertEquals("￥" + NumberFormatUtil.format2(total / 100.0, 2), ((TextView) confirm.findViewById(R.id.tv_total_amount)).getText().toString());

        // Choosing online payment and confirming starts the cashier screen, which gets the total
        // in cents and the whole order request in its Intent.
        confirm.findViewById(R.id.btn_pay_noline).performClick();
        confirm.findViewById(R.id.btn_ok).performClick();
        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainPayingActivity_.class.getName(), cashier.getComponent().getClassName());
        assertEquals(total, cashier.getIntExtra(MainPayingActivity_.TOTAL_AMOUNT_EXTRA, 0));
        CreateItemOrderRequest request = (CreateItemOrderRequest) cashier.getSerializableExtra(MainPayingActivity_.ITEM_REQUEST_EXTRA);
        assertEquals(points, request.getPointNum());
        // tid 1 is the seed account's default shipping address.
        assertEquals(Long.valueOf(1), request.getShippingAddress().getTid());
        // Coupon 1 belongs to store 0, and 0 means store 1 has none; deliverType 1 is the door
        // delivery chosen for store 1.
        assertEquals(1, request.getStoreOrderSkus().get(0).getCouponId());
        assertEquals(0, request.getStoreOrderSkus().get(1).getCouponId());
        assertEquals(Integer.valueOf(1), request.getStoreOrderSkus().get(1).getDeliverType());
        assertEquals(Long.valueOf(10031), request.getStoreOrderSkus().get(1).getOrderSkus().get(0).getSkuId());
    }

    @Test
    public void cashOnDeliveryCreatesAnOrderPerStoreTakesTheStockAndEmptiesTheCart() {
        // Stock is read before buying and checked relative to these values, since stock on the
        // server is shared with earlier tests.
        MallTestSupport.newResident();
        int apples = RemoteClientFactory.mallRestClient().getItemById(1001L).getItemSkuList().get(0).getNum();
        int oil = RemoteClientFactory.mallRestClient().getItemById(1004L).getItemSkuList().get(0).getNum();
        addToCart(10011, 2);
        addToCart(10041, 1);
        ActivityController<OrderConfirmActivity_> controller = checkOut("阳光花园1-1-102");
        OrderConfirmActivity_ confirm = controller.get();
        // Confirming before any delivery type is chosen is refused with a toast naming the first
        // store.
        confirm.findViewById(R.id.btn_pay_after).performClick();
        confirm.findViewById(R.id.btn_ok).performClick();
        MallTestSupport.waitToast("第1家店铺的商品您还没选择配送方式哦!");
        deliverToDoor(controller, 0);
        deliverToDoor(controller, 1);
        confirm.findViewById(R.id.btn_ok).performClick();
        // On success the order list opens and the confirm screen closes.
        MallTestSupport.waitToast("您的订单已经提交成功，请在\"我的商城\"中查看");
        assertEquals(UserMyOrdersActivity_.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());

        // One order is created per store.
        List<Order> orders = RemoteClientFactory.orderRestClient().getMyOrderList(null, 0).getList();
        assertEquals(2, orders.size());
        for (Order order : orders) {
            assertEquals("PAYMENT_MADE", order.getOrderStatus());
            assertEquals("COD", order.getPayType());
            assertEquals("阳光花园1-1-102", order.getConsigneeAddress());
            // At 邻里优选生鲜, two 10011 at 2980 make 5960 with free door delivery. The other store
            // charges 13990 for its goods plus the 500 fee.
            assertEquals(order.getOnlineStore().getName().equals("邻里优选生鲜") ? 5960 : 13990 + 500, (int) order.getTotalCharge());
        }
        // Each SKU's stock drops by the quantity ordered.
        assertEquals(apples - 2, (int) RemoteClientFactory.mallRestClient().getItemById(1001L).getItemSkuList().get(0).getNum());
        assertEquals(oil - 1, (int) RemoteClientFactory.mallRestClient().getItemById(1004L).getItemSkuList().get(0).getNum());
        emptyCart();
    }

    @Test
    public void deliveryScreenOffersDoorOrAPickUpPointOfTheCommunityAndThePointReachesTheOrder() {
        MallTestSupport.newResident();
        addToCart(10011, 1);
        ActivityController<OrderConfirmActivity_> controller = checkOut("阳光花园1-1-102");
        final OrderConfirmActivity_ confirm = controller.get();
        tapStoreRow(confirm, 0, "配送方式：");
        final OrderDeliverTypeSelectedActivity_ deliver = startNext(confirm, OrderDeliverTypeSelectedActivity_.class);
        assertTrue(visibleText(deliver).contains("送货上门  免运费"));
        waitUntil("menu", () -> deliver.menuItem != null);
        // The confirm menu stays disabled until a pick-up point is chosen.
        assertFalse(deliver.menuItem.isEnabled());
        deliver.findViewById(R.id.layout_self_pick_up).performClick();
        // Peek leaves the Intent queued for startNext. It is kept so the pick-up screen's result
        // can be handed back to the delivery screen by hand, with this Intent as the request.
        Intent pickUp = shadowOf(deliver).peekNextStartedActivity();
        final OrderOffineCenterActivity_ centers = startNext(deliver, OrderOffineCenterActivity_.class);
        waitUntil("pick-up points", () -> visibleText(centers).contains("阳光花园南门快递驿站"));
        assertTrue(visibleText(centers).contains("服务时间:08:30-20:00"));
        MallTestSupport.click(centers, "阳光花园南门快递驿站");
        assertTrue(centers.isFinishing());
        // Delivers the chosen point to the delivery screen as if the pick-up screen had returned
        // to it.
        shadowOf(deliver).receiveResult(pickUp, shadowOf(centers).getResultCode(), shadowOf(centers).getResultIntent());
        assertTrue(visibleText(deliver).contains("阳光花园南门快递驿站"));
        assertTrue(deliver.menuItem.isEnabled());
        ((MenuItemImpl) deliver.menuItem).invoke();
        assertTrue(deliver.isFinishing());
        controller.pause().resume();
        waitUntil("pick-up point shown", () -> visibleText(confirm).contains("自提点：阳光花园南门快递驿站"));

        confirm.findViewById(R.id.btn_pay_after).performClick();
        confirm.findViewById(R.id.btn_ok).performClick();
        MallTestSupport.waitToast("您的订单已经提交成功，请在\"我的商城\"中查看");
        // The order's consignee address becomes the point's name with its location in brackets.
        assertEquals("自提点：阳光花园南门快递驿站（阳光花园南门东侧）",
                RemoteClientFactory.orderRestClient().getMyOrderList(null, 0).getList().get(0).getConsigneeAddress());
    }

    @Test
    public void orderPaidOnlineShowsTheSuccessScreenThatLeadsBackToTheLauncherOrToTheOrder() {
        MallTestSupport.newResident();
        addToCart(10011, 1);
        ActivityController<OrderConfirmActivity_> controller = checkOut("阳光花园1-1-102");
        deliverToDoor(controller, 0);
        controller.get().findViewById(R.id.btn_pay_noline).performClick();
        controller.get().findViewById(R.id.btn_ok).performClick();
        final MainPayingActivity_ cashier = startNext(controller.get(), MainPayingActivity_.class);
        // The flag is set only around the payment and is cleared in finally, so a failed wait
        // doesn't leave it set for later tests.
        i.paid = true;
        try {
            cashier.findViewById(R.id.rb_alipay).performClick();
            cashier.findViewById(R.id.tv_pay_go).performClick();
            // Paying completes asynchronously; the wait ends once the cashier starts its next
            // screen.
            waitUntil("success screen", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        } finally {
            i.paid = false;
        }
        OrderCommitSuccessActivity_ success = startNext(cashier, OrderCommitSuccessActivity_.class);
        Order order = RemoteClientFactory.orderRestClient().getMyOrderList(null, 0).getList().get(0);
        String shown = visibleText(success);
        // 29.8 is one 10011 with free door delivery. The order number shown must match the newest
        // order on the server.
        assertTrue(shown, shown.contains("￥29.8") && shown.contains("在线支付") && shown.contains(order.getOrderNo().toString()));
        // The success screen consumes the back key and returns true.
        assertTrue(success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        success.findViewById(R.id.btn_shopping).performClick();
        Intent launcher = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), launcher.getComponent().getClassName());
        // The shopping button goes back to the launcher with CLEAR_TOP, which closes the screens
        // above it. The mask checks that flag whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        success.findViewById(R.id.btn_order).performClick();
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(UserMyOrdersDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getTid(), detail.getSerializableExtra(UserMyOrdersDetailActivity_.M_ORDER_ID_EXTRA));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cashOnDeliveryToAnotherCommunityIsRefusedWithTheReasonAndChangesNothing() {
        MallTestSupport.newResident();
        ShippingAddress elsewhere = new ShippingAddress();
        elsewhere.setName("王芳");
        elsewhere.setPhone("13912345678");
        // A second address in community 2, shown as 锦绣华庭, is added and made default, so checkout
        // uses it.
        elsewhere.setCommunityId(2);
        elsewhere.setRoomFullNo("5-1-801");
        Map<String, Object> added = RemoteClientFactory.userRestClient().addShippingAddress(elsewhere);
        RemoteClientFactory.userRestClient().setDefaultShippingAddress(((Number) added.get("tid")).longValue());
        addToCart(10011, 1);
        ActivityController<OrderConfirmActivity_> controller = checkOut("锦绣华庭5-1-801");
        deliverToDoor(controller, 0);
        controller.get().findViewById(R.id.btn_pay_after).performClick();
        controller.get().findViewById(R.id.btn_ok).performClick();
        // The resident is verified only in 阳光花园, so cash on delivery to the other community is
        // refused with this reason.
        MallTestSupport.waitToast("货到付款仅限收货小区的认证住户使用");
        try {
            // A 404 on the order list means the user has no order at all.
            RemoteClientFactory.orderRestClient().getMyOrderList(null, 0);
            fail("the user has an order");
        } catch (retrofit.RetrofitError none) {
            assertEquals(404, none.getResponse().getStatus());
        }
        // The refused order leaves the single cart row in place.
        assertEquals(1, RemoteClientFactory.userRestClient().getShoppingCarts().size());
    }
}
