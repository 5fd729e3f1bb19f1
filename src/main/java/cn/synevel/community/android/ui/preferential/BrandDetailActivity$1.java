package cn.synevel.community.android.ui.preferential;

import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionDetail;

/**
 * Remote callback storing the fetched detail on the activity before rendering.
 */
class BrandDetailActivity$1 extends DefaultRemoteService<BrandPromotionDetail> {
    final BrandDetailActivity activity;

    BrandDetailActivity$1(BrandDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public BrandPromotionDetail sendRequest() {
        // Assigned here, during the request, so updateUI can read activity.mDetail.
        activity.mDetail = RemoteClientFactory.preferentialRestClient().getBrandPromotionDetail(activity.branchPlazaId, activity.brandId, activity.brandCounterId);
        return activity.mDetail;
    }

    @Override
    public void renderUi(BrandPromotionDetail detail) {
        activity.updateUI();
    }
}
