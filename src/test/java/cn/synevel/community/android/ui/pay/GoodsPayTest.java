/*
 * Buys one unit of item 1002 through the order confirm screen (default address, door delivery,
 * online pay) and pays for it on the cashier that screen opens. One test tries every channel with
 * the default unpaid answers and checks that the order keeps its total. The other sets the paid
 * flag and pays by the Alipay radio, expecting the success screen and a server record of the pay
 * type. Both tests build their cashier with checkOutMangoes, and the @After method puts the paid
 * flags back so each test starts from the unpaid answers.
 */
package cn.synevel.community.android.ui.pay;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.i;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.mall.OrderCommitSuccessActivity_;
import cn.synevel.community.android.ui.mall.OrderConfirmActivity_;
import cn.synevel.community.android.ui.mall.OrderDeliverTypeSelectedActivity_;
import cn.synevel.community.dto.mall.Item;

import static cn.synevel.community.android.AppTestSupport.server;
import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.pay.PayTestSupport.pay;
import static cn.synevel.community.android.ui.pay.PayTestSupport.payStatus;
import static cn.synevel.community.android.ui.pay.PayTestSupport.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying goods from the order confirm screen (buying one box of mangoes at once). */
@RunWith(RobolectricTestRunner.class)
public class GoodsPayTest {

    @After
    public void resetStandIns() {
        // Runs after each test, so a paid flag set by one test never carries into the next.
        PayTestSupport.resetStandIns();
    }

    @Test
    public void goodsFromConfirmScreenThroughEachChannelStayUnpaidAsTheStandInsAnswer() throws Exception {
        MainPayingActivity_ cashier = checkOutMangoes();
        PayTestSupport.everyChannelStaysUnpaid(cashier);
        // The server holds the total as 3590 while the cashier shows ¥ 35.9, and the amount is
        // unchanged after five failed tries.
        assertEquals(Integer.valueOf(3590), RemoteClientFactory.orderRestClient().getOrderDetail(cashier.mOrder.getTid()).getTotalCharge());
    }

    @Test
    public void goodsPaidThroughAlipayReachTheSuccessScreen() {
        final MainPayingActivity_ cashier = checkOutMangoes();
        // The flag must be set before the channel is chosen, because the payment answer is
        // produced once the cashier starts the next screen.
        i.paid = true;
        pay(cashier, R.id.rb_alipay);
        waitStarted(cashier);
        // A paid answer makes the cashier itself start the success screen. Nothing is returned by
        // hand here, unlike the UnionPay flow.
        OrderCommitSuccessActivity_ success = startNext(cashier, OrderCommitSuccessActivity_.class);
        String shown = visibleText(success);
        // The success screen writes the amount with the fullwidth ￥ and no space, unlike the
        // cashier's "¥ 35.9". It must also show the order number the cashier holds.
        assertTrue(shown, shown.contains("￥35.9") && shown.contains(cashier.mOrder.getOrderNo().toString()));
        // The server hears of the payment after the screen changes, so the status is polled rather
        // than read once.
        waitUntil("the server learns the order is paid", () -> "paid".equals(payStatus(cashier.mOrder.getOrderNo())));
        assertEquals("ALIPAY", RemoteClientFactory.orderRestClient().getOrderDetail(cashier.mOrder.getTid()).getPayType());
    }

    /** Signed in, a box of 海南 mangoes bought at once, door delivery, online pay: the cashier that opens. */
    private static MainPayingActivity_ checkOutMangoes() {
        server();
        CommunityApplication app = PayTestSupport.signIn(PayTestSupport.OWNER, PayTestSupport.OWNER_PASSWORD);
        app.setHomeInfo(RemoteClientFactory.pmRestClient().getHomeInfo(1));
        Item item = RemoteClientFactory.mallRestClient().getItemById(1002L);
        // The extras are those the confirm screen reads for a buy-now order: the item, its first
        // SKU, the primary image path, and a quantity of 1.
        final OrderConfirmActivity_ confirm = Robolectric.buildActivity(OrderConfirmActivity_.class, new Intent(app, OrderConfirmActivity_.class)
                .putExtra("cn.synevel.community.android.extra.item", item)
                .putExtra("cn.synevel.community.android.extra.item.sku", item.getItemSkuList().get(0))
                .putExtra("cn.synevel.community.android.extra.item.color.image.path", item.getPrimaryImagePath())
                .putExtra("cn.synevel.community.android.extra.item.buy.num", 1)).setup().get();
        // The default address loads asynchronously. Choosing the delivery type before it shows
        // would act on a screen that has not finished loading.
        waitUntil("the default address", () -> visibleText(confirm).contains("阳光花园1-1-101"));
        ((View) confirm.findViewById(R.id.deliver_type_title).getParent()).performClick();
        // The tap lands on the parent row of the delivery-type title, and that row starts the
        // selection screen.
        OrderDeliverTypeSelectedActivity_ deliver = startNext(confirm, OrderDeliverTypeSelectedActivity_.class);
        deliver.findViewById(R.id.layout_deliver_to_door).performClick();
        // Choosing door delivery closes the selection screen right away. That it finishes is the
        // only outcome checked.
        assertTrue(deliver.isFinishing());
        // Online pay is chosen before confirming, so the confirm button opens the cashier rather
        // than placing an order without payment.
        confirm.findViewById(R.id.btn_pay_noline).performClick();
        confirm.findViewById(R.id.btn_ok).performClick();
        MainPayingActivity_ cashier = startNext(confirm, MainPayingActivity_.class);
        // This checks the cashier received the unit price of the first SKU for one item.
        assertTrue(visibleText(cashier).contains("¥ 35.9"));
        return cashier;
    }
}
