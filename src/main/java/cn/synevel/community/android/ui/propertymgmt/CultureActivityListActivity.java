/*
 * Lists the community's culture activities as pages, with pull-to-refresh and loading on scroll.
 * init() turns on up navigation, wires up pull-to-refresh, the adapter and the scroll listener,
 * then loads the first page. refreshData() asks for items from offset start. renderUi replaces the
 * rows on a refresh or appends them on a next page, then advances start and stores the last-page
 * flag. Tapping a row opens the detail screen and passes only the activity's id.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.CommunityActivity;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class CultureActivityListActivity extends BaseActionBarActivity
        implements OnRefreshListener {

    CommunityApplication app;

    ListView listView;

    PullToRefreshLayout mPullToRefreshLayout;

    RemoteServiceProcessor<PageList<CommunityActivity>> listBusinessProcessor;

    CultureActivityListAdapter adapter;

    /**
     * Index of the last visible row. onScroll updates it, and it is checked against the adapter
     * size when scrolling stops.
     */
    int lastItemInList;

    /**
     * The adapter is built before its list is set. Later changes mutate this same object in place
     * and then call notifyDataSetChanged.
     */
    PageList<CommunityActivity> cultureActivityList = new PageList<CommunityActivity>();
    boolean nextPage = false; // 下一页_刷新
    /**
     * Offset for the next request. It is reset to 0 on refresh and grows by each page's size, so
     * after pages of 10 and 7 rows it is 17.
     */
    int start = 0;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);
        adapter = new CultureActivityListAdapter(cultureActivityList, this);
        cultureActivityList.setList(new ArrayList<CommunityActivity>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!cultureActivityList.isLastPage()) {
                    // The next page loads only when pages remain, the final row is visible and
                    // scrolling is idle. Example: 15 rows with rows 8 to 14 shown gives 14 >= 14,
                    // so stopping triggers a load.
                    if (lastItemInList >= adapter.getCount() - 1) {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            nextPage = true;
                            refreshData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: a first visible index of 8 with 7 rows visible gives 8 + 7 - 1 = 14.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshData();
    }

    void refreshData() {
        if (!nextPage) {
            // The spinner appears only for a full refresh. Scroll loads fetch without it.
            mPullToRefreshLayout.setRefreshing(true);
        }
        final boolean isNextPage = nextPage;
        final int requestStart = start;
        listBusinessProcessor.process(this, mPullToRefreshLayout, false, new DefaultRemoteService<PageList<CommunityActivity>>() {
            @Override
            public PageList<CommunityActivity> sendRequest() {
                // Uses the current community's tid and the value of start at the moment the
                // request was made.
                return RemoteClientFactory.pmRestClient().getActivities(app.getCommunity().getTid(), requestStart);
            }

            @Override
            public void renderUi(PageList<CommunityActivity> retObj) {
                // A refresh clears the old rows first. The last-page flag set here is replaced
                // just below by the returned value.
                if (requestStart != start) {
                    return;
                }
                if (!isNextPage) {
                    cultureActivityList.getList().clear();
                    cultureActivityList.setLastPage(true);
                }
                cultureActivityList.getList().addAll(retObj.getList());
                cultureActivityList.setLastPage(retObj.isLastPage());
                // Grows by the number of rows received, so an empty page leaves start where it
                // was.
                start += retObj.getList().size();
                adapter.notifyDataSetChanged();
                // Makes the list visible again if it was hidden, as soon as a load succeeds.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefreshStarted(View view) {
        // Clearing the paging state makes the next renderUi replace the rows and ask again from
        // offset 0.
        nextPage = false;
        start = 0;
        refreshData();
    }

    class ViewHolder {
        TextView txtCreateTime;
        TextView txtTitle;
        TextView txtContent;
    }

    protected void clickItem(CommunityActivity communityActivity) {
        // The footer row has no activity.
        if (communityActivity == null) return;
        Intent intent = new Intent(this, ActivityDetailActivity_.class);
        // Only the id is passed, under this key, and the detail screen must read it with the same
        // key.
        intent.putExtra("cn.synevel.community.android.extra.culture.activity.id", communityActivity.getTid());
        startActivity(intent);
    }

    private class CultureActivityListAdapter extends BaseListviewAdapter<CommunityActivity, ViewHolder> {

        public CultureActivityListAdapter(PageList<CommunityActivity> pageList, Context context) {
            super(pageList, context);
        }

        @Override
        protected View findSetView(ViewHolder viewHolder) {
            // Inflates a new row with no parent, fills the three text fields of the holder and
            // stores the holder as the tag.
            View convertView = mInflater.inflate(R.layout.propertymgmt_culture_list_item, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.txtCreateTime = (TextView) convertView.findViewById(R.id.create_time_tv);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, CommunityActivity data) {
            viewHolder.txtCreateTime.setText(org.apache.commons.lang3.time.DateFormatUtils.format(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // The content and title fields are filled from separate getters, getContent and
            // getTitle.
            viewHolder.txtContent.setText(data.getContent());
            viewHolder.txtTitle.setText(data.getTitle());
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }
    }
}
