/*
 * Opens the page of branch shop 12 on the StubServer and goes from there to the error-report
 * screen. It checks that an empty report is refused with a field error. It also checks that a
 * report filled from a preset is stored by the server with its type, text and time.
 */
package cn.synevel.community.android.ui.common;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;
import cn.synevel.community.server.Store;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting an error about a shop from its page. */
@RunWith(RobolectricTestRunner.class)
public class CorrectActivityTest {

    @Test
    public void presetFillsTheReportWhichTheServerKeepsAndAnEmptyOneIsNotSent() {
        AppTestSupport.server();
        CommunityApplication_.getInstance().logout();
        final ShopDetailActivity_ detail = Robolectric.buildActivity(ShopDetailActivity_.class,
                new Intent(CommunityApplication_.getInstance(), ShopDetailActivity_.class)
                        .putExtra("cn.synevel.community.android.extra.branch.shop.id", 12L)).setup().get();
        waitUntil("the shop", () -> visibleText(detail).contains("金钥匙开锁(西藏中路店)"));
        detail.findViewById(R.id.tv_correct).performClick();
        CorrectActivity_ correct = startNext(detail, CorrectActivity_.class);
        EditText content = (EditText) correct.findViewById(R.id.edit_content);

        ((RadioButton) correct.findViewById(R.id.rb_correct_other)).setChecked(true);
        assertEquals("", content.getText().toString());
        // The "other" choice leaves the text empty, so this submit sets the field error and sends
        // nothing.
        shadowOf(correct).clickMenuItem(R.id.action_submit);
        assertEquals("内容不能为空", content.getError().toString());

        ((RadioButton) correct.findViewById(R.id.rb_correct_phone)).setChecked(true);
        // The phone choice fills the box with a preset that the appended text then extends.
        assertEquals("电话有误", content.getText().toString());
        content.append("，正确的是021-63512304");
        shadowOf(correct).clickMenuItem(R.id.action_submit);
        // Success shows only as a toast, so the test polls the text of the latest toast.
        waitUntil("sent", () -> "提交成功，非常感谢您为我们纠错！".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reports = corrections("12");
        // Exactly one stored report shows that the earlier empty submit never reached the server.
        assertEquals(1, reports.size());
        assertEquals("BRANCH_SHOP", reports.get(0).get("type"));
        // The stored text is the preset followed directly by the appended words, with nothing
        // between them.
        assertEquals("电话有误，正确的是021-63512304", reports.get(0).get("complainContent"));
        assertTrue(reports.get(0).get("complainTime") instanceof Number);
    }

    static List<Map<String, Object>> corrections(String shopId) {
        // Reads the server's private store field by reflection.
        Store store = ReflectionHelpers.getField(AppTestSupport.server(), "store");
        // Copies the matches while holding the store's lock, so the caller gets its own list
        // holding the same map objects.
        synchronized (store) {
            return new java.util.ArrayList<Map<String, Object>>(store.where("corrections", "targetId", shopId));
        }
    }
}
