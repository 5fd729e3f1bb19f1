/*
 * Shows a paged list of branch shops for one entry point chosen from the intent extras: a
 * shortcut, a first- or second-level category, a search key or the user's favorites. init fills a
 * shared SearchParam and wires up pull-to-refresh, the list with its end-of-list scroll trigger,
 * the filter bar and the event bus, then calls loadData. loadData sends one page request through
 * businessProcessor, picking the favorites call, the shortcut URL or the normal map query by mode
 * and isFilter. renderUi appends each page, moves searchParam.start forward and rebuilds the
 * category filter from the response's facet. refreshData resets paging and bumps requestSerial,
 * and filter picks, pull-to-refresh and favorite-cancel events all reload through it.
 */
package cn.synevel.community.android.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.core.eventbus.FavoritesCancleEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.CommonRestClient;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.filter.FilterAdapter;
import cn.synevel.community.android.ui.common.filter.FilterItem;
import cn.synevel.community.android.ui.common.filter.FilterLayoutUtils;
import cn.synevel.community.android.ui.common.utils.PageForwardUtils;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.shop.BranchShop;
import cn.synevel.community.dto.shop.BranchShopListResponse;
import cn.synevel.community.dto.shop.ShopCat1;
import cn.synevel.community.dto.shop.ShopCat2;
import cn.synevel.community.dto.shop.ShopShortcut;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * AndroidAnnotations fills the extras, views, bean and application fields below and calls init
 * once the layout is bound; the only_add menu supplies the add action handled by clickAdd.
 */
@EActivity(R.layout.shop_search_list_activity)
@OptionsMenu(R.menu.only_add)
public class SearchResultActivity extends BaseActionBarActivity implements OnRefreshListener {

    /**
     * 正常模式
     */
    private final static int MODE_NORMAL = 1;
    /**
     * 快捷方式点击进入
     */
    private final static int MODE_SHORTCUT = 2;
    /**
     * 我的收藏
     */
    private final static int MODE_FAVORITE = 0;
    /**
     * Default sort, sent as sortType by toMap or as sort by toQueryString; the order filter also
     * sets it for both of its options.
     */
    private static final String SORT_DISTANCE = "DISTANCE";
    /**
     * Bit flags that updateLabelIcon combines, one per preferential type; for example, a shop with
     * interest and groupon offers gets 1 | 8 = 9.
     */
    public static final int MASK_INTEREST = 1;
    public static final int MASK_COUPON = 2;
    public static final int MASK_SALES = 4;
    public static final int MASK_GROUPON = 8;


    /**
     * Read only when shopSecondCat is set, where it becomes the first-level id that
     * updateFilterContent preselects.
     */
    @Extra("cn.synevel.community.android.extra.shop.cat1.id")
    String shopCat1Id;
    @Extra("cn.synevel.community.android.extra.shop.search.key")
    String searchKey;
    @Extra("cn.synevel.community.android.extra.shop.cat1")
    ShopCat1 shopFirstCat;
    @Extra("cn.synevel.community.android.extra.shop.cat2")
    ShopCat2 shopSecondCat;
    @Extra("cn.synevel.community.android.extra.shop.shortcut")
    ShopShortcut shopShortcut;
    @ViewById(android.R.id.list)
    ListView listView;
    /**
     * Set by loadData, then cleared by the current request's onFinished or by refreshData.
     */
    boolean isRefreshing = false;
    // Bumped by refreshData; a response to a request sent before the last refresh is dropped.
    int requestSerial = 0;
    /**
     * Holds every page loaded so far and is read directly by the adapter; refreshData empties it.
     */
    List<BranchShop> shopLists = new ArrayList<BranchShop>();
    /**
     * Copied from each response; once true, the scroll listener stops asking for pages and the
     * footer shows its last-page view.
     */
    boolean lastPage = false;
    /**
     * True after a filter pick, which sends shortcut mode through the normal map query instead of
     * the shortcut URL; pull-to-refresh and the favorites event clear it.
     */
    boolean isFilter = false;
    // Set once the user picks a category or order filter; a pull to refresh keeps it.
    boolean filterChosen = false;
    @Extra("cn.synevel.community.android.extra.is.shop.favorite")
    boolean isMyFavorite = false;
    /**
     * Shared query state read by sendRequest and changed by init and the filter listeners; start
     * is the offset of the next page.
     */
    SearchParam searchParam = new SearchParam();
    /**
     * Index of the last visible row, kept by onScroll and read by onScrollStateChanged.
     */
    int lastItemInList;
    /**
     * View id of the filter label tapped last, or -1 before any tap.
     */
    int lastFilterSelected = -1;
    SearchResultAdapter adapter;
    @Bean
    RemoteServiceProcessor<BranchShopListResponse> businessProcessor;
    @App
    CommunityApplication app;
    @ViewById(R.id.list_ptr)
    PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Number of triangle indicators added under the filter labels: index 0 for category, index 1
     * for order.
     */
    private final int FILTER_COUNT = 2;
    /**
     * Category facet from the latest non-favorites response, refilled on every page.
     */
    List<ShopCat1> shopClass1Facet = new ArrayList<ShopCat1>();

