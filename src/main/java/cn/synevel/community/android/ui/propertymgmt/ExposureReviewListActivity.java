/*
 * Shows the replies to one exposure post as a paged list with pull-to-refresh and
 * scroll-to-load-more, and lets the user post a reply, answer someone else's reply or delete their
 * own. init reads the exposure id from the intent, builds the adapter over reviewPageList and
 * loads the first page. refreshData fetches from offset start, and either replaces the list or
 * appends to it depending on nextPage. The pull handler, the scroll handler and the post/delete
 * callbacks all share start, nextPage and reviewPageList. mListView, mPullToRefreshLayout,
 * application and exposureReviewProcessor are never assigned here, so they must be set before init
 * runs.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.text.TextHelper;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.BackgroundRemoteService;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.propertymgmt.CommunityExposureReview;
import cn.synevel.community.dto.user.User;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 小区爆料回帖页面
 */
public class ExposureReviewListActivity extends BaseActionBarActivity implements  AbsListView.OnScrollListener, OnRefreshListener {


    ExposureReivewAdapter adapter;
    CommunityApplication application;
    RemoteServiceProcessor<PageList> exposureReviewProcessor;

    /**
     * Index of the last visible row; onScroll writes it and onScrollStateChanged reads it to
     * decide when to load more.
     */
    private int lastItemInList;

    private ProgressDialog progressDialog = null;
    final Context context = this;
    ListView mListView;
    PullToRefreshLayout mPullToRefreshLayout;
    PageList<CommunityExposureReview> reviewPageList = new PageList<CommunityExposureReview>();
    /**
     * Stays -1 when the intent carries no exposure id; requests are still sent with it.
     */
    int exposureId = -1;
    /**
     * false means the next response replaces the list (pull or first load); true means it is
     * appended (scroll to bottom).
     */
    boolean nextPage = false;
    /**
     * Offset sent with the next page request; it grows by each page's size and by each reply
     * posted through clickReview.
     */
    int start=0;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBarPullToRefresh.from(this)

                // Mark All Children as pullable
                .allChildrenArePullable()

                        // Set the PullToRefreshHandler
                .listener(this)

                        // Set the Refreshable View
                .setup(mPullToRefreshLayout);

