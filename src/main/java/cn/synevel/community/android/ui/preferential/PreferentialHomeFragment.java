/*
 * Shows a paged list of preferential shops near the app's selected location, or the results of a
 * search key, with three filter headers above the list and a suggestion panel that can replace the
 * content. Location changes come in through onResume and EventBus LocateEvents; both call
 * updateAddress, which uses checkUpdateLoacation and checkUpdateNecessity to decide whether to
 * reset paging and call refreshData. updateData rebuilds the filter menus from the facet lists,
 * and each menu choice writes into searchParam, resets start to 0 and reloads. NearbyListAdapter
 * draws nearbyEntries plus one trailing footer row, so every position check treats the last index
 * as the footer. init dereferences the bound views, so it must run after they are set.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.AddressLocal;
import cn.synevel.community.android.core.eventbus.LocateEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.thirdparty.baidumap.BaiduLocationManager;
import cn.synevel.community.android.ui.MainActivity_;
import cn.synevel.community.android.ui.common.filter.FilterAdapter;
import cn.synevel.community.android.ui.common.filter.FilterItem;
import cn.synevel.community.android.utils.LayoutUtils;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.smartphonegw.dto.BusinessCircleFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass2FacetItem;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopEntry;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * The fragment is its own pull-to-refresh listener: init registers it through
 * ActionBarPullToRefresh, and onRefreshStarted restarts paging from the first page.
 */
public class PreferentialHomeFragment extends BasePreferentialFragment implements OnRefreshListener {
    /**
     * Supplies the selected location, whether that location is physical, and the lat/lon string
     * that the location checks and the district menu read.
     */
    CommunityApplication app;
    LinearLayout contentLayout;
    LinearLayout locationLayout;
    LinearLayout triangleLayout;
    ProgressBar progressBar;
    TextView tvIndicator, tvAddressContent, tvSetting;
    ImageView btnRelocate;
    LinearLayout mSuggestionContainer;
    TextView tvFilterDistanceDistrict;
    TextView tvFilterCategory;
    TextView tvFilterSort;
    LinearLayout filterLayout;
    protected ListView mListView;

    PullToRefreshLayout mPullToRefreshLayout;

    ScrollView mSuggestionSv;

    ListView menuTwoListView;

    NearbyListAdapter mAdapter;

    View.OnClickListener filterDistanceDistrictListener;
    View.OnClickListener filterCategoryListener;
    View.OnClickListener filterSortListener;

    /**
     * Used only by relocate, to ask for a new location fix.
     */
    BaiduLocationManager locationManager;

    /**
     * A non-empty key puts the fragment in search mode. init hides the location bar, the sort
     * header uses the source facet instead of sortFacet, and the district menu gets different
     * defaults.
     */
    String searchKey;

    /**
     * Index of the last visible list row, recomputed on every scroll as first visible plus visible
     * count minus one; the idle check compares it with the footer index.
     */
    int lastItemInList;

    /**
     * One triangle marker per filter header; indices 0, 1 and 2 match the distance/district,
     * category and sort headers in the click handler.
     */
    private final int FILTER_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EventBus delivers LocateEvents to
        // onEvent while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // A closed screen (e.g. a search) stops following LocateEvents.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void init() {
        // Copies the key into searchParam, the request state that the filter listeners below also
        // edit.
        searchParam.key = searchKey;
        if(StringUtils.isNotEmpty(searchKey)){
            locationLayout.setVisibility(View.GONE);
        }else {
            locationLayout.setVisibility(View.VISIBLE);
        }
        mAdapter = new NearbyListAdapter(getActivity());
        // Every child of the layout responds to the pull gesture, and the gesture calls
        // onRefreshStarted on this fragment.
        ActionBarPullToRefresh.from(getActivity()).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        mListView.setAdapter(mAdapter);

