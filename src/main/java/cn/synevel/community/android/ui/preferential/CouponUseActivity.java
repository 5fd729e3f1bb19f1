/*
 * Shows one coupon, either as an image or as title, content and source text, together with its
 * code and a usage tip chosen by whether the coupon must be received. init copies the launching
 * intent's extras into fields, looks up the views, then fills the body and finally the code and
 * tip area. Both fill steps rely on the view fields that initUI sets first. The subclass calls
 * init only after the content view is set, because findViewById finds nothing before that.
 */
package cn.synevel.community.android.ui.preferential;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

public class CouponUseActivity extends BaseActionBarActivity {

    private String imageUrl;

    private View progressBar;

    private ImageView ivCoupon;

    private String couponTitle;
    private String couponContent;
    private String couponSource;
    private String couponId;
    private boolean isNeedReceived;
    private String couponCode;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSource;
    private TextView tvCodeNoPicture;
    private TextView tvCodePicture;
    private TextView tvUseTips;

    private static final int HTTP_REQUEST_RECEIVE = 1;

    /**
     * With no extras, every string stays null and isNeedReceived stays false, so the text layout
     * shows empty text, the code line is hidden and the first tip is used.
     */
    void init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageUrl = bundle.getString("cn.synevel.community.android.extra.image_urls");
            couponTitle = bundle.getString("title");
            couponContent = bundle.getString("content");
            couponSource = bundle.getString("source");
            couponId = bundle.getString("couponId");
            isNeedReceived = bundle.getBoolean("isNeedReceived", false);
            couponCode = bundle.getString("couponCode");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initUI();

        fillInfo();

        updateCodeAndTipsUI();
    }

    private void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvSource = (TextView) findViewById(R.id.tv_source);
        ivCoupon = (ImageView) findViewById(R.id.iv_coupon);
        progressBar = findViewById(R.id.progress_bar);
        tvCodeNoPicture = (TextView) findViewById(R.id.tv_code_no_pic);
        tvCodePicture = (TextView) findViewById(R.id.tv_favorite_code);
        tvUseTips = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * The no-picture code line stays visible only when the coupon must be received and a code
     * exists; every other case sets it to GONE. The code over the picture is shown in that same
     * case, hidden when receiving is needed but the code is empty, and left untouched when
     * receiving is not needed. Setting text later does not undo an earlier GONE.
     */
    private void updateCodeAndTipsUI() {

        if (isNeedReceived && !TextUtils.isEmpty(couponCode)) {
            tvCodePicture.setVisibility(View.VISIBLE);
            tvCodePicture.setText(getString(R.string.coupon_favorite_code, couponCode));
        } else {
            if (!isNeedReceived) {
                tvCodeNoPicture.setVisibility(View.GONE);
            } else {
                tvCodePicture.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(couponCode)) {
            tvCodeNoPicture.setText(getString(R.string.code) + couponCode);
        } else {
            tvCodeNoPicture.setVisibility(View.GONE);
        }

        // Tip 1 is for coupons that must be received, tip 0 for all others.
        tvUseTips.setText(isNeedReceived ? R.string.coupon_use_tip1 : R.string.coupon_use_tip0);
    }

    /**
     * A non-empty image URL wins: the text layout is hidden and the image loads. Otherwise the
     * text is filled and both the image and its layout are hidden.
     */
    private void fillInfo() {
        if (!TextUtils.isEmpty(imageUrl)) {
            findViewById(R.id.text_layout).setVisibility(View.GONE);
            ImageLoader.getInstance().display(imageUrl, ivCoupon);

        } else {
            findViewById(R.id.text_layout).setVisibility(View.VISIBLE);

            tvTitle.setText(couponTitle);
            tvContent.setText(couponContent);
            tvSource.setText(couponSource);
            ivCoupon.setVisibility(View.GONE);
            findViewById(R.id.image_layout).setVisibility(View.GONE);
        }
    }


}
