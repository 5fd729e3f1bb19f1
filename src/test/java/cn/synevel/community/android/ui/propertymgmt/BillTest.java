/*
 * Drives the property-bill screens under Robolectric against the test server: the paged bill list,
 * one bill's detail with its charts, and the confirm screen that builds a payment order. Each test
 * logs in, opens the home screen, taps into the bill list and waits with waitUntil for the
 * asynchronous load before it asserts anything. Each bill list a test opens is added to a shared
 * list, and the after-hook unregisters every entry from EventBus. Private helpers pick adapter
 * rows by type, find a bill's position, force a scroll to the end so the next page loads, and read
 * chart points by reflection.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.BillListHeader;
import cn.synevel.community.android.core.bean.BillListItem;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.remote.client.UserRestClient;
import cn.synevel.community.android.core.service.UserSecurityService;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.dto.pay.CreateOrderRequest;
import cn.synevel.community.dto.pay.OrderProduct;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.UserRegisterRequest;

import de.greenrobot.event.EventBus;

import static cn.synevel.community.android.AppTestSupport.startNext;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.propertymgmt.PropertyTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bills, mostly of the owner's room 1-1-101 (seed: 2025, water, electricity, gas and the property
 * fee each month; December and November's property fee unpaid, ¥734.94 in all).
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * Intent extra keys are this prefix plus a name, such as bill.id, order.amount or room.
     */
    private static final String EXTRA = "cn.synevel.community.android.extra.";

    /**
     * Filled by openBills and by the room test, so the after-hook can unregister every screen a
     * test opened.
     */
    private final List<BillListActivity_> opened = new ArrayList<BillListActivity_>();

    /** The bill list never unregisters; later tests' payments must not reach these screens. */
    @After
    public void unregisterBillLists() {
        for (BillListActivity_ bills : opened) {
            EventBus.getDefault().unregister(bills);
        }
    }

    @Test
    public void billListShowsTheRoomsBillsUnderMonthHeadersPageByPageToTheLastPage() {
        final BillListActivity_ bills = openBills();
        final ListView lv = (ListView) bills.findViewById(android.R.id.list);
        assertEquals("房号: 1-1-101", bills.getSupportActionBar().getTitle().toString());
        assertEquals("¥ 734.94", ((TextView) bills.findViewById(R.id.text_bill_totalamount)).getText().toString());
        String shown = visibleText(lv);
        // The newest month's header and its sum come first, and that month includes a property-fee
        // row that is still unpaid.
        assertTrue(shown, shown.startsWith("2025-12\n￥484.94\n") && shown.contains("物业费") && shown.contains("待缴费"));
        // The first page holds ten bills under three month headers, 13 rows in all.
        assertEquals(10 + 3, rows(lv, BillListItem.class).size() + rows(lv, BillListHeader.class).size());

        // Four more scrolls load pages two to five. Each one waits until the row count grows past
        // the count taken just before that scroll.
        for (int page = 2; page <= 5; page++) {
            final int before = lv.getAdapter().getCount();
            scrollToTheEnd(lv);
            waitUntil("page " + page, () -> lv.getAdapter().getCount() > before);
        }
        // The 48 bills are four kinds for each of twelve months, under twelve headers. The third
        // header is checked for its month and its summed charge.
        assertEquals(48, rows(lv, BillListItem.class).size());
        List<BillListHeader> headers = rows(lv, BillListHeader.class);
        assertEquals(12, headers.size());
        assertEquals("2025-10", headers.get(2).getMonth());
        assertEquals(434.11f, headers.get(2).getSumCharge(), 0.001f);

        // A scroll past the last page adds no rows, and the end-of-list footer becomes visible.
        int count = lv.getAdapter().getCount();
        scrollToTheEnd(lv);
        assertEquals(count, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, lv.findViewById(R.id.last_container).getVisibility());
    }

    @Test
    public void billDetailShowsTheReadingsTheRankAndTwelveMonthCharts() {
        final BillListActivity_ bills = openBills();
        clickRow((ListView) bills.findViewById(android.R.id.list), "水费");
        final BillDetailActivity_ detail = startNext(bills, BillDetailActivity_.class);
        Intent intent = detail.getIntent();
        // The tapped row is the newest water bill, id 1046, and it is opened as payable.
        assertEquals(1046, intent.getIntExtra(EXTRA + "bill.id", 0));
        assertTrue(intent.getBooleanExtra(EXTRA + "billpay.true", false));
        waitUntil("detail", () -> visibleText(detail).contains("2025年12月水费"));
        String shown = visibleText(detail);
        // The readings 1088.8 and 1096.4 give the 7.6 m³ used, and 7.6 × ¥3.45 gives the ¥26.22
        // charge.
        assertTrue(shown, shown.contains("1088.8") && shown.contains("1096.4") && shown.contains("7.6m³")
                && shown.contains("¥ 3.45") && shown.contains("8.7m³") && shown.contains("¥ 26.22") && shown.contains("待缴"));
        assertTrue(shown, shown.contains("我的用水量低于小区75%的住户，低于小区平均用量哦！"));
        assertEquals("3", ((TextView) detail.findViewById(R.id.rank_tv)).getText().toString());

        LinearLayout charts = (LinearLayout) detail.findViewById(R.id.chart_layout);
        // At first only the usage chart exists. The charge button adds a second chart and hides
        // the first.
        assertEquals(1, charts.getChildCount());
        assertEquals(Arrays.asList(7.2, 6.8, 7.2, 7.6, 8.0, 8.8, 9.6, 9.6, 8.4, 8.0, 7.6, 7.6), myLine(charts.getChildAt(0)));
        detail.findViewById(R.id.charge_btn).performClick();
        assertEquals(2, charts.getChildCount());
        assertEquals(View.GONE, charts.getChildAt(0).getVisibility());
        // Each charge value is the usage above times 345, the ¥3.45 price times 100: for example
        // 7.2 × 345 = 2484 and 6.8 × 345 = 2346.
        assertEquals(Arrays.asList(2484.0, 2346.0, 2484.0, 2622.0, 2760.0, 3036.0, 3312.0, 3312.0, 2898.0, 2760.0, 2622.0, 2622.0),
                myLine(charts.getChildAt(1)));
    }

    @Test
    public void confirmingTheChosenArrearsOpensTheCashier() {
        final BillListActivity_ bills = openBills();
        bills.findViewById(R.id.text_pay).performClick();
        final BillConfirmActivity_ confirm = startNext(bills, BillConfirmActivity_.class);
        final TextView amount = (TextView) confirm.findViewById(R.id.text_billAmount);
        // The confirm screen opens with the whole arrears of ¥734.94 selected.
        waitUntil("arrears", () -> "734.94".equals(amount.getText().toString()));
        assertTrue(visibleText(confirm).contains("燃气费"));

        ListView lv = (ListView) confirm.findViewById(android.R.id.list);
        // Tapping the water bill unchecks it, so 734.94 − 26.22 leaves 708.72. performItemClick
        // needs the row's on-screen child, so its index is offset by the first visible position.
        int water = positionOf(lv, 1046);
        lv.performItemClick(lv.getChildAt(water - lv.getFirstVisiblePosition()), water, water);
        assertEquals("708.72", amount.getText().toString());
        confirm.findViewById(R.id.text_gopay).performClick();

        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainPayingActivity_.class.getName(), cashier.getComponent().getClassName());
        // The cashier receives the amount as an integer, 708.72 × 100 = 70872.
        assertEquals(70872, cashier.getIntExtra(EXTRA + "order.amount", 0));
        assertEquals(101, ((Room) cashier.getSerializableExtra(EXTRA + "room")).getTid().intValue());
        CreateOrderRequest request = (CreateOrderRequest) cashier.getSerializableExtra(EXTRA + "order.create.request");
        assertEquals("W", request.getOrderType());
        Set<Long> chosen = new HashSet<Long>();
        for (OrderProduct product : request.getProducts()) {
            chosen.add(product.getProductId());
            assertEquals(1, product.getQuantity().intValue());
        }
        // The order lists the four bills still checked, by id and each with quantity one, and
        // leaves out the unchecked 1046.
        assertEquals(new HashSet<Long>(Arrays.asList(1041L, 1045L, 1047L, 1048L)), chosen);
    }

    @Test
    public void confirmWithEveryBillUncheckedKeepsTheCashierClosed() {
        final BillListActivity_ bills = openBills();
        bills.findViewById(R.id.text_pay).performClick();
        final BillConfirmActivity_ confirm = startNext(bills, BillConfirmActivity_.class);
        final TextView amount = (TextView) confirm.findViewById(R.id.text_billAmount);
        waitUntil("arrears", () -> "734.94".equals(amount.getText().toString()));
        ListView lv = (ListView) confirm.findViewById(android.R.id.list);
        // Every row that holds a bill is tapped once, which toggles each one off. Header rows are
        // skipped.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof BillListItem) {
                lv.performItemClick(lv.getChildAt(i - lv.getFirstVisiblePosition()), i, i);
            }
        }
        // With no bill chosen, the amount text is empty rather than zero.
        assertEquals("", amount.getText().toString());
        confirm.findViewById(R.id.text_gopay).performClick();
        // Pay then only shows a toast and starts no activity.
        assertEquals("请选择要缴纳的账单！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void billsFollowTheRoomPickedInTheTitle() {
        AppTestSupport.server();
        // Builds a new mobile for each run: 134 followed by System.nanoTime() / 1000 modulo 10^8,
        // zero-padded to eight digits, so 12345678 gives 13412345678.
        String mobile = "134" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        UserRestClient client = RemoteClientFactory.userRestClient();
        client.preRegister(mobile);
        UserRegisterRequest register = new UserRegisterRequest();
        register.setMobile(mobile);
        // The verification code for this mobile is read back from the test server.
        register.setValCode(AppTestSupport.server().lastValcode(mobile));
        // The username ends with the mobile's last four digits, mobile.substring(7).
        register.setUsername("赵磊" + mobile.substring(7));
        // The password is hashed on the client before registering, and login uses the same plain
        // password later.
        register.setPassword(UserSecurityService.hashPasswd("bill2024"));
        client.register(register);
        // The user is authorised for two rooms. The title spinner is then expected to list 1-1-102
        // and 1-1-201 in that order.
        client.authRoom("503774", mobile, 102);
        client.authRoom("503811", mobile, 103);
        PropertyTestSupport.login(mobile, "bill2024");
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.bill_layout).performClick();
        final BillListActivity_ bills = startNext(main, BillListActivity_.class);
        opened.add(bills);
        final ListView lv = (ListView) bills.findViewById(android.R.id.list);
        // The bills of the spinner's first room load by default, and 9.5 m³ marks them.
        waitUntil("bills of 1-1-102", () -> visibleText(lv).contains("9.5m³"));
        Spinner rooms = (Spinner) bills.getSupportActionBar().getCustomView().findViewById(R.id.room_sn);
        assertEquals(Arrays.asList("1-1-102", "1-1-201"), Arrays.asList(rooms.getAdapter().getItem(0), rooms.getAdapter().getItem(1)));

        rooms.setSelection(1);
        // Picking the second room reloads the list: 11.9 m³ appears and the first room's 9.5 m³ is
        // gone.
        waitUntil("bills of 1-1-201", () -> visibleText(lv).contains("11.9m³") && !visibleText(lv).contains("9.5m³"));
        // The application-wide roomId is expected to read 1 after the switch.
        assertEquals(1, CommunityApplication_.getInstance().roomId);
    }

    /**
     * Logs in as the seeded owner, opens community 1's bill list and records it for the
     * after-hook. It returns once the second month's header is shown, which means the first page
     * has arrived.
     */
    private BillListActivity_ openBills() {
        PropertyTestSupport.login(PropertyTestSupport.OWNER, PropertyTestSupport.OWNER_PASSWORD);
        PropertyTestSupport.chooseCommunity(1);
        MainActivity_ main = PropertyTestSupport.openHome();
        main.findViewById(R.id.bill_layout).performClick();
        final BillListActivity_ bills = startNext(main, BillListActivity_.class);
        opened.add(bills);
        final ListView lv = (ListView) bills.findViewById(android.R.id.list);
        waitUntil("first page of bills", () -> visibleText(lv).contains("2025-11"));
        return bills;
    }

    /** Shows the list's last row, as a fling to the end does, and lets the scrolling stop there. */
    private static void scrollToTheEnd(ListView lv) {
        lv.setSelection(lv.getAdapter().getCount() - 1);
        // Idling the main looper for 100 ms lets the new selection lay out before the scroll state
        // is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // setSelection reports no scroll-state change, so the list's own listener is fetched by
        // reflection and told that scrolling went idle. The paging test relies on this call to
        // load the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(lv, "mOnScrollListener");
        listener.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Collects, in adapter order, the rows of the given type. Month headers and bill items share
     * one adapter.
     */
    private static <T> List<T> rows(ListView lv, Class<T> type) {
        List<T> rows = new ArrayList<T>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (type.isInstance(lv.getAdapter().getItem(i))) {
                rows.add(type.cast(lv.getAdapter().getItem(i)));
            }
        }
        return rows;
    }

    /**
     * Returns the adapter position of the bill row with this id. Header rows are skipped, and an
     * AssertionError is thrown when no bill matches.
     */
    private static int positionOf(ListView lv, int billId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object row = lv.getAdapter().getItem(i);
            if (row instanceof BillListItem && ((BillListItem) row).getId().intValue() == billId) {
                return i;
            }
        }
        throw new AssertionError("no bill " + billId);
    }

    /** The y values of the chart's second line, the user's own months, oldest first. */
    private static List<Double> myLine(View chart) {
        // Reads the private dataset and its series list by reflection. Series index 1 holds the
        // user's own line.
        List<?> series = ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "dataset"), "series");
        List<double[]> points = ReflectionHelpers.getField(series.get(1), "points");
        List<Double> values = new ArrayList<Double>();
        for (double[] point : points) {
            // Rounds each y value to one decimal to absorb float error, so 7.6000001 becomes 76
            // and then 7.6.
            values.add(Math.round(point[1] * 10) / 10.0);
        }
        return values;
    }
}
