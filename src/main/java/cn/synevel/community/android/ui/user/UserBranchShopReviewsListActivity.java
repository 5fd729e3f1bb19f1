/*
 * Shows the current user's shop reviews as a paged list in which each entry takes two rows, a
 * shop-name row and a review row. Pages are fetched by offset through businessProcessor: renderUi
 * appends each page to the shared reviewsResponse and advances start by the entries received.
 * Pull-to-refresh and ReviewDelEvent reset start to 0 so the next response replaces the list,
 * while the scroll listener asks for the next page when the list rests at its end. reviewsResponse
 * is read by the adapter, the scroll listener and clickItem, and its lastPage flag gates whether
 * another page may be requested. init needs lv, mPullToRefreshLayout and businessProcessor already
 * assigned.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ReviewDelEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.ShopService;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.shop.ReviewActivity_;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;
import cn.synevel.community.dto.shop.BranchShopAndReviews;
import cn.synevel.community.dto.shop.BranchShopReview;
import cn.synevel.community.dto.shop.GetMyReviewsResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 我的评价列表
 */
public class UserBranchShopReviewsListActivity extends BaseActionBarActivity
        implements OnRefreshListener {

    /**
     * These view and service fields are assigned from outside this class before init runs; init
     * dereferences them without checks.
     */
    PullToRefreshLayout mPullToRefreshLayout;
    ListView lv;
    MyReviewsAdapter adapter;

    /**
     * Holds every entry loaded so far, not only the latest page, and its lastPage flag decides
     * whether the scroll listener may request more.
     */
    GetMyReviewsResponse reviewsResponse = new GetMyReviewsResponse();
    /**
     * Offset of the next page to request, equal to the number of entries loaded; 0 means a full
     * reload that replaces the list.
     */
    int start = 0;
    /**
     * Index of the last visible row, kept current by onScroll and compared against the adapter
     * count when scrolling stops.
     */
    int lastItemInList;

    RemoteServiceProcessor<GetMyReviewsResponse> businessProcessor;

    void init() {
        ActionBarPullToRefresh.from(this).allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starting with an empty list and lastPage true gives the adapter 0 rows and keeps the
        // scroll listener from requesting before the first response.
        reviewsResponse.setBranchShopAndReviews(new ArrayList<BranchShopAndReviews>());
        reviewsResponse.setLastPage(true);

        adapter = new MyReviewsAdapter(this);
        lv.setAdapter(adapter);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 3 entries the adapter has 6 rows, so a next page is requested only
                // once row 5 is visible and the list is idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !reviewsResponse.isLastPage()
                        && lastItemInList >= adapter.getCount() - 1) {
                    // Marked as last page until the response arrives, so idle events meanwhile
                    // send no second request for the same offset.
                    reviewsResponse.setLastPage(true);
                    refreshData(); // 加载下一页
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 2 with 4 visible rows gives last row 5.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // start is 0 here, so the first load shows the refresh indicator.
        refreshData();

        // Subscribes to ReviewDelEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * With start 0 it reloads from the top and shows the pull-to-refresh indicator; otherwise it
     * loads the next page with no indicator.
     */
    void refreshData() {
        final PullToRefreshLayout ptr;
        if (start == 0) {
            ptr = mPullToRefreshLayout;
            mPullToRefreshLayout.setRefreshing(true);
        } else { // 加载下一页
            ptr = null;
        }

        businessProcessor.process(this, ptr, false,
                new DefaultRemoteService<GetMyReviewsResponse>() {

                    @Override
                    public GetMyReviewsResponse sendRequest() {
                        // start is read when the request is sent, so it uses the offset current at
                        // that moment.
                        return RemoteClientFactory.userRestClient().getMyReviews(start);
                    }

                    @Override
                    public void renderUi(GetMyReviewsResponse response) {
                        // Clearing only for the first page makes a refresh replace the list
                        // instead of adding the same entries again.
                        if (start == 0) {
                            reviewsResponse.getBranchShopAndReviews().clear();
                        }
                        lv.setVisibility(View.VISIBLE);
                        // Copies the server's last-page flag, which re-enables scroll paging when
                        // more pages remain.
                        reviewsResponse.setLastPage(response.isLastPage());
                        reviewsResponse.getBranchShopAndReviews().addAll(response.getBranchShopAndReviews());
                        // Example: start 0 and a page of 10 entries gives start 10, so the next
                        // request asks from offset 10.
                        start += response.getBranchShopAndReviews().size();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleClientError(Activity activity, RetrofitError e) {
                        super.handleClientError(activity, e);
                        // A 404 status is shown as an empty list by dropping all loaded entries.
                        if (e.getResponse().getStatus() == 404) {
                            reviewsResponse.getBranchShopAndReviews().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorFinished() {
                        // A failed next page can be asked for again.
                        if (start > 0) {
                            reviewsResponse.setLastPage(false);
                        }
                    }
                }
        );
    }

    @Override
    public void onRefreshStarted(View view) {
        // Returns to the first page so the response replaces the current list.
        start = 0;
        refreshData();
    }

    // 删除评价
    public void onEvent(ReviewDelEvent e) {
        // Reloads from offset 0 after a deletion so the removed review disappears and later
        // offsets line up with the server's list.
        start = 0;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Row position maps to entry position / 2; even rows open the shop detail by branch shop id,
     * odd rows open the review screen. Example: position 5 is entry 2's review row.
     */
    void clickItem(int position) {
        BranchShopAndReviews branchShopAndReviews = reviewsResponse.getBranchShopAndReviews().get(position / 2);
        if (position % 2 == 0) {
            Long branchShopId = branchShopAndReviews.getBranchShopId();
            Intent intent = new Intent(this, ShopDetailActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", branchShopId);
            startActivity(intent);
        } else {
            // Only the first review of an entry is shown and opened.
            BranchShopReview branchShopReviewDto = branchShopAndReviews.getReviews().get(0);
            cn.synevel.community.android.core.bean.BranchShopReview review = new cn.synevel.community.android.core.bean.BranchShopReview();
            review.content = branchShopReviewDto.getReviewContent();
            // The total score is narrowed to a byte for the review bean.
            review.rating = branchShopReviewDto.getTotalScore().byteValue();
            review.reviewId = branchShopReviewDto.getTid();

            Intent intent = new Intent(this, ReviewActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.shop.review", review);
            // Mode 1 is passed as an extra to ReviewActivity_ alongside the review.
            intent.putExtra("cn.synevel.community.android.extra.shop.review.mode", 1);
            startActivity(intent);
        }
    }

    /**
     * Presents each loaded entry as two rows of different layouts, both backed by the same entry.
     */
    private class MyReviewsAdapter extends BaseAdapter {

        private static final int TYPE_SHOP = 0;
        private static final int TYPE_REVIEW = 1;

        private Context context;
        private LayoutInflater mInflater;
        private View footerView;

        public MyReviewsAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (reviewsResponse == null || reviewsResponse.getBranchShopAndReviews() == null || reviewsResponse.getBranchShopAndReviews().size() == 0) {
                return 0;
            }
            // Example: 3 entries give 6 rows.
            return reviewsResponse.getBranchShopAndReviews().size() * 2; // 店铺名，评价
        }

        @Override
        public Object getItem(int position) {
            int count = getCount();
            if (count == 0 || position >= count) {
                return null;
            }
            // Both rows of a pair return the same entry object.
            return reviewsResponse.getBranchShopAndReviews().get(position / 2);
        }

        @Override
        public int getViewTypeCount() {
            // Must match the number of values getItemViewType returns so the ListView hands back
            // only a convertView of the same type, which makes the tag cast in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2 == 0 ? TYPE_SHOP : TYPE_REVIEW;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tvBranchShop;
            RatingBar rating;
            TextView tvDate;
            TextView tvContent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView here came from a shop row, so its holder already has
            // tvBranchShop set.
            if (getItemViewType(position) == TYPE_SHOP) {

                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.user_branch_shop_reviews_list_item1, null);

                    holder = new ViewHolder();
                    holder.tvBranchShop = (TextView) convertView.findViewById(R.id.tv_branch_shop);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                BranchShopAndReviews branchShopAndReviews = (BranchShopAndReviews) getItem(position);
                holder.tvBranchShop.setText(
                        ShopService.getBranchShopName(branchShopAndReviews.getShopName(), branchShopAndReviews.getBranchShopName()));

            }

            // A recycled convertView here came from a review row, so its holder has rating, tvDate
            // and tvContent set.
            if (getItemViewType(position) == TYPE_REVIEW) {

                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.user_branch_shop_reviews_list_item2, null);

                    holder = new ViewHolder();
                    holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
                    holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                BranchShopAndReviews branchShopAndReviews = (BranchShopAndReviews) getItem(position);
                BranchShopReview branchShopReview = branchShopAndReviews.getReviews().get(0);
                // The score is narrowed to a byte before it is shown as a rating.
                holder.rating.setRating(branchShopReview.getTotalScore().byteValue());
                // Creation time is shown as year-month-day hour:minute.
                holder.tvDate.setText(org.apache.commons.lang3.time.DateFormatUtils.format(branchShopReview.getCreateTime(), "yyyy-MM-dd HH:mm"));
                holder.tvContent.setText(branchShopReview.getReviewContent());
            }
            return convertView;
        }

    }

}
