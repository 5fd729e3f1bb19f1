/*
 * Loads pages of preferential shop search results into lists that subclasses display. refreshData
 * sends the current SearchParam through the remote processor. On success, renderUi appends the
 * returned entries, replaces the four facet lists, records whether this was the last page,
 * advances the paging offset and then calls the subclass hook updateData. The isRefreshing flag
 * stops a second request from starting while one is running, and it is cleared on success or on
 * error.
 */
package cn.synevel.community.android.ui.preferential;

import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseFragment;
import cn.synevel.smartphonegw.dto.DistrictFacetItem;
import cn.synevel.smartphonegw.dto.PreferentialTypeFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopEntry;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopSearchResult;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopSortItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public abstract class BasePreferentialFragment extends BaseFragment {

    /**
     * Holds entries gathered across pages; it is cleared only when a response arrives for a
     * request whose start offset was 0.
     */
    protected List<PreferentialShopEntry> nearbyEntries = new ArrayList<PreferentialShopEntry>(15);
    /**
     * The facet lists are emptied and refilled from each successful response, so they hold only
     * the latest response's facets; a null facet in the response leaves its list empty.
     */
    protected List<ShopClass1FacetItem> shopClass1Facet = new ArrayList<ShopClass1FacetItem>();
    protected List<PreferentialShopSortItem> sortFacet = new ArrayList<PreferentialShopSortItem>();
    protected List<DistrictFacetItem> districtFacet = new ArrayList<DistrictFacetItem>();
    protected List<PreferentialTypeFacetItem> sourceFacet = new ArrayList<PreferentialTypeFacetItem>();

    /**
     * Taken from the most recent successful response.
     */
    protected boolean isLastPage = true;

    protected RemoteServiceProcessor_<PreferentialShopSearchResult> businessProcessor = RemoteServiceProcessor_.getInstance_(getActivity());
    protected SearchParam searchParam = new SearchParam();

    public void refreshData(PullToRefreshLayout mPullToRefreshLayout) {

        // Returns without doing anything while a request is in flight, so repeated pull gestures
        // do not send duplicate page requests.
        if(isRefreshing) return;

        isRefreshing = true;

        businessProcessor.process(getActivity(), mPullToRefreshLayout, false, new DefaultRemoteService<PreferentialShopSearchResult>() {
            @Override
            public PreferentialShopSearchResult sendRequest() {
                return RemoteClientFactory.preferentialRestClient().searchPreferentailShops(searchParam.toMap());
            }

            @Override
            public void renderUi(PreferentialShopSearchResult result) {

                // An offset of 0 means a fresh search, so earlier results are dropped; any other
                // offset means the page is appended.
                if (searchParam.start == 0) {
                    nearbyEntries.clear();
                }

                nearbyEntries.addAll(result.getPreferentialShopEntries());

                shopClass1Facet.clear();
                districtFacet.clear();
                sortFacet.clear();
                sourceFacet.clear();

                if (result.getShopClass1Facet() != null) {
                    shopClass1Facet.addAll(result.getShopClass1Facet());
                }

                if (result.getDistrictFacet() != null) {
                    districtFacet.addAll(result.getDistrictFacet());
                }

                if (result.getSorts() != null) {
                    sortFacet.addAll(result.getSorts());
                }

                if (result.getPreferentialTypeFacet() != null) {
                    sourceFacet.addAll(result.getPreferentialTypeFacet());
                }

                // isLastPage and the offset are updated before updateData, so subclasses see the
                // new paging state. For example, offset 0 with 15 entries returned becomes 15, and
                // a next page of 7 entries makes it 22.
                isLastPage = result.isLastPage();
                // 下一页从本次返回的条目之后开始
                searchParam.start += result.getPreferentialShopEntries().size();
                isRefreshing = false;

                updateData();
            }

            @Override
            public void onErrorFinished() {
                // The flag is reset once the page is shown (above) or the request has failed, so a
                // later refresh is allowed again.
                super.onErrorFinished();
                isRefreshing = false;
            }
        });
    }

    /**
     * Called after each successful response, once the lists and paging state are updated;
     * subclasses refresh their views here.
     */
    protected abstract void updateData();

    boolean isRefreshing = false;

    /**
     * Holds the query state shared by every request from this fragment. Subclasses set the filter
     * fields and reset start to 0 before calling refreshData to begin a new search.
     */
    class SearchParam {
        String shopPreferentialType;
        String shopClass2Id;
        String businessCircleId;
        String distance = "500000";
        String latlon;
        String orderBy;
        String key = "";
        Integer start = 0;
        Integer rows = 15;

        /**
         * Builds the request parameters and leaves out filters that are blank; start, rows and
         * cityId are sent every time.
         */
        Map<String, String> toMap() {
            Map<String, String> params = new HashMap<String, String>();

            if (StringUtils.isNotBlank(shopPreferentialType)) {
                params.put("shopPreferentialType", shopPreferentialType);
            }

            // NumberUtils.toInt yields 0 for null or non-numeric text, so an id is sent only when
            // it parses to a positive number: "12" is sent, while "0", "abc" or null are omitted.
            if (NumberUtils.toInt(shopClass2Id) > 0) {
                params.put("shopClass2Id", shopClass2Id);
            }

            if (NumberUtils.toInt(businessCircleId) > 0) {
                params.put("businessCircleId", businessCircleId);
            }

            if (StringUtils.isNotBlank(latlon)) {
                params.put("latlon", latlon);
            }

            // distance defaults to "500000" and is therefore sent unless a caller blanks it,
            // whereas key defaults to empty and is omitted until set.
            if (StringUtils.isNotBlank(distance)) {
                params.put("distance", distance);
            }

            if (StringUtils.isNotBlank(key)) {
                params.put("key", key);
            }

            params.put("start", String.valueOf(start));
            params.put("rows", String.valueOf(rows));
            if (StringUtils.isNotBlank(orderBy)) {
                params.put("orderBy", orderBy);
            }
            // 城市Id固定传1
            params.put("cityId", "1");

            return params;
        }
    }


}
