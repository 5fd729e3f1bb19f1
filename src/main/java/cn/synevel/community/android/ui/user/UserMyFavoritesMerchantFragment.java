/*
 * Lists the shops the user has favorited, loading them page by page from the user REST client,
 * with pull-to-refresh. init() sets up pull-to-refresh, a scroll listener that requests the next
 * page when scrolling stops at the end, and click-through to shop details, then loads the first
 * page. refreshData() blocks overlapping requests with isRefreshing and sends start as the offset.
 * Its renderUi callback replaces or appends rows in pageList, which the adapter shares, and
 * advances start. A 404 is taken to mean no favorites and shows an empty-state message.
 * onRefreshStarted resets the offset and paging flags before reloading.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.FavoriteList;
import cn.synevel.community.dto.shop.BranchShop;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UserMyFavoritesMerchantFragment extends BaseFragment
        implements OnRefreshListener {

    CommunityApplication app;

    /**
     * Runs each request and its callbacks. It is assigned by the generated subclass before init()
     * runs.
     */
    RemoteServiceProcessor<FavoriteList> businessProcessor;

    PullToRefreshLayout mPullToRefreshLayout;

    ListView mListView;

    MerchantAdapter mAdapter;

    /**
     * Shared with mAdapter; each change is followed by notifyDataSetChanged so the list redraws.
     */
    PageList<BranchShop> pageList = new PageList<BranchShop>();

    /**
     * Index of the last visible row, updated on every scroll callback and read when scrolling
     * stops.
     */
    int lastItemInList;

    /**
     * True makes renderUi append a page without the refresh spinner; false makes it replace the
     * list.
     */
    boolean nextPage = false;

    private boolean isLastPage = false;

    /**
     * Offset of the next request; it grows by the number of shops in each response.
     */
    int start = 0;

    /**
     * Set from the moment a request starts until onFinished; while set, new refreshData and pull
     * requests are ignored.
     */
    boolean isRefreshing = false;

    void init() {
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);

        // Load the next page once scrolling stops at the end of the list
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when more pages remain, the final adapter row is
                // visible and scrolling is idle. For example, with 21 adapter rows and rows 12 to
                // 20 on screen, lastItemInList is 12+9-1=20, which is at least 20, so the load
                // fires.
                if (!pageList.isLastPage() && lastItemInList >= (mAdapter.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                    // Marking this as a paging load makes renderUi keep the existing rows.
                    nextPage = true;
                    refreshData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last row is its loading footer, which has no shop.
                if (position >= pageList.getList().size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ShopDetailActivity_.class);
                // position indexes straight into the loaded list for every row above the footer.
                intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", pageList.getList().get(position).getTid());
                startActivity(intent);
            }
        });

        // The list must be non-null before the adapter is built on this pageList and the first
        // load runs.
        pageList.setList(new ArrayList<BranchShop>());
        pageList.setLastPage(isLastPage);
        mAdapter = new MerchantAdapter(pageList, getActivity());
        mListView.setAdapter(mAdapter);
        // nextPage is still false here, so the first load shows the spinner and replaces the list.
        refreshData();
    }

    void refreshData() {
        // A call made while a load is running is dropped, not queued; a later scroll or pull
        // retries it.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        if (!nextPage) {
            // The spinner is shown only for full reloads; next-page loads show none.
            mPullToRefreshLayout.setRefreshing(true);
        }
        businessProcessor.process(getActivity(), mPullToRefreshLayout, false, new DefaultRemoteService<FavoriteList>() {
            @Override
            public FavoriteList sendRequest() {
                // Asks for favorites of the branch-shop type, beginning at offset start.
                return RemoteClientFactory.userRestClient().getFavorites2("CM_BRANCH_SHOP",start);
            }

            @Override
            public void handleClientError(Activity activity, final RetrofitError e) {
                // 404 means there are no favorites: show the empty-list message
                if (e.getResponse().getStatus() == 404) {
                    // Clearing first removes stale rows left from an earlier successful load.
                    pageList.getList().clear();
                    mAdapter.notifyDataSetChanged();
                    ViewStub vsv = (ViewStub) getView().findViewById(R.id.no_records_vs);
                    TextView tv = (TextView) getView().findViewById(R.id.no_records_tv);
                    // The ViewStub is found only until it has been inflated, because inflating
                    // replaces it in the hierarchy. So the first 404 inflates it and later 404s
                    // only update the existing text view.
                    if (vsv != null) {
                        vsv.inflate();
                        // Marking the last page stops the scroll listener from asking for more
                        // after an empty result.
                        pageList.setLastPage(true);
                        tv = (TextView) getView().findViewById(R.id.no_records_tv);
                        String msg = getNotFoundMessage();
                        if (StringUtils.isBlank(msg)) {
                            tv.setText(activity.getString(R.string.no_records));
                        } else {
                            tv.setText(msg);
                        }
                    } else if (tv != null) {
                        String msg = getNotFoundMessage();
                        if (StringUtils.isBlank(msg)) {
                            tv.setText(activity.getString(R.string.no_records));
                        } else {
                            tv.setText(msg);
                        }
                    }
                } else {
                    super.handleClientError(activity, e);
                }
            }

            @Override
            public void renderUi(FavoriteList result) {
                // Rows are dropped only on a full reload; paging keeps them and appends.
                if (!nextPage) {
                    pageList.getList().clear();
                }

                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                }

                // For example, with start at 0 and 10 shops returned, start becomes 10, and the
                // next page request asks from offset 10.
                start += result.getBranchShops().size();
                pageList.getList().addAll(result.getBranchShops());
                // The server's flag decides whether reaching the end of the list fetches more.
                pageList.setLastPage(result.isLastPage());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public String getNotFoundMessage() {
                return "你还没有收藏哦!";
            }

            @Override
            public void onFinished() {
                // Clearing the guard here lets the next refreshData call go through.
                isRefreshing = false;
            }
        });
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull during a load is ignored, so start is not reset while a page is in flight.
        if (isRefreshing) {
            return;
        }
        // Resetting to offset 0 with nextPage false makes the reload fetch from the first shop and
        // replace the list.
        start = 0;
        isLastPage = false;
        nextPage = false;
        refreshData();
    }

    private class MerchantAdapter extends BaseListviewAdapter<BranchShop, ViewHolder> {
        public MerchantAdapter(PageList<BranchShop> list, Context context) {
            super(list, context);
        }

        @Override
        protected View findSetView(ViewHolder holder) {
            // A new row view is inflated and tagged with its holder, so setValue can fill the
            // holder's fields.
            View convertView = mInflater.inflate(R.layout.shop_search_list_item, null);
            holder.labelLayout = convertView.findViewById(R.id.label_layout);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
            return convertView;
        }

        @Override
        protected void setValue(ViewHolder holder, BranchShop item) {

            // For example, shop name "A" with branch name "B" shows "A (B)"; an empty branch name
            // leaves just "A".
            String name = item.getShopName();
            if(!TextUtils.isEmpty(item.getName())) {
                name = name + " (" + item.getName() + ")";
            }
            holder.tvShopName.setText(name);
            holder.tvAddress.setText(item.getAddress());
            holder.tvLabel.setText(item.getCmTags());
            updateLabelIcon(holder.labelLayout, item);
        }

        @Override
        protected ViewHolder createViewHolder() {
            return new ViewHolder();
        }

        /**
         * One bit per kind of offer; updateLabelIcon combines them into a mask.
         */
        public static final int MASK_INTEREST = 0x0001;
        public static final int MASK_COUPON = 0x0002;
        public static final int MASK_SALES = 0x0004;
        public static final int MASK_GROUPON = 0x0008;

        private void updateLabelIcon(View convertView, BranchShop item) {
            int couponCount = item.getPreferentialCouponCnt();
            int grouponCount = item.getPreferentialGrouponCnt();
            int interestCount = item.getPreferentialInterestCnt();
            int promotionCount = item.getPreferentialPromotionCnt();

            // For example, interest 0, coupon 3, promotion 0 and groupon 1 give 0x0002|0x0008 =
            // 0x000A, so only the coupon and groupon icons are shown.
            int mask = (interestCount > 0 ? MASK_INTEREST : 0)
                    | (couponCount > 0 ? MASK_COUPON : 0)
                    | (promotionCount > 0 ? MASK_SALES : 0)
                    | (grouponCount > 0 ? MASK_GROUPON : 0);
            updateLabelIcon(convertView, mask);
        }

        private void updateLabelIcon(View convertView, int labelMask) {
            // With no offers the whole label row is hidden, and the individual icons are not
            // touched.
            if (labelMask == 0) {
                convertView.findViewById(R.id.label_layout).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.label_layout).setVisibility(View.VISIBLE);
                boolean bInterest = (labelMask & MASK_INTEREST) != 0;
                convertView.findViewById(R.id.icon_label_interest).setVisibility(bInterest ? View.VISIBLE : View.GONE);

                boolean bSales = (labelMask & MASK_SALES) != 0;
                convertView.findViewById(R.id.icon_label_sales).setVisibility(bSales ? View.VISIBLE : View.GONE);

                boolean bGroupon = (labelMask & MASK_GROUPON) != 0;
                convertView.findViewById(R.id.icon_label_groupon).setVisibility(bGroupon ? View.VISIBLE : View.GONE);

                boolean bCoupon = (labelMask & MASK_COUPON) != 0;
                convertView.findViewById(R.id.icon_label_coupon).setVisibility(bCoupon ? View.VISIBLE : View.GONE);
            }
        }
    }

    class ViewHolder {
        View labelLayout;
        TextView tvShopName;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvLabel;
    }
}
