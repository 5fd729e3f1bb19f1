/*
 * Lists the user's coupons with amount, threshold, validity and time left, and opens a coupon's
 * shop when its row is tapped. init builds the empty list and the adapter. onResume refills the
 * list from app.mProperty each time the screen is shown.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.mall.MallShopGridActivity_;
import cn.synevel.community.android.utils.CommonBaseAdapter;
import cn.synevel.community.android.utils.CommonViewHolder;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.user.CmCoupon;

import java.util.ArrayList;
import java.util.List;

public class UserMyCouponActivity extends BaseActionBarActivity {

	ListView mListView;

	Adapter adapter;
	List<CmCoupon> mCoupons;

	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The listener reads mCoupons only when a row is tapped, so it may be set before the list
		// exists. Row positions index mCoupons directly.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击每列时触发该事件
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CmCoupon coupon = mCoupons.get(position);
				gotoShop(coupon.getStoreId(), coupon.getStoreName());
			}
		});

		mCoupons = new ArrayList<CmCoupon>();
		adapter = new Adapter(this, mCoupons);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that coming back to the screen does not duplicate rows. A null
		// app.mProperty or a null coupon list just leaves the view empty.
		mCoupons.clear();
		if (app.mProperty != null && app.mProperty.getCmCoupons() != null) {
			mCoupons.addAll(app.mProperty.getCmCoupons());
		}
		adapter.notifyDataSetChanged();

	}

	class Adapter extends CommonBaseAdapter {

		protected Adapter(Context ctx, List<CmCoupon> mDatas) {
			super(ctx, mDatas);
		}

		@Override
		public int getItemResource() {
			return R.layout.user_my_coupon_item;
		}

		@Override
		public View getItemView(int position, View convertView,
				CommonViewHolder holder) {

			TextView tvCharge = (TextView) holder.getView(R.id.tvCharge);
			TextView tvCouponLabel = (TextView) holder.getView(R.id.tvCouponLabel);
			TextView tvCouponLabel2 = (TextView) holder.getView(R.id.tvCouponLabel2);
			TextView tvLimitDesc = (TextView) holder.getView(R.id.tvLimitDesc);
			TextView tvExpiryDate = (TextView) holder.getView(R.id.tvExpiryDate);
			TextView tvTimeRemaining = (TextView) holder
					.getView(R.id.tvTimeRemaining);

			TextView tvUse = (TextView) holder.getView(R.id.tvUse);

			CmCoupon item = (CmCoupon) getItem(position);

			// Amounts are stored in hundredths and divided by 100.0. For example, a minimum of
			// 10000 and a charge of 1000 become 100.0 and 10.0 before formatting.
			tvCouponLabel2.setText("满" + NumberFormatUtil.format2(item.getOrderMinCharge().intValue()/100.0, 2)+ "减"
					+ NumberFormatUtil.format2(item.getCharge().intValue()/100.0, 2));

			tvCharge.setText(""+NumberFormatUtil.format2(item.getCharge().intValue()/100.0, 2));
					
			tvLimitDesc.setText(StringUtils.nullToStirng(item.getLimitDesc()));
			tvExpiryDate.setText("有效期："+StringUtils.dateStartToEndFormatted(UserMyCouponActivity.this,
					item.getStartDate(), item.getEndDate()));
			
			// Time left is measured from the coupon's end date to the current time, with the two
			// unit labels passed to howLong.
			tvTimeRemaining.setText("剩余"+StringUtils.howLong("小时","天",item.getEndDate().getTime(), System.currentTimeMillis()));

			// Coupons without a store hide the use label. Otherwise the store id is kept as the
			// label's tag.
			if(item.getStoreId()==null){
				tvUse.setVisibility(View.GONE);
			} else {
				tvUse.setVisibility(View.VISIBLE);
				tvUse.setTag(item.getStoreId());
			}
			return convertView;
		}
	}

	void gotoShop(Integer shopId, String title) {

		// A null shop id does nothing. The id is sent as a string, and the title goes through
		// nullToStirng first.
		if (shopId != null) {
			Intent intent = new Intent(this, MallShopGridActivity_.class);
			intent.putExtra("cn.synevel.community.android.extra.mall.shopId", shopId.toString());
			intent.putExtra("cn.synevel.community.android.extra.title", StringUtils.nullToStirng(title));
			startActivity(intent);
		}
	}
}
