/*
 * Pays a room's property bills through the cashier screen against the test server. The first test
 * opens the bill confirm screen directly for the seed account and checks the fee labels and the
 * fee notice. It then lets PayTestSupport try each channel and checks that the amount due is
 * unchanged. The second test takes a new resident from the bill list through confirm and cashier
 * and pays by WeChat. It then checks that the bill screens close, the server marks the order paid,
 * and a fresh bill list shows no arrears.
 */
package cn.synevel.community.android.ui.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.propertymgmt.BillConfirmActivity_;
import cn.synevel.community.android.ui.propertymgmt.BillListActivity_;
import cn.synevel.community.android.wxapi.WXPayEntryActivity;

import static cn.synevel.community.android.AppTestSupport.server;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.pay.PayTestSupport.pay;
import static cn.synevel.community.android.ui.pay.PayTestSupport.payStatus;
import static cn.synevel.community.android.ui.pay.PayTestSupport.waitStarted;
import static cn.synevel.community.android.ui.pay.PayTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a room's bills from the bill confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class BillPayTest {

    /**
     * Runs after every test, pass or fail, and undoes what PayTestSupport set for it.
     */
    @After
    public void resetStandIns() {
        PayTestSupport.resetStandIns();
    }

    @Test
    public void billsFromConfirmScreenThroughEachChannelStayUnpaidAsTheStandInsAnswer() throws Exception {
        server();
        CommunityApplication app = PayTestSupport.signIn(PayTestSupport.OWNER, PayTestSupport.OWNER_PASSWORD);
        // The amount due for room 101 is read from the server first, so the end of the test can
        // check it has not moved.
        Integer due = RemoteClientFactory.pmRestClient().getBillList(101, 0).getTotalAmountDue();
        // The confirm screen is opened with the signed-in user's first room of community 1 passed
        // as the room extra.
        BillConfirmActivity_ confirm = Robolectric.buildActivity(BillConfirmActivity_.class, new Intent(app, BillConfirmActivity_.class)
                .putExtra("cn.synevel.community.android.extra.room", app.getMyRooms(1).get(0))).setup().get();
        final TextView amount = (TextView) confirm.findViewById(R.id.text_billAmount);
        // The arrears load asynchronously; an empty label means not yet loaded.
        waitUntil("arrears of 1-1-101", () -> amount.getText().length() > 0);
        confirm.findViewById(R.id.text_gopay).performClick();
        MainPayingActivity_ cashier = startNext(confirm, MainPayingActivity_.class);
        // The cashier must show the same amount as the confirm screen.
        assertTrue(visibleText(cashier).contains("¥ " + amount.getText()));

        // 阳光花园's property pays 0.2% of Alipay's 0.6% and all of WeChat's: only Alipay notes a fee.
        final TextView alipayFee = (TextView) cashier.findViewById(R.id.text_alipay_rate);
        waitUntil("fee labels", () -> alipayFee.getText().toString().startsWith("需支付手续费率0.4%"));
        assertEquals("无手续费", ((TextView) cashier.findViewById(R.id.text_wxpay_rate)).getText().toString());
        cashier.findViewById(R.id.rb_alipay).performClick();
        cashier.findViewById(R.id.tv_pay_go).performClick();
        // Paying by Alipay first shows a notice about the fee. Cancelling it must start no screen.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("的手续费计"));
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(null, shadowOf(cashier).getNextStartedActivity());

        PayTestSupport.everyChannelStaysUnpaid(cashier);
        // The cashier's order covers every bill due, and the server still reports the same amount
        // due afterwards.
        assertEquals("the order holds every bill due", due, cashier.mOrder.getTotalCharge());
        assertEquals(due, RemoteClientFactory.pmRestClient().getBillList(101, 0).getTotalAmountDue());
    }

    @Test
    public void billsPaidThroughWeChatShowPaidOnTheRefreshedBillList() {
        server();
        // A new resident is created in room 104 with verification code 503848, so its bills start
        // with arrears.
        String mobile = PayTestSupport.newResident(104, "503848", "pay2024");
        PayTestSupport.signIn(mobile, "pay2024");
        ActivityController<BillListActivity_> list = Robolectric.buildActivity(BillListActivity_.class).setup();
        final TextView due = (TextView) list.get().findViewById(R.id.text_bill_totalamount);
        waitUntil("bills of 1-1-202 with arrears", () -> visibleText(list.get()).contains("待缴费") && due.getText().length() > 0);
        // The arrears must be non-zero, or the later check for ¥ 0.0 would prove nothing.
        assertFalse("¥ 0.0".equals(due.getText().toString()));
        list.get().findViewById(R.id.text_pay).performClick();
        BillConfirmActivity_ confirm = startNext(list.get(), BillConfirmActivity_.class);
        waitUntil("arrears", () -> ((TextView) confirm.findViewById(R.id.text_billAmount)).getText().length() > 0);
        confirm.findViewById(R.id.text_gopay).performClick();
        // The cashier is built through a controller so it can be paused and resumed after the
        // WeChat callback screen.
        ActivityController<MainPayingActivity_> cashier = Robolectric.buildActivity(MainPayingActivity_.class,
                shadowOf(confirm).getNextStartedActivity()).setup();

        WXAPIFactory.paid = true;
        pay(cashier.get(), R.id.rb_weixin);
        waitStarted(cashier.get());
        // The callback screen the cashier started is opened; its success shows the 支付成功 toast.
        startNext(cashier.get(), WXPayEntryActivity.class);
        waitToast("支付成功");
        // A successful payment closes both bill screens behind the cashier.
        assertTrue("the screens of the bill are closed", list.get().isFinishing() && confirm.isFinishing());
        // The cashier finishes when it is resumed after the payment.
        cashier.pause().resume();
        assertTrue(cashier.get().isFinishing());
        final Long orderNo = cashier.get().mOrder.getOrderNo();
        // The server learns of the payment asynchronously, so its status for the order is polled.
        waitUntil("the server learns the order is paid", () -> "paid".equals(payStatus(orderNo)));
        // The cashier opens a new bill list, which must show every bill paid and nothing due.
        final BillListActivity_ refreshed = startNext(cashier.get(), BillListActivity_.class);
        waitUntil("bills shown paid", () -> visibleText(refreshed).contains("已缴费") && !visibleText(refreshed).contains("待缴费"));
        assertEquals("¥ 0.0", ((TextView) refreshed.findViewById(R.id.text_bill_totalamount)).getText().toString());
        assertEquals(0, RemoteClientFactory.pmRestClient().getBillList(104, 0).getArrearsBillList().size());
        // The bill list never unregisters; later tests' payments must not reach these screens.
        EventBus.getDefault().unregister(list.get());
        EventBus.getDefault().unregister(refreshed);
    }
}
