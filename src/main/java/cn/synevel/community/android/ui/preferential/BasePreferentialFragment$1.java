package cn.synevel.community.android.ui.preferential;

import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopSearchResult;

/**
 * Callback holding an explicit fragment reference; mirrors the search callback in
 * BasePreferentialFragment.
 */
class BasePreferentialFragment$1 extends DefaultRemoteService<PreferentialShopSearchResult> {
    final BasePreferentialFragment fragment;

    BasePreferentialFragment$1(BasePreferentialFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public PreferentialShopSearchResult sendRequest() {
        return RemoteClientFactory.preferentialRestClient().searchPreferentailShops(fragment.searchParam.toMap());
    }

    @Override
    public void renderUi(PreferentialShopSearchResult result) {
        // Start 0 replaces the list; otherwise the new page is appended.
        if (fragment.searchParam.start == 0) {
            fragment.nearbyEntries.clear();
        }
        fragment.nearbyEntries.addAll(result.getPreferentialShopEntries());
        // Facets are rebuilt from this response alone; null facets leave the lists empty.
        fragment.shopClass1Facet.clear();
        fragment.districtFacet.clear();
        fragment.sortFacet.clear();
        fragment.sourceFacet.clear();
        if (result.getShopClass1Facet() != null) {
            fragment.shopClass1Facet.addAll(result.getShopClass1Facet());
        }
        if (result.getDistrictFacet() != null) {
            fragment.districtFacet.addAll(result.getDistrictFacet());
        }
        if (result.getSorts() != null) {
            fragment.sortFacet.addAll(result.getSorts());
        }
        if (result.getPreferentialTypeFacet() != null) {
            fragment.sourceFacet.addAll(result.getPreferentialTypeFacet());
        }
        fragment.isLastPage = result.isLastPage();
        // Advances the offset by the count actually returned, e.g. 0 + 15 = 15.
        fragment.searchParam.start = fragment.searchParam.start + result.getPreferentialShopEntries().size();
        fragment.updateData();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Clears the guard so the fragment accepts the next refresh.
        fragment.isRefreshing = false;
    }
}
