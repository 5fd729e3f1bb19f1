/*
 * Covers three screens reached from the property home tab: notices, community activities and the
 * air quality detail. Each test sets the user and community through PropertyTestSupport, builds
 * the home tab with openHome, taps an entry and takes the started screen with startNext. Lists and
 * details load asynchronously, so each read of visibleText waits on waitUntil for a known text.
 * The notice test checks list order, an omitted notice, rendered rather than raw markup and the
 * expired badge. The activity test checks an omitted entry and the detail's text, picture, text
 * layout. The air quality test needs no login.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notices, community activities and the air quality, opened from the property home tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndActivityTest {

    @Test
    public void noticesListNewestFirstAndDetailMarksExpiredOnes() {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();

        main.findViewById(R.id.propertymgmt_home_notification_btn).performClick();
        final NotificationListActivity_ list = startNext(main, NotificationListActivity_.class);
        final ListView lv = (ListView) list.findViewById(R.id.propertymgmt_notification_list_lv);
        // Waits on the last notice expected in the list, so the checks below read a fully loaded
        // list.
        waitUntil("notices", () -> visibleText(list).contains("11月份物业费账单已出"));
        String shown = visibleText(lv);
        // Order is checked by text offset: the water-outage notice must appear at a smaller index
        // in the joined visible text than the fire-safety tip.
        assertTrue(shown, shown.indexOf("关于12月20日小区停水的通知") < shown.indexOf("冬季消防安全提示"));
        // This notice exists on the server but must not be listed for this user and community.
        assertTrue(shown, !shown.contains("电梯年度检修安排"));
        // The body text must be shown while the literal paragraph tag must not, so any markup in
        // the summary is not printed as is.
        assertTrue(shown, shown.contains("尊敬的业主：因市政供水管道检修") && !shown.contains("<p>"));

        // clickRow finds the visible row by its text and clicks it at the adapter position, which
        // is the first visible position plus the child index.
        clickRow(lv, "关于12月20日小区停水的通知");
        final NotificationDetailActivity_ detail = startNext(list, NotificationDetailActivity_.class);
        waitUntil("notice text", () -> visibleText(detail).contains("因市政供水管道检修"));
        // The expired badge stays GONE for a notice that has not expired.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_expired).getVisibility());

        clickRow(lv, "11月份物业费账单已出");
        final NotificationDetailActivity_ expired = startNext(list, NotificationDetailActivity_.class);
        waitUntil("expired notice", () -> visibleText(expired).contains("业主可在“物业缴费”中查看"));
        // The same badge turns VISIBLE for the billing notice, which the test treats as expired.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_expired).getVisibility());
    }

    @Test
    public void communityActivitiesListThenDetailWithItsPicture() {
        PropertyTestSupport.login(PropertyTestSupport.RESIDENT, PropertyTestSupport.RESIDENT_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();

        main.findViewById(R.id.propertymgmt_home_culture_btn).performClick();
        final CultureActivityListActivity_ list = startNext(main, CultureActivityListActivity_.class);
        waitUntil("activities", () -> visibleText(list).contains("中秋邻里联欢晚会"));
        // The winter sports meet is absent from the list, while the two activities checked here
        // are shown.
        assertTrue(!visibleText(list).contains("冬季趣味运动会"));
        assertTrue(visibleText(list).contains("欢迎业主携家人参加。报名请到物业服务中心登记。"));

        // This list uses the framework id android.R.id.list, not an app id.
        clickRow((ListView) list.findViewById(android.R.id.list), "元旦亲子游园会");
        final ActivityDetailActivity_ detail = startNext(list, ActivityDetailActivity_.class);
        waitUntil("activity text", () -> visibleText(detail).contains("报名请到物业服务中心登记。"));
        LinearLayout content = (LinearLayout) detail.findViewById(R.id.content_layout);
        // The detail content holds exactly three children, with the picture at index 1 between the
        // two text parts.
        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof ImageView);
        assertTrue(visibleText(detail).contains("元旦亲子游园会"));
    }

    @Test
    public void airQualityLineOpensItsDetail() {
        // No login is made, so the air quality line is shown to a guest.
        PropertyTestSupport.chooseCommunity(1);
        final MainActivity_ main = PropertyTestSupport.openHome();
        // openHome waits only for the home info, so the air quality line needs a wait of its own.
        waitUntil("aqi line", () -> visibleText(main).contains("空气质量指数:76 良"));

        main.findViewById(R.id.propertymgmt_aqi_top_tv).performClick();
        AqiDetailActivity_ aqi = startNext(main, AqiDetailActivity_.class);
        String shown = visibleText(aqi);
        // The detail shows the index followed by a line break, its level and a temperature.
        assertTrue(shown, shown.contains("76\n") && shown.contains("良") && shown.contains("8℃"));
        assertTrue(shown, shown.contains("影响：空气质量可接受") && shown.contains("建议：极少数异常敏感人群应减少户外活动"));
        // These two values must also appear on the detail screen.
        assertTrue(shown, shown.contains("55") && shown.contains("0.9"));
    }
}
