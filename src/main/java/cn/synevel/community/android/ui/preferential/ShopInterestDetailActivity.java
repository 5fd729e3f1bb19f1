/*
 * Shows the exchange offer of one shop. init reads the shop id from the launching Intent, hides
 * the scroll view and asks businessProcessor to fetch the detail. Once the detail is rendered,
 * refreshInterestDetail fills in the title, tags, address, phone, target group, content, date
 * range and service tips. The fetch stores its result in mDetail, and the render step and the
 * click listeners read that field rather than the renderData argument. init must run after the
 * content view is set, because it looks up views.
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
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.interest.preferentialshop.PreferentialShopInterest;

import java.util.List;

/**
 * 商家详细兑换信息Activity
 */
public class ShopInterestDetailActivity extends BaseActionBarActivity {

    /**
     * Assigned from outside before init runs; loadData needs it to be non-null.
     */
    RemoteServiceProcessor<PreferentialShopInterest> businessProcessor;

    private static final int INFO_DETAIL_ID = 1;
    PreferentialShopInterest mDetail;
    Long shopId;

    private String shareObject = "";
    private String shareShopName = "";
    private String shareAddress = "";
    String sharePhone = "";
    private String shopDetail = "";

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to 0 when the extra is missing, and that 0 is then sent as the shop id.
        shopId = getIntent().getLongExtra("cn.synevel.community.android.extra.preferential_shop_id", 0);

        // Hidden so the empty layout is not shown before the detail arrives; refreshInterestDetail
        // makes it visible again.
        findViewById(R.id.scrollView).setVisibility(View.INVISIBLE);
        loadData();
    }

    private void loadData() {
        businessProcessor.process(this, true, new DefaultRemoteService<PreferentialShopInterest>() {
            @Override
            public PreferentialShopInterest sendRequest() {
                // Keeps the response in mDetail as well as returning it, because
                // refreshInterestDetail and the click listeners read the field, not renderData.
                mDetail = RemoteClientFactory.preferentialRestClient().getShopInterestDetail(shopId);
                return mDetail;
            }

            @Override
            public void renderUi(PreferentialShopInterest renderData) {
                refreshInterestDetail();
            }
        });
    }

    private void setText(View root, View view, String text) {
        setText(root, view, text, "");
    }

    /**
     * Shows or collapses a whole row: with text "5" and prefix "Date: " the view reads "Date: 5"
     * and root is VISIBLE; with null or "" root goes GONE and the view keeps its old text.
     */
    private void setText(View root, View view, String text, String prefix) {
        if (!TextUtils.isEmpty(text)) {
            root.setVisibility(View.VISIBLE);
            ((TextView) view).setText(prefix + text);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    private void setText(View view, String text) {
        setText(view, "", text);
    }

    /**
     * Unlike the row version, this never hides the view; null or empty text just clears it to an
     * empty string, so the prefix never appears alone.
     */
    private void setText(View view, String prefix, String text) {
        ((TextView) view).setText(TextUtils.isEmpty(text) ? "" : prefix + text);
    }

    final void refreshInterestDetail() {

        findViewById(R.id.scrollView).setVisibility(View.VISIBLE);

        // 兑换标题
        setText(findViewById(R.id.tv_title), mDetail.getShopName());
        // 类别
        setText(findViewById(R.id.tv_tags), mDetail.getTags());

        // 地址
        final List<BranchShop> branchShops = mDetail.getBranchShops();
        // The branch block, including the phone click listener, runs only when there is exactly
        // one branch shop; with none or several, the address and phone views are left as the
        // layout set them.
        if (null != branchShops && branchShops.size() > 0 && 1 == branchShops.size()) {
            final BranchShop bs = branchShops.get(0);
            shareShopName = mDetail.getShopName();
            shareAddress = bs.getAddress();
            // The map click listener is attached only for a non-empty address, so a blank address
            // leaves address_layout without it.
            if (!TextUtils.isEmpty(shareAddress)) {
                setText(findViewById(R.id.tv_address), shareAddress);
                findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Passes the whole list, which here holds just the single branch.
                        showMap(mDetail.getShopName(), mDetail.getShopName(), MapUtils.buildMapArguments(branchShops));
                    }
                });
            }

            // The phone listener is attached even when the number is empty; sharePhone is read at
            // click time.
            sharePhone = bs.getPhone();
            findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PhoneDialUtils.dialPhoneNumber(ShopInterestDetailActivity.this, sharePhone);
                }
            });
        }

        // 兑换对象
        shareObject = mDetail.getOwnerCardGroupShow();
        // The same view serves as both row and text, so an empty target hides the text view
        // itself.
        setText(findViewById(R.id.tv_target), findViewById(R.id.tv_target), shareObject, getString(R.string.interest_object) + getString(R.string.colon));

        // 兑换详情
        shopDetail = mDetail.getPreferentialContent();
        setText(findViewById(R.id.tv_detail), findViewById(R.id.tv_detail), shopDetail);

        // 兑换日期
        String shopInterestDate = StringUtils.dateStartToEndFormatted(this, mDetail.getStartDate(), mDetail.getEndDate());
        setText(findViewById(R.id.tv_date), findViewById(R.id.tv_date), shopInterestDate, this.getString(R.string.interest_date));

        // 服务提示
        String announcement = mDetail.getAnnouncement();
        setText(findViewById(R.id.tv_tips), findViewById(R.id.tv_tips), announcement, this.getString(R.string.service_tips));

    }
}
