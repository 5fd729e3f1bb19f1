/*
 * Shows one brand promotion at a branch shop. init reads the promotion id from the launching
 * intent, and loadData fetches the record through businessProcessor. updateUI then fills the date
 * range and the detail text once a record exists. The fetched record is kept in mDetail, and the
 * render callback reads that field instead of its own argument.
 */
package cn.synevel.community.android.ui.preferential;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionBranchShop;

public class BrandServiceDetailActivity extends BaseActionBarActivity {

    private static final int HTTP_REQUEST_CODE_DETAIL = 100;

    long branchPromotionId;

    RemoteServiceProcessor<BrandPromotionBranchShop> businessProcessor;

    BrandPromotionBranchShop mDetail;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to -1 when the intent carries no id, and the request is still sent with that
        // value.
        branchPromotionId = getIntent().getLongExtra("cn.synevel.community.android.extra.brand_detail_id", -1L);
        loadData();
    }

    private void loadData() {
        businessProcessor.process(this,true, new DefaultRemoteService<BrandPromotionBranchShop>() {
            @Override
            public BrandPromotionBranchShop sendRequest() {
                // Stores the result in the field as well as returning it, because updateUI reads
                // mDetail rather than the value passed to renderUi.
                mDetail = RemoteClientFactory.preferentialRestClient().getServieceBrandActivity(branchPromotionId);
                return mDetail;
            }

            @Override
            public void renderUi(BrandPromotionBranchShop value) {
                updateUI();
            }
        });
    }

    final void updateUI(){
        // A null response leaves every view untouched.
        if(mDetail != null){
            findViewById(R.id.outter_layout).setVisibility(View.VISIBLE);
            TextView dateTv = ((TextView)findViewById(R.id.tv_date));
            dateTv.setText(StringUtils.dateStartToEndFormatted(this, mDetail.getStartDate(), mDetail.getEndDate()));

            // The address row is hidden on every successful load, and no address is filled in.
            findViewById(R.id.address_layout).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.tv_detail)).setText(getText(mDetail.getDetails()));
        }
    }

    /**
     * Null or empty text becomes "", so the view is cleared rather than keeping older text.
     */
    private String getText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
