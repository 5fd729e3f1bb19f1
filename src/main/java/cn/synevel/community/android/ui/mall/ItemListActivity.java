/*
 * Shows a paged list of promotion items for the current community and opens an item's detail
 * screen on tap. init attaches the pull-to-refresh, scroll and click listeners to this activity
 * and loads the first page. refreshData fetches one page from offset start and appends it to
 * pageList, the same object the adapter reads. A pull resets paging and reloads from offset zero,
 * while scrolling to the end with the list idle loads the next page. isRefreshing lets only one
 * request run at a time, and init must run only after mListView and mPullToRefreshLayout are set.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.Item;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ItemListActivity extends BaseActionBarActivity implements OnScrollListener, OnItemClickListener, OnRefreshListener {
    private static final String TAG = "ItemListActivity";

    RemoteServiceProcessor<PageList<Item>> mallRemoteServiceProcessor;
    CommunityApplication app;
    ListView mListView;

    PullToRefreshLayout mPullToRefreshLayout;
    ItemListAdapter mAdapter;
    /**
     * The adapter is given this same object, so changing its list and last-page flag and then
     * calling notifyDataSetChanged updates the rows.
     */
    PageList<Item> pageList = new PageList<Item>();

    boolean nextPage = false;
    private boolean isLastPage = false;

    /**
     * Offset of the next page to request; it grows by the size of each page received, so two pages
     * of 20 items make it 40.
     */
    int start = 0;
    private int lastItemInList;
    private Context mContext = this;
    boolean isRefreshing = false;


    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        // The casts work because mContext is this activity, which implements both listener
        // interfaces.
        mListView.setOnScrollListener((OnScrollListener) mContext);
        mListView.setOnItemClickListener((OnItemClickListener) mContext);
        pageList.setList(new ArrayList<Item>());
        pageList.setLastPage(isLastPage);
        mAdapter = new ItemListAdapter(pageList, mContext);
        mListView.setAdapter(mAdapter);
        refreshData();
    }

    void refreshData() {
        // A call made while a request is running is ignored, not queued.
        if (!isRefreshing) {
            isRefreshing = true;
            // Only a first load or a pull shows the pull-to-refresh indicator; a next-page load
            // leaves it alone.
            if (!nextPage){
                mPullToRefreshLayout.setRefreshing(true);
            }
            mallRemoteServiceProcessor.process(this, mPullToRefreshLayout, true, new DefaultRemoteService<PageList<Item>>() {
                public PageList<Item> sendRequest() {
                    // Asks for the items under a fixed keyword for the current community's id,
                    // starting at offset start.
                    return RemoteClientFactory.mallRestClient().getPromotionItemList("业主专享", app.getCommunity().getTid(), start);
                }

                @Override
                public void renderUi(PageList<Item> result) {
                    // On a first load or a refresh the old rows are dropped before the new page is
                    // appended.
                    if (!nextPage) {
                        pageList.getList().clear();
                        pageList.setLastPage(true);
                    }
                    mListView.setVisibility(View.VISIBLE);
                    start += result.getList().size();
                    pageList.getList().addAll(result.getList());
                    pageList.setLastPage(result.isLastPage());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public String getNotFoundMessage() {
                    return "我休假了，今日打烊";
                }

                @Override
                public void onFinished() {
                    // Runs when the request ends and clears the guard, so the next refresh or page
                    // load can start.
                    isRefreshing = false;
                }
            });
        }

    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull during a load is dropped, so that load keeps its paging state.
        if (isRefreshing) {
            return;
        }
        // A pull starts again from the first page, and the result replaces the list.
        start = 0;
        isLastPage = false;
        nextPage = false;
        refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!pageList.isLastPage()) {
            // lastItemInList comes from onScroll; with 21 adapter rows the next page loads once
            // row 20 is visible and scrolling has stopped.
            if (lastItemInList >= mAdapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                nextPage = true;
                refreshData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Index of the last visible row: first row 10 with 6 rows visible gives 15.
        lastItemInList = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last row is the footer, which has no item.
        if (position >= pageList.getList().size()) return;
         // 商品详情
        Intent intent = new Intent(this,ItemDetailActivity_.class);
        // The detail screen reads the item's id from this extra.
        intent.putExtra("cn.synevel.community.android.extra.item.id", pageList.getList().get(position).getTid());
        startActivity(intent);
    }

}
