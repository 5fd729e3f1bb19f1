/*
 * Checks that the property home tab gates its services behind login and room authentication. A
 * guest taps the bill entry and gets a dialog instead of a new screen, and the dialog's positive
 * button leads to the login screen. The public phone entry opens without any dialog. An owner in
 * community 2 taps notifications, gets a dialog again, and its button opens room authentication
 * with a parent extra. The PropertyTestSupport calls must run before openHome, because they set
 * the app-wide user and community that the tab reads when it is built.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.discovery.PublicPhoneActivity_;
import cn.synevel.community.android.ui.user.RoomAuthActivity_;
import cn.synevel.community.android.ui.user.UserLoginActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property home tab lets only residents of the chosen community into its services. */
@RunWith(RobolectricTestRunner.class)
public class HomeGateTest {

    @Test
    public void servicesAskAGuestToLogInAndAUserWithoutARoomHereToAuthenticateOne() {
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ guest = PropertyTestSupport.openHome();
        guest.findViewById(R.id.bill_layout).performClick();
        // A gated entry must start no activity at all; the check is made before the dialog is
        // read.
        assertNull(shadowOf(guest).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) PropertyTestSupport.latestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("亲，小区住户身份认证通过的用户才可使用本物业功能哦！"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button posted to the main looper, so the started login screen is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // The public phone entry is not gated, so the same guest opens it directly with no dialog
        // in between.
        guest.findViewById(R.id.public_phone_layout).performClick();
        assertEquals(PublicPhoneActivity_.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        // Community 2 is chosen after login, so this user has no room in the chosen community and
        // is sent to authenticate one.
        PropertyTestSupport.chooseCommunity(2);
        MainActivity_ owner = PropertyTestSupport.openHome();
        owner.findViewById(R.id.propertymgmt_home_notification_btn).performClick();
        assertNull(shadowOf(owner).getNextStartedActivity());
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(owner).getNextStartedActivity();
        assertEquals(RoomAuthActivity_.class.getName(), auth.getComponent().getClassName());
        // The default of 0 passed to getIntExtra makes a missing extra fail this check instead of
        // passing by chance.
        assertEquals(5, auth.getIntExtra(RoomAuthActivity_.PARENT_EXTRA, 0));
    }
}
