package cn.synevel.community.android.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.i;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.wxapi.WXPayEntryActivity;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.OrderSku;
import cn.synevel.community.dto.pay.StoreOrderSku;
import cn.synevel.community.dto.user.ShippingAddress;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the payment tests share: a signed-in app as the login screen leaves it, the cashier as its
 * callers start it, the steps of each channel, and calls to the stand-in server as another client
 * would make them.
 */
final class PayTestSupport {

    static final String OWNER = "13800138000";
    static final String OWNER_PASSWORD = "123456";
    static final String NOT_PAID = "工商银行未完成扣款，订单未支付";

    private PayTestSupport() {
    }

    /** Signs in as the login screen does, waits for the user info, and picks 阳光花园. */
    static CommunityApplication signIn(final String mobile, String password) {
        AppTestSupport.signIn(mobile, password);
        final CommunityApplication app = CommunityApplication_.getInstance();
        app.setCommunity(RemoteClientFactory.pmRestClient().getCommunities().getCommunities().get(0));
        return app;
    }

    /** Registers a new account (SMS code from the server's log) living in the room by its code. */
    static String newResident(int roomId, String authCode, String password) {
        String mobile = "135" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        api("user/v1/preregister?mobile=" + mobile, null, null);
        api("user/v1/register", "application/json", "{\"mobile\":\"" + mobile + "\",\"valCode\":\""
                + AppTestSupport.server().lastValcode(mobile) + "\",\"username\":\"住户" + mobile.substring(7)
                + "\",\"password\":\"" + UserSecurityService.hashPasswd(password) + "\"}");
        api("user/v1/assignroom?phone=" + mobile + "&roomId=" + roomId + "&code=" + authCode, null, null);
        return mobile;
    }

    /**
     * The request OrderConfirmActivity sends for one unit of the item's first SKU, delivered to the
     * door of the default address.
     */
    static CreateItemOrderRequest itemRequest(Item item) {
        CreateItemOrderRequest request = new CreateItemOrderRequest();
        for (ShippingAddress address : RemoteClientFactory.userRestClient().getShippingAddress()) {
            if (address.getIsDefault()) {
                request.setShippingAddress(address);
            }
        }
        OrderSku sku = new OrderSku();
        sku.setSkuId(item.getItemSkuList().get(0).getTid());
        sku.setNum(1);
        StoreOrderSku storeOrder = new StoreOrderSku();
        storeOrder.setOrderSkus(Collections.singletonList(sku));
        storeOrder.setDeliverType(1);
        storeOrder.setStoreId(item.getOnlineStore().getTid());
        request.setStoreOrderSkus(Collections.singletonList(storeOrder));
        return request;
    }

    /** The cashier as OrderConfirmActivity starts it to buy one unit of the item at once. */
    static ActivityController<MainPayingActivity_> cashierForItem(long itemId) {
        Item item = RemoteClientFactory.mallRestClient().getItemById(itemId);
        Intent intent = new Intent(CommunityApplication_.getInstance(), MainPayingActivity_.class)
                .putExtra("cn.synevel.community.android.extra.order.create.mall.request", itemRequest(item))
                .putExtra("cn.synevel.community.android.extra.order.amount", item.getItemSkuList().get(0).getPrice())
                .putExtra("cn.synevel.community.android.extra.order.type", "P")
                .putExtra("cn.synevel.community.android.extra.item.id", item.getTid());
        return Robolectric.buildActivity(MainPayingActivity_.class, intent).setup();
    }

