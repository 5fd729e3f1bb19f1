/*
 * Drives the coupon detail screen against the test server. It checks that a coupon's button either
 * sends an SMS to a typed mobile or opens the use page, that a malformed number is refused, and
 * that the shop line names one shop or lists its branches. The coupon helper opens a detail
 * straight from an intent carrying a coupon id and waits for the content before returning, and
 * sendTo drives the dialog the button opens. Tests read the server's list of sent coupons before
 * acting and compare counts, so sends left by earlier tests do not matter.
 */
package cn.synevel.community.android.ui.preferential;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.R;
import cn.synevel.community.android.persistence.pref.DefaultPrefs_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.EXTRA;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.clickChild;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.show;
import static cn.synevel.community.android.ui.preferential.OffersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    /** The coupon detail as a coupon row of a shop detail opens it. */
    private static CouponDetailActivity_ coupon(String id) {
        // The id goes in as a string extra under the shared EXTRA prefix plus coupon_id.
        final CouponDetailActivity_ coupon = show(CouponDetailActivity_.class, new Intent().putExtra(EXTRA + "coupon_id", id));
        // waitUntil polls until the scroll view is visible, which these tests treat as the coupon
        // having loaded.
        waitUntil("coupon", () -> coupon.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return coupon;
    }

    /** Taps the coupon's button, types the mobile into the dialog and sends. */
    private static void sendTo(CouponDetailActivity_ coupon, String mobile) {
        // The same show button opens a mobile dialog for some coupons and the use screen for
        // others, so call this helper only for coupons whose button opens the dialog.
        coupon.findViewById(R.id.show).performClick();
        // The latest dialog is the one the click above just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(mobile);
        // The send completes asynchronously after the positive button, so callers wait for the
        // toast before checking the server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void smsCouponIsSentToTheMobileAndOtherCouponsAreShownToUse() {
        // Starts from the shop detail of branch 3001 so the coupon screen is reached through a
        // real row click rather than a hand-built intent.
        PreferentialDetailActivity_ shop = show(PreferentialDetailActivity_.class, new Intent().putExtra(EXTRA + "nearby_detail_id", "3001"));
        waitUntil("shop", () -> shop.findViewById(R.id.coupon_label).getVisibility() == View.VISIBLE);
        clickChild((LinearLayout) shop.findViewById(R.id.coupon_container), "满100减20优惠券");
        final CouponDetailActivity_ coupon = startNext(shop, CouponDetailActivity_.class);
        waitUntil("coupon", () -> coupon.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("满100减20优惠券", text(coupon, R.id.tv_title));
        assertEquals("外婆家来福士店", text(coupon, R.id.tv_plaza_name));
        assertEquals("领取优惠券", text(coupon, R.id.show));

        // Counting recorded sends first lets the check expect exactly one more, whatever earlier
        // tests sent.
        int sent = AppTestSupport.server().sentCoupons().size();
        sendTo(coupon, "13900139000");
        waitUntil("sent", () -> "短信已发送！".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sms = AppTestSupport.server().sentCoupons();
        assertEquals(sent + 1, sms.size());
        // The couponId is compared with the int literal 601, the same id the refusal test opens
        // directly.
        assertEquals(601, sms.get(sent).get("couponId"));
        assertEquals("13900139000", sms.get(sent).get("mobile"));
        // A successful send also stores the number in the app preferences under couponMobile.
        assertEquals("13900139000", new DefaultPrefs_(coupon).couponMobile().get());

        // Coupon 602 is of the other kind: its button label changes and the click opens the use
        // screen, not a dialog.
        CouponDetailActivity_ voucher = coupon("602");
        assertEquals("出示使用", text(voucher, R.id.show));
        voucher.findViewById(R.id.show).performClick();
        CouponUseActivity_ use = startNext(voucher, CouponUseActivity_.class);
        // Each shown line ends in a newline in the expected string, as in every visibleText
        // comparison in these tests.
        assertEquals("100元代金券 仅售88元\n100元代金券1张，可叠加使用，酒水饮料除外。\n美团网\n",
                visibleText(use.findViewById(R.id.text_layout)));
        assertEquals("请向商家出示此页面使用", text(use, R.id.tv_tips));
    }

    @Test
    public void smsToABadNumberIsRefusedWithTheReason() {
        CouponDetailActivity_ coupon = coupon("601");
        int sent = AppTestSupport.server().sentCoupons().size();
        // 1390013 has seven digits.
        sendTo(coupon, "1390013");
        waitUntil("refused", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // An unchanged count proves the refused number produced no send.
        assertEquals(sent, AppTestSupport.server().sentCoupons().size());
        assertEquals("", new DefaultPrefs_(coupon).couponMobile().get());
    }

    @Test
    public void couponNamesItsOneShopOrListsItsBranches() {
        // Coupon 604 belongs to one shop and shows its name, while 603 spans several branches,
        // shows a count line in tv_multi, and its container opens the branch list.
        assertEquals("大光明电影院", text(coupon("604"), R.id.tv_plaza_name));
        CouponDetailActivity_ coupon = coupon("603");
        assertEquals("星巴克等3家分店", text(coupon, R.id.tv_multi));
        coupon.findViewById(R.id.multi_container).performClick();
        BranchShopActivity branches = startNext(coupon, BranchShopActivity.class);
        String shown = visibleText(branches);
        // Passing shown as the message prints the whole screen text if the check fails.
        assertTrue(shown, shown.contains("人民广场店\n地址：上海市黄浦区南京西路2号\n电话：021-63587766\n"));
        assertTrue(shown, shown.contains("南京东路店\n") && shown.contains("静安寺店\n地址：上海市静安区南京西路1699号\n"));
    }
}