    /**
     * Runs after the views are bound, so listView and mPullToRefreshLayout are usable here.
     */
    @AfterViews
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = "";
        String shopClassString = "";
        // Start by sorting on distance from the community's position in normal mode; the branches
        // below may change the mode.
        searchParam.sort = SORT_DISTANCE;
        searchParam.lat = app.getCommunity().getLat();
        searchParam.lng = app.getCommunity().getLng();
        searchParam.mode = MODE_NORMAL;

        // Only the first matching extra applies, in the order shortcut, first category, second
        // category, search key, favorites; if none matches, the mode stays normal and the title
        // stays empty.
        if (shopShortcut != null) {
            title = shopShortcut.getName();
            shopClassString = "全部分类";
            searchParam.mode = MODE_SHORTCUT;
            searchParam.shopCat2Id = "A";
        }
        //一级商铺分类点击进入
        else if (shopFirstCat != null) {
            title = "周边";
            shopClassString = "全部" + shopFirstCat.getName();
            // A first-level pick is sent as the category id with "A" in front, so tid "12" becomes
            // "A12"; updateFilterContent builds the same value for initId_2.
            searchParam.shopCat2Id = "A" + shopFirstCat.getTid();
        } else if (shopSecondCat != null) {
            title = "周边";
            shopClassString = shopSecondCat.getName();
            searchParam.shopCat2Id = shopSecondCat.getTid();
        } else if (StringUtils.isNotEmpty(searchKey)) {
            title = "搜索\"" + searchKey + "\"的结果";
            shopClassString = "全部分类";
            searchParam.key = searchKey;
        } else if (isMyFavorite) {
            title = "我的收藏";
            searchParam.mode = MODE_FAVORITE;
        }

