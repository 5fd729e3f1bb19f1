/*
 * Lists the repair requests of the application's current community page by page, with
 * pull-to-refresh, load-more on scroll and entries to add one or phone one in. refreshData is the
 * single loader: the nextPage flag chooses between replacing the list and appending to it, start
 * is the offset sent to the server, and isRefreshing lets only one load run at a time. EventBus
 * events keep the list current: an added request reloads the first page, and a review updates
 * matching items in memory. Tapping an item opens the detail screen with that request.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.RepairingServiceAddEvent;
import cn.synevel.community.android.core.eventbus.RepairingServiceReviewEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.RepairingService;

import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.time.DateFormatUtils;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class RepairingServiceListActivity extends BaseActionBarActivity implements OnRefreshListener {

    /**
     * Holds one row's views so setValue can fill them without lookups.
     */
    class ViewHolder {
        TextView txtCreateTime;

        TextView txtTitle;
    }

    /**
     * 批量获得报件列表的RemoteService
     */
    RemoteServiceProcessor<PageList<RepairingService>> businessProcessor;

    CommunityApplication app;

    PullToRefreshLayout mPullToRefreshLayout;

    ListView listView;

    /**
     * One object shared with the adapter; loads only clear and append to its inner list, so the
     * adapter keeps reading the same list.
     */
    PageList<RepairingService> repairingServiceList = new PageList<RepairingService>();
    RepairingServiceAdapter adapter;

    /**
     * True while the running load should append to the list, false when it should replace it.
     */
    boolean nextPage = false;

    void init() {
        //设置下拉刷新
        ActionBarPullToRefresh.from(this)
                // Mark All Children as pullable
                .allChildrenArePullable()
                        // Set the OnRefreshListener
                .listener(this)
                        // Finally commit the setup to our PullToRefreshLayout
                .setup(mPullToRefreshLayout);

        // The empty inner list is put in place before the ListView is given the adapter.
        adapter = new RepairingServiceAdapter(repairingServiceList, this);
        repairingServiceList.setList(new ArrayList<RepairingService>());
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                //如果滑到最后一个条目
                if (!repairingServiceList.isLastPage() && lastItemInList >= adapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // Marks the coming load as an append to the rows already shown.
                    nextPage = true;
                    //加载下一页
                    refreshData();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index of the last visible row: first 15 with 5 visible gives 19, which with 20
                // rows equals getCount() - 1, so stopping there loads the next page.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });

        refreshData();
        // Registered once the views and the first load are set up; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    int lastItemInList;

    /**
     * Offset for the next request, equal to the items received since the last reset; two pages of
     * 10 make it 20.
     */
    int start = 0;

    public void onEvent(RepairingServiceAddEvent event) {
        // Reloads from the first page; the view argument is not read by onRefreshStarted, so null
        // is fine. The no-records view is hidden if the layout has one, since a new request now
        // exists.
        onRefreshStarted(null);
        View noRecordsTv = findViewById(R.id.no_records_tv);
        if (noRecordsTv != null) noRecordsTv.setVisibility(View.GONE);
    }

    public void onEvent(RepairingServiceReviewEvent event) {
        // Every item with the event's tid is updated, with the level stored as "-1", "0" or "1",
        // the strings the detail screen turns back into text, so reopening the item shows the
        // review.
        for (RepairingService repairingService : repairingServiceList.getList()) {
            if (repairingService.getTid().intValue() == event.tid) {
                repairingService.setEvaluateLevel(String.valueOf(event.level));
                repairingService.setEvaluateCmt(event.content);
            }
        }
    }

    boolean isRefreshing = false;

    void refreshData() {
        // A call during a running load is ignored; isRefreshing is cleared in onFinished.
        if (!isRefreshing) {
            isRefreshing = true;
            // Only first-page loads show the pull-to-refresh spinner; appends load quietly.
            if (!nextPage) {
                mPullToRefreshLayout.setRefreshing(true);
            }
            businessProcessor.process(RepairingServiceListActivity.this, mPullToRefreshLayout, false, new DefaultRemoteService<PageList<RepairingService>>() {
                @Override
                public PageList<RepairingService> sendRequest() {
                    // Asks for the page at offset start within the current community.
                    return RemoteClientFactory.pmRestClient().getRepairingServiceList(app.getCommunity().getTid(), start);
                }

                @Override
                public void renderUi(PageList<RepairingService> list) {
                    if(!nextPage){
                        // A first-page load replaces the rows instead of adding to stale ones.
                        repairingServiceList.getList().clear();
                        repairingServiceList.setLastPage(true);
                    }
                    repairingServiceList.getList().addAll(list.getList());
                    // The server's flag decides whether scrolling to the bottom asks for more.
                    repairingServiceList.setLastPage(list.isLastPage());

                    // Advances by the number actually returned, so a short last page still leaves
                    // the offset right.
                    start += list.getList().size();
                    adapter.notifyDataSetChanged();

                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public String getNotFoundMessage() {
                    // Text handed to the processor for the case of no records.
                    return "你还没有提过在线报修！";
                }

                @Override
                public void onFinished() {
                    // Lets the next pull or scroll start a load.
                    isRefreshing = false;
                }

            });

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no event reaches the destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void clickAdd() {
        startActivity(new Intent(this, RepairingServiceAddActivity_.class));
    }

    void clickPhoneAdd() {
        // Passes the community's property-management phone numbers to the dialing helper.
        PhoneDialUtils.dialPhoneNumber(this, app.getCommunity().getPropertymgmtPhones());
    }

    void clickItem(RepairingService repairingService) {
        // The footer row has no repair request.
        if (repairingService == null) return;
        Intent intent = new Intent(this, RepairingServiceDetailActivity_.class);
        // Same extra key the detail screen reads in injectExtras_.
        intent.putExtra(RepairingServiceDetailActivity_.REPAIRING_SERVICE_EXTRA, repairingService);
        startActivity(intent);
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull or add event restarts from the first page; during a load it is dropped, so that
        // load keeps its paging state.
        if (isRefreshing) {
            return;
        }
        // Resetting both makes the reply replace the list starting from offset 0.
        nextPage = false;
        start = 0;
        //获得数据
        refreshData();
    }

    private class RepairingServiceAdapter extends BaseListviewAdapter<RepairingService, ViewHolder> {

        public RepairingServiceAdapter(PageList pageList, Context context) {
            super(pageList, context);
        }

        @Override
        protected View findSetView(ViewHolder holder) {
            // Inflates a new row on each call and tags it with the holder.
            View convertView = mInflater.inflate(R.layout.propertymgmt_repairing_service_list_item, null);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.title_tv);
            holder.txtCreateTime = (TextView) convertView.findViewById(R.id.create_time_tv);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        protected void setValue(ViewHolder holder, RepairingService item) {
            holder.txtCreateTime.setText(DateFormatUtils.format(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // The request's content serves as the row title.
            holder.txtTitle.setText(item.getContent());
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }
    }
}
