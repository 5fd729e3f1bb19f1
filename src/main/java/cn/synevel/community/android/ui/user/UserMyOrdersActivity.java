/*
 * Lists the user's orders one page at a time, filtered by the status picked in a segment control,
 * and lets the user open, cancel, delete, pay for or review an order. All loads go through
 * refreshData(), which asks the server for the orders from offset start. Its renderUi either
 * replaces the list or appends to it, depending on nextPage. Pull-to-refresh, a tab change and a
 * positive result from a child screen reset start and nextPage and reload. Scrolling to the bottom
 * sets nextPage and fetches the next page. Cancel and delete remove the row locally through
 * refreshData(int) instead of reloading. init() must run only after the four views are bound.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.pay.Order;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UserMyOrdersActivity extends BaseActionBarActivity implements SimpleSegment.SimpleSegmentListener, UserMyOrdersAdampter.OrderBtnClickListener {


    /**
     * Shown in place of the list when there are no orders; showNoDataTip switches between the two.
     */
    LinearLayout mNoDataTip;
    PullToRefreshLayout mPullToRefreshLayout;
    ListView mListview;
    SimpleSegment mTabs;

    CommunityApplication app;

    UserMyOrdersAdampter mAdapter;

    /**
     * Server offset of the next page: the number of orders loaded so far, less any removed
     * locally.
     */
    int start = 0;
    boolean isLastPage = false;
    PageList<Order> mOrderList = new PageList<Order>();
    /**
     * Adapter position of the last visible row, kept by onScroll so that onScrollStateChanged can
     * tell whether the bottom was reached.
     */
    int lastItemInList;
    /**
     * True while a request is appending the next page; false means the response replaces the list.
     */
    boolean nextPage = false;

    /**
     * Index into orderStatuses for the selected tab; it picks the status filter sent with each
     * request.
     */
    int curIndex; //当前是哪一页面
    ArrayList<OrderStatus> orderStatuses;
    Context mContext = this;


    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                //下拉刷新
                start = 0;
                // Both flags are cleared so the first page replaces the list, and so paging works
                // again even if the old filter had reached its last page.
                isLastPage = false;
                nextPage = false;
                refreshData();
            }
        }).setup(mPullToRefreshLayout);
        orderStatusesInit();
        mOrderList.setLastPage(isLastPage);
        mOrderList.setList(new ArrayList<Order>());
        mAdapter = new UserMyOrdersAdampter(this, mOrderList.getList());
        mAdapter.delegate = this;
        mListview.setAdapter(mAdapter);

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                //翻页
                if (!mPullToRefreshLayout.isRefreshing() && !(isLastPage || !(lastItemInList >= mAdapter.getCount() - 1 && i == SCROLL_STATE_IDLE))) {
                    // The spinner is set here because refreshData() only sets it itself when
                    // nextPage is false.
                    mPullToRefreshLayout.setRefreshing(true);
                    nextPage = true;
                    refreshData();
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // First visible position plus visible count minus one, e.g. 10 + 6 - 1 = 15.
                lastItemInList = i + i1 - 1;

            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(UserMyOrdersActivity.this, UserMyOrdersDetailActivity_.class);
                // The row position indexes the loaded list directly, so the list and the adapter
                // must hold the same orders.
                intent.putExtra("cn.synevel.community.android.extra.order.number", mOrderList.getList().get(i).getTid().longValue());
                intent.putExtra("index", i);
                // Request code 1 is shared with the review screen; onActivityResult reloads on
                // RESULT_OK whatever the code.
                startActivityForResult(intent, 1);
            }
        });


        mTabs.setSimpleSegmentListener(this);
        refreshData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This clears the list before the reload, so the list stays empty until the response
        // arrives. nextPage is reset too, so the reload is a fresh load that can show the empty
        // tip.
        if (resultCode == RESULT_OK) {
            start = 0;
            nextPage = false;
            mOrderList.getList().clear();
            mAdapter.notifyDataSetChanged();
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the five filters as title/status pairs from two parallel arrays of equal length.
     * Index 0 carries a null status, which is sent as is for the unfiltered tab.
     */
    void orderStatusesInit() {
        String[] temCodes, temDatas;
        temDatas = new String[]{"全部", "待付款", "待发货", "已发货", "待评价"};
        temCodes = new String[]{null, "WAITING_PAY", "PAYMENT_MADE", "DELIVERED", "WAITING_REVIEW"};
        orderStatuses = new ArrayList<OrderStatus>(temDatas.length);
        for (int i = 0; i < temDatas.length; i++) {
            OrderStatus object = new OrderStatus(temDatas[i], temCodes[i]);
            orderStatuses.add(object);
        }
    }


    //数据刷新
    void refreshData(int pos) {
        // This removes one row locally after a cancel or delete instead of reloading. start is
        // lowered with it, so the next page starts at the server's first order not yet shown.
        mOrderList.getList().remove(pos);
        // Example: 20 orders loaded gives start 20; after one delete, 19 rows remain and start is
        // 19.
        start--;
        mAdapter.notifyDataSetChanged();
    }

    //数据刷新
    void refreshData() {
        // On a next-page load the spinner was already started by the scroll listener.
        if (!nextPage) {
            mPullToRefreshLayout.setRefreshing(true);
        }

        OrderListProcessor.process(this, mPullToRefreshLayout, true, new DefaultRemoteService<PageList<Order>>() {
            @Override
            public PageList<Order> sendRequest() {
                // Reads curIndex and start when the request is sent, so a tab change just before
                // this is reflected.
                return RemoteClientFactory.orderRestClient().getMyOrderList(orderStatuses.get(curIndex).status, start);
            }

            @Override
            public void handleClientError(Activity activity, RetrofitError retrofitError) {
                String body = null;
                // A 404 is taken as "no orders" and shows the empty tip rather than an error.
                int status = retrofitError.getResponse().getStatus();
                try {
                    // If the body cannot be read it stays null, and the generic message is shown.
                    body = IOUtils.toString(retrofitError.getResponse().getBody().in());
                } catch (IOException e) {
                }
                if (status == 404) {
                    showNoDataTip(true);
                } else
                    ToastUtil.show(activity, StringUtils.isBlank(body) ? "发生错误啦！" : body);
            }

            @Override
            public void renderUi(PageList<Order> data) {
                // nextPage is set back to false by a pull-to-refresh, a tab change and a reload
                // after a result, so each of those replaces the list.
                if (!nextPage) {
                    mOrderList.getList().clear();
                    if (data == null || data.getList().size() <= 0) {
                        showNoDataTip(true);
                    }
                }
                if (data != null) {
                    // Advances the offset by the page size, e.g. 10 orders from start 0 leave
                    // start at 10 for the next request.
                    start += data.getList().size();
                    mOrderList.getList().addAll(data.getList());
                    mOrderList.setLastPage(data.isLastPage());
                    isLastPage = data.isLastPage();
                    // A GONE list means the empty tip is showing, so data arriving hides it again.
                    if (mListview.getVisibility() == View.GONE && data.getList().size() > 0) {
                        showNoDataTip(false);
                    }

                    mAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    public void didChanged(int oldIndex, int newIndex) {
        // The new filter starts from offset 0 with an empty list, so rows from the old tab never
        // show under the new one.
        start = 0;
        nextPage = false;
        curIndex = newIndex;
        mOrderList.getList().clear();
        mAdapter.notifyDataSetChanged();
        refreshData();
    }

    @Override
    public void orderBtnClick(UserMyOrdersAdampter.OrderBtnEnum orderBtnEnum, int position) {
        // The order is read before the switch. Cancel and delete fall through to the same handler,
        // and any other button does nothing.
        Order order = mOrderList.getList().get(position);
        switch (orderBtnEnum) {
            case OrderCancle://取消订单
            case OrderDelete://删除订单
                handleOrder(orderBtnEnum, position);
                break;
            case OrderToPay://去支付
                payOrder(order);
                break;

            case OrderAppraise://去点评
                appraiseOrder(order);
                break;
            default:
                break;
        }
    }

    /**
     * 取消和删除订单
     */
    RemoteServiceProcessor handleOrderProcessor;

    void handleOrder(final UserMyOrdersAdampter.OrderBtnEnum orderBtnEnum, final int position) {
        // The tid is captured now, so the later renderUi can find the row by order, not by
        // position.
        final long longValue = mOrderList.getList().get(position).getTid();
        String title = "";
        String body = "";
        switch (orderBtnEnum) {
            case OrderCancle:
                title = "您确定要取消订单吗？";
                body = "取消成功! ";
                break;
            case OrderDelete:
                title = "您确定要删除订单吗？";
                body = "删除成功! ";
                break;
        }
        // Copied into a final local so the anonymous service class can read it.
        final String finalBody = body;

        DialogUtils.showCommonDialog(UserMyOrdersActivity.this, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the user confirms the dialog. The second listener below is the
                // do-nothing cancel action.
                handleOrderProcessor.process(UserMyOrdersActivity.this, true, new DefaultRemoteService() {
                    @Override
                    public Object sendRequest() {
                        switch (orderBtnEnum) {
                            case OrderCancle:
                                RemoteClientFactory.orderRestClient().cancleOrder(longValue);
                                break;
                            case OrderDelete:
                                RemoteClientFactory.orderRestClient().deleteOrder(longValue);
                                break;
                        }
                        // The call's result is not used; reaching renderUi is what counts as
                        // success.
                        return null;
                    }

                    @Override
                    public void renderUi(Object o) {
                        ToastUtil.show(mContext, finalBody);
                        // The row is looked up again by tid, since a reload between the confirm
                        // and the response may have moved or removed it.
                        for (int k = 0; k < mOrderList.getList().size(); k++) {
                            if (mOrderList.getList().get(k).getTid().longValue() == longValue) {
                                refreshData(k);
                                break;
                            }
                        }
                    }
                });

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    RemoteServiceProcessor<PageList<Order>> OrderListProcessor;

    boolean payCheck(Order order) {
        if (order != null) {
            // Checks SKUs in order and stops at the first failure: an off-shelf SKU (status null
            // or false) or one with no stock. An order with no SKUs passes.
            for (Sku sku : order.getSkus()) {
                if (sku.getStatus() == null || !sku.getStatus()) {
                    ToastUtil.show(this, "抱歉，该订单中的商品已经下架");
                    return false;
                }
                if (sku.getQuantity() <= 0) {
                    ToastUtil.show(this, "抱歉，该订单中的商品已经被抢光了");
                    return false;
                }
            }
            return true;
        }

        // A null order fails without any message.
        return false;
    }


    void payOrder(Order order) {
        if (payCheck(order)) {

            Intent intent = new Intent(UserMyOrdersActivity.this, MainPayingActivity_.class);
            // The order is passed both through the application field and as an extra.
            app.mOrder = order;
            intent.putExtra("cn.synevel.community.android.extra.order.created", order); //传递订单
            intent.putExtra("cn.synevel.community.android.extra.order.amount", order.getTotalCharge()); //传递价格

            startActivity(intent);
        }
    }


    // 去评论
    void appraiseOrder(Order order) {
        Intent appraiseOrderIntent = new Intent(UserMyOrdersActivity.this, UserMyOrdersCommentActivity_.class);
        // The review screen gets the order through the application field; its number goes along
        // as the extra the review screen reads.
        app.mOrder = order;
        appraiseOrderIntent.putExtra("cn.synevel.community.android.extra.order.number", order.getTid().longValue());
        startActivityForResult(appraiseOrderIntent, 1);


    }

    /**
     * Shows either the tip or the list, never both.
     */
    void showNoDataTip(Boolean flag) {
        if (flag) {
            mNoDataTip.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
        } else {
            mNoDataTip.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One filter tab: a display title and the status code sent to the server, null for all orders.
     */
    class OrderStatus {
        String title;
        String status;

        public OrderStatus(String title, String orderStatus) {
            this.title = title;
            this.status = orderStatus;
        }
    }
}
