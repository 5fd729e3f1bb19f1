/*
 * Tests the express query screen end to end. Querying without a courier is refused. A courier is
 * picked on a two-list select screen, and a query then opens the in-app browser and saves a
 * history record through the local DAO. The history shows again on a newly opened screen, and
 * querying from a history row keeps the stored record count at one.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.BrowserActivity_;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Express query: a courier picked from the list, the waybill looked up, the history kept locally. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    @Test
    public void pickedCourierAndWaybillAreQueriedAndKeptInTheHistory() {
        CommunityApplication app = PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.express_layout).performClick();
        final ExpressActivity_ express = startNext(main, ExpressActivity_.class);
        // Querying with no courier chosen only shows a toast.
        express.findViewById(R.id.express_query_btn).performClick();
        assertEquals("请选择快递公司！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(express).getNextStartedActivity());

        express.findViewById(R.id.express_company_tv).performClick();
        ExpressCompanySelectActivity_ select = startNext(express, ExpressCompanySelectActivity_.class);
        // Picking the letter S first and then the courier in the company list closes the select
        // screen and fills the courier field on the query screen.
        click((ListView) select.findViewById(R.id.letter_lv), "S");
        click((ListView) select.findViewById(R.id.company_lv), "顺丰速运");
        assertTrue(select.isFinishing());
        assertEquals("顺丰速运", ((TextView) express.findViewById(R.id.express_company_tv)).getText().toString());

        ((EditText) express.findViewById(R.id.express_code_edit)).setText("SF1234567890");
        express.findViewById(R.id.express_query_btn).performClick();
        assertBrowserOpened(express);
        // The history line is the courier and the waybill joined by two spaces.
        waitUntil("history", () -> visibleText(express).contains("顺丰速运  SF1234567890"));
        assertEquals(1, app.getDaoManager().getExpressHistoryDao().count());

        // A new query screen opened from home shows the history saved on the last visit.
        main.findViewById(R.id.express_layout).performClick();
        final ExpressActivity_ again = startNext(main, ExpressActivity_.class);
        waitUntil("history of the last visit", () -> visibleText(again).contains("顺丰速运  SF1234567890"));
        clickRow((ListView) again.findViewById(R.id.express_history_lv), "SF1234567890");
        assertBrowserOpened(again);
        // Querying again from the history row keeps the single stored record instead of adding
        // another.
        assertEquals(1, app.getDaoManager().getExpressHistoryDao().count());
    }

    /**
     * Finds the position of the adapter item equal to the text and clicks it without a view. The
     * items must be strings equal to the text.
     */
    private static void click(ListView list, String text) {
        int position = Arrays.asList(adapterItems(list)).indexOf(text);
        list.performItemClick(null, position, position);
    }

    private static Object[] adapterItems(ListView list) {
        Object[] items = new Object[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getAdapter().getItem(i);
        }
        return items;
    }

    /**
     * The browser intent carries the courier's name as its title and a tracking URL whose query
     * holds the courier's type code and the waybill number.
     */
    private static void assertBrowserOpened(ExpressActivity_ express) {
        Intent browser = shadowOf(express).getNextStartedActivity();
        assertEquals(BrowserActivity_.class.getName(), browser.getComponent().getClassName());
        assertEquals("顺丰速运", browser.getStringExtra("title"));
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1234567890", browser.getStringExtra("url"));
    }
}
