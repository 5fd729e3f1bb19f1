/*
 * Shows one plaza promotion. init() asks businessProcessor to run a request that fetches the
 * detail for plazaActivityId and stores it in mDetail. The render callback then calls updateUI.
 * updateUI fills the header views from mDetail, shows a brand-promotion link when brand activities
 * exist, and rebuilds one row per sub-promotion. mDetail is the state shared between the request
 * callback, the UI code and the brand click listener.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotionDetailResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.SubPlazaPromotion;

import java.util.List;

/**
 * 卖场促销详情：图片、标题、日期、详情、品牌促销入口和各项子活动
 */
public class PromotionDetailActivity extends BaseActionBarActivity {

    /**
     * Read from the plaza_activity_id extra by the generated subclass.
     */
    long plazaActivityId;

    /**
     * Set by the subclass before super.onCreate, so it exists when init() calls loadData.
     */
    RemoteServiceProcessor<PlazaPromotionDetailResult> businessProcessor;

    /**
     * Written by sendRequest. Read by updateUI, and by the brand click listener at the moment of
     * the click.
     */
    PlazaPromotionDetailResult mDetail;

    /**
     * Runs from onViewChanged once the layout is set, so the views exist.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadData();
    }

    private void loadData() {
        // sendRequest stores the detail in mDetail as well as returning it, because updateUI reads
        // the field and ignores the result argument of renderUi.
        businessProcessor.process(this, true, new DefaultRemoteService<PlazaPromotionDetailResult>() {
            @Override
            public PlazaPromotionDetailResult sendRequest() {
                mDetail = RemoteClientFactory.preferentialRestClient().getPlazaPromotionDetail(plazaActivityId);
                return mDetail;
            }

            @Override
            public void renderUi(PlazaPromotionDetailResult result) {
                updateUI();
            }
        });
    }

    final void updateUI() {
        // With no detail loaded, nothing changes, and outter_layout keeps whatever visibility the
        // layout gives it.
        if (mDetail != null) {
            findViewById(R.id.outter_layout).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(mDetail.getImagePath(), (ImageView) findViewById(R.id.iv_image));
            ((TextView) findViewById(R.id.tv_title)).setText(mDetail.getTitle());
            ((TextView) findViewById(R.id.tv_date)).setText(StringUtils.dateStartToEndFormatted(this, mDetail.getStartDate(), mDetail.getEndDate()));
            ((TextView) findViewById(R.id.tv_detail)).setText(mDetail.getDetail());

            // 品牌促销：有品牌活动时显示个数，点击进入该促销的品牌列表
            TextView tvBrand = (TextView) findViewById(R.id.brand_promotion);
            // For example, with 3 brand promotions the text is the brand_activity string, a space,
            // then num_brand_act formatted with 3. With 0 the view is hidden.
            if (mDetail.getBrandPromotionNum() > 0) {
                tvBrand.setVisibility(View.VISIBLE);
                tvBrand.setText(getString(R.string.brand_activity) + " " + getString(R.string.num_brand_act, mDetail.getBrandPromotionNum()));
                tvBrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PromotionDetailActivity.this, PromotionBrandActivity_.class);
                        // The id is read from mDetail when the user clicks, not when the listener
                        // is attached.
                        intent.putExtra("cn.synevel.community.android.extra.promotion_id", mDetail.getId());
                        startActivity(intent);
                    }
                });
            } else {
                tvBrand.setVisibility(View.GONE);
            }

            // Sub-promotion rows are rebuilt on every updateUI call.
            fillSubPromotions(mDetail.getSubPlazaPromotions());
        }
    }

    /**
     * 子活动：每项一行，空的字段不显示
     */
    private void fillSubPromotions(List<SubPlazaPromotion> subPromotions) {
        LinearLayout container = (LinearLayout) findViewById(R.id.activity_container);
        // Old rows are removed first, so a second load does not append duplicates.
        container.removeAllViews();
        if (subPromotions != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (SubPlazaPromotion sub : subPromotions) {
                // The row is inflated with no parent, so the root's layout parameters from the XML
                // are not applied when it is added to the container.
                View item = inflater.inflate(R.layout.preferential_plaza_member_activity_item, null);
                // The date range is shown only when both start and end exist. Otherwise date is
                // null and the row's date view is hidden.
                String date = sub.getStartDate() != null && sub.getEndDate() != null
                        ? StringUtils.dateStartToEndShort(sub.getStartDate().getTime(), sub.getEndDate().getTime()) : null;
                setText((TextView) item.findViewById(R.id.tv_title), sub.getTitle(), "");
                setText((TextView) item.findViewById(R.id.tv_date), date, "");
                // Labelled fields get a prefix. For example, an address "X" shows as the address
                // string followed by "X". Title, date and summary get no prefix.
                setText((TextView) item.findViewById(R.id.tv_address), sub.getAddress(), getString(R.string.address));
                setText((TextView) item.findViewById(R.id.tv_target), sub.getTarget(), getString(R.string.activity_object1));
                setText((TextView) item.findViewById(R.id.tv_summary), sub.getDetails(), "");
                setText((TextView) item.findViewById(R.id.tv_remark), sub.getMemo(), getString(R.string.remark));
                container.addView(item);
            }
        }
    }

    private void setText(TextView view, String content, String labelPrefix) {
        // Null or empty content hides the view rather than showing a bare label. The view is never
        // set back to visible here, which works because each row is freshly inflated.
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(labelPrefix + content);
        }
    }
}
