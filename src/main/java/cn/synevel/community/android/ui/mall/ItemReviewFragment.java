/*
 * Shows one paged list of reviews for a single item, filtered by the rate value passed in the
 * fragment arguments. init reads the arguments, hooks up pull-to-refresh and the adapter, watches
 * scrolling and loads the first page; scrolling to the bottom loads further pages and pulling
 * resets to the start. loadData sends the request through the remote-service processor, and
 * renderUi either replaces or appends rows and moves the start offset on. The fields start,
 * nextPage and itemReviewRatePageList carry paging state between these calls, and a 404 response
 * shows a per-rate empty message instead of the list.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.TextHelper;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.ItemReview;
import cn.synevel.community.dto.mall.PropertyValue;

import java.util.ArrayList;
import java.util.List;


import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 商品评价/评论列表，每个不同的tab显示一个列表
 *
 */
public class ItemReviewFragment extends BaseFragment implements OnRefreshListener {

    RemoteServiceProcessor<PageList<ItemReview>> reviewListRemoteServiceProcessor;

    int itemReviewRate;

    Long itemId;

    ListView mListView;

    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Indexed by itemReviewRate in getNotFoundMessage, so the rate must be 0 to 3; each entry is
     * the empty-list message for one tab.
     */
    String[] titles = {"该商品暂时没有评价", "该商品暂时没有好评", "该商品暂时没有中评", "该商品暂时没有差评"};

    /**
     * init expects mListView and mPullToRefreshLayout to be set already, and must run before any
     * loadData call because it creates the adapter.
     */
    void init() {
        start = 0;
        // A missing rate argument falls back to 0; a missing item id gives 0 from getLong.
        itemReviewRate = getArguments().getInt("cn.synevel.community.android.extra.item.review.rate", 0);
        itemId = getArguments().getLong("cn.synevel.community.android.extra.item.id");

        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        // The adapter is handed this same page list, so rows added to its inner list appear once
        // notifyDataSetChanged is called.
        itemReviewRatePageList.setList(new ArrayList<ItemReview>());
        adapter = new ItemReviewAdapter(itemReviewRatePageList, getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is fetched only when more pages remain, the last visible row is the
                // adapter's last row and scrolling has stopped; with 20 rows, lastItemInList 19
                // meets 20 - 1.
                if (!itemReviewRatePageList.isLastPage()
                        && lastItemInList >= adapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    nextPage = true;
                    loadData();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Index of the last visible row: first visible 15 with 5 visible gives 19.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });
        loadData();
    }