        // load the next page once scrolling stops at the footer
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when more pages remain, the last visible row is at or past the footer
                // index, and scrolling has stopped. For example, 20 entries give a count of 21, so
                // with rows 15 to 20 visible lastItemInList is 20, which meets 21 - 1 and loads
                // more; searchParam.start is left as it is for refreshData.
                if(!isLastPage&&lastItemInList >= mAdapter.getCount()-1&& scrollState==SCROLL_STATE_IDLE){
                    PreferentialHomeFragment.this.refreshData(mPullToRefreshLayout);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                PreferentialHomeFragment.this.lastItemInList = firstVisibleItem+visibleItemCount-1;
            }
        });

        // Runs last because it reads searchKey and adds triangle views to triangleLayout; the menu
        // listeners it forwards clicks to stay null until updateFilterContent builds them.
        initFilterToolbar();
    }

    RemoteServiceProcessor<List<String>> suggestProcessor;

    public void suggest(final String key){
        // sendRequest fetches suggestion strings for the key from the preferential REST client,
        // and renderUi hands them to showSuggestResults; suggestProcessor runs the two steps.
        suggestProcessor.process(getActivity(), new DefaultRemoteService<List<String>>() {
            @Override
            public List<String> sendRequest() {
                return RemoteClientFactory.preferentialRestClient().getSuggestions(key);
            }

            @Override
            public void renderUi(List<String> result) {
                showSuggestResults(result);
            }
        });
    }

    final void showSuggestResults(List<String> results){
        // Old rows are removed first. An empty result therefore leaves the panel empty and does
        // not call showSuggest, so the panel keeps whatever visibility it had.
        mSuggestionContainer.removeAllViews();
        if(results.size()>0) {
            LayoutInflater mInflater = LayoutInflater.from(getActivity());
            showSuggest();
            for(final String suggest:results){
                // Each suggestion gets its own inflated row. A tap opens SearchActivity_ with that
                // text as the search key, then clearSuggest brings back the tabs and the content.
                LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.search_auto_complete_item, null);
                TextView tv = (TextView) view.findViewById(R.id.search_suggest_label);
                tv.setText(suggest);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SearchActivity_.class);
                        intent.putExtra("cn.synevel.community.android.extra.preferential.search.key", suggest);
                        startActivity(intent);
                        clearSuggest();
                    }
                });
                mSuggestionContainer.addView(view);
            }
        }
    }

    /**
     * Reverses showSuggest. Tab navigation comes back when the host is MainActivity_, the
     * suggestion rows are dropped, the panel and its scroll view become invisible and the content
     * layout shows again.
     */
    public void clearSuggest(){
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity_){
            ((MainActivity_)activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        }
        mSuggestionContainer.removeAllViews();
        mSuggestionContainer.setVisibility(View.INVISIBLE);
        mSuggestionSv.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The action bar switches to standard navigation only when the host is MainActivity_, which
     * hides the tabs while the suggestion panel is open; the content layout is set to GONE.
     */
    public void showSuggest(){
        FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity_){
            ((MainActivity_)activity).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
        mSuggestionContainer.setVisibility(View.VISIBLE);
        mSuggestionSv.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false means the call is not from a location event, so a move past the threshold
        // reloads without the three-minute wait. It also re-reads the app's selected location when
        // the fragment returns from another screen, such as the one addressSetting opens.
        updateAddress(false);
    }


    /**
     * Time of the last reload that checkUpdateNecessity accepted; the starting value of -1 lets
     * the first location event pass the three-minute gate at once.
     */
    private long lastPhysicalAddressUpdatedTime = -1;

    @Override
    public void onSelected() {
        // Only sets the flag; checkUpdateLoacation shows the pull-to-refresh spinner only while it
        // is true.
        selected = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so later location refreshes do not turn on the spinner.
        selected = false;
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull always restarts from the first page.
        searchParam.start = 0;
        refreshData(mPullToRefreshLayout);
    }

    private boolean selected = false;

    /**
     * Refreshes the address bar from the app's selected location, then hands the reload decision
     * to checkUpdateLoacation. A non-physical address shows its name and a colon and hides the
     * relocate button. The physical location shows the current label and the relocate button. Both
     * paths hide the progress bar that relocate turned on. With no selected location the labels
     * keep their text, but the update check still runs.
     */
    protected void updateAddress(boolean fromLocation) {
        AddressLocal addressLocal = app.getCurrentSelectedLocation();
        boolean isPhysicalAddress = app.isCurrentPhysicalAddress();
        if (addressLocal != null) {
            // An empty address falls back to the address_none string.
            String address = TextUtils.isEmpty(addressLocal.getAddress()) ? getString(R.string.address_none) : addressLocal.getAddress();
            if(!isPhysicalAddress) {
                tvIndicator.setText(addressLocal.getName()+getString(R.string.colon));
                btnRelocate.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }else{
                tvIndicator.setText(R.string.current);
                progressBar.setVisibility(View.GONE);
                btnRelocate.setVisibility(View.VISIBLE);
            }
            tvAddressContent.setText(address);
        }
        checkUpdateLoacation(fromLocation);
    }

    /**
     * Micro-degree coordinates from the last accepted reload, compared with the current ones to
     * measure movement; both start at 0.
     */
    private int lastLat, lastLon;

    private void checkUpdateLoacation(boolean fromLocationEvent) {
        String latlon = app.getLatLon();
        // Coordinates are scaled to integer micro-degrees, and the fraction is cut off by
        // truncation. For example, 31.2304 becomes 31230400. Before the first fix there is none: 0.
        AddressLocal selectedLocation = app.getCurrentSelectedLocation();
        int currentLat = selectedLocation == null || selectedLocation.getLatitude() == null ? 0 : (int) (selectedLocation.getLatitude() * 1E6);
        int currentLon = selectedLocation == null || selectedLocation.getLongitude() == null ? 0 : (int) (selectedLocation.getLongitude() * 1E6);
        // While start is 0 the fragment always reloads here and skips the movement and time
        // checks; otherwise checkUpdateNecessity decides. In both cases the current coordinates
        // become the new baseline.
        if (searchParam.start == 0||checkUpdateNecessity(latlon, currentLat, currentLon, fromLocationEvent)) {
            lastLat = currentLat;
            lastLon = currentLon;
            // A coordinate of 0 means there is no fix, so paging is reset and the app's lat/lon
            // string is put into searchParam only when both axes are above 1. Otherwise the reload
            // runs with the latlon that searchParam already holds.
            if(currentLat > 1&& currentLon > 1) {
                searchParam.start = 0;
                searchParam.latlon = latlon;
            }
            // The spinner appears only when the fragment is selected, but refreshData runs either
            // way.
            if(selected)
                mPullToRefreshLayout.setRefreshing(true);
            refreshData(mPullToRefreshLayout);
        }
    }

    /**
     * Returns true only when the app has a lat/lon string and either axis moved more than 2500
     * micro-degrees (0.0025 degrees); for example, 31230400 to 31233000 is a move of 2600 and
     * qualifies. A call from a location event also needs more than 180000 ms since the last
     * accepted reload, while other callers skip that wait. Every accepted reload, from any caller,
     * stamps lastPhysicalAddressUpdatedTime, which restarts the wait for events.
     */
    private boolean checkUpdateNecessity(String latlon, int currentLat, int currentLon, boolean fromLocationEvent) {
        boolean updateFlag = false;
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(latlon) &&
                (Math.abs(lastLat - currentLat) > 2500 ||
                        Math.abs(lastLon - currentLon) > 2500)) {
            // location events are throttled to one refresh per three minutes
            if (!fromLocationEvent ||
                    currentTime - lastPhysicalAddressUpdatedTime > 180000L) {
                lastPhysicalAddressUpdatedTime = currentTime;
                updateFlag = true;
            }
        }
        return updateFlag;
    }

    /**
     * EventBus calls this for each posted LocateEvent because the fragment registered in onCreate;
     * passing true applies the event throttle.
     */
    public void onEvent(LocateEvent event) {
        updateAddress(true);
    }

    /**
     * Shows the relocating tip and the spinner in place of the button, then asks the location
     * manager for a fix. updateAddress later hides the spinner, and shows the button again if the
     * location is physical.
     */
    void relocate() {
        tvAddressContent.setText(getString(R.string.relocating_tip));
        btnRelocate.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        locationManager.requestLocation();
    }

    void addressSetting() {
        Intent intent = new Intent(getActivity(), AddressManagementActivity_.class);
        startActivity(intent);
    }

    /**
     * The last position is the footer, and getItem returns null for it, so both cases are skipped.
     * A shop of type PLAZA opens the plaza home with its plaza id and FLAG_ACTIVITY_CLEAR_TOP; any
     * other shop opens the detail screen with its branch shop id as a string.
     */
    public void onItemClick(int position) {
        if (position != mAdapter.getCount() - 1) {
            PreferentialShopEntry entry = (PreferentialShopEntry) mAdapter.getItem(position);
            if (entry != null) {
                if ("PLAZA".equals(entry.getShopType())) {
                    Intent intent = new Intent(getActivity(), PlazaHomeActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("cn.synevel.community.android.extra.plaza_branch_id", entry.getPlazaId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PreferentialDetailActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.nearby_detail_id", String.valueOf(entry.getBranchShopId()));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void updateData() {
        updateFilterContent();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Id of the last clicked header; -1 means no header yet, so the first click always resets the
     * arrows.
     */
    int lastFilterSelected = -1;
    /**
     * This fragment's own copy of filter state, filled from LayoutUtils.filterCache in search
     * mode.
     */
    public SparseArray<String> filterCache = new SparseArray<>();

    private void initFilterToolbar(){
        // One weighted triangle per header, so the three markers share the width equally.
        for(int i=0;i<FILTER_COUNT;++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            ImageView img = new ImageView(getActivity());
            img.setLayoutParams(params);
            img.setImageResource(R.drawable.filter_top_triangle);
            triangleLayout.addView(img);
        }
        // In search mode the headers get fixed labels. The fragment takes a clone of the shared
        // LayoutUtils cache and then empties the shared one, so that state is taken only once.
        if(StringUtils.isNotEmpty(searchKey)){
            tvFilterSort.setText("全部来源");
            tvFilterDistanceDistrict.setText("全部商区");
            filterCache.clear();
            filterCache = LayoutUtils.filterCache.clone();
            LayoutUtils.filterCache.clear();
        }else {
            tvFilterSort.setText(getString(R.string.prior_distance));
        }

        // A single listener serves all three headers and chooses its action by the view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving to a different header hides filterLayout and resets every arrow to point
                // down; a repeated click on the same header skips this reset.
                if(lastFilterSelected!=view.getId()){
                    filterLayout.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    tvFilterDistanceDistrict.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvFilterSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    lastFilterSelected = view.getId();
                }
                switch (view.getId()){
                    // Each case shows only the triangle under its own header and forwards the
                    // click to the menu built in updateFilterContent. While that menu is still
                    // null, the click does nothing after the reset.
                    case R.id.filter_distance_nearby:
                        if(filterDistanceDistrictListener!=null){
                            for(int i=0;i<triangleLayout.getChildCount();++i){
                                triangleLayout.getChildAt(i).setVisibility(i==0?View.VISIBLE:View.INVISIBLE);
                            }
                            filterDistanceDistrictListener.onClick(view);
                        }
                        break;
                    case R.id.filter_category_nearby:
                        if (filterCategoryListener != null) {
                            for (int i = 0; i < triangleLayout.getChildCount(); ++i) {
                                triangleLayout.getChildAt(i).setVisibility(i == 1 ? View.VISIBLE : View.INVISIBLE);
                            }
                            filterCategoryListener.onClick(view);
                        }
                        break;
                    case R.id.filter_source_nearby:
                        if(filterSortListener!=null) {
                            for (int i = 0; i < triangleLayout.getChildCount(); ++i) {
                                triangleLayout.getChildAt(i).setVisibility(i == 2 ? View.VISIBLE : View.INVISIBLE);
                            }
                            filterSortListener.onClick(view);
                        }
                        break;
                }
            }
        };
        tvFilterDistanceDistrict.setOnClickListener(onClickListener);
        tvFilterCategory.setOnClickListener(onClickListener);
        tvFilterSort.setOnClickListener(onClickListener);
    }


    /**
     * Converts the facet lists from the last response into FilterItem arrays and wraps each in a
     * click event from LayoutUtils.getFilterClickEvent; the result becomes that header's listener.
     * A null or empty facet leaves the previous listener in place. Every selection listener sets
     * start to 0 before calling refreshData so the new filter loads from the first page, then
     * scrolls to the top and writes the chosen name into the header.
     */
    private void updateFilterContent(){
        if(shopClass1Facet!=null&& shopClass1Facet.size()>0) {
            FilterItem[] filterItems = new FilterItem[shopClass1Facet.size()];
            // The second-level array stays null for a class with no subclasses.
            FilterItem[][] smallTagItems = new FilterItem[shopClass1Facet.size()][];
            for (int i = 0; i < shopClass1Facet.size(); ++i) {
                filterItems[i] = new FilterItem();
                filterItems[i].setName(shopClass1Facet.get(i).getName())
                        .setId(shopClass1Facet.get(i).getId()).setNum(shopClass1Facet.get(i).getNum());
                List<ShopClass2FacetItem> shopClass2Facet = shopClass1Facet.get(i).getShopClass2Facet();
                if (shopClass2Facet != null && shopClass2Facet.size() > 0) {
                    smallTagItems[i] = new FilterItem[shopClass2Facet.size()];
                    for (int j = 0; j < shopClass2Facet.size(); ++j) {
                        smallTagItems[i][j] = new FilterItem();
                        smallTagItems[i][j].setName(shopClass2Facet.get(j).getName())
                                .setId(shopClass2Facet.get(j).getId()).setNum(shopClass2Facet.get(j).getNum());
                    }
                }
            }
            FilterAdapter.FilterSelectedListener filterListener = new FilterAdapter.FilterSelectedListener() {
                @Override
                public void onFilterSelected(FilterItem f, FilterItem childFilter) {
                    // Only the child's id is used; the class-level item is ignored.
                    String filterId = childFilter.getId();
                    searchParam.shopClass2Id = filterId;
                    searchParam.start = 0;
                    mPullToRefreshLayout.setRefreshing(true);
                    refreshData(mPullToRefreshLayout);
                    mListView.setSelectionAfterHeaderView();
                    tvFilterCategory.setText(childFilter.getName());
                    if(menuTwoListView!=null){
                        menuTwoListView.setVisibility(View.GONE);
                    }
                }
            };
            filterCategoryListener = LayoutUtils.getFilterClickEvent(getActivity(), tvFilterCategory, filterListener, filterItems, smallTagItems);
        }

        // In search mode the sort header uses the source facet: a choice clears orderBy, sets
        // shopPreferentialType to the item's id, and "ALL" is passed as the default. The nearby
        // screen uses sortFacet instead, sets orderBy and passes "D".
        if(StringUtils.isNotEmpty(searchKey)){
            if(sourceFacet!=null&& sourceFacet.size()>0) {
                FilterItem[] filters = new FilterItem[sourceFacet.size()];
                for (int i = 0; i < sourceFacet.size(); ++i) {
                    filters[i] = new FilterItem();
                    filters[i].setName(sourceFacet.get(i).getName()).setId(sourceFacet.get(i).getType());
                }
                FilterAdapter.FilterSelectedListener listener = new FilterAdapter.FilterSelectedListener() {
                    @Override
                    public void onFilterSelected(FilterItem f, FilterItem childFilter) {
                        String orderStr = String.valueOf(f.getId());
                        searchParam.orderBy = "";
                        searchParam.shopPreferentialType = orderStr;
                        searchParam.start = 0;
                        mPullToRefreshLayout.setRefreshing(true);
                        refreshData(mPullToRefreshLayout);
                        mListView.setSelectionAfterHeaderView();
                        tvFilterSort.setText(f.getName());
                    }
                };
                filterSortListener = LayoutUtils.getFilterClickEvent(getActivity(), tvFilterSort, listener, filters, (FilterItem[][]) null, "ALL");
            }
        }else {
            if (sortFacet != null && sortFacet.size() > 0) {
                FilterItem[] filters = new FilterItem[sortFacet.size()];
                for (int i = 0; i < sortFacet.size(); ++i) {
                    filters[i] = new FilterItem();
                    filters[i].setName(sortFacet.get(i).getName()).setId(sortFacet.get(i).getType());
                }
                FilterAdapter.FilterSelectedListener listener = new FilterAdapter.FilterSelectedListener() {
                    @Override
                    public void onFilterSelected(FilterItem f, FilterItem childFilter) {
                        String orderStr = String.valueOf(f.getId());
                        searchParam.orderBy = orderStr;
                        searchParam.start = 0;
                        mPullToRefreshLayout.setRefreshing(true);
                        refreshData(mPullToRefreshLayout);
                        mListView.setSelectionAfterHeaderView();
                        tvFilterSort.setText(f.getName());
                    }
                };
                filterSortListener = LayoutUtils.getFilterClickEvent(getActivity(), tvFilterSort, listener, filters, (FilterItem[][]) null, "D");

            }
        }
        if(districtFacet!=null&& districtFacet.size()>0) {
            // When a lat/lon exists and this is not a search, an extra nearby entry goes before
            // the districts, so district items sit at index i - optionalCount. For example, 3
            // districts give an itemCount of 4, and filters[1] comes from districtFacet.get(0).
            int optionalCount = 0;
            if(!TextUtils.isEmpty(app.getLatLon())&& StringUtils.isEmpty(searchKey)){
                optionalCount = 1;//地理位置可选
            }
            int itemCount = districtFacet.size()+ (optionalCount==1?1:0);
            FilterItem[] filters = new FilterItem[itemCount];
            FilterItem[][] smallTagItems = new FilterItem[itemCount][];
            for (int i = 0; i < itemCount; ++i) {
                if(optionalCount==1&&i==0){
                    filters[i] = new FilterItem();
                    // The nearby entry has id -1 and five distance children. Their ids, 100000,
                    // 500, 1000, 2000 and 3000, go straight into searchParam.distance when chosen.
                    filters[i].setName(getString(R.string.distance_nearby)).setId(-1);
                    smallTagItems[i] = new FilterItem[5];
                    smallTagItems[i][0] = new FilterItem();
                    smallTagItems[i][0].setName(getString(R.string.distance_all)).setId(100000);
                    smallTagItems[i][1] = new FilterItem();
                    smallTagItems[i][1].setName(getString(R.string.distance_500)).setId(500);
                    smallTagItems[i][2] = new FilterItem();
                    smallTagItems[i][2].setName(getString(R.string.distance_1km)).setId(1000);
                    smallTagItems[i][3] = new FilterItem();
                    smallTagItems[i][3].setName(getString(R.string.distance_2km)).setId(2000);
                    smallTagItems[i][4] = new FilterItem();
                    smallTagItems[i][4].setName(getString(R.string.distance_3km)).setId(3000);
                }else {
                    filters[i] = new FilterItem();
                    filters[i].setName(districtFacet.get(i - optionalCount).getName()).setId(districtFacet.get(i - optionalCount).getId()).setNum(districtFacet.get(i - optionalCount).getNum());
                    List<BusinessCircleFacetItem> businessCircleFacet = districtFacet.get(i - optionalCount).getBusinessCircleFacet();
                    if (businessCircleFacet != null && businessCircleFacet.size() > 0) {
                        smallTagItems[i] = new FilterItem[businessCircleFacet.size()];
                        for (int j = 0; j < businessCircleFacet.size(); ++j) {
                            smallTagItems[i][j] = new FilterItem();
                            smallTagItems[i][j].setName(businessCircleFacet.get(j).getName()).setId(businessCircleFacet.get(j).getId()).setNum(businessCircleFacet.get(j).getNum());
                        }
                    }
                }
            }
            FilterAdapter.FilterSelectedListener listener = new FilterAdapter.FilterSelectedListener() {
                @Override
                public void onFilterSelected(FilterItem f, FilterItem childFilter) {
                    String distanceOrBusinessCircle = f.getId();
                    String id = childFilter.getId();
                    searchParam.start = 0;
                    // A parent id of "-1" marks the nearby entry: its child id becomes the
                    // distance and the business circle is cleared. A district choice instead sets
                    // distance to "500000" and the business circle to the child id.
                    if("-1".equals(distanceOrBusinessCircle)) {
                        searchParam.distance = id;
                        searchParam.businessCircleId = "";
                    }else {
                        searchParam.distance = "500000";
                        searchParam.businessCircleId = id;
                    }
                    mPullToRefreshLayout.setRefreshing(true);
                    refreshData(mPullToRefreshLayout);
                    mListView.setSelectionAfterHeaderView();
                    tvFilterDistanceDistrict.setText(childFilter.getName());
                    if(menuTwoListView!=null){
                        menuTwoListView.setVisibility(View.GONE);
                    }
                }
            };
            // The nearby screen passes -1 and 100000, the same values as the nearby entry's id and
            // its first child's id. Search mode first stores "0|100000000" in the shared cache
            // under the distance header, then passes 0 and 100000000.
            if(StringUtils.isEmpty(searchKey)) {
                filterDistanceDistrictListener = LayoutUtils.getFilterClickEvent(getActivity(), tvFilterDistanceDistrict, listener, filters, smallTagItems, -1, 100000);
            }else {
                LayoutUtils.putFilterCache(R.id.filter_distance_nearby,"0|100000000");
                filterDistanceDistrictListener = LayoutUtils.getFilterClickEvent(getActivity(), tvFilterDistanceDistrict, listener, filters, smallTagItems, 0, 100000000);
            }
        }
    }


    /**
     * Draws nearbyEntries from the base class plus one footer row. The footer shows a loading
     * state while more pages exist and an end state on the last page.
     */
    private class NearbyListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public NearbyListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0, so no footer appears; otherwise one extra row is
            // counted. For example, 20 entries give 21, with the footer at position 20.
            return nearbyEntries != null && !nearbyEntries.isEmpty() ? nearbyEntries.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the entries, which means the footer, return null.
            return nearbyEntries == null || position >= nearbyEntries.size() ? null : nearbyEntries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The footer view is inflated once and reused for every footer position.
         */
        private View footerView;

        private View makeFooterView() {
            if (footerView == null) {
                footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
            }
            // Checked on every call, so the footer follows isLastPage after each load.
            if (isLastPage) {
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
            // The last position is always the footer; if it is also position 0, the loading part
            // is hidden as well.
            if (position == getCount() - 1) {
                if (position == 0) {
                    convertView = makeFooterView();
                    convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                } else {
                    convertView = makeFooterView();
                }
            } else {
                ViewHolder holder;
                // The footer never gets a tag, so when it comes back as convertView the null-tag
                // test inflates a new row instead of casting it to ViewHolder.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.preferential_list_item, null);
                    holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                    holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
                    holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
                    holder.tvConsumption = (TextView) convertView.findViewById(R.id.tv_consumption);
                    holder.typeContainer = (LinearLayout) convertView.findViewById(R.id.type_container);
                    holder.tvOtherTips = (TextView) convertView.findViewById(R.id.tv_other_tips);
                    holder.ivStar = (ImageView) convertView.findViewById(R.id.iv_dianping_rating);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // A recycled row keeps the badge visibility of its previous shop, so every type
                // badge is hidden before this shop's badges are turned on.
                holder.typeContainer.findViewById(R.id.unit_groupon).setVisibility(View.GONE);
                holder.typeContainer.findViewById(R.id.unit_sales).setVisibility(View.GONE);
                holder.typeContainer.findViewById(R.id.unit_coupon).setVisibility(View.GONE);
                holder.typeContainer.findViewById(R.id.unit_interest).setVisibility(View.GONE);
                holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.GONE);

                // Only non-footer positions reach this point, so position is inside nearbyEntries.
                PreferentialShopEntry entry = nearbyEntries.get(position);
                String shopName = entry.getShopName();
                String branchShopName = entry.getBranchShopName();
                // A branch name is added in parentheses; for example, shop A with branch B reads
                // A(B).
                if (!TextUtils.isEmpty(branchShopName)) {
                    shopName = shopName + "(" + branchShopName+")";
                }
                holder.tvShopName.setText(shopName);
                if (entry.isHasReservation()) {
                    holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.VISIBLE);
                } else {
                    holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.GONE);
                }
                ImageView imageView = (ImageView) holder.typeContainer.findViewById(R.id.unit_order).findViewById(R.id.icon_label);
                imageView.setImageResource(R.drawable.nearby_label_order);

                holder.tvLabel.setText(entry.getTags());
                // The score is scaled by ten and truncated before a star drawable is picked; for
                // example, 3.75 becomes 37.
                setDianpingStar(holder, (int) (entry.getTotalScore()*10));

                // With exactly one offer the summary is the entry's own; with more than one,
                // setNearbyIcon writes it.
                if (entry.getPreferentialInfoCnt() == 1) {
                    holder.tvSummary.setText(entry.getSummary());
                }
                holder.tvDistance.setText(OtherUtils.formatDistance(entry.getDistance()));

                int averageExpense = entry.getAverageExpense();
                // Only a positive average shows the consumption line, with the ￥ sign; for
                // example, 58 passes " ￥58" into consumption_person.
                if (averageExpense > 0) {
                    holder.tvConsumption.setVisibility(View.VISIBLE);
                    holder.tvConsumption.setText(getString(R.string.consumption_person, " ￥" + averageExpense));
                } else {
                    holder.tvConsumption.setVisibility(View.GONE);
                }
                setNearbyIcon(holder, entry);
            }
            return convertView;
        }

        /**
         * Holds the row's child views so that rebinding a recycled row does not look them up
         * again.
         */
        class ViewHolder {
            TextView tvShopName, tvSummary, tvDistance, tvLabel, tvOtherTips, tvConsumption;
            LinearLayout typeContainer;
            ImageView ivStar;
        }

        /**
         * Picks one of eleven drawables in steps of five. Each band [5k, 5k+5) maps to star(5k), a
         * rating below 5 maps to star0 and 50 or more maps to star50. For example, a rating of 37
         * falls in [35, 40) and shows star35.
         */
        private void setDianpingStar(ViewHolder holder, int rating) {
            int star;
            if (rating < 5)
                star = R.drawable.star0;
            else if (rating < 10)
                star = R.drawable.star5;
            else if (rating < 15)
                star = R.drawable.star10;
            else if (rating < 20)
                star = R.drawable.star15;
            else if (rating < 25)
                star = R.drawable.star20;
            else if (rating < 30)
                star = R.drawable.star25;
            else if (rating < 35)
                star = R.drawable.star30;
            else if (rating < 40)
                star = R.drawable.star35;
            else if (rating < 45)
                star = R.drawable.star40;
            else if (rating < 50)
                star = R.drawable.star45;
            else star = R.drawable.star50;

            holder.ivStar.setImageResource(star);
        }

        private void setNearbyIcon(ViewHolder holder, PreferentialShopEntry entry) {
            // With more than one offer, the counts from the other types are merged with the
            // current type counted once more, and each type badge is shown. The summary lists
            // every type whose count is positive. A current type missing from the other-info map
            // is counted from zero.
            if (entry.getPreferentialInfoCnt() > 1) {
                String type = entry.getCurrentPreferentialType();
                Map<String, Integer> otherMap = new HashMap<String, Integer>();
                // The counting happens on a copy, so the entry's own map is not changed.
                otherMap.putAll(entry.getOtherPreferentialInfo());
                String currentPreferentialType = entry.getCurrentPreferentialType();
                if(!TextUtils.isEmpty(currentPreferentialType)){
                    Integer currentCount = otherMap.get(currentPreferentialType);
                    // For example, current type G with other info {C=2} gives {C=2, G=1}. The
                    // summary then lists both in HashMap iteration order, which is unspecified.
                    otherMap.put(currentPreferentialType, (currentCount == null ? 0 : currentCount)+1);
                }
                StringBuffer sb = new StringBuffer();
                if (otherMap != null && otherMap.size() > 0) {
                    for(Map.Entry<String, Integer> entry1:otherMap.entrySet()) {
                        // Every type in the map gets a badge, marked selected only for the current
                        // type; a type with a count of 0 gets a badge but no summary text.
                        boolean selected = type.equals(entry1.getKey());
                        setUnitLayout(holder, entry1.getKey(), selected);
                        int otherCnt = entry1.getValue();
                        if (otherCnt > 0) {
                            // The first piece gets the other_prefix string, and each later piece
                            // gets a comma.
                            if (sb.length() < 1) {
                                sb.append(getString(R.string.other_prefix));
                            } else {
                                sb.append(",");
                            }
                            sb.append(getNumOfStringByType(entry1.getKey(), otherCnt));
                        }
                    }
                }
                holder.tvSummary.setText(sb.toString());
            }
            // Runs for every entry, so the current type's badge is visible whether the entry has
            // one offer or several.
            setUnitLayout(holder, entry.getCurrentPreferentialType(), true);
            int interestInfoCnt = entry.getPreferentialInfoCnt();
            if (interestInfoCnt > 0) {
                holder.tvOtherTips.setVisibility(View.VISIBLE);
                holder.tvOtherTips.setText(getString(R.string.interest_info_count, interestInfoCnt));
            } else {
                holder.tvOtherTips.setVisibility(View.GONE);
            }
            holder.tvOtherTips.setVisibility(View.GONE);
        }

        private void setUnitLayout(ViewHolder holder, String type, boolean selected){
            View view = null;
            if("G".equalsIgnoreCase(type)){
                view = holder.typeContainer.findViewById(R.id.unit_groupon);
            }else if("I".equalsIgnoreCase(type)){
                view = holder.typeContainer.findViewById(R.id.unit_interest);
            }else if("PP".equalsIgnoreCase(type)){
                view = holder.typeContainer.findViewById(R.id.unit_sales);
            }else if("C".equalsIgnoreCase(type)){
                view = holder.typeContainer.findViewById(R.id.unit_coupon);
            }else {
                view = holder.typeContainer.findViewById(R.id.unit_order);
            }
            if(view!=null){
                view.setVisibility(View.VISIBLE);
                ((ImageView)view.findViewById(R.id.icon_label)).setImageResource(getIconLabel(type, selected));
                ImageView triangle = (ImageView)view.findViewById(R.id.icon_triangle);
                triangle.setVisibility(selected?View.VISIBLE:View.INVISIBLE);
                triangle.setVisibility(View.GONE);
            }
        }

        /**
         * Uses the same code mapping as setUnitLayout; selected does not change the result.
         */
        private int getIconLabel(String type, boolean selected){
            if("G".equalsIgnoreCase(type)){
                return R.drawable.nearby_label_icon_groupon;
            }else if("I".equalsIgnoreCase(type)){
                return R.drawable.nearby_label_icon_interest;
            }else if("PP".equalsIgnoreCase(type)){
                return R.drawable.nearby_label_icon_sales;
            }else if("C".equalsIgnoreCase(type)){
                return R.drawable.nearby_label_icon_coupon;
            }else {
                return R.drawable.nearby_label_order;
            }
        }

        /**
         * Formats the count with the matching num_other string. An unknown code gives an empty
         * string, which setNearbyIcon still precedes with its prefix or comma.
         */
        private String getNumOfStringByType(String type, int num){
            if("G".equalsIgnoreCase(type)){
                return getString(R.string.num_other_groupon, num);
            }else if("I".equalsIgnoreCase(type)){
                return getString(R.string.num_other_interest, num);
            }else if("PP".equalsIgnoreCase(type)){
                return getString(R.string.num_other_sales, num);
            }else if("C".equalsIgnoreCase(type)){
                return getString(R.string.num_other_coupon, num);
            }
            return "";
        }
    }
}
