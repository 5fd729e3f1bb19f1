/*
 * Shows a pageable list of mall items: search results when a "searchKey" argument is given,
 * otherwise a category's items when a "categoryId" argument is given, otherwise the user's
 * favorited items. init wires pull-to-refresh, scroll and click listeners, then loads the first
 * page. Every load goes through refreshData, which the isRefreshing flag keeps to one request at a
 * time. Results go into the shared pageList, with start as the server offset; nextPage decides
 * whether a result is appended or replaces the list. A 404 from the server is shown as an
 * empty-state message.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.ui.mall.ItemDetailActivity_;
import cn.synevel.community.android.ui.mall.ItemListAdapter;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.FavoriteList;
import cn.synevel.community.dto.mall.Item;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UserMyFavoritesProductFragment extends BaseFragment implements OnRefreshListener {

    private static final String TAG = UserMyFavoritesProductFragment.class.getSimpleName();
    CommunityApplication app;
    ListView mListView;
    PullToRefreshLayout mPullToRefreshLayout;
    RemoteServiceProcessor<Object> mallRemoteServiceProcessor;

    ItemListAdapter mAdapter;
    /**
     * Backs the adapter built in init; every change to its list is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    PageList<Item> pageList = new PageList<Item>();
    /**
     * Index of the last visible row, kept current by onScroll and read when scrolling stops.
     */
    int lastItemInList;
    /**
     * True when the next request should append a further page rather than replace the list; set by
     * the scroll listener and cleared only by onRefreshStarted.
     */
    boolean nextPage = false;
    private boolean isLastPage = false;
    String searchKey;
    String categoryId;

    /**
     * Offset sent to the server, advanced by the size of each result, e.g. 0, then 20 after a
     * 20-item page, then 35 after a 15-item one.
     */
    int start = 0;

    /**
     * Set when a request starts and cleared in onFinished; while set, further refreshData calls do
     * nothing.
     */
    boolean isRefreshing = false;

    /**
     * Set only on the favorites branch of sendRequest; it picks the result type renderUi casts to
     * and the empty-state message.
     */
    boolean isFromFavorites = false;

    void init() {
        // A pull on any child of the layout calls onRefreshStarted on this fragment.
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);

        // Without arguments, or with neither key set, both fields stay null and the favorites list
        // is loaded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchKey = arguments.getString("searchKey");
            categoryId = arguments.getString("categoryId");
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Once the server has reported the last page, scrolling no longer triggers loads.
                if (pageList.isLastPage()) {
                    return;
                }
                // load the next page once the list has come to rest at its last item
                if (lastItemInList >= mAdapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    nextPage = true;
                    refreshData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. first visible row 10 with 8 rows showing gives 17; with an adapter count of
                // 18, 17 >= 18 - 1, so an idle scroll loads more.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last row is its loading footer, which has no item.
                if (position >= pageList.getList().size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ItemDetailActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.item.id", pageList.getList().get(position).getTid());
                startActivity(intent);
            }
        });

        // The list starts empty so the adapter has something to show before the first response
        // arrives in renderUi.
        pageList.setList(new ArrayList<Item>());
        pageList.setLastPage(isLastPage);
        mAdapter = new ItemListAdapter(pageList, getActivity());
        mListView.setAdapter(mAdapter);
        refreshData();
    }

    void refreshData() {
        // A call made while a request is still running is dropped, not queued.
        if (!isRefreshing) {
            isRefreshing = true;
            // The pull-to-refresh spinner is shown only for a full reload, not when appending a
            // page.
            if (!nextPage) {
                mPullToRefreshLayout.setRefreshing(true);
            }
            mallRemoteServiceProcessor.process(getActivity(), mPullToRefreshLayout, false, new DefaultRemoteService<Object>() {

                @Override
                public Object sendRequest() {
                    // search results, a category's items, or else the user's favorites
                    Object result;
                    // searchKey takes precedence over categoryId; both mall queries send the
                    // current community's id and the start offset.
                    if (searchKey != null) {
                        result = RemoteClientFactory.mallRestClient().getMallItemList(app.getCommunity().getTid(), searchKey, start, null, null);
                    } else if (categoryId != null) {
                        result = RemoteClientFactory.mallRestClient().getMallItemList(app.getCommunity().getTid(), null, start, null, categoryId);
                    } else {
                        isFromFavorites = true;
                        result = RemoteClientFactory.userRestClient().getFavorites2("CM_ITEM", start);
                    }
                    return result;
                }

                @Override
                public void handleClientError(Activity activity, RetrofitError error) {
                    // A 404 means no records rather than a failure: the list is emptied and an
                    // empty-state message is shown instead.
                    if (error.getResponse().getStatus() == 404) {
                        pageList.getList().clear();
                        mAdapter.notifyDataSetChanged();
                        ViewStub viewById = (ViewStub) getView().findViewById(R.id.no_records_vs);
                        TextView tv = (TextView) getView().findViewById(R.id.no_records_tv);
                        // A ViewStub leaves the view tree once inflated, so only the first 404
                        // inflates it; later 404s find no stub and just update the existing text
                        // view.
                        if (viewById != null) {
                            viewById.inflate();
                            pageList.setLastPage(true);
                            // Looked up again because the text view exists only after the stub is
                            // inflated.
                            tv = (TextView) getView().findViewById(R.id.no_records_tv);
                            String notFoundMessage = getNotFoundMessage();
                            if (StringUtils.isBlank(notFoundMessage)) {
                                tv.setText(activity.getString(R.string.no_records));
                            } else {
                                tv.setText(notFoundMessage);
                            }
                        } else if (tv != null) {
                            String notFoundMessage = getNotFoundMessage();
                            if (StringUtils.isBlank(notFoundMessage)) {
                                tv.setText(activity.getString(R.string.no_records));
                            } else {
                                tv.setText(notFoundMessage);
                            }
                        }
                    } else {
                        super.handleClientError(activity, error);
                    }
                }

                @Override
                public void renderUi(Object result) {
                    boolean resultIsLastPage;
                    List<Item> resultList;
                    // Favorites come back as a FavoriteList with getItems, mall queries as a
                    // PageList with getList; both give a last-page flag.
                    if (isFromFavorites) {
                        FavoriteList itemResultList = (FavoriteList) result;
                        resultIsLastPage = itemResultList.isLastPage();
                        resultList = itemResultList.getItems();
                    } else {
                        PageList<Item> itemResultList = (PageList<Item>) result;
                        resultIsLastPage = itemResultList.isLastPage();
                        resultList = itemResultList.getList();
                    }
                    // A full reload replaces the list; an appended page adds to it. E.g. after a
                    // pull, start is 0 and 20 new items replace the old rows.
                    if (!nextPage) {
                        pageList.getList().clear();
                    }
                    mListView.setVisibility(View.VISIBLE);
                    // Moves the offset past the rows just received, so the next page starts where
                    // this one ended.
                    start += resultList.size();
                    pageList.getList().addAll(resultList);
                    pageList.setLastPage(resultIsLastPage);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public String getNotFoundMessage() {
                    // The favorites branch gets its own empty message; searches and categories
                    // share a general no-data one.
                    if (isFromFavorites) {
                        return "你还没有收藏哦!";
                    } else {
                        return "很抱歉，暂时没有数据，请稍后再试!";
                    }

                }

                @Override
                public void onFinished() {
                    // Clearing the guard here lets the next refreshData call through.
                    isRefreshing = false;
                }
            });
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull while a request is in flight is dropped, leaving the paging state untouched.
        if (isRefreshing) {
            mPullToRefreshLayout.setRefreshComplete();
            return;
        }
        start = 0;
        isLastPage = false;
        nextPage = false;
        refreshData();
    }
}
