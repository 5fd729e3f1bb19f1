/*
 * Shows the community's complaints as a paged list with pull-to-refresh and loading on scroll.
 * init() wires up the pull-to-refresh layout, the adapter and the scroll listener, loads the first
 * page and registers with the event bus. refreshData() fetches from offset start. renderUi either
 * replaces the rows (refresh) or appends them (next page), then advances start and stores the
 * last-page flag. isRefreshing keeps a second request from starting while one is running. A
 * ComplaintAddEvent reloads from the first page.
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
import cn.synevel.community.android.core.eventbus.ComplaintAddEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.PropertyMgmtRestClient;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.CommunityComplaint;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ComplaintListActivity extends BaseActionBarActivity
        implements OnRefreshListener {

    CommunityApplication app;

    PropertyMgmtRestClient client;

    ListView listView;

    PullToRefreshLayout mPullToRefreshLayout;

    RemoteServiceProcessor<PageList<CommunityComplaint>> billListBusinessProcessor;

    ComplaintAdapter adapter;

    /**
     * Index of the last visible row. onScroll keeps it current, and it is compared with the
     * adapter size when scrolling stops.
     */
    int lastItemInList;

    /**
     * The adapter is built before its list is set. Every later change mutates this same object in
     * place, followed by notifyDataSetChanged.
     */
    PageList<CommunityComplaint> complaintPageList = new PageList<CommunityComplaint>();
    boolean nextPage = false; // 下一页_刷新
    boolean isRefreshing = false; // 刷新时无法加载下页
    /**
     * Offset for the next request. It is reset to 0 on refresh and grows by each page's size, so
     * after two pages of 10 rows it is 20.
     */
    int start = 0;

    void init() {
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);

        adapter = new ComplaintAdapter(complaintPageList, this);
        complaintPageList.setList(new ArrayList<CommunityComplaint>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when pages remain, the final adapter row is visible and the
                // scroll has come to rest. Example: 20 rows with rows 12 to 19 on screen gives 19
                // >= 19, so stopping there fetches the next page.
                if (!complaintPageList.isLastPage()) {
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
                // Example: a first visible index of 12 with 8 rows visible gives 12 + 8 - 1 = 19.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshData();
        // Registered last, so an add event cannot fire before the list and adapter exist.
        EventBus.getDefault().register(this);
    }

    void refreshData() {
        // Calls made while a request is running are ignored, so a pull refresh and a scroll load
        // cannot overlap. onFinished clears the flag.
        if (!isRefreshing) {
            isRefreshing = true;
            if (!nextPage) {
                // The spinner is shown only for a full refresh. Next-page loads run without it.
                mPullToRefreshLayout.setRefreshing(true);
            }
            billListBusinessProcessor.process(this, mPullToRefreshLayout, false, new DefaultRemoteService<PageList<CommunityComplaint>>() {
                @Override
                public PageList<CommunityComplaint> sendRequest() {
                    // Uses the current community's tid and the value of start at the time the
                    // request runs.
                    return RemoteClientFactory.pmRestClient().getComplaintList(app.getCommunity().getTid(), start);
                }

                @Override
                public String getNotFoundMessage() {
                    return "意见？建议？赶紧提出来吧！";
                }

                @Override
                public void renderUi(PageList<CommunityComplaint> retObj) {
                    // A full refresh clears the old rows before appending. The last-page flag set
                    // here is overwritten just below by the returned value.
                    if (!nextPage) {
                        complaintPageList.getList().clear();
                        complaintPageList.setLastPage(true);
                    }
                    complaintPageList.getList().addAll(retObj.getList());
                    complaintPageList.setLastPage(retObj.isLastPage());
                    // The offset grows by the number of rows received, not by a page count, so an
                    // empty page leaves start unchanged.
                    start += retObj.getList().size();
                    adapter.notifyDataSetChanged();
                    // Makes the list visible again if it was hidden, as soon as any load succeeds.
                    if (listView.getVisibility() == View.GONE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Clearing the flag here lets later refreshData calls send requests again.
                    isRefreshing = false;
                }
            });
        }
    }

    /**
     * Called by the event bus after a complaint is added. It reloads from offset 0 and hides the
     * no-records text.
     */
    public void onEvent(ComplaintAddEvent e) {
        onRefreshStarted(null);
        View noRecordsTv = findViewById(R.id.no_records_tv);
        if (noRecordsTv != null) noRecordsTv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void clickAdd() {
        Intent intent = new Intent(this, ComplaintAddActivity_.class);
        startActivity(intent);
    }

    void clickItem(CommunityComplaint complaint) {
        // The footer row has no complaint.
        if (complaint == null) return;
        Intent intent = new Intent(this, ComplaintDetailActivity_.class);
        // Passes the whole complaint as an extra. putExtra only accepts it because
        // CommunityComplaint is Serializable or Parcelable.
        intent.putExtra("complaint", complaint);
        startActivity(intent);
    }

    @Override
    public void onRefreshStarted(View view) {
        // While a request is running the paging state is kept, since that request still uses it.
        if (isRefreshing) {
            if (nextPage) {
                mPullToRefreshLayout.setRefreshComplete();
            }
            return;
        }
        // Dropping the paging state makes renderUi replace the rows instead of appending them.
        nextPage = false;
        start = 0;
        refreshData();
    }

    class ViewHolder {
        TextView txtCreateTime;
        TextView txtTitle;
    }

    private class ComplaintAdapter extends BaseListviewAdapter<CommunityComplaint, ViewHolder> {

        public ComplaintAdapter(PageList<CommunityComplaint> pageList, Context context) {
            super(pageList, context);
        }

        @Override
        protected View findSetView(ViewHolder viewHolder) {
            // Inflates a new row with no parent, then stores the holder as the view's tag.
            View convertView = mInflater.inflate(R.layout.propertymgmt_complaint_list_item, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.txtCreateTime = (TextView) convertView.findViewById(R.id.create_time_tv);
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, CommunityComplaint data) {
            viewHolder.txtCreateTime.setText(org.apache.commons.lang3.time.DateFormatUtils.format(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
            viewHolder.txtTitle.setText(data.getContent());
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }
    }
}
