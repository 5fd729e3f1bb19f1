/*
 * Tests repair requests against the server through both the screens and
 * RemoteClientFactory.pmRestClient. The first test lists the owner's requests, then adds one. It
 * types the fields, picks an appointment in the date and time dialog, and takes a photo with
 * PropertyTestSupport.takePhoto. It submits, then reads the request back from the server and on
 * the detail screen. The second test seeds a request over REST, reviews it with the lowest level
 * and deletes it, checking the server after each step. The third test cancels all of the
 * resident's requests, checks the empty-list text and submits with the "as soon as possible"
 * choice. Content that must be unique gets System.nanoTime appended, so it cannot match a request
 * already on the server.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.PropertyMgmtRestClient;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.widget.MyEditText;
import cn.synevel.community.dto.propertymgmt.RepairingService;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair requests: the user's list, a new request with an appointment and a photo, review, delete. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Test
    public void repairRequestWithAppointmentAndPhotoIsAddedAndShownInDetail() throws Exception {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.repairing_service_layout).performClick();
        final RepairingServiceListActivity_ list = startNext(main, RepairingServiceListActivity_.class);
        waitUntil("own repair requests", () -> visibleText(list).contains("厨房水龙头漏水"));
        // The owner's list must not include this request, so the list holds only some of the
        // community's requests.
        assertFalse(visibleText(list).contains("阳台推拉门卡住打不开"));

        shadowOf(list).clickMenuItem(R.id.action_add);
        final RepairingServiceAddActivity_ add = startNext(list, RepairingServiceAddActivity_.class);
        // The phone field is prefilled with the logged-in mobile, and the address field with the
        // room 1-1-101.
        assertEquals(PropertyTestSupport.OWNER, ((MyEditText) add.findViewById(R.id.user_phone_edit)).getText());
        assertEquals("1-1-101", ((MyEditText) add.findViewById(R.id.address_edit)).getText());
        final String content = "客厅插座跳闸" + System.nanoTime();
        ((MyEditText) add.findViewById(R.id.content_edit)).setText(content);
        ((MyEditText) add.findViewById(R.id.user_name_edit)).setText("张伟");
        // Tapping the appointment field opens the date and time picker dialog that latestDialog
        // returns.
        add.findViewById(R.id.appoint_time_edit).performClick();
        Dialog picker = PropertyTestSupport.latestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(2027, 0, 15);
        ((TimePicker) picker.findViewById(R.id.timePicker1)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.timePicker1)).setMinute(5);
        // OK writes the picked time into the field without zero padding.
        picker.findViewById(R.id.ok_btn).performClick();
        // updateDate takes a zero-based month, so month 0 is shown as 1. Hour 9 and minute 5 show
        // as 9:5, giving "2027-1-15 9:5".
        assertEquals("2027-1-15 9:5", ((EditText) add.findViewById(R.id.appoint_time_edit)).getText().toString());
        // takePhoto taps the grid's last cell, which is the add cell, chooses the camera, and
        // returns a 64 by 48 JPEG at the path the screen requested.
        PropertyTestSupport.takePhoto(add, (AdapterView<?>) add.findViewById(R.id.picGv));
        shadowOf(add).clickMenuItem(R.id.action_submit);
        // Submission is complete once the add screen finishes.
        waitUntil("submitted", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Takes the first entry of the list returned for arguments (1, 0), which the test expects
        // to be the request just submitted.
        RepairingService saved = RemoteClientFactory.pmRestClient().getRepairingServiceList(1, 0).getList().get(0);
        assertEquals(content, saved.getContent());
        // The unpadded "2027-1-15 9:5" must be stored as the same instant as the padded 2027-01-15
        // 09:05 in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-01-15 09:05"), saved.getAppointTime());
        // contentPics holds picture names separated by spaces, and exactly one name is expected
        // here.
        assertEquals(1, StringUtils.split(saved.getContentPics(), " ").length);
        final ListView lv = (ListView) list.findViewById(R.id.repairing_service_lv);
        // The list screen picks up the new request after the add screen finishes.
        waitUntil("new request listed", () -> visibleText(lv).contains(content));

        clickRow(lv, content);
        RepairingServiceDetailActivity_ detail = startNext(list, RepairingServiceDetailActivity_.class);
        String shown = visibleText(detail);
        // The detail screen shows the appointment in padded form, 2027-01-15 09:05, unlike the add
        // screen.
        assertTrue(shown, shown.contains(content) && shown.contains("1-1-101") && shown.contains("2027-01-15 09:05"));
        assertEquals(View.GONE, detail.findViewById(R.id.reply_tv).getVisibility());
        // Before any reply or review, the reply line is GONE while the review block is INVISIBLE
        // and keeps its space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.review_level_container).getVisibility());
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.picGv)).getAdapter().getCount());
    }

    @Test
    public void repairRequestIsReviewedThenDeleted() {
        PropertyTestSupport.login(PropertyTestSupport.RESIDENT, PropertyTestSupport.RESIDENT_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        final String content = "楼道感应灯不亮" + System.nanoTime();
        // Seeds the request directly over REST with no pictures, so this test does not depend on
        // the add screen.
        RemoteClientFactory.pmRestClient().addRepairingService(form(content, "2027-2-1 14:0"), new ArrayList<TypedByteArray>());

        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.repairing_service_layout).performClick();
        final RepairingServiceListActivity_ list = startNext(main, RepairingServiceListActivity_.class);
        waitUntil("request listed", () -> visibleText(list).contains(content));
        clickRow((ListView) list.findViewById(R.id.repairing_service_lv), content);
        final RepairingServiceDetailActivity_ detail = startNext(list, RepairingServiceDetailActivity_.class);
        // The options menu is built only after the detail loads, so the test waits until the
        // review item exists before clicking it.
        waitUntil("review menu", () -> shadowOf(detail).getOptionsMenu() != null
                && shadowOf(detail).getOptionsMenu().findItem(R.id.action_review) != null);

        shadowOf(detail).clickMenuItem(R.id.action_review);
        Dialog review = PropertyTestSupport.latestDialog();
        ((RadioButton) review.findViewById(R.id.rd_review_0)).setChecked(true);
        ((EditText) review.findViewById(R.id.edit_review_content)).setText("修了两次还是不亮");
        // btn_left submits the review dialog with the first radio button checked.
        review.findViewById(R.id.btn_left).performClick();
        waitUntil("reviewed", () -> "非常感谢您的评价！".equals(ShadowToast.getTextOfLatestToast()));
        // Radio button rd_review_0 appears as the lowest level on screen and is stored as "-1" on
        // the server.
        assertEquals("不满意", ((TextView) detail.findViewById(R.id.tv_review_level)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_review_content).getVisibility());
        // After a review the review item is gone from the menu, so a request cannot be reviewed
        // twice from this screen.
        assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.action_review));
        RepairingService saved = find(content);
        assertEquals("-1", saved.getEvaluateLevel());
        assertEquals("修了两次还是不亮", saved.getEvaluateCmt());

        // Delete first asks for confirmation; only the dialog's positive button sends the
        // deletion.
        shadowOf(detail).clickMenuItem(R.id.action_del);
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // find returns null once the server no longer lists the request.
        assertNull(find(content));
    }

    /** With no requests the list shows its reason; "尽快上门" sends the time of submitting. */
    @Test
    public void emptyListThenRequestForAVisitAsSoonAsPossible() {
        PropertyTestSupport.login(PropertyTestSupport.RESIDENT, PropertyTestSupport.RESIDENT_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        PropertyMgmtRestClient pm = RemoteClientFactory.pmRestClient();
        // Removes every request the resident already has, so the list screen starts empty.
        try {
            for (RepairingService own : pm.getRepairingServiceList(1, 0).getList()) {
                pm.cancelRepairingService(own.getTid());
            }
        } catch (RetrofitError none) {
            // A 404 from the list call means the resident already has no requests; any other
            // status fails the test.
            assertEquals(404, none.getResponse().getStatus());
        }

        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.repairing_service_layout).performClick();
        final RepairingServiceListActivity_ list = startNext(main, RepairingServiceListActivity_.class);
        waitUntil("no records", () -> visibleText(list).contains("你还没有提过在线报修！"));

        shadowOf(list).clickMenuItem(R.id.action_add);
        final RepairingServiceAddActivity_ add = startNext(list, RepairingServiceAddActivity_.class);
        ((MyEditText) add.findViewById(R.id.content_edit)).setText("热水器打不着火");
        ((MyEditText) add.findViewById(R.id.user_name_edit)).setText("李娜");
        add.findViewById(R.id.appoint_time_edit).performClick();
        // now_btn fills the field with the "as soon as possible" text instead of a picked time.
        PropertyTestSupport.latestDialog().findViewById(R.id.now_btn).performClick();
        assertEquals("尽快上门", ((EditText) add.findViewById(R.id.appoint_time_edit)).getText().toString());
        // Taken just before submitting, so the server's appointment time can be checked against a
        // window.
        long before = System.currentTimeMillis();
        shadowOf(add).clickMenuItem(R.id.action_submit);
        waitUntil("submitted", add::isFinishing);

        waitUntil("listed", () -> visibleText(list).contains("热水器打不着火"));
        assertFalse(visibleText(list).contains("你还没有提过在线报修！"));
        long appointed = find("热水器打不着火").getAppointTime().getTime();
        // The stored time must lie after two minutes before submit and no later than now. For
        // example, with before at 1,000,000 ms the time must be above 880,000 ms.
        assertTrue(appointed > before - 120000 && appointed <= System.currentTimeMillis());
    }

    /**
     * Builds the form fields for addRepairingService. communityId "1" and the resident's phone
     * match the community chosen and the user logged in by the caller.
     */
    private static Map<String, String> form(String content, String appointTime) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("content", content);
        form.put("repairingAddress", "1-1-101");
        form.put("communityId", "1");
        form.put("userPhone", PropertyTestSupport.RESIDENT);
        form.put("userName", "李娜");
        form.put("appointTime", appointTime);
        return form;
    }

    /** The caller's request with this content as the server holds it, or null. */
    private static RepairingService find(String content) {
        // A 404 from the list call is read as an empty list and leads to null; any other error
        // status fails the test.
        try {
            // Only the list returned for arguments (1, 0) is searched, and the first request whose
            // content matches is returned.
            for (RepairingService own : RemoteClientFactory.pmRestClient().getRepairingServiceList(1, 0).getList()) {
                if (content.equals(own.getContent())) {
                    return own;
                }
            }
        } catch (RetrofitError none) {
            assertEquals(404, none.getResponse().getStatus());
        }
        return null;
    }
}
