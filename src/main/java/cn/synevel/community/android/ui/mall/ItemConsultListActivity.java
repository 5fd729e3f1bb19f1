/*
 * Shows the questions and answers for one mall item as a paged list with pull-to-refresh.
 * refreshData loads a page starting at offset start; the nextPage flag decides whether the
 * response replaces the list or is appended, and isRefreshing, cleared in onFinished, stops
 * overlapping loads. Pulling down, or returning from ItemConsultActivity_ with RESULT_OK, resets
 * to offset 0, while stopping a scroll on the last row loads the next page until the server
 * reports the last page. All rows live in pageList, which the adapter reads directly.
 */
package cn.synevel.community.android.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.TextHelper;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.ItemConsult;
import cn.synevel.community.dto.mall.ItemConsultList;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ItemConsultListActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener, OnRefreshListener {

    private static final String TAG = "ItemConsultListActivity";

    ListView mListView;
    Long itemId;
    ItemConsultListAdapter mAdapter;
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Passed to startActivityForResult; onActivityResult reloads on RESULT_OK without comparing
     * it.
     */
    private int requestCode = 1;
    CommunityApplication app;
    ViewStub viewStub;

    /**
     * Index of the last visible row, written by onScroll and read by onScrollStateChanged.
     */
    private int lastItemInList;
    private Context mContext = this;
    PageList<ItemConsult> pageList = new PageList<ItemConsult>();
    /**
     * False means the next response replaces the rows; true means it is appended to them.
     */
    boolean nextPage = false;
    /**
     * Offset sent to the server, advanced by the number of consults each response returns.
     */
    int start = 0;
    boolean isRefreshing = false;
    RemoteServiceProcessor<ItemConsultList> mallRemoteServiceProcessor;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        mListView.setOnScrollListener(this);
        pageList.setList(new ArrayList<ItemConsult>());
        // Marking the empty list as the last page keeps scrolling from requesting more before the
        // first response arrives.
        pageList.setLastPage(true);
        mAdapter = new ItemConsultListAdapter(pageList, mContext);
        mListView.setAdapter(mAdapter);
        refreshData();
    }

    void refreshData() {
        // A call made while a request is in flight is dropped rather than queued, so a scroll
        // during a refresh does not load twice.
        if (isRefreshing) return;
        isRefreshing = true;
        final boolean append = nextPage;
        final int offset = start;
        // The pull-to-refresh indicator is shown only for a full reload, not when fetching further
        // pages.
        if (!nextPage) {
            mPullToRefreshLayout.setRefreshing(true);
        }
        mallRemoteServiceProcessor.process(this, mPullToRefreshLayout, true, new DefaultRemoteService<ItemConsultList>() {
            @Override
            public ItemConsultList sendRequest() {
                return RemoteClientFactory.mallRestClient().getItemConsultListById(itemId, offset);
            }

            @Override
            public void renderUi(ItemConsultList itemConsultList) {
                // A full reload clears the old rows only once the response arrives, so they stay
                // visible during the request.
                if (!append) {
                    pageList.getList().clear();
                    pageList.setLastPage(true);
                }
                // Data has arrived, so the list is shown and viewStub is hidden.
                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                }
                if (mListView.getVisibility() == View.VISIBLE) {
                    viewStub.setVisibility(View.GONE);
                }
                // For example, with start at 0 and a response of 10 consults, start becomes 10 and
                // the next page is requested from offset 10.
                start = offset + itemConsultList.getItemConsultList().size();
                pageList.getList().addAll(itemConsultList.getItemConsultList());
                pageList.setLastPage(itemConsultList.getLastPage());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                isRefreshing = false;
            }

            @Override
            public String getNotFoundMessage() {
                return "该商品还没有购买咨询";
            }
        });
    }


    void clickOptionItem() {
        Intent intent = new Intent(this, ItemConsultActivity_.class);
        // Same string as ItemConsultActivity_.ITEM_ID_EXTRA, so the new screen receives itemId.
        intent.putExtra("cn.synevel.community.android.extra.item.id", itemId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful submission reloads from the first page so the new question can appear.
        if (resultCode == Activity.RESULT_OK) {
            nextPage=false;
            start = 0;
            refreshData();
        }
    }

    class ItemConsultListAdapter extends BaseListviewAdapter<ItemConsult, ViewHolder> {


        public ItemConsultListAdapter(PageList data, Context context) {
            super(data, context);
        }

        @Override
        protected View findSetView(ViewHolder viewHolder) {
            View v = mInflater.inflate(R.layout.mall_item_consult_list_item, null);
            viewHolder.textUserName = (TextView) v.findViewById(R.id.text_referusername);
            viewHolder.textTime = (TextView) v.findViewById(R.id.text_refertime);
            viewHolder.textQuestion = (TextView) v.findViewById(R.id.text_refer_question);
            viewHolder.textAnswer = (TextView) v.findViewById(R.id.text_refer_answer);
            viewHolder.ivQuestionIcon = (ImageView) v.findViewById(R.id.iv_refer_question);
            viewHolder.ivAnswerIcon = (ImageView) v.findViewById(R.id.iv_refer_answer);
            v.setTag(viewHolder);
            return v;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, ItemConsult tc) {
            viewHolder.textUserName.setText(tc.getUsername());
            StringUtils.setValueForUI(viewHolder.textTime, TextHelper.formatDate(tc.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
            StringUtils.setValueForUI(viewHolder.textQuestion, tc.getQuestion());
            // The answer icon is hidden when there is no answer; the answer text is still passed
            // to setValueForUI either way.
            if (tc.getAnswer() == null) {
                viewHolder.ivAnswerIcon.setVisibility(View.GONE);
            } else {
                viewHolder.ivAnswerIcon.setVisibility(View.VISIBLE);
            }
            StringUtils.setValueForUI(viewHolder.textAnswer, tc.getAnswer());
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }
    }

    class ViewHolder {
        TextView textUserName;
        TextView textTime;
        TextView textQuestion;
        TextView textAnswer;
        ImageView ivQuestionIcon;
        ImageView ivAnswerIcon;
    }


    @Override
    public void onRefreshStarted(View view) {
        nextPage = false;
        start = 0;
        refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when more pages exist, the last visible row is at or past the
        // final adapter row, and scrolling has stopped. For example, firstVisibleItem 5 with 6
        // visible rows gives lastItemInList 10; with 11 rows, 10 >= 10, so loading starts.
        if (!pageList.isLastPage()) {

            if (lastItemInList >= mAdapter.getCount() - 1) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    nextPage = true;
                    refreshData();

                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemInList = firstVisibleItem + visibleItemCount - 1;
    }
}
