/*
 * Shows items as a two-column grid inside a ListView, for a source chosen by the fragment's
 * arguments: a search key, a category or a store. init reads the arguments, adds an advert header,
 * sets the scroll listener and starts the first load. refreshData sends the request, and renderUi
 * merges the result into the shared pageList, which the inner adapter reads two items per row plus
 * a footer row. For a store, the first page comes from the store's home data, which also fills the
 * advert pager. Later store pages and the other sources use the item list request with offset
 * start. isRefreshing allows one request at a time, and nextPage decides whether a result is
 * appended or replaces the list.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.widget.viewpager.AdViewPager;
import cn.synevel.community.android.widget.viewpager.AdViewPagerAdapter;
import cn.synevel.community.android.widget.viewpager.AdViewPagerIndicator;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ItemListFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = "ItemListFragment";


    CommunityApplication app;
    ListView mListView;
    RemoteServiceProcessor<Object> mallRemoteServiceProcessor;
    PullToRefreshLayout mPullToRefreshLayout;

    ItemListGridAdapter mAdapter;
    /**
     * Shared with ItemListGridAdapter: renderUi changes it in place and then notifies the adapter.
     */
    PageList<Item> pageList = new PageList<Item>();

    /**
     * Only one of these three is used per request, in this order: searchKey, then categoryId, then
     * storeId.
     */
    String searchKey;
    String categoryId;
    String storeId;
    RelativeLayout mAdLayout;
    /**
     * Last visible ListView position, set in onScroll and read when scrolling stops.
     */
    int lastItemInList;

    boolean nextPage = false;
    private boolean isLastPage = false;

    int start = 0;

    boolean isRefreshing = false;
    Context mContext;
    AdViewPagerAdapter mAdAdapter;
    AdViewPager mAdViewPager;
    AdViewPagerIndicator mIndicator;
    View headerView;

    void init() {
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        // Needs an arguments bundle; keys that are missing leave their fields null.
        Bundle bundle = getArguments();
        searchKey = bundle.getString("searchKey");
        categoryId = bundle.getString("categoryId");
        storeId = bundle.getString("storeId");
        mContext = getActivity();

        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.mall_store_home_header, mListView, false);

        mAdLayout = (RelativeLayout) headerView.findViewById(R.id.flipper_ad);
        // The header is added before any adapter is set, which older ListView versions require;
        // renderUi removes it again unless a store is shown.
        mListView.addHeaderView(headerView);
        mAdViewPager = (AdViewPager) headerView.findViewById(R.id.view_pager_advertise);
        mIndicator = (AdViewPagerIndicator) headerView.findViewById(R.id.adv_pager_indicator);
        mAdAdapter = new AdViewPagerAdapter(getActivity(), mIndicator);
        mAdViewPager.setAdViewPagerIndicator(mIndicator);
        mAdViewPager.setAdapter(mAdAdapter);
        mListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next-page load is skipped while a request is running, so nextPage never
                // changes under a request that is still running.
                if (!pageList.isLastPage() && !isRefreshing) {
                    if (lastItemInList >= mAdapter.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                        nextPage = true;
                        refreshData(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Same calculation as in the activity: first row 3 with 5 rows visible gives 7.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });
        pageList.setList(new ArrayList<Item>());
        pageList.setLastPage(isLastPage);
        // The adapter is not attached here; renderUi attaches it on the first result, so the list
        // shows no rows until then.
        mAdapter = new ItemListGridAdapter(pageList, getActivity());
        refreshData(true);
    }

    void refreshData(final boolean isFirstTime) {
        if (!isRefreshing){
            isRefreshing = true;
            if (!nextPage){
                mPullToRefreshLayout.setRefreshing(true);
            }
            mallRemoteServiceProcessor.process(getActivity(), mPullToRefreshLayout, false, new DefaultRemoteService<Object>() {
                public Object sendRequest() {
                    // Stays null if no source argument was given.
                    Object request = null;
                    // 搜索
                    if (searchKey != null) {
                        request = RemoteClientFactory.mallRestClient().getMallItemList(app.getCommunity().getTid(), searchKey, start, null, null);
                    } else if (categoryId != null) {
                        //分类下的商品
                        request = RemoteClientFactory.mallRestClient().getMallItemList(app.getCommunity().getTid(), null, start, null, categoryId);
                    } else if (storeId != null) {
                        // The first store page uses the store home request, which returns a
                        // StoreHomeInfo rather than a PageList.
                        if (!nextPage){
                            request = RemoteClientFactory.mallRestClient().getStoreHome(storeId, app.getCommunity().getTid());
                        }else {
                            request = RemoteClientFactory.mallRestClient().getMallItemList(app.getCommunity().getTid(), null, start, storeId, null);
                        }
                    }
                    return request;
                }

                @Override
                public void renderUi(Object result) {
                    List<Item> itemList;
                    boolean isLastPage;
                    // This test must match the choice made in sendRequest, because the result is
                    // cast to the type that request returns.
                    if (storeId != null && !nextPage){
                        StoreHomeInfo storeHomeInfo = (StoreHomeInfo)result;
                        // Adverts are shown only for a non-empty list; otherwise the advert area
                        // is hidden.
                        if (storeHomeInfo.getAdvertisements() != null && storeHomeInfo.getAdvertisements().size() > 0){
                            mAdAdapter.setImageLists(storeHomeInfo.getAdvertisements());
                            mAdLayout.setVisibility(View.VISIBLE);
                        }else {
                            mAdLayout.setVisibility(View.GONE);
                        }
                        PageList<Item> itemPageList = storeHomeInfo.getItems();
                        isLastPage = itemPageList.isLastPage();
                        itemList = itemPageList.getList();
                    }else {
                        PageList<Item> itemPageList = (PageList<Item>)result;
                        isLastPage = itemPageList.isLastPage();
                        itemList = itemPageList.getList();
                    }

                    // Without a store the header has no content, so it is taken out of the list.
                    if (storeId == null) {
                        mListView.removeHeaderView(headerView);
                    }
                    if (!nextPage) {
                        pageList.getList().clear();
                    }
                    // Set once, on the first result, after the header has been kept or removed.
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                    mListView.setVisibility(View.VISIBLE);
                    // The offset moves by the number of items received, so with 20 items on the
                    // first page the next request starts at 20.
                    start += itemList.size();
                    pageList.getList().addAll(itemList);
                    pageList.setLastPage(isLastPage);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public String getNotFoundMessage() {
                    return "很抱歉，暂时没有数据，请稍后再试!";
                }

                @Override
                public void onFinished() {
                    // Clears the guard whether the request succeeded or not, so later pulls and
                    // page loads can run.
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
        // A pull starts again from offset zero, and the result replaces the list instead of being
        // appended.
        start = 0;
        isLastPage = false;
        nextPage = false;
        refreshData(false);
    }

    /**
     * Lays out pageList's items two per row and ends with one footer row. It reads pageList's list
     * directly, so changes appear after notifyDataSetChanged.
     */
    class ItemListGridAdapter extends BaseAdapter {

        LayoutInflater mInflater;
        PageList<Item> mList;

        public ItemListGridAdapter(PageList mList, Context context) {
            super();
            this.mList = mList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count is half the item count, rounded up, plus the footer: 5 items give 3
            // rows and 4 in all, and 0 items give only the footer.
            int count = mList.getList().size();
            if (count % 2 != 0) {
                count += 1;
            }
            count = count / 2;
            return count + 1;
        }

        @Override
        public Object getItem(int position) {
            // Row p holds items 2p and 2p+1; the second is null when the item count is odd, so row
            // 2 of 5 items holds item 4 and null.
            return new Item[]{mList.getList().get(position * 2), mList.getList().size() > position * 2 + 1 ? mList.getList().get(position * 2 + 1) : null};
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The last row is always the footer, whatever convertView was passed in.
            if (position == getCount() - 1) {
                // With no items the footer is the only row, and its loading indicator is hidden.
                if (position == 0){
                    convertView = makeFooterView();
                    convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                }else {
                    convertView = makeFooterView();
                }
            } else {
                final Item[] item = (Item[]) getItem(position);

                // A view without a tag, such as the footer, is never reused as an item row; a new
                // row is inflated instead.
                ViewHolder itemViewHolder = null;
                // Reuse an existing view, if one is available.
                if (convertView == null || convertView.getTag() == null) {
                    // Otherwise inflate a new row.
                    convertView = mInflater.inflate(R.layout.mall_item_list_grid_item, null);

                    itemViewHolder = new ViewHolder();
                    itemViewHolder.imageView0 = (ImageView) convertView.findViewById(R.id.iv_pic0);
                    itemViewHolder.textName0 = (TextView) convertView.findViewById(R.id.text_name0);
                    itemViewHolder.tvPrice0 = (TextView) convertView.findViewById(R.id.tv_price0);
                    itemViewHolder.tvOriginPrice0 = (TextView) convertView.findViewById(R.id.tv_origin_price0);
                    itemViewHolder.item0 = (RelativeLayout) convertView.findViewById(R.id.item0);

                    itemViewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
                    itemViewHolder.textName1 = (TextView) convertView.findViewById(R.id.text_name1);
                    itemViewHolder.tvPrice1 = (TextView) convertView.findViewById(R.id.tv_price1);
                    itemViewHolder.tvOriginPrice1 = (TextView) convertView.findViewById(R.id.tv_origin_price1);
                    itemViewHolder.item1 = (RelativeLayout) convertView.findViewById(R.id.item1);
                    convertView.setTag(itemViewHolder);
                }

                // Reads the holder either from the row just inflated or from the recycled one.
                itemViewHolder = (ViewHolder) convertView.getTag();

                OtherUtils.setImageWithUrlStr(item[0].getPrimaryImagePath(), itemViewHolder.imageView0, R.drawable.default_image, "152");
                itemViewHolder.textName0.setText(item[0].getTitle());
                itemViewHolder.tvPrice0.setText("¥" + item[0].getPriceYuan());
                itemViewHolder.tvOriginPrice0.getPaint().setFlags(itemViewHolder.tvOriginPrice0.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.tvOriginPrice0.setText("¥" + item[0].getOriginPriceYuan());
                // Listeners are set on every bind, so a recycled row opens the item it now shows.
                itemViewHolder.item0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 商品详情
                        Intent intent = new Intent(mContext, ItemDetailActivity_.class);
                        intent.putExtra("cn.synevel.community.android.extra.item.id", item[0].getTid());
                        startActivity(intent);
                    }
                });

                if (item[1] != null) {
                    OtherUtils.setImageWithUrlStr(item[1].getPrimaryImagePath(), itemViewHolder.imageView1, R.drawable.default_image, "152");
                    itemViewHolder.textName1.setText(item[1].getTitle());
                    itemViewHolder.tvPrice1.setText("¥" + item[1].getPriceYuan());
                    itemViewHolder.tvOriginPrice1.getPaint().setFlags(itemViewHolder.tvOriginPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    itemViewHolder.tvOriginPrice1.setText("¥" + item[1].getOriginPriceYuan());
                    itemViewHolder.item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 商品详情
                            Intent intent = new Intent(mContext, ItemDetailActivity_.class);
                            intent.putExtra("cn.synevel.community.android.extra.item.id", item[1].getTid());
                            startActivity(intent);
                        }
                    });
                    itemViewHolder.item1.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the single remaining item keeps its place in
                    // the row's layout.
                    itemViewHolder.item1.setVisibility(View.INVISIBLE);
                }


            }
            return convertView;
        }

        private View footerView;

        /**
         * One footer view is created and then reused; each call sets which container is visible
         * from pageList's last-page flag.
         */
        protected View makeFooterView() {
            if (footerView == null) {
                footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
            }
            // on the last page show the "last" container, otherwise the loading one
            if (pageList.isLastPage()) {
                footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
            }
            return footerView;
        }
    }

    /**
     * Views for both cells of a grid row: fields ending in 0 are for the row's first item, and
     * fields ending in 1 are for its second.
     */
    class ViewHolder {
        ImageView imageView0, imageView1;
        TextView textName0, textName1;
        TextView tvPrice0, tvPrice1;
        TextView tvOriginPrice0, tvOriginPrice1;
        RelativeLayout item0, item1;
    }
}