        exposureId = getIntent().getIntExtra("cn.synevel.community.android.extra.exposure.id",-1);
        // The list must exist before the adapter is built and before any response arrives, because
        // renderUi clears it and adds to it.
        reviewPageList.setList(new ArrayList<CommunityExposureReview>());
        adapter = new ExposureReivewAdapter(reviewPageList, this);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
        // nextPage is still false here, so the first load shows the refresh indicator and fills an
        // empty list.
        refreshData();
    }

    private void refreshData() {

        if (!nextPage) {
            // Only a full reload shows the pull indicator; loading more pages does not.
            mPullToRefreshLayout.setRefreshing(true);

        }
        // Snapshot of the offset at the time of the request, compared in renderUi with the live
        // start.
        final int requestStart = start;
        exposureReviewProcessor.process(this, mPullToRefreshLayout, false, new DefaultRemoteService<PageList>() {
            @Override
            public PageList sendRequest() {
                return RemoteClientFactory.pmRestClient()
                        .getCommunityExposureReviewByExposureId(exposureId,start);
            }

            @Override
            public void renderUi(PageList pageList) {
                // A page answered for an offset that has since moved on is not appended again.
                if (nextPage && requestStart != start) {
                    return;
                }
                // Worked example: the first load returns 10 reviews and start becomes 10; a
                // load-more returns 10 more and start becomes 20; a pull resets start to 0, clears
                // the list and leaves 10 again.
                if(!nextPage){
                    reviewPageList.getList().clear();
                    reviewPageList.setLastPage(true);
                }
                reviewPageList.getList().addAll(pageList.getList());
                // The server's last-page flag makes onScrollStateChanged stop asking for more
                // pages.
                reviewPageList.setLastPage(pageList.isLastPage());
                start += pageList.getList().size();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 发表评论点击事件
     */
    void clickReview() {
        // The first listener posts the entered text; the second, cancel, does nothing.
        DialogUtils.showSendReview(getString(R.string.dialog_sendreview_title), null, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommunityExposureReview sendReview = new CommunityExposureReview();
                // The dialog hands the entered text over as the clicked view's tag.
                sendReview.setContent(v.getTag().toString());
                sendReview.setReviewType("G");
                sendReview.setCommunityExposureId(exposureId);

                exposureReviewProcessor.process(context,new BackgroundRemoteService() {
                    @Override
                    public Object sendRequest() {

                        CommunityExposureReview review = RemoteClientFactory.pmRestClient()
                                .postReviewByexposureId(exposureId,sendReview);
                        // The returned review is given the local user's profile, so its row can
                        // show a name and portrait without another fetch.
                        review.setUser(application.myInfo);

                        return review;
                    }

                    @Override
                    public void renderUi(Object o) {
                        super.renderUi(o);
                        // The new reply goes at the top, and start is raised by one so the next
                        // page offset counts it; for example, 10 loaded plus one post gives 11.
                        reviewPageList.getList().add(0, (CommunityExposureReview) o);
                        start++;
                        adapter.notifyDataSetChanged();
                        ToastUtil.show(context, context.getString(R.string.post_comment));
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 评论列表Item的点击事件（如果是自己评论就是删除，否则就是回帖）
     */
    void clickItem(int position) {
        // The position indexes reviewPageList directly, so it must match the adapter's order. The
        // footer row has no review.
        if (position >= reviewPageList.getList().size()) return;
        // The captured review is used by both the delete and the reply callbacks.
        final CommunityExposureReview review = reviewPageList.getList().get(position);


        User myInfo = application.myInfo;
        User reviewer = review.getUser();
        //如果是自己的评论，那么进行删除操作
        if (myInfo.getTid() == reviewer.getTid()) {
            DialogUtils.showCommonDialog(context, context.getString(R.string.dialog_delete_exposurereview_title), context.getString(R.string.dialog_delete_exposurereview_body), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    review.getTid();
                    exposureReviewProcessor.process(context,new BackgroundRemoteService() {
                        @Override
                        public Object sendRequest() {
                            // The tid goes through its string form into parseInt, so it must print
                            // as a plain integer or sendRequest throws NumberFormatException.
                            RemoteClientFactory.pmRestClient()
                                    .deleteExposureReviewsById(Integer.parseInt(String.valueOf(review.getTid())));
                            return null;
                        }

                        @Override
                        public void renderUi(Object o) {
                            super.renderUi(o);
                            ToastUtil.show(context, context.getString(R.string.delete_comment));
                            // The row is removed by the captured object rather than by position,
                            // so a list that shifted in the meantime still loses the right entry.
                            reviewPageList.getList().remove(review);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            //如果是评论别人，那么进行回复评论操作
            StringBuffer sb = new StringBuffer();
            // The reply hint is the reply title, a colon, and the username of the review being
            // answered.
            sb.append(context.getString(R.string.dialog_sendreview_title_review)).append(":").append(reviewPageList.getList().get(position).getUser().getUsername());
            DialogUtils.showSendReview(context.getString(R.string.dialog_sendreview_title_review), sb.toString(), context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommunityExposureReview sendReview = new CommunityExposureReview();
                    sendReview.setContent(v.getTag().toString());
                    sendReview.setReviewType("G");
                    sendReview.setCommunityExposureId(exposureId);
                    // Links the new reply to the review it answers; setReference at 362 supplies
                    // the quoted block the adapter draws.
                    sendReview.setReferenceReviewId(review.getTid());
                    exposureReviewProcessor.process(context,new BackgroundRemoteService() {
                        @Override
                        public Object sendRequest() {

                            CommunityExposureReview postedReview = RemoteClientFactory.pmRestClient()
                                    .postReviewByexposureId(exposureId, sendReview);
                            postedReview.setUser(application.myInfo);
                            postedReview.setReference(review);
                            // The reply is inserted at the top inside sendRequest; renderUi only
                            // tells the adapter to redraw.
                            reviewPageList.getList().add(0, postedReview);

                            return postedReview;
                        }

                        @Override
                        public void renderUi(Object o) {
                            super.renderUi(o);
                            ToastUtil.show(context, context.getString(R.string.post_comment));
                            adapter.notifyDataSetChanged();

                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull always restarts from offset 0 in replace mode.
        nextPage = false;
        start = 0;
        refreshData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once the server reports the last page, scrolling never triggers another request until a
        // pull resets the list.
        if (reviewPageList.isLastPage()) {
            return;
        }
        //滚动到列表底部时加载下一页
        if (lastItemInList >= adapter.getCount() - 1) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

                nextPage = true;
                refreshData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 12 with 8 rows visible gives 19.
        lastItemInList = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Holds the views of one inflated row, so setValue does not look them up again.
     */
    class ViewHolder {
        ImageView reviewerPortrait;
        ImageView referencereviewerPortrait;
        RelativeLayout relativeLayout;
        TextView reviewerNick;
        TextView reviewDate;
        TextView reviewContent;
        TextView referenceReviewerNick;
        TextView referenceReivewContent;
    }

    /**
     * findSetView inflates a row and fills its holder, createViewHolder supplies a blank holder,
     * and setValue binds one review to it.
     */
    private class ExposureReivewAdapter extends BaseListviewAdapter<CommunityExposureReview, ViewHolder> {
        private ImageLoader imageLoadUtils = ImageLoader.getInstance();
        @Override
        protected View findSetView(ViewHolder holder) {
            View view = mInflater.inflate(R.layout.propertymgmt_exposurereview_listview_item, null);

            holder.reviewerPortrait = (ImageView) view.findViewById(R.id.iv_reviewer_portrait);

            holder.reviewContent = (TextView) view.findViewById(R.id.text_reviewcontent);
            holder.reviewerNick = (TextView) view.findViewById(R.id.text_usernick);
            holder.reviewDate = (TextView) view.findViewById(R.id.text_reivewdate);
            holder.referenceReviewerNick = (TextView) view.findViewById(R.id.text_referenceusernick);
            holder.referenceReivewContent = (TextView) view.findViewById(R.id.text_referencereviewcontent);
            holder.referencereviewerPortrait = (ImageView) view.findViewById(R.id.iv_referencereviewer_portrait);
            holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_reference);
            view.setBackgroundResource(R.drawable.corners_common_gray_pressed_selector);
            // The holder is stored as the row view's tag so it travels with the view.
            view.setTag(holder);
            return view;
        }

        @Override
        protected void setValue(ViewHolder viewHolder, CommunityExposureReview communityExposureReview) {
            User user = communityExposureReview.getUser();
            // A blank or missing portrait URL shows the default drawable; otherwise the trimmed
            // URL is loaded, with the default drawable passed as the placeholder.
            if (StringUtils.isNotBlank(user.getPortrait())) {

                imageLoadUtils.displayWithOptions(user.getPortrait().trim(), viewHolder.reviewerPortrait, R.drawable.user_default_portrait, String.valueOf(60), true);
            } else {
                viewHolder.reviewerPortrait.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_portrait));
            }
            viewHolder.reviewDate.setText(TextHelper.formatDate(communityExposureReview.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
            viewHolder.reviewerNick.setText(user.getUsername());
            viewHolder.reviewContent.setText(communityExposureReview.getContent());


            // The quote block shows only for a reply that has a reference; otherwise it is set to
            // GONE so a reused row does not keep an old quote.
            if (communityExposureReview.getReference() != null) {
                viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.common_gray_pressed_selector);
                User referenceUser = communityExposureReview.getReference().getUser();
                if (StringUtils.isNotBlank(referenceUser.getPortrait())) {

                    imageLoadUtils.displayWithOptions(referenceUser.getPortrait().trim(), viewHolder.referencereviewerPortrait, R.drawable.user_default_portrait, String.valueOf(60), true);
                } else {
                    viewHolder.referencereviewerPortrait.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default_portrait));
                }
                viewHolder.referenceReviewerNick.setText(referenceUser.getUsername());
                viewHolder.referenceReivewContent.setText(communityExposureReview.getReference().getContent());
            } else {
                viewHolder.relativeLayout.setVisibility(View.GONE);
            }


        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }

        /**
         * Receives reviewPageList from init; the activity changes that list and then calls
         * notifyDataSetChanged.
         */
        public ExposureReivewAdapter(PageList foodReviewPageList, Context context) {
            super(foodReviewPageList, context);
        }
    }
}
