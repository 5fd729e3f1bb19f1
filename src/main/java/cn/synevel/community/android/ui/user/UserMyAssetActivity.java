/*
 * Shows the user's points and coupon count from the application's cached property data, and opens
 * the coupon list when coupons exist. UserMyAssetActivity_ sets up the fields and calls init.
 */
package cn.synevel.community.android.ui.user;

import android.content.Intent;
import android.widget.TextView;

import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.user.CmCoupon;
import cn.synevel.community.dto.user.Property;

import java.util.ArrayList;

public class UserMyAssetActivity extends BaseActionBarActivity {

	RemoteServiceProcessor<Property> processor;
	TextView tvIntegral;
	TextView tvCoupon;

	Property mProperty;

	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mProperty=app.mProperty;
		
		String couponCount = "0";
		if(mProperty!=null && mProperty.getCmCoupons()!=null){
			couponCount = ""+mProperty.getCmCoupons().size();
		}
		tvCoupon.setText("共"+ couponCount+"张");

		// Missing data counts as zero points. For example, 250 points gives 250/100.0 = 2.5, which
		// is passed to formatPrice for the deduction amount. Zero skips formatting and shows 0.
		Integer point = mProperty == null || mProperty.getPoint() == null ? 0 : mProperty.getPoint().intValue();
		String priceStr = "0";
		if(point.intValue()!=0){
			priceStr=StringUtils.formatPrice(point/100.0);
		}
		String txt = "共"+point+"分，抵扣"+priceStr+"元";
		tvIntegral.setText(txt);
	}

    void clickCoupn(){
		if(mProperty!=null && mProperty.getCmCoupons()!=null && mProperty.getCmCoupons().size()>0){
			// Copied into an ArrayList so the list can be put into the intent as an extra.
			ArrayList<CmCoupon> data = new ArrayList<CmCoupon>(mProperty.getCmCoupons());
			Intent intent = new Intent(this, UserMyCouponActivity_.class);
			intent.putExtra("cn.synevel.community.android.extra.data", data);
			startActivity(intent);
		}
    }

    void clickIntegral(){
    	
    }
}