    void loadData() {
        // The refresh spinner is shown for a first load or a refresh, not when appending a page.
        if (!nextPage) {
            mPullToRefreshLayout.setRefreshing(true);
        }
        // The offset at send time is kept so renderUi can drop a stale reply: if a refresh resets
        // start to 0 while the page at 20 is loading, 20 no longer matches and that reply is
        // ignored.
        final int requestStart = start;
        reviewListRemoteServiceProcessor.process(getActivity(), mPullToRefreshLayout, false, new DefaultRemoteService<PageList<ItemReview>>() {

            @Override
            public PageList<ItemReview> sendRequest() {
                // start is read when the request runs, not taken from requestStart.
                return RemoteClientFactory.mallRestClient().getItemReview(itemId,
                        itemReviewRate, start);
            }

            @Override
            public void renderUi(PageList<ItemReview> result) {
                if (requestStart != start) {
                    return;
                }
                if (!nextPage) {
                    // 当刷新的时候，或第一次加载的时候，清空listview
                    itemReviewRatePageList.getList().clear();
                }
                // The offset moves by the rows actually returned, so 20 rows from offset 20 make
                // the next request start at 40.
                start += result.getList().size();
                itemReviewRatePageList.getList().addAll(result.getList());
                // Once the server reports the last page, the scroll listener stops asking for
                // more.
                itemReviewRatePageList.setLastPage(result.isLastPage());
                adapter.notifyDataSetChanged();

                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void handleClientError(Activity activity, RetrofitError e) {
                if (e.getResponse().getStatus() == 404) {
                    // ViewStub.inflate replaces the stub in the hierarchy, so the stub is found
                    // only for the first 404; later 404s find the already inflated text view
                    // instead.
                    ViewStub stub = (ViewStub) getView().findViewById(R.id.no_records_vs);
                    TextView tv = (TextView) getView().findViewById(R.id.no_records_tv);
                    // 如果不存在， 添加Viewstub
                    if (stub != null) {
                        stub.inflate();
                        // The text view exists only after inflation, so it is looked up again.
                        tv = (TextView) getView().findViewById(R.id.no_records_tv);
                        String msg = getNotFoundMessage();
                        // A blank per-rate message falls back to the generic no-records string.
                        if (org.apache.commons.lang3.StringUtils.isBlank(msg)) {
                            tv.setText(activity.getString(R.string.no_records));
                        } else {
                            tv.setText(msg);
                        }
                    } else if (tv != null) {
                        String msg = getNotFoundMessage();
                        if (org.apache.commons.lang3.StringUtils.isBlank(msg)) {
                            tv.setText(activity.getString(R.string.no_records));
                        } else {
                            tv.setText(msg);
                        }
                    }

                } else {
                    // Any other client error gets the default handling.
                    super.handleClientError(activity, e);
                }
            }

            @Override
            public String getNotFoundMessage() {
                return titles[itemReviewRate];
            }
        });
    }

    @Override
    public void onRefreshStarted(View view) {
        // Refreshing switches back to replace mode and reloads from offset 0.
        nextPage = false;
        start = 0;
        loadData();
    }

    ItemReviewAdapter adapter;

    PageList<ItemReview> itemReviewRatePageList = new PageList<ItemReview>();
    /**
     * false means the next result replaces the list and true means it is appended; it stays true
     * after paging until a refresh.
     */
    boolean nextPage = false;
    /**
     * Offset sent to the server for the next request, equal to the number of rows loaded since the
     * last reset.
     */
    int start = 0;
    int lastItemInList;

    class ViewHolder {
        TextView name;
        TextView reviewDate;
        TextView content;
        TextView payDate;
        TextView skuInfo;
        TextView tvAnswer;
        TextView answer;
    }

    /**
     * Builds each row in findSetView and fills it in setValue from one ItemReview.
     */
    private class ItemReviewAdapter extends BaseListviewAdapter<ItemReview, ViewHolder> {

        public ItemReviewAdapter(PageList list, Context context) {
            super(list, context);
        }

        @Override
        protected View findSetView(ViewHolder viewHolder) {
            View view = mInflater.inflate(R.layout.mall_item_review_list_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.text_name);
            viewHolder.reviewDate = (TextView) view.findViewById(R.id.text_reviewdate);
            viewHolder.content = (TextView) view.findViewById(R.id.text_content);
            viewHolder.payDate = (TextView) view.findViewById(R.id.text_paydate);
            viewHolder.tvAnswer = (TextView) view.findViewById(R.id.text_view);
            viewHolder.skuInfo = (TextView) view.findViewById(R.id.text_sku);
            viewHolder.answer = (TextView) view.findViewById(R.id.text_answer);
            view.setTag(viewHolder);
            return view;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, ItemReview item) {
            // An empty name clears the text, so a reused row does not keep the previous
            // name.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(item.getUserName())) {
                String name = item.getUserName().trim();
                viewHolder.name.setText(name);
            } else {
                viewHolder.name.setText("");
            }
            StringUtils.setValueForUI(viewHolder.reviewDate,
                    TextHelper.format(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
            StringUtils.setValueForUI(viewHolder.content, item.getReviewContent());
            if (item.getPayDate() != null) {
                viewHolder.payDate.setVisibility(View.VISIBLE);
                viewHolder.payDate.setText("购买日期："
                        + TextHelper.format(item.getPayDate(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                // The view is hidden here and made visible again when a pay date is present.
                viewHolder.payDate.setVisibility(View.GONE);
            }
            // Both a null and an empty property text hide the SKU line.
            if (item.getPropVal() != null && item.getPropVal().length() > 0) {
                viewHolder.skuInfo.setVisibility(View.VISIBLE);
                viewHolder.skuInfo.setText(item.getPropVal());
            } else {
                viewHolder.skuInfo.setVisibility(View.GONE);
            }
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }

        private String getSkuInfo(List<PropertyValue> props) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < props.size(); i++) {
                PropertyValue p = props.get(i);
                if (i == props.size()) {
                    sb.append(p.getPropName() + ":" + p.getPropVal());
                } else {
                    sb.append(p.getPropName() + ":" + p.getPropVal());
                }
            }
            return sb.toString().trim();
        }
    }

}
