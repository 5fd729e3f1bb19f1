/*
 * Covers payment channels beyond those that answer paid elsewhere: UnionPay on an existing order,
 * ICBC card with a dynamic SMS password, and the ICBC WAP form posted straight to the server, plus
 * the server's refusals. Each test starts the server and signs in as OWNER first. Cashiers come
 * either from PayTestSupport.cashierForItem, which creates a new order, or from
 * cashierFromOrderList, which pays an order that already exists. The @After method clears the paid
 * flags and the bank's answer.
 */
package cn.synevel.community.android.ui.pay;

import android.content.Intent;
import android.widget.EditText;

import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersActivity_;
import cn.synevel.community.dto.pay.CreateItemOrderResponse;
import cn.synevel.community.dto.pay.Order;

import static cn.synevel.community.android.AppTestSupport.server;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.pay.PayTestSupport.OWNER;
import static cn.synevel.community.android.ui.pay.PayTestSupport.OWNER_PASSWORD;
import static cn.synevel.community.android.ui.pay.PayTestSupport.pay;
import static cn.synevel.community.android.ui.pay.PayTestSupport.payStatus;
import static cn.synevel.community.android.ui.pay.PayTestSupport.waitStarted;
import static cn.synevel.community.android.ui.pay.PayTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channels that answer paid (WeChat: BillPayTest, Alipay: GoodsPayTest), and what the server
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    @After
    public void resetStandIns() {
        // Clears the PayActivity paid flag and the bank setting, so tests do not depend on their
        // run order.
        PayTestSupport.resetStandIns();
    }

    @Test
    public void unionPayPaysAnUnpaidOrderFromTheOrderList() {
        server();
        CommunityApplication app = PayTestSupport.signIn(OWNER, OWNER_PASSWORD);
        CreateItemOrderResponse created = RemoteClientFactory.orderRestClient()
                .createItemOrders(PayTestSupport.itemRequest(RemoteClientFactory.mallRestClient().getItemById(1002L)));
        // The order is created through the REST client first. Its detail is then given to the
        // cashier, which pays it instead of creating a new one.
        MainPayingActivity_ cashier = cashierFromOrderList(app, RemoteClientFactory.orderRestClient().getOrderDetail(created.getOrderId()));

        PayActivity.paid = true;
        pay(cashier, R.id.rb_unionpay);
        // waitStarted leaves the intent queued, so the same intent starts the plugin below and
        // serves as the request when its result is returned.
        Intent union = waitStarted(cashier);
        PayActivity plugin = startNext(cashier, PayActivity.class);
        // Robolectric does not return activity results on its own. The plugin's result code and
        // intent are fed into the cashier against the original request.
        shadowOf(cashier).receiveResult(union, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitToast("支付成功");
        // After a successful payment from the order list, the cashier moves on to the user's order
        // list.
        startNext(cashier, UserMyOrdersActivity_.class);
        waitUntil("the server learns the order is paid", () -> "paid".equals(payStatus(created.getOrderNo())));
        // Once paid, the order's status name changes to the one the server gives to paid orders
        // awaiting shipment.
        assertEquals("待发货", RemoteClientFactory.orderRestClient().getOrderDetail(created.getOrderId()).getOrderStatusName());
    }

    @Test
    public void icbcCardSendsADynamicPasswordAndPaysWhenItIsRight() {
        server();
        PayTestSupport.signIn(OWNER, OWNER_PASSWORD);
        // The controller is kept rather than the activity, so the cashier can be paused and
        // resumed after the ICBC screen closes.
        ActivityController<MainPayingActivity_> cashier = PayTestSupport.cashierForItem(1002L);
        // The bank is told to succeed only after the cashier is built; by default it declines.
        server().setBankPays(true);
        pay(cashier.get(), R.id.rb_icbc);
        waitStarted(cashier.get());
        IcbcPayingActivity_ icbc = startNext(cashier.get(), IcbcPayingActivity_.class);
        ((EditText) icbc.findViewById(R.id.icbc_id)).setText("622202");
        ((EditText) icbc.findViewById(R.id.icbc_phone)).setText(OWNER);
        icbc.findViewById(R.id.icbc_send_valcode).performClick();
        waitToast("请输入短信中的动态密码完成支付");
        // The SMS code is read from the server's record of the last code sent to that mobile.
        String password = server().lastValcode(OWNER);

        ((EditText) icbc.findViewById(R.id.icbc_password)).setText(password.equals("000000") ? "111111" : "000000");
        icbc.findViewById(R.id.icbc_comfirm).performClick();
        waitToast("动态密码错误，请重新输入");
        // A wrong password shows a toast and keeps the ICBC screen open for another try.
        assertFalse(icbc.isFinishing());
        ((EditText) icbc.findViewById(R.id.icbc_password)).setText(password);
        icbc.findViewById(R.id.icbc_comfirm).performClick();
        waitToast("支付成功");
        assertTrue(icbc.isFinishing());

        // Only after the pause and resume does the cashier start the success screen, once the ICBC
        // screen has finished.
        cashier.pause().resume();
        OrderCommitSuccessActivity_ success = startNext(cashier.get(), OrderCommitSuccessActivity_.class);
        assertTrue(visibleText(success).contains("￥35.9"));
        assertEquals("paid", payStatus(cashier.get().mOrder.getOrderNo()));
    }

    @Test
    public void icbcWapPostsTheFormAndTheBankPagePays() throws Exception {
        server();
        PayTestSupport.signIn(OWNER, OWNER_PASSWORD);
        MainPayingActivity_ cashier = PayTestSupport.cashierForItem(1002L).get();
        server().setBankPays(true);
        pay(cashier, R.id.rb_icbc_wap);
        waitStarted(cashier);
        IcbcWapPayActivity_ wap = startNext(cashier, IcbcWapPayActivity_.class);
        // The form is rebuilt from the WAP screen's fields exactly as its WebView would post it,
        // so the test can send it directly.
        String form = PayTestSupport.form(wap);

        // Prefixing tranData with "A" breaks the signature. The server answers 400, and the order
        // stays unpaid for the genuine post that follows.
        refused(form.replace("tranData=", "tranData=A"), "400 支付数据签名校验失败");
        // The answer is the bank's result page. With the bank set to pay, it shows success and the
        // amount to two decimals, ¥35.90.
        String page = PayTestSupport.api("pay/v1/pay", "application/x-www-form-urlencoded", form);
        assertTrue(page, page.contains("支付成功") && page.contains("¥35.90"));
        assertEquals("paid", payStatus(cashier.mOrder.getOrderNo()));
        // Posting the same genuine form a second time is refused, because the order is already
        // paid.
        refused(form, "400 该订单已支付，请勿重复支付");
    }

    @Test
    public void payingAClosedOrAPaidOrderToastsTheServerReason() {
        server();
        CommunityApplication app = PayTestSupport.signIn(OWNER, OWNER_PASSWORD);
        // Orders 9006 and 9002 are existing orders the server refuses to take payment for. Its
        // reason reaches the user as a toast.
        pay(cashierFromOrderList(app, RemoteClientFactory.orderRestClient().getOrderDetail(9006L)), R.id.rb_alipay);
        waitToast("订单已关闭，无法支付");
        pay(cashierFromOrderList(app, RemoteClientFactory.orderRestClient().getOrderDetail(9002L)), R.id.rb_weixin);
        waitToast("该订单已支付，请勿重复支付");
    }

    /** The cashier as the order list starts it to pay one of the orders. */
    private static MainPayingActivity_ cashierFromOrderList(CommunityApplication app, Order order) {
        // The order list sets the application's current order before it opens the cashier, so the
        // same is done here.
        app.mOrder = order;
        return Robolectric.buildActivity(MainPayingActivity_.class, new Intent(app, MainPayingActivity_.class)
                .putExtra("cn.synevel.community.android.extra.order.created", order)
                .putExtra("cn.synevel.community.android.extra.order.amount", order.getTotalCharge())).setup().get();
    }

    /**
     * api throws IllegalStateException for any status of 400 or above. The AssertionError from
     * fail is not caught here, so an accepted form fails the test.
     */
    private static void refused(String form, String reason) {
        try {
            PayTestSupport.api("pay/v1/pay", "application/x-www-form-urlencoded", form);
            fail("accepted: " + form);
        } catch (IllegalStateException e) {
            // The message is the status, a space, then the response body, for example "400
            // 该订单已支付，请勿重复支付".
            assertEquals(reason, e.getMessage());
        }
    }
}
