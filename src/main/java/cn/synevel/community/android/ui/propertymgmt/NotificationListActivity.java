/*
 * Pages through the current community's notifications in a pull-to-refresh list. refreshData
 * requests the page at offset start. Its renderUi either replaces the list (fresh load) or appends
 * to it (nextPage), then moves start on by the number of items received. Scrolling to the end asks
 * for the next page, and a pull gesture resets the offset. loading and requestId are shared across
 * these paths: loading blocks overlapping page requests, and requestId makes responses to
 * superseded requests be dropped. Tapping a row opens the detail screen with that notification's
 * tid.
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
import cn.synevel.community.dto.propertymgmt.CommunityNotification;

import java.util.ArrayList;

import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NotificationListActivity extends BaseActionBarActivity implements OnRefreshListener {

    CommunityApplication app;
    ListView listView;
    PullToRefreshLayout mPullToRefreshLayout;
    RemoteServiceProcessor<PageList<CommunityNotification>> listBusinessProcessor;
    NotificationListAdapter adapter;
    /**
     * The same object is given to the adapter, so changing its list and then calling
     * notifyDataSetChanged updates the rows.
     */
    PageList<CommunityNotification> notificationList = new PageList<CommunityNotification>();
    /**
     * true appends the next page without the pull spinner. false replaces the list.
     */
    boolean nextPage = false;
    /**
     * Index of the last visible row, kept current by onScroll.
     */
    int lastItemInList;
    /**
     * Offset of the next page, equal to the number of items already loaded.
     */
    int start = 0;
    /**
     * true while a request is pending; id of the latest request, older responses are ignored.
     */
    boolean loading = false;
    int requestId = 0;

    void init() {
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);
        adapter = new NotificationListAdapter(notificationList, this);
        notificationList.setList(new ArrayList<CommunityNotification>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only at the end of a list that has more pages. With 20 rows, the last
                // visible index 19 meets 20 - 1.
                if (!notificationList.isLastPage() && lastItemInList >= adapter.getCount() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE && !loading) {
                        nextPage = true;
                        refreshData();
                    }
                }
            }

            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible row and i1 the visible count. For example, 12 + 8 - 1 =
                // 19.
                lastItemInList = i + i1 - 1;
            }
        });
        refreshData();
    }

    void refreshData() {
        // Only fresh loads show the pull spinner.
        if (!nextPage) {
            mPullToRefreshLayout.setRefreshing(true);
        }
        loading = true;
        // Each call takes a new id. A pull made while a page is loading makes that page's response
        // be dropped at the check below.
        final int request = ++requestId;

        final DefaultRemoteService<PageList<CommunityNotification>> service = new DefaultRemoteService<PageList<CommunityNotification>>() {
            @Override
            public PageList<CommunityNotification> sendRequest() {
                return RemoteClientFactory.pmRestClient().getNotifications(app.getCommunity().getTid(), start);
            }

            @Override
            public void renderUi(PageList<CommunityNotification> result) {
                // A dropped response leaves loading untouched, since the newer request set it.
                if (request != requestId) {
                    return;
                }
                loading = false;
                // A fresh load clears the old rows before the new page goes in.
                if (!nextPage) {
                    notificationList.getList().clear();
                    notificationList.setLastPage(true);
                }
                notificationList.getList().addAll(result.getList());
                notificationList.setLastPage(result.isLastPage());
                // For example, start 20 plus 20 received gives 40.
                start = start + result.getList().size();
                adapter.notifyDataSetChanged();
                // The list becomes visible with the first successful result.
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorFinished() {
                // A failed page can be asked for again.
                loading = false;
            }
        };
        listBusinessProcessor.process(this, mPullToRefreshLayout, false, service);
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull gesture restarts from offset 0 in replace mode.
        nextPage = false;
        start = 0;
        refreshData();
    }

    protected void clickItem(CommunityNotification notification) {
        // The footer row has no notification.
        if (notification == null) return;
        Intent intent = new Intent(NotificationListActivity.this, NotificationDetailActivity_.class);
        // Passes the tid under the key the detail screen reads.
        intent.putExtra(NotificationDetailActivity_.NOTIFICATION_ID_EXTRA, notification.getTid());
        startActivity(intent);
    }

    /**
     * findSetView inflates a row and tags it with its holder, and setValue fills that holder from
     * one notification. Here the content is shown as raw text, not run through Html.fromHtml as on
     * the detail screen.
     */
    private class NotificationListAdapter extends BaseListviewAdapter<CommunityNotification, ViewHolder> {
        public NotificationListAdapter(PageList<CommunityNotification> pageList, Context context) {
            super(pageList, context);
        }

        @Override
        protected View findSetView(ViewHolder viewHolder) {
            View convertView = mInflater.inflate(R.layout.propertymgmt_notification_list_item, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.txtCreateTime = (TextView) convertView.findViewById(R.id.create_time_tv);
            viewHolder.txtContent = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, CommunityNotification communityNotification) {
            viewHolder.txtCreateTime.setText(DateFormatUtils.format(communityNotification.getCreateTime(), "yyyy-MM-dd HH:mm"));
            viewHolder.txtContent.setText(communityNotification.getContent());
            viewHolder.txtTitle.setText(communityNotification.getTitle());
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtCreateTime;
        TextView txtContent;
    }
}