        setTitle(title);
        // Pull-to-refresh calls onRefreshStarted on this activity.
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        adapter = new SearchResultAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The next page loads only when scrolling stops with the footer row visible. With
                // 20 shops, getCount is 21 and the footer is index 20, so lastItemInList 20 >= 20
                // triggers loadData.
                if (!lastPage && lastItemInList >= adapter.getCount() - 1) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadData();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // The filter bar is set up before the first load, so its labels exist when renderUi calls
        // updateFilterContent.
        initFilterToolbar(shopClassString);
        // Needed for onEvent to receive FavoritesCancleEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadData();
    }

    @ItemClick(android.R.id.list)
    void clickItem(int position) {
        // The footer row (position == size) opens nothing.
        if (position >= shopLists.size()) {
            return;
        }
        // Details are opened by the shop's tid only; the row object itself is not passed.
        Intent intent = new Intent(this, ShopDetailActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.branch.shop.id", shopLists.get(position).getTid());
        startActivity(intent);
    }

    @OptionsItem(R.id.action_add)
    void clickAdd() {
        Intent startTent = new Intent(this, ShopAddActivity_.class);
        startActivity(startTent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(FavoritesCancleEvent favoritesCancleEvent) {
        // Only the favorites list reloads from the start when a favorite is cancelled; other modes
        // ignore the event.
        if (searchParam.mode == MODE_FAVORITE) {
            isFilter = false;
            refreshData();
        }
    }

    /**
     * 加载网络数据
     */
    final void loadData() {
        // This guard means only one page request runs at a time (refreshData supersedes it). The
        // flag is cleared in onFinished, so a page that fails still frees the next load.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // The serial is captured so the callbacks below can tell whether refreshData ran while
        // this request was in flight.
        final int serial = requestSerial;
        // The pull-to-refresh spinner shows only when the list is empty (first page or after a
        // refresh); later pages rely on the footer row.
        if (shopLists.size() == 0) {
            mPullToRefreshLayout.setRefreshing(true);
        }
        if (!lastPage) {
            // The pull-to-refresh layout is handed over with the three callbacks: sendRequest
            // builds the call and renderUi receives its response.
            businessProcessor.process(this, mPullToRefreshLayout, false, new DefaultRemoteService<BranchShopListResponse>() {
                @Override
                public BranchShopListResponse sendRequest() {
                    //我的收藏
                    if (searchParam.mode == MODE_FAVORITE) {
                        // Favorites ignore category, key, sort and location; only the start offset
                        // pages them.
                        BranchShopListResponse branchShopList = RemoteClientFactory.userRestClient().getFavorites("CM_BRANCH_SHOP", searchParam.start);
                        return branchShopList;
                    }
                    //快捷方式
                    else if (searchParam.mode == MODE_SHORTCUT && !isFilter) {
                        // The query is appended to the shortcut target. For a URL that already has
                        // "?", it is added as is ("...?x=1&shopCat2Id=A&...&start=0"). Otherwise
                        // the leading "&" is stripped and "?" is put in front.
                        String query = searchParam.toQueryString();
                        String url = PageForwardUtils.getTargetURL(shopShortcut.getTarget());
                        if (StringUtils.isNotEmpty(query)) {
                            if (StringUtils.contains(url, "?")) {
                                url += query;
                            } else {
                                url += "?" + StringUtils.removeStart(query, "&");
                            }
                        }

                        CommonRestClient restClient = RemoteClientFactory.getRestAdapter(Config.getServerBaseUrl(), 0).create(CommonRestClient.class);
                        // The server base is removed, so the rest client built on that same base
                        // receives only the path and query.
                        return restClient.getBranchShopList(StringUtils.removeStart(url, Config.getServerBaseUrl()));
                    }
                    //正常列表
                    else if (searchParam.mode == MODE_NORMAL || isFilter) {
                        // Normal mode, and any mode after a filter pick, sends the parameter map
                        // plus the community id.
                        Map<String, String> map = searchParam.toMap();
                        map.put("communityId", String.valueOf(app.getCommunity().getTid()));
                        BranchShopListResponse branchShopList = RemoteClientFactory.shopRestClient().getBranchShops(map);
                        return branchShopList;
                    }

                    return null;
                }

                @Override
                public void renderUi(BranchShopListResponse branchShopListResponse) {
                    // A null response or one from a superseded request changes nothing, so the
                    // results of an old query are never appended to a new list.
                    if (branchShopListResponse == null || serial != requestSerial) {
                        return;
                    }
                    lastPage = branchShopListResponse.isLastPage();
                    shopLists.addAll(branchShopListResponse.getBranchShops());
                    // The offset grows by the rows actually received, so after two pages of 20 the
                    // next request asks for start 40.
                    searchParam.start += branchShopListResponse.getBranchShops().size();
                    adapter.notifyDataSetChanged();
                    // The facet is rebuilt in every mode except favorites. When a response has no
                    // facet, updateFilterContent does nothing and the previous category filter
                    // stays.
                    if (searchParam.mode != MODE_FAVORITE) {
                        shopClass1Facet.clear();
                        List<ShopCat1> facet = branchShopListResponse.getShopCat1s();
                        if (facet != null && facet.size() > 0) {
                            shopClass1Facet.addAll(facet);
                        }
                        updateFilterContent();
                    }
                    // The list is shown once a valid response has been rendered.
                    if (listView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Only the current request frees the guard, so a superseded request finishing
                    // late cannot unblock loading while the newer one runs.
                    if (serial == requestSerial) {
                        isRefreshing = false;
                    }
                }
            });
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pull-to-refresh clears isFilter but keeps the chosen category and sort in searchParam,
        // so shortcut mode returns to the shortcut URL with those values in its query.
        isFilter = false;
        refreshData();
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // A request still in flight is superseded: its response is dropped and the new one sent.
        requestSerial++;
        // Cleared so the loadData below is not blocked by the request it supersedes.
        isRefreshing = false;
        searchParam.start = 0;
        lastPage = false;
        shopLists.clear();
        loadData();
    }

    /**
     * Click handlers built by FilterLayoutUtils. The category one stays null until a response
     * brings a facet, and until then tapping the category label opens nothing.
     */
    View.OnClickListener filterShopClassListener;
    View.OnClickListener filterOrderListener;
    TextView tvFilterShopClass;
    TextView tvFilterOrder;


    /**
     * 初始化筛选栏目数据
     */
    private void initFilterToolbar(String shopClassString) {

        // Favorites have no filter bar; the label fields stay null in that mode.
        if (isMyFavorite) {
            findViewById(R.id.filter_bar_layout).setVisibility(View.GONE);
            return;
        }

        tvFilterShopClass = (TextView) findViewById(R.id.filter_category_shop);
        tvFilterShopClass.setText(shopClassString);
        tvFilterOrder = (TextView) findViewById(R.id.filter_order_shop);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.shop_arrow_container);
        // Each triangle gets weight 1, so the triangles share the container width equally; the
        // click handler shows only the one for the tapped label.
        for (int i = 0; i < FILTER_COUNT; i++) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(param);
            imageView.setImageResource(R.drawable.filter_top_triangle);
            layout.addView(imageView);
        }
        // 为筛选添加事件
        View.OnClickListener w_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different label hides the open filter panel and resets both arrows to
                // arrow_down before the new panel opens.
                if (lastFilterSelected != v.getId()) {
                    findViewById(R.id.shop_home_filter_layout).setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.arrow_down);
                    tvFilterShopClass.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvFilterOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    lastFilterSelected = v.getId();
                }
                switch (v.getId()) {
                    case R.id.filter_category_shop:
                        // The category panel opens only after its listener exists and at least one
                        // shop has loaded, and only triangle 0 stays visible.
                        if (filterShopClassListener != null && shopLists.size() > 0) {
                            for (int i = 0; i < layout.getChildCount(); i++) {
                                layout.getChildAt(i).setVisibility((i == 0) ? View.VISIBLE : View.INVISIBLE);
                            }
                            filterShopClassListener.onClick(v);
                        }
                        break;
                    case R.id.filter_order_shop:
                        if (filterOrderListener != null && shopLists.size() > 0) {
                            for (int i = 0; i < layout.getChildCount(); i++) {
                                layout.getChildAt(i).setVisibility((i == 1) ? View.VISIBLE : View.INVISIBLE);
                            }
                            filterOrderListener.onClick(v);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        tvFilterShopClass.setOnClickListener(w_listener);
        tvFilterOrder.setOnClickListener(w_listener);

        // Order options come from a string array, and each item's id is its index, which
        // onFilterSelected parses back.
        String[] orderList = getResources().getStringArray(R.array.order_in_shop);
        FilterItem[] orderItems = new FilterItem[orderList.length];
        for (int i = 0; i < orderList.length; i++) {
            orderItems[i] = new FilterItem();
            orderItems[i].setName(orderList[i]).setId(i);
        }

        FilterAdapter.FilterSelectedListener orderSelectedListener = new FilterAdapter.FilterSelectedListener() {
            @Override
            public void onFilterSelected(FilterItem selectFilterItem,
                                         FilterItem subItem) {
                // Index 0 sorts by distance from the community and index 1 by distance from the
                // device's current location; any other index only changes the label and reloads
                // with the previous sort and coordinates.
                switch (Integer.parseInt(selectFilterItem.getId())) {
                    case 0://按社区位置
                        searchParam.sort = "DISTANCE";
                        searchParam.lat = app.getCommunity().getLat();
                        searchParam.lng = app.getCommunity().getLng();
                        break;
                    case 1://按当前位置
                        searchParam.sort = "DISTANCE";
                        searchParam.lat = String.valueOf(app.getCurrentLocation().getLatitude());
                        searchParam.lng = String.valueOf(app.getCurrentLocation().getLongitude());
                        break;
                    default:
                }
                tvFilterOrder.setText(selectFilterItem.getName());
                isFilter = true;
                filterChosen = true;
                refreshData();
                // Scrolls the reloaded list back to its top.
                listView.setSelectionAfterHeaderView();
            }
        };

        // Both initial ids are "0", matching the "0|0" cache entry that updateFilterContent seeds.
        filterOrderListener = FilterLayoutUtils.getFilterClickEvent(this, tvFilterOrder,
                orderSelectedListener, orderItems, null, "0", "0");
    }

    /**
     * 更新筛选内容
     */
    final void updateFilterContent() {
        // An empty facet leaves the category listener as it was.
        if (shopClass1Facet != null && shopClass1Facet.size() > 0) {
            FilterItem[] itemsFirstLevel = new FilterItem[shopClass1Facet.size()];
            // A row of the second level stays null when its category has no subcategories.
            FilterItem[][] itemsSecondLevel = new FilterItem[shopClass1Facet.size()][];

            for (int i = 0; i < shopClass1Facet.size(); i++) {
                itemsFirstLevel[i] = new FilterItem();
                itemsFirstLevel[i].setName(shopClass1Facet.get(i).getName())
                        .setId(shopClass1Facet.get(i).getTid());

                List<ShopCat2> shopCat2List = shopClass1Facet.get(i).getShopCat2s();

                if (shopCat2List != null && shopCat2List.size() > 0) {
                    itemsSecondLevel[i] = new FilterItem[shopCat2List.size()];

                    for (int j = 0; j < shopCat2List.size(); j++) {
                        itemsSecondLevel[i][j] = new FilterItem();
                        itemsSecondLevel[i][j].setName(shopCat2List.get(j).getName())
                                .setId(shopCat2List.get(j).getTid());
                    }
                }

            }

            FilterAdapter.FilterSelectedListener wSelectedListener = new FilterAdapter.FilterSelectedListener() {
                @Override
                public void onFilterSelected(FilterItem selectFilterItem, FilterItem subItem) {
                    // Only the subcategory's id is sent as shopCat2Id; the first-level item is
                    // used just for the panel.
                    searchParam.shopCat2Id = subItem.getId();
                    tvFilterShopClass.setText(subItem.getName());

                    ListView lv = (ListView) findViewById(R.id.menu_two);
                    if (lv != null) {
                        lv.setVisibility(View.GONE);
                    }

                    isFilter = true;
                    filterChosen = true;
                    refreshData();
                    listView.setSelectionAfterHeaderView();
                }
            };

            // Initial selection by entry point: a first category with tid "12" gives "12" and
            // "A12", a second category gives shopCat1Id and its own tid, and otherwise both ids
            // are "A".
            String initId_1 = "A";
            String initId_2 = "A";

            if (shopFirstCat != null) {
                initId_1 = shopFirstCat.getTid();
                initId_2 = "A" + initId_1;
            }

            if (shopSecondCat != null) {
                // shopCat1Id comes with the sub-category from the shop.cat1.id extra.
                initId_1 = String.valueOf(shopCat1Id);
                initId_2 = shopSecondCat.getTid();
            }

            // Until the user picks a filter, each page seeds the cache with the entry point's
            // selection as "id1|id2". After a pick the cache is left as it is.
            if (!filterChosen) {
                FilterLayoutUtils.putFilterCache(R.id.filter_category_shop, initId_1 + "|" + initId_2);
                FilterLayoutUtils.putFilterCache(R.id.filter_order_shop, "0|0");
            }

            // Rebuilt on every page so the panel lists the newest facet.
            filterShopClassListener = FilterLayoutUtils.getFilterClickEvent(this, tvFilterShopClass,
                    wSelectedListener, itemsFirstLevel,
                    itemsSecondLevel, initId_1, initId_2);

        }
    }


    @SuppressWarnings("ResourceType")
    private void updateLabelIcon(View labelLayout, BranchShop shop) {
        int couponCnt = shop.getPreferentialCouponCnt();
        int grouponCnt = shop.getPreferentialGrouponCnt();
        int interestCnt = shop.getPreferentialInterestCnt();
        int promotionCnt = shop.getPreferentialPromotionCnt();
        int flag = 0;
        if (interestCnt > 0) {
            flag |= MASK_INTEREST;
        }
        if (couponCnt > 0) {
            flag |= MASK_COUPON;
        }
        if (grouponCnt > 0) {
            flag |= MASK_GROUPON;
        }
        if (promotionCnt > 0) {
            flag |= MASK_SALES;
        }

        updateLabelIcon(labelLayout, flag);
    }

    private void updateLabelIcon(View labelLayout, int flag) {
        // A zero flag hides the whole label row. Otherwise each icon follows its own bit, so flag
        // 6 shows the coupon and sales icons and hides the other two.
        if (flag == 0) {
            labelLayout.findViewById(R.id.label_layout).setVisibility(View.GONE);

        } else {
            labelLayout.findViewById(R.id.label_layout).setVisibility(View.VISIBLE);
            boolean interest = (flag & MASK_INTEREST) != 0;
            labelLayout.findViewById(R.id.icon_label_interest).setVisibility(interest ? View.VISIBLE : View.GONE);

            boolean promotion = (flag & MASK_SALES) != 0;
            labelLayout.findViewById(R.id.icon_label_sales).setVisibility(promotion ? View.VISIBLE : View.GONE);

            boolean groupon = (flag & MASK_GROUPON) != 0;
            labelLayout.findViewById(R.id.icon_label_groupon).setVisibility(groupon ? View.VISIBLE : View.GONE);

            boolean coupon = (flag & MASK_COUPON) != 0;
            labelLayout.findViewById(R.id.icon_label_coupon).setVisibility(coupon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the activity's shopLists directly and adds one footer row after the shops. An empty
     * list has no rows at all, footer included.
     */
    private class SearchResultAdapter extends BaseAdapter {

        protected LayoutInflater mInflater;

        public SearchResultAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // 20 shops give 21 rows, the last being the footer.
            return (shopLists != null && shopLists.size() > 0) ? shopLists.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // The footer position and an empty list both yield null.
            return (shopLists == null || shopLists.size() <= 0 || position >= shopLists.size()) ? null : shopLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One footer view is inflated once and reused; makeFooterView refreshes its state on each
         * call.
         */
        private View footerView;

        protected View makeFooterView() {
            if (footerView == null) {
                footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
            }
            // On the last page the footer switches from the loading view to the end-of-list view.
            if (lastPage) {
                footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
            }
            return footerView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The last row is always the footer.
            if (position == getCount() - 1) {
                if (position == 0) {
                    convertView = makeFooterView();
                    convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                } else {
                    convertView = makeFooterView();
                }

            } else {
                ViewHolder viewHolder;
                // The footer view has no tag, so a recycled footer is replaced by a freshly
                // inflated row rather than reused.
                if (convertView == null || convertView.getTag() == null) {
                    viewHolder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.shop_search_list_item, null);

                    viewHolder.labelLayout = convertView.findViewById(R.id.label_layout);
                    viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                    viewHolder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
                    viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                    viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                BranchShop branchShop = (BranchShop) getItem(position);
                if (branchShop == null) {
                    convertView = null;
                } else {

                    String shopName = branchShop.getShopName();
                    // The branch name is added in parentheses when present, giving "Shop (East)"
                    // style labels.
                    if (!TextUtils.isEmpty(branchShop.getName())) {
                        shopName = shopName + " (" + branchShop.getName() + ")";
                    }
                    viewHolder.tvShopName.setText(shopName);
                    viewHolder.tvAddress.setText(branchShop.getAddress());
                    viewHolder.tvLabel.setText(branchShop.getCmTags());
                    // Distance is shown only in normal mode; INVISIBLE keeps its space so rows
                    // line up in the other modes.
                    if (searchParam.mode != MODE_FAVORITE && searchParam.mode != MODE_SHORTCUT) {
                        viewHolder.tvDistance.setText(OtherUtils.formatDistance(branchShop.getDistance()));
                        viewHolder.tvDistance.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvDistance.setVisibility(View.INVISIBLE);
                    }
                    updateLabelIcon(viewHolder.labelLayout, branchShop);
                }
            }

            return convertView;
        }

    }

    private class ViewHolder {
        TextView tvDistance;
        TextView tvAddress;
        TextView tvLabel;
        TextView tvShopName;
        View labelLayout;
    }

    /**
     * Query state for one listing. The mode defaults to favorites, but init always overwrites it,
     * and start is reset by refreshData.
     */
    private class SearchParam {
        int mode = MODE_FAVORITE;
        String key;
        String shopCat2Id;
        String sort;
        String lat;
        String lng;
        int start = 0;

        /**
         * The sort goes under sortType here, while toQueryString names it sort.
         */
        Map<String, String> toMap() {
            Map<String, String> map = new HashMap<String, String>();
            if (StringUtils.isNotEmpty(shopCat2Id)) {
                map.put("shopCat2Id", shopCat2Id);
            }
            if (StringUtils.isNotEmpty(sort)) {
                map.put("sortType", sort);
            }
            if (StringUtils.isNotEmpty(key)) {
                map.put("key", key);
            }
            if (NumberUtils.toDouble(lat) > 0 && NumberUtils.toDouble(lng) > 0) {
                map.put("lat", lat);
                map.put("lng", lng);
            }
            map.put("start", String.valueOf(start));
            return map;
        }

        /**
         * Each part begins with "&", so a caller adding this after "?" strips the first one. Only
         * start is always present, for example "&sort=DISTANCE&start=0".
         */
        String toQueryString() {
            StringBuilder queryString = new StringBuilder();

            if (StringUtils.isNotEmpty(shopCat2Id)) {
                queryString.append("&shopCat2Id=").append(shopCat2Id);
            }
            if (StringUtils.isNotEmpty(sort)) {
                queryString.append("&sort=").append(sort);
            }
            if (StringUtils.isNotEmpty(key)) {
                queryString.append("&key=").append(key);
            }
            if (NumberUtils.toDouble(lat) > 0 && NumberUtils.toDouble(lng) > 0) {
                queryString.append("&lat=").append(lat);
                queryString.append("&lng=").append(lng);
            }
            queryString.append("&start=").append(start);
            return queryString.toString();
        }
    }
}
