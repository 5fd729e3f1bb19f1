/*
 * Runs the complaint screens under Robolectric against the test server. One test files a complaint
 * with a photo through the add screen and follows it into the list and the detail. The other posts
 * a complaint over REST and deletes it from its detail screen. After each UI step the server's
 * copy is checked through pmRestClient, and the tests wait on list text or toasts because each
 * screen loads asynchronously. Each complaint text ends with System.nanoTime() so that a run does
 * not match entries left by earlier runs.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.widget.MyEditText;
import cn.synevel.community.dto.propertymgmt.CommunityComplaint;

import retrofit.mime.TypedByteArray;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints: the user's list, a new complaint with a photo, its detail, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Test
    public void complaintWithPhotoIsAddedListedAndShownInDetail() throws Exception {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.complaint_layout).performClick();
        final ComplaintListActivity_ list = startNext(main, ComplaintListActivity_.class);
        waitUntil("own complaints", () -> visibleText(list).contains("小区东门晚上路灯不亮"));
        // A seeded complaint that the owner's list must not contain.
        assertFalse(visibleText(list).contains("楼下有车辆长期占用消防通道"));

        shadowOf(list).clickMenuItem(R.id.action_add);
        final ComplaintAddActivity_ add = startNext(list, ComplaintAddActivity_.class);
        // The phone field is prefilled with the logged-in owner's mobile.
        assertEquals(PropertyTestSupport.OWNER, ((MyEditText) add.findViewById(R.id.user_phone_edit)).getText());
        final String content = "电梯按钮失灵" + System.nanoTime();
        ((MyEditText) add.findViewById(R.id.content_edit)).setText(content);
        ((MyEditText) add.findViewById(R.id.user_name_edit)).setText("张伟");
        // Adds one photo to the picture grid before submitting.
        PropertyTestSupport.takePhoto(add, (AdapterView<?>) add.findViewById(R.id.picGv));
        shadowOf(add).clickMenuItem(R.id.action_submit);
        // The add screen finishes once the server has accepted the complaint.
        waitUntil("submitted", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The first entry returned by getComplaintList(1, 0) is expected to be the complaint just
        // filed.
        CommunityComplaint saved = RemoteClientFactory.pmRestClient().getComplaintList(1, 0).getList().get(0);
        assertEquals(content, saved.getContent());
        // contentPics holds space-separated picture entries, so one photo yields one token.
        assertEquals(1, StringUtils.split(saved.getContentPics(), " ").length);
        final ListView lv = (ListView) list.findViewById(R.id.complaint_lv);
        // The list shows the new complaint after the add screen closes, without any action from
        // the test.
        waitUntil("new complaint listed", () -> visibleText(lv).contains(content));

        clickRow(lv, content);
        ComplaintDetailActivity_ detail = startNext(list, ComplaintDetailActivity_.class);
        String shown = visibleText(detail);
        assertTrue(shown, shown.contains(content) && shown.contains("张伟") && shown.contains(PropertyTestSupport.OWNER));
        // No reply exists yet, so the reply text is hidden, and the grid holds the single photo.
        assertEquals(View.GONE, detail.findViewById(R.id.reply_tv).getVisibility());
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.picGv)).getAdapter().getCount());
    }

    @Test
    public void complaintIsDeletedFromItsDetail() {
        PropertyTestSupport.login(PropertyTestSupport.RESIDENT, PropertyTestSupport.RESIDENT_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        final String content = "垃圾清运不及时" + System.nanoTime();
        Map<String, String> form = new HashMap<String, String>();
        form.put("content", content);
        form.put("communityId", "1");
        form.put("complainantPhone", PropertyTestSupport.RESIDENT);
        form.put("complainantName", "李娜");
        // Posts the complaint straight to the server as the resident, with an empty picture list,
        // which skips the add screen.
        RemoteClientFactory.pmRestClient().addComplaint(form, new ArrayList<TypedByteArray>());

        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.complaint_layout).performClick();
        final ComplaintListActivity_ list = startNext(main, ComplaintListActivity_.class);
        waitUntil("complaint listed", () -> visibleText(list).contains(content));
        clickRow((ListView) list.findViewById(R.id.complaint_lv), content);
        final ComplaintDetailActivity_ detail = startNext(list, ComplaintDetailActivity_.class);
        // With no pictures, the whole picture section is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.picLayout).getVisibility());

        // Delete asks for confirmation, and the dialog's positive button sends the request.
        shadowOf(detail).clickMenuItem(R.id.action_del);
        ((AlertDialog) PropertyTestSupport.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Once the delete is done, no entry on the server may carry the deleted text.
        for (CommunityComplaint complaint : RemoteClientFactory.pmRestClient().getComplaintList(1, 0).getList()) {
            assertFalse(content.equals(complaint.getContent()));
        }
    }
}
