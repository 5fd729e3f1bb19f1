/*
 * Exercises the my-orders screens against orders seeded for the OWNER account: status tabs,
 * paying, cancelling, deleting, order detail, reviewing, refunding, and payment records. Most
 * tests sign in through signInOwner, open the list from the user centre with openMyOrders, switch
 * tabs by child index with tab, and wait for a given order tid with waitListed, which pages
 * further as needed. Rows are built straight from the adapter by tid with row. Server state is
 * then checked by fetching the order through order. Screens started for a result have their result
 * handed back with deliverResult, because the test must pass it to the parent itself.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.dto.pay.Order;

import static cn.synevel.community.android.AppTestSupport.api;
import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static cn.synevel.community.android.ui.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (tabs, pay, cancel, delete), order detail, order review, refund, payment records. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void statusTabsListOrdersWithTheirActionsAndPayOpensTheCashier() {
        CommunityApplication app = signInOwner();
        UserMyOrdersActivity_ orders = openMyOrders(app);
        // The list opens on all statuses; order 9005 may sit on a later page, which waitListed
        // loads by scrolling.
        waitListed(orders, 9005);
        // An unpaid row shows unit price 29.8 × quantity 2 = total 59.6, with pay and cancel
        // buttons.
        assertEquals("邻里优选生鲜\n待付款\n烟台红富士苹果 5斤装\n价格:￥29.8\n数量:2 规格：5斤装\n共2件商品\n￥59.6\n付款\n取消订单\n",
                visibleText(row(orders, 9001)));
        // A completed row offers only delete. Its total of 144.9 is 5 more than the 139.9 item
        // price, matching the 5 freight seen on the detail screen.
        assertEquals("阳光便民超市\n交易完成\n鲁花5S压榨花生油 5L\n价格:￥139.9\n数量:1 容量：5L\n共1件商品\n￥144.9\n删除订单\n",
                visibleText(row(orders, 9005)));

        // Tab 4 is checked to list only orders whose status is WAITING_REVIEW.
        tab(orders, 4);
        waitListed(orders, 9009);
        for (Order order : orders.mOrderList.getList()) {
            assertEquals("WAITING_REVIEW", order.getOrderStatus());
        }
        assertTrue(visibleText(row(orders, 9009)).endsWith("评价\n删除订单\n"));

        tab(orders, 1);
        waitListed(orders, 9001);
        // On an unpaid order the left footer button pays. The cashier gets the amount in cents
        // (59.6 → 5960) and the order itself.
        row(orders, 9001).findViewById(R.id.order_footer_left_btn).performClick();
        Intent cashier = shadowOf(orders).getNextStartedActivity();
        assertEquals(MainPayingActivity_.class.getName(), cashier.getComponent().getClassName());
        assertEquals(5960, cashier.getIntExtra(MainPayingActivity_.TOTAL_AMOUNT_EXTRA, 0));
        assertEquals(9001L, ((Order) cashier.getSerializableExtra(MainPayingActivity_.M_ORDER_EXTRA)).getTid().longValue());
        // Paying also stores the order on the application as mOrder.
        assertEquals(9001L, app.mOrder.getTid().longValue());

        // The RESIDENT account has no orders, so the list shows the no-records stub instead.
        UserMyOrdersActivity_ none = openMyOrders(signIn(RESIDENT, RESIDENT_PASSWORD));
        assertTrue("no-records tip of a user without orders", shown(none, R.id.my_orders_no_records_vs));
    }

    @Test
    public void cancelAnUnpaidOrderThenDeleteIt() {
        CommunityApplication app = signInOwner();
        final UserMyOrdersActivity_ orders = openMyOrders(app);
        tab(orders, 1);
        waitListed(orders, 9007);
        // On an unpaid order the right footer button cancels. After confirming, the order leaves
        // the unpaid tab and the server marks it CLOSED.
        row(orders, 9007).findViewById(R.id.order_footer_right_btn).performClick();
        confirm();
        waitToast("取消成功! ");
        assertEquals(-1, position(orders, 9007));
        assertEquals("CLOSED", order(app, 9007).get("orderStatus"));

        // The all-statuses tab still lists the closed order, whose right button now deletes it.
        tab(orders, 0);
        waitListed(orders, 9007);
        View closed = row(orders, 9007);
        assertTrue(visibleText(closed).contains("交易关闭"));
        closed.findViewById(R.id.order_footer_right_btn).performClick();
        confirm();
        waitToast("删除成功! ");
        assertEquals(-1, position(orders, 9007));
        // The trailing comma in "tid=9007," keeps longer tids such as 90070 from matching.
        assertFalse(api("GET", "order/v1/myorders?start=0", app.getSessionId(), null).toString().contains("tid=9007,"));
    }

    @Test
    public void orderDetailShowsConsigneeStoreProductsAndDates() {
        CommunityApplication app = signInOwner();
        UserMyOrdersActivity_ orders = openMyOrders(app);
        tab(orders, 3);
        waitListed(orders, 9003);
        // A row click opens the order detail; the position comes from the loaded order list.
        orders.mListview.performItemClick(row(orders, 9003), position(orders, 9003), 0);
        final UserMyOrdersDetailActivity_ detail = next(orders, UserMyOrdersDetailActivity_.class);
        // The shipped status appearing on screen shows that the detail has loaded.
        waitUntil("detail", () -> visibleText(detail).contains("已发货"));
        String shown = visibleText(detail);
        for (String text : new String[]{"收货人:张伟", "电话:13800138000", "收货地址:阳光花园1-1-101", "阳光便民超市",
                "五常稻花香大米 5kg", "价格:￥69.9", "运费:￥5", "订单编号: 20251200009003", "支付方式: 支付宝", "创建时间: ",
                "支付时间: ", "发货时间: ", "总金额 ￥74.9"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // A shipped order has no finish time and no footer button.
        assertFalse(shown.contains("完成时间"));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_footer_btn).getVisibility());
    }

    @Test
    public void reviewEverySkuOfAnOrderFinishesIt() {
        CommunityApplication app = signInOwner();
        final UserMyOrdersActivity_ orders = openMyOrders(app);
        tab(orders, 4);
        waitListed(orders, 9004);
        // On an order waiting for review, the left footer button opens the review screen, with one
        // cell per sku.
        row(orders, 9004).findViewById(R.id.order_footer_left_btn).performClick();
        UserMyOrdersCommentActivity_ comment = next(orders, UserMyOrdersCommentActivity_.class);
        ViewGroup cells = (ViewGroup) comment.findViewById(R.id.list_ptr);
        assertEquals(2, cells.getChildCount());
        assertTrue(visibleText(cells).contains("海南金煌芒果 3斤装"));
        // The first sku is rated good and the second medium; the medium text is later found among
        // item 1001's reviews for rate 2.
        rate(cells.getChildAt(0), R.id.my_orders_comment_good, "芒果香甜软糯，个头大");
        rate(cells.getChildAt(1), R.id.my_orders_comment_meduim, "苹果还行，有两个磕碰");
        menu(comment, R.id.only_my_orders_comment);
        waitUntil("reviewed", comment::isFinishing);
        assertEquals("评价成功", toast());
        // The result makes the list reload: order 9004 leaves the waiting-review tab, while 9009
        // stays.
        deliverResult(orders, comment);
        waitUntil("list reloaded without it", () -> position(orders, 9004) == -1 && position(orders, 9009) >= 0);
        assertEquals("FINISHED", order(app, 9004).get("orderStatus"));
        assertTrue(api("GET", "mall/reviews/v1/items/1001?rate=2&start=0", null, null).toString().contains("苹果还行，有两个磕碰"));
    }

    @Test
    public void refundOfOneSkuFromTheOrderDetail() {
        CommunityApplication app = signInOwner();
        UserMyOrdersActivity_ orders = openMyOrders(app);
        tab(orders, 2);
        waitListed(orders, 9002);
        orders.mListview.performItemClick(row(orders, 9002), position(orders, 9002), 0);
        final UserMyOrdersDetailActivity_ detail = next(orders, UserMyOrdersDetailActivity_.class);
        // mAdapter is set only once the detail has loaded, so its presence marks the products as
        // ready.
        waitUntil("detail", () -> detail.mAdapter != null);
        View product = detail.mListview.getAdapter().getView(0, null, detail.mListview);
        product.findViewById(R.id.order_detail_product_btn).performClick();
        UserMyOrdersRefundActivity_ refund = next(detail, UserMyOrdersRefundActivity_.class);
        assertEquals("光明优倍鲜牛奶 950ml\n价格:￥16.8 数量:1\n", visibleText(refund.findViewById(android.R.id.content)));
        type(refund, R.id.edit_refund_reason, "不想要了");
        menu(refund, R.id.action_submit);
        waitUntil("refund applied", refund::isFinishing);
        assertEquals("退款申请已提交！", toast());
        // The reload replaces the adapter, so a different instance shows that the detail was
        // fetched again.
        final Object before = detail.mAdapter;
        deliverResult(detail, refund);
        waitUntil("detail reloaded", () -> detail.mAdapter != before);
        // Once a refund is applied for, the product row hides its refund button, and the server
        // shows the sku as APPLYING.
        assertEquals(View.GONE, detail.mListview.getAdapter().getView(0, null, detail.mListview).findViewById(R.id.order_detail_product_btn).getVisibility());
        assertEquals("APPLYING", ((Map<?, ?>) ((List<?>) order(app, 9002).get("skus")).get(0)).get("refundStatus"));
    }

    @Test
    public void paymentRecordsListPaidBillsAndOpenTheirDetail() {
        CommunityApplication app = signInOwner();
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_paymentrecord);
        final UserPaymentRecordActivity_ records = next(centre, UserPaymentRecordActivity_.class);
        // Payment records list paid bills by order tid; group gives the group index, or -1.
        waitUntil("records", () -> group(records, 9101) >= 0);
        int group = group(records, 9101);
        ExpandableListView list = records.mListView;
        // The regular expression removes any line starting with a four-digit year followed by 年,
        // leaving the community, room and total.
        assertEquals("阳光花园\n1-1-101\n¥ 556\n", visibleText(list.getExpandableListAdapter().getGroupView(group, true, null, list))
                .replaceAll("\\d{4}年.*\n", ""));
        assertEquals("2025年11月\n物业费\n--\n¥ 256\n", visibleText(list.getExpandableListAdapter().getChildView(group, 0, false, null, list)));
        // Child 2 is the total row: 256 property fee + 300 parking = 556.
        assertEquals("合计\n¥ 556\n", visibleText(list.getExpandableListAdapter().getChildView(group, 2, true, null, list)));
        // Unpaid order 9001 has no payment record.
        assertEquals(-1, group(records, 9001));

        // A group click needs the flat list position of the group header, derived from its packed
        // position.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        UserPaymentDetailsActivity_ details = next(records, UserPaymentDetailsActivity_.class);
        String shown = visibleText(details);
        for (String text : new String[]{"支付宝流水号：", "2025112022001009101", "20251200009101", "阳光花园", "1-1-101",
                "¥  556", "支付宝支付", "2025年11月\n物业费\n--\n¥ 256"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        ListView bills = (ListView) details.findViewById(R.id.list_propertybill);
        assertEquals(3, bills.getCount());
        assertEquals("停车费\n--\n¥ 300\n", visibleText(bills.getAdapter().getView(1, null, bills)));
        assertEquals("合计\n¥ 556\n", visibleText(bills.getAdapter().getView(2, null, bills)));
    }

    @Test
    public void refusedOrderStepsTellTheUserWhy() {
        CommunityApplication app = signInOwner();
        UserMyOrdersActivity_ orders = openMyOrders(app);
        tab(orders, 1);
        waitListed(orders, 9008);
        row(orders, 9008).findViewById(R.id.order_footer_left_btn).performClick();
        // Paying for an order whose product is delisted is refused with a toast, and no cashier
        // starts.
        assertEquals("抱歉，该订单中的商品已经下架", toast());
        assertNull(shadowOf(orders).getNextStartedActivity());

        tab(orders, 4);
        waitListed(orders, 9009);
        row(orders, 9009).findViewById(R.id.order_footer_left_btn).performClick();
        UserMyOrdersCommentActivity_ comment = next(orders, UserMyOrdersCommentActivity_.class);
        ViewGroup cells = (ViewGroup) comment.findViewById(R.id.list_ptr);
        // Review checks run per cell in order: a rating must be chosen, then the text needs at
        // least 5 characters. Messages name the cell's 1-based index, and the first failing cell
        // stops the submit.
        menu(comment, R.id.only_my_orders_comment);
        assertEquals("第1个商品还未选择评价哦", toast());
        rate(cells.getChildAt(0), R.id.my_orders_comment_bad, "太差");
        menu(comment, R.id.only_my_orders_comment);
        assertEquals("第1个商品至少需要5个字的评价内容哦", toast());
        rate(cells.getChildAt(0), R.id.my_orders_comment_bad, "芒果有点不新鲜");
        menu(comment, R.id.only_my_orders_comment);
        assertEquals("第2个商品还未选择评价哦", toast());
        assertFalse(comment.isFinishing());

        tab(orders, 3);
        waitListed(orders, 9003);
        orders.mListview.performItemClick(row(orders, 9003), position(orders, 9003), 0);
        final UserMyOrdersDetailActivity_ detail = next(orders, UserMyOrdersDetailActivity_.class);
        waitUntil("detail", () -> detail.mAdapter != null);
        detail.mListview.getAdapter().getView(0, null, detail.mListview).findViewById(R.id.order_detail_product_btn).performClick();
        UserMyOrdersRefundActivity_ refund = next(detail, UserMyOrdersRefundActivity_.class);
        // An empty refund reason puts an error on the field and keeps the screen open.
        menu(refund, R.id.action_submit);
        assertEquals("请输入退款原因！", ((EditText) refund.findViewById(R.id.edit_refund_reason)).getError().toString());
        assertFalse(refund.isFinishing());
        // The server shows that neither refused step changed the orders.
        assertEquals("WAITING_REVIEW", order(app, 9009).get("orderStatus"));
        assertNull(((Map<?, ?>) ((List<?>) order(app, 9003).get("skus")).get(0)).get("refundStatus"));
    }

    private static CommunityApplication signInOwner() {
        AppTestSupport.server();
        useCommunity(0);
        return signIn(OWNER, OWNER_PASSWORD);
    }

    private static UserMyOrdersActivity_ openMyOrders(CommunityApplication app) {
        UserMainActivity_ centre = build(UserMainActivity_.class, new Intent(app, UserMainActivity_.class));
        click(centre, R.id.tv_myorders);
        final UserMyOrdersActivity_ orders = next(centre, UserMyOrdersActivity_.class);
        // The wait ends either when orders load or when the no-records stub shows, so users
        // without orders do not time out.
        waitUntil("orders of every status", () -> !orders.mOrderList.getList().isEmpty() || shown(orders, R.id.my_orders_no_records_vs));
        return orders;
    }

    /**
     * Tabs are the children of my_orders_tab, in index order.
     */
    private static void tab(UserMyOrdersActivity_ orders, int index) {
        ((ViewGroup) orders.findViewById(R.id.my_orders_tab)).getChildAt(index).performClick();
    }

    /** Waits for the order, scrolling to the end of the list for the next page as the user does. */
    private static void waitListed(final UserMyOrdersActivity_ orders, final long tid) {
        // Scrolls to the end only when more pages exist, some orders are loaded and no refresh is
        // running, so each pass asks for at most one further page.
        waitUntil("order " + tid + " listed", () -> {
            if (position(orders, tid) >= 0) {
                return true;
            }
            if (!orders.isLastPage && !orders.mOrderList.getList().isEmpty() && !orders.mPullToRefreshLayout.isRefreshing()) {
                scrollToEnd(orders.mListview);
            }
            return false;
        });
    }

    /**
     * Returns the order's index in the loaded list, or -1 while it is not loaded.
     */
    private static int position(UserMyOrdersActivity_ orders, long tid) {
        List<Order> list = orders.mOrderList.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTid() == tid) {
                return i;
            }
        }
        return -1;
    }

    /** The row the list shows for the order. */
    private static View row(UserMyOrdersActivity_ orders, long tid) {
        // The order must already be loaded, because position returns -1 otherwise; callers wait
        // with waitListed first.
        return orders.mAdapter.getView(position(orders, tid), null, orders.mListview);
    }

    private static int group(UserPaymentRecordActivity_ records, long tid) {
        List<Order> list = records.mOrderList.getOrderList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTid() == tid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clicks the rating button, then sets the review text of that cell.
     */
    private static void rate(View cell, int button, String text) {
        cell.findViewById(button).performClick();
        ((EditText) cell.findViewById(R.id.my_orders_comment_edit)).setText(text);
    }

    /**
     * Fetches the order from the server as a map, independent of what the screens show.
     */
    private static Map<String, Object> order(CommunityApplication app, long tid) {
        return apiMap("GET", "order/v1/orders/" + tid, app.getSessionId(), null);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void deliverResult(Activity parent, Activity child) {
        // Passes the child's own intent, together with its result code and result data, to the
        // parent as the result it was started for.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