    /** Chooses the channel on the cashier and taps 确认支付, then 去支付 on the fee notice of a bill channel with a fee. */
    static void pay(MainPayingActivity_ cashier, int radioId) {
        cashier.findViewById(radioId).performClick();
        cashier.findViewById(R.id.tv_pay_go).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice instanceof AlertDialog && notice.isShowing() && String.valueOf(shadowOf((AlertDialog) notice).getMessage()).contains("手续费")) {
            ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** On the ICBC screen: card and phone, 获取动态密码, the password from the SMS, 确认支付. */
    static void payByCard(IcbcPayingActivity_ icbc, String phone) {
        ((EditText) icbc.findViewById(R.id.icbc_id)).setText("622202");
        ((EditText) icbc.findViewById(R.id.icbc_phone)).setText(phone);
        icbc.findViewById(R.id.icbc_send_valcode).performClick();
        waitToast("请输入短信中的动态密码完成支付");
        ((EditText) icbc.findViewById(R.id.icbc_password)).setText(AppTestSupport.server().lastValcode(phone));
        icbc.findViewById(R.id.icbc_comfirm).performClick();
    }

    /**
     * Tries every channel on the cashier with the stand-ins' default answers: WeChat, Alipay and
     * UnionPay cancel, the ICBC bank declines. The cashier stays open and the order unpaid.
     */
    static void everyChannelStaysUnpaid(final MainPayingActivity_ cashier) throws Exception {
        pay(cashier, R.id.rb_weixin);
        waitStarted(cashier);
        assertTrue(startNext(cashier, WXPayEntryActivity.class).isFinishing());
        waitToast("支付操作取消！");
        Long orderNo = cashier.mOrder.getOrderNo();

        pay(cashier, R.id.rb_alipay);
        waitUntil("Alipay's answer", () -> "6001".equals(alipayResult(cashier)));

        pay(cashier, R.id.rb_unionpay);
        Intent union = waitStarted(cashier);
        PayActivity plugin = startNext(cashier, PayActivity.class);
        shadowOf(cashier).receiveResult(union, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitToast("支付操作取消！");

        pay(cashier, R.id.rb_icbc);
        IcbcPayingActivity_ icbc = startNext(cashier, IcbcPayingActivity_.class);
        payByCard(icbc, OWNER);
        waitToast(NOT_PAID);
        assertFalse(icbc.isFinishing());

        pay(cashier, R.id.rb_icbc_wap);
        waitStarted(cashier);
        String page = api("pay/v1/pay", "application/x-www-form-urlencoded", form(startNext(cashier, IcbcWapPayActivity_.class)));
        assertTrue(page, page.contains(NOT_PAID));

        assertFalse(cashier.isFinishing());
        assertEquals("one order for every try", orderNo, cashier.mOrder.getOrderNo());
        assertEquals("unpaid", payStatus(orderNo));
    }

    /** A POST to the community API (path after /community/api/) without a session: the answer's text. */
    static String api(String path, String contentType, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppTestSupport.server().communityBaseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            if (contentType != null) {
                http.setRequestProperty("Content-Type", contentType);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
            }
            int status = http.getResponseCode();
            InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            if (status >= 400) {
                throw new IllegalStateException(status + " " + text.toString("UTF-8"));
            }
            return text.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The form IcbcWapPayActivity's WebView posts to the server's pay/v1/pay, as its init builds it. */
    static String form(IcbcWapPayActivity wap) throws java.io.UnsupportedEncodingException {
        return "interfaceName=" + URLEncoder.encode(wap.interfaceName, "UTF-8")
                + "&interfaceVersion=" + URLEncoder.encode(wap.interfaceVersion, "UTF-8")
                + "&tranData=" + URLEncoder.encode(wap.tranData, "UTF-8")
                + "&merSignMsg=" + URLEncoder.encode(wap.merSignMsg, "UTF-8")
                + "&merCert=" + URLEncoder.encode(wap.merCert, "UTF-8");
    }

    /** The server's pay status of an order ("paid" or "unpaid"), asked with the app's session. */
    static String payStatus(Long orderNo) {
        return RemoteClientFactory.payRestClient().requestPayStatus(orderNo).get("payStatus");
    }

    /** The Alipay result code the cashier read from the SDK's answer (null before it came). */
    static String alipayResult(MainPayingActivity cashier) throws ReflectiveOperationException {
        java.lang.reflect.Field code = MainPayingActivity.class.getDeclaredField("mResultCode");
        code.setAccessible(true);
        return (String) code.get(cashier);
    }

    /** Waits until the activity starts another screen, and returns its intent (still queued). */
    static Intent waitStarted(final Activity activity) {
        waitUntil("a screen started by " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Waits until a toast says this, then forgets the toasts shown so far. */
    static void waitToast(final String text) {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Puts every stand-in back to its default answer (unpaid or cancelled). */
    static void resetStandIns() {
        WXAPIFactory.paid = false;
        i.paid = false;
        PayActivity.paid = false;
        AppTestSupport.server().setBankPays(false);
    }
}
