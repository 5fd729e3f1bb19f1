/*
 * Tests the add-shop screen in two modes, using ShopFixture helpers to start the app, build
 * screens, press menu items, wait for toasts and read stored rows. A new shop is opened from a
 * sub-category list. Its category comes from CatSelectorActivity_, which is built by hand from the
 * forwarded intent. Its result is passed back with receiveResult, because Robolectric only records
 * activities started for a result. Open days and hours come from dialogs, and the stored row is
 * then checked field by field. The supplement mode opens from shop 13's page with fields prefilled
 * and the category hidden. A third test checks that a missing name or category stops the submit.
 */
package cn.synevel.community.android.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.widget.MyEditText;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.shop.ShopDetailTest.detailIntent;
import static cn.synevel.community.android.ui.shop.ShopDetailTest.text;
import static cn.synevel.community.android.ui.shop.ShopFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Adding a shop from the shop list, and supplementing a shop's information from its page. */
@RunWith(RobolectricTestRunner.class)
public class ShopAddTest {

    @Test
    public void newShopGetsItsCategoryOpenDaysAndHours() {
        start();
        SearchResultActivity_ list = build(SearchResultActivity_.class, ShopDetailTest.subCategory("202", "家政保洁", "2"));
        menu(list, R.id.action_add);
        ShopAddActivity_ add = startNext(list, ShopAddActivity_.class);
        assertEquals("添加商户", add.getTitle());
        type(add, R.id.name_edit, "小王修鞋铺");
        type(add, R.id.address_edit, "上海市黄浦区宁海东路100号");
        type(add, R.id.phone_edit, "13611112222");
        type(add, R.id.intro_edit, "修鞋、配钥匙、换拉链。");

        add.findViewById(R.id.cat_edit).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        final CatSelectorActivity_ selector = build(CatSelectorActivity_.class, pick.intent);
        final ListView cat2s = (ListView) selector.findViewById(R.id.lv_cat2);
        // Waits until the second-level list has loaded its four entries before choosing a
        // first-level category.
        waitUntil("categories", () -> cat2s.getAdapter() != null && cat2s.getAdapter().getCount() == 4);
        ((ListView) selector.findViewById(R.id.lv_cat1)).performItemClick(null, 1, 1);
        // After first-level item 1 is chosen, item 1 of the second level is the housekeeping
        // category the test then picks.
        assertEquals("家政保洁", cat2s.getAdapter().getItem(1));
        cat2s.performItemClick(null, 1, 1);
        // Passes the selector's result code and intent back to the add screen, as if the selector
        // had returned on its own.
        shadowOf(add).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("家政保洁", text(add, R.id.cat_edit));

        add.findViewById(R.id.bdate_edit).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ListView week = (ListView) days.findViewById(android.R.id.list);
        // The result below shows the dialog starts with all seven days checked. Tapping positions
        // 5 and 6 clears the sixth and seventh days, leaving Monday to Friday.
        week.performItemClick(null, 5, 5);
        week.performItemClick(null, 6, 6);
        days.findViewById(R.id.ok_btn).performClick();
        assertEquals("周一,周二,周三,周四,周五", text(add, R.id.bdate_edit));

        add.findViewById(R.id.btime_edit).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        ((TimePicker) hours.findViewById(R.id.start_time_picker)).setHour(8);
        ((TimePicker) hours.findViewById(R.id.end_time_picker)).setHour(20);
        ((TimePicker) hours.findViewById(R.id.end_time_picker)).setMinute(30);
        hours.findViewById(R.id.ok_btn).performClick();
        // Hours are written without zero padding, so 8:00 to 20:30 shows as "8:0 - 20:30".
        assertEquals("8:0 - 20:30", text(add, R.id.btime_edit));

        menu(add, R.id.action_submit);
        waitToast("提交成功，非常感谢您！");
        Map<String, Object> row = rows("userBranchShops", "name", "小王修鞋铺").get(0);
        // The category chosen in the selector is stored as cat2Id 202, the same tid given to
        // subCategory for this list.
        assertEquals(202, ((Number) row.get("cat2Id")).intValue());
        // Open days are stored as one digit per day starting Monday, where 1 means open. The five
        // weekdays give "1111100".
        assertEquals("1111100", row.get("openDays"));
        assertEquals("8:0 - 20:30", row.get("openHours"));
        assertEquals("13611112222", row.get("phone"));
        // A shop added from the list has no branchId; only the supplement path sets one.
        assertNull(row.get("branchId"));
    }

    @Test
    public void supplementFromTheShopPageSendsTheShopId() {
        start();
        final ShopDetailActivity_ detail = build(ShopDetailActivity_.class, detailIntent(13L));
        waitUntil("the shop", () -> visibleText(detail).contains("农夫山泉送水站(人民广场站)"));
        detail.findViewById(R.id.tv_supplement_info).performClick();
        ShopAddActivity_ add = startNext(detail, ShopAddActivity_.class);
        // Opened from a shop page, the same screen is titled for supplementing information and
        // prefills the shop's name and phone.
        assertEquals("补充信息", add.getTitle());
        assertEquals("农夫山泉送水站(人民广场站)", ((MyEditText) add.findViewById(R.id.name_edit)).getText());
        assertEquals("021-63512505", ((MyEditText) add.findViewById(R.id.phone_edit)).getText());
        // The category row is hidden because the shop already has a category.
        assertEquals(View.GONE, add.findViewById(R.id.cat_container).getVisibility());
        type(add, R.id.intro_edit, "桶装水30分钟送水上门，也卖矿泉水整箱。");
        menu(add, R.id.action_submit);
        waitToast("提交成功，非常感谢您！");
        List<Map<String, Object>> rows = rows("userBranchShops", "branchId", 13);
        // The last matching row is taken, since shop 13 may already have earlier supplements
        // stored.
        assertEquals("桶装水30分钟送水上门，也卖矿泉水整箱。", rows.get(rows.size() - 1).get("introduction"));
    }

    @Test
    public void missingNameOrCategoryIsRefused() {
        CommunityApplication app = start();
        // A plain intent with no extras opens the screen in new-shop mode.
        ShopAddActivity_ add = build(ShopAddActivity_.class, new Intent(app, ShopAddActivity_.class));
        type(add, R.id.address_edit, "上海市黄浦区宁海东路120号");
        menu(add, R.id.action_submit);
        // A missing name is reported as an error on the name field's inner EditText.
        assertEquals("名称还没有输入哦！", ((MyEditText) add.findViewById(R.id.name_edit)).getEditText().getError().toString());

        type(add, R.id.name_edit, "无分类小店");
        menu(add, R.id.action_submit);
        // With a name but no category the submit is refused with a toast, and no row is stored.
        waitToast("请选择商户分类");
        assertEquals(0, rows("userBranchShops", "name", "无分类小店").size());
    }

    /**
     * Sets text through MyEditText, the wrapper the add screen's fields use.
     */
    static void type(ShopAddActivity_ add, int id, String text) {
        ((MyEditText) add.findViewById(id)).setText(text);
    }
}
