/*
 * Shows a plaza's home screen. init reads the plaza id from the launching intent and, when the id
 * is positive, loadData fetches a PlazaHome through businessProcessor and stores it in mPlazaInfo.
 * Once the render callback fires, updateUI fills the header and then calls fillPlazaBlockInfo and
 * fillPlazaActivity, which all read that shared field. onClick routes taps on the address, phone
 * and fixed tiles to a map, the dialer or other screens, passing the plaza id or values taken from
 * mPlazaInfo. businessProcessor and the layout must be in place before init runs, since init may
 * start loading at once.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.coupon.KKouCoupon;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaHome;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaPromotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 卖场首页
 * 
 */
public class PlazaHomeActivity extends BaseActionBarActivity implements
		OnClickListener {

	/**
	 * Optional feature tiles for the middle grid; the order in which they appear comes from the
	 * sequence of checks in fillPlazaBlockInfo, not from this declaration order.
	 */
	enum Block {
		BRAND_ACTIVITY, // 品牌活动

		SERVICE, // 专柜服务

		KK_COUPON, // 优惠券
		KK_PARK, // 停车导航
	}

	/**
	 * Filled from the loaded plaza in updateUI and read later when the phone view is tapped; it
	 * stays null until data has arrived.
	 */
	private String phoneNumber;

	/**
	 * Overwritten in init; a missing extra yields 0, which init rejects like any other
	 * non-positive id, so no request is made with it.
	 */
	long branchPlazaId = -1L;

	/**
	 * Set inside sendRequest and read by every fill method; when the request yields null, updateUI
	 * leaves the screen as it is.
	 */
	PlazaHome mPlazaInfo;

	/**
	 * Assigned by the subclass before init runs; loadData needs it to be non-null.
	 */
	RemoteServiceProcessor<PlazaHome> businessProcessor;

	private LayoutInflater mLayoutInflater;

	void init() {

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mLayoutInflater = getLayoutInflater();

		// Defaults to 0 when the extra is absent, so a missing id always ends in the toast branch
		// below.
		branchPlazaId = getIntent().getLongExtra(
				"cn.synevel.community.android.extra.plaza_branch_id", 0L);

		if (branchPlazaId > 0) {
			loadData();
		} else {
			ToastUtil.show(PlazaHomeActivity.this,
					"\u5356\u573a\u53ef\u80fd\u5df2\u7ecf\u4e0d\u5b58\u5728\u4e86\uff01");
		}
	}

	void loadData() {
		// sendRequest stores the response in mPlazaInfo as a side effect, and renderUi ignores its
		// argument because updateUI reads that field instead, so the two must keep referring to
		// the same object.
		businessProcessor.process(this, true,
				new DefaultRemoteService<PlazaHome>() {

					@Override
					public PlazaHome sendRequest() {
						mPlazaInfo = RemoteClientFactory.preferentialRestClient()
								.getPlazaHome(branchPlazaId);
						return mPlazaInfo;
					}

					@Override
					public void renderUi(PlazaHome flag) {
						updateUI();
					}
				});
	}

	/**
	 * Does nothing when no plaza was loaded, leaving outer_layout's visibility as the layout file
	 * sets it.
	 */
	final void updateUI() {
		if (mPlazaInfo != null) {
			findViewById(R.id.outter_layout).setVisibility(View.VISIBLE);
			// header block
			TextView tvPlazaName = (TextView) findViewById(R.id.plaza_name);
			TextView tvPlazaAddress = (TextView) findViewById(R.id.plaza_address);
			String name = mPlazaInfo.getName();
			String address = mPlazaInfo.getAddress();
			// Kept in a field because the dial happens later, in onClick, after this method has
			// returned.
			phoneNumber = mPlazaInfo.getPhone();
			// An empty name or address leaves whatever text the layout file already holds.
			if (!TextUtils.isEmpty(name)) {
				tvPlazaName.setText(name);
			}
			if (!TextUtils.isEmpty(address)) {
				tvPlazaAddress.setText(address);
			}
			findViewById(R.id.plaza_phone).setOnClickListener(this);

			ImageLoader.getInstance().display(mPlazaInfo.getBgImgPath(),
					(ImageView) findViewById(R.id.iv_plaza_image));
			// The logo falls back to a default drawable when it cannot be shown; the background
			// image has no fallback.
			ImageLoader.getInstance().display(mPlazaInfo.getLogoImgPath(),
					(ImageView) findViewById(R.id.plaza_logo),
					R.drawable.plaza_logo_default);

			findViewById(R.id.address_layout).setOnClickListener(this);

			// Both fill methods assume mPlazaInfo is non-null, which the enclosing check
			// guarantees; fillPlazaActivity has no check of its own.
			fillPlazaBlockInfo();

			fillPlazaActivity();
		}
	}

	/**
	 * 填充中间页模块
	 */
	private void fillPlazaBlockInfo() {

		// 初始化常用模块及其事件
		findViewById(R.id.tv_block_1).setOnClickListener(this);
		// tv_block_1 and tv_block_2 are wired the same way for every plaza; only tiles 3 to 6
		// depend on the plaza's features.
		findViewById(R.id.tv_block_2).setOnClickListener(this);

		// 填充中间模块
		if (mPlazaInfo != null) {

			View block_row_2_seperator = findViewById(R.id.block_row_2_seperator);
			View block_row_3_seperator = findViewById(R.id.block_row_3_seperator);

			LinearLayout block_row_2 = (LinearLayout) findViewById(R.id.block_row_2);
			LinearLayout block_row_3 = (LinearLayout) findViewById(R.id.block_row_3);

			// Collects the enabled features in a fixed order: brand activity, service, coupon,
			// then parking. It holds at most four entries, one for each tile.
			List<Block> blocks = new ArrayList<Block>(3);

			boolean brandPromotion = mPlazaInfo.getBrandPromotion();
			List<KKouCoupon> kkouCoupons = mPlazaInfo.getKkouCoupons();
			// Coupons count only when the list is non-null and non-empty.
			boolean hasKK_COUPON = kkouCoupons != null
					&& kkouCoupons.size() > 0;
			boolean preferentialShop = mPlazaInfo.getPreferentialShop(); // 专柜服务
			boolean hasKK_PARK = mPlazaInfo.isHasParkNavi(); // 停车导航

			if (brandPromotion) {
				blocks.add(Block.BRAND_ACTIVITY);
			}

			if (preferentialShop) {
				blocks.add(Block.SERVICE);
			}
			if (hasKK_COUPON) {
				blocks.add(Block.KK_COUPON);
			}
			if (hasKK_PARK) {
				blocks.add(Block.KK_PARK);
			}

			int size = blocks.size();
			// Row 2 shows when at least one feature is present, and row 3 only when there are at
			// least three. With a size of 2, for instance, row 2 shows, while row 3 and its
			// separator are gone.
			block_row_2.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
			block_row_2_seperator
					.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
			block_row_3.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
			block_row_3_seperator
					.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

			final int[] blockIds = new int[] { R.id.tv_block_3, R.id.tv_block_4,
					R.id.tv_block_5, R.id.tv_block_6 };

			// Tile i shows blocks.get(i), and surplus tiles become INVISIBLE rather than GONE, so
			// they keep their space. With brand activity and parking only, tv_block_3 shows brand
			// activity and tv_block_4 shows parking, while tv_block_5 and tv_block_6 are
			// invisible.
			for (int i = 0; i < blockIds.length; i++) {
				if (i > size - 1) {
					findViewById(blockIds[i]).setVisibility(View.INVISIBLE);
				} else {
					findViewById(blockIds[i]).setVisibility(View.VISIBLE);
					TextView tvBlock = (TextView) findViewById(blockIds[i])
							.findViewById(R.id.tv_unit);

					ImageView iv_icon = (ImageView) findViewById(blockIds[i])
							.findViewById(R.id.iv_icon);

					// Captured as final so that each tile's click listener remembers which feature
					// the tile shows.
					final Block block = blocks.get(i);

					if (Block.BRAND_ACTIVITY.equals(block)) { // 品牌活动
						tvBlock.setText(R.string.brand_activity);
						tvBlock.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_brand_activity), null,
								null, null);
						iv_icon.setImageResource(R.drawable.icon_discount1);

					} else if (Block.SERVICE.equals(block)) { // 专柜服务
						tvBlock.setText(R.string.equipment_service);
						tvBlock.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_equipment), null, null,
								null);
						iv_icon.setImageResource(R.drawable.icon_discount1);

					} else if (Block.KK_COUPON.equals(block)) { // 优惠券
						tvBlock.setText(R.string.kkou_coupon);
						tvBlock.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_kkou_coupon), null,
								null, null);
						// The coupon tile hides its badge icon, while the other features each set
						// a badge image.
						iv_icon.setVisibility(View.INVISIBLE);

					} else if (Block.KK_PARK.equals(block)) { // 停车导航
						tvBlock.setText(R.string.park_navi);
						tvBlock.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_kkou_park), null, null,
								null);
						iv_icon.setImageResource(R.drawable.icon_new);

					}
					// A new listener is set on each filled tile and replaces any earlier one, so a
					// reload rebinds the tiles to their current features.
					findViewById(blockIds[i]).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 品牌活动
									if (Block.BRAND_ACTIVITY.equals(block)) {
										Intent intent = new Intent(
												PlazaHomeActivity.this,
												PlazaBrandActivity_.class);
										// Both target screens receive the plaza id under the same
										// extra key that init reads.
										intent.putExtra(
												"cn.synevel.community.android.extra.plaza_branch_id",
												branchPlazaId);
										startActivity(intent);
									}

									// 专柜服务
									else if (Block.SERVICE.equals(block)) {
										Intent intent = new Intent(
												PlazaHomeActivity.this,
												OtherPreferentialActivity_.class);
										intent.putExtra(
												"cn.synevel.community.android.extra.plaza_branch_id",
												branchPlazaId);
										startActivity(intent);
									}

									// 优惠券
									else if (Block.KK_COUPON.equals(block)) {
									}
								}
							});
				}
			}
		}
	}

	/**
	 * 填充卖场活动
	 */
	private void fillPlazaActivity() {
		// Builds one row per promotion into activity_container. With a null or empty list, the
		// label and separator are hidden instead.
		final List<PlazaPromotion> promotions = mPlazaInfo
				.getPlazaPromotions();
		LinearLayout activityContainer = (LinearLayout) findViewById(R.id.activity_container);
		// Cleared first so that a repeated call does not append duplicate rows.
		activityContainer.removeAllViews();
		if (promotions != null && promotions.size() > 0) {

			findViewById(R.id.plaza_activity_label).setVisibility(
					View.VISIBLE);
			findViewById(R.id.block_seperator).setVisibility(View.VISIBLE);

			for (final PlazaPromotion promotion : promotions) {

				// Inflated with a null parent, so the item root's layout params are not resolved
				// against the container.
				View item = mLayoutInflater.inflate(
						R.layout.preferential_plaza_home_activity_item, null);
				final TextView tvTitle = (TextView) item
						.findViewById(R.id.tv_activity_title);
				TextView tvDate = (TextView) item
						.findViewById(R.id.tv_activity_date);
				tvTitle.setText(promotion.getTitle());

				// 时间
				Date startDate = promotion.getStartDate();
				Date endDate = promotion.getEndDate();

				// The date line is set only when both dates exist; otherwise it keeps the item
				// layout's text.
				if (startDate != null && endDate != null) {
					tvDate.setText(StringUtils.dateStartToEndShort(
							startDate.getTime(), endDate.getTime()));
				}

				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PlazaHomeActivity.this,
								PromotionDetailActivity_.class);
						// CLEAR_TOP means that if the detail screen is already in the task, the
						// activities above it are cleared and the intent goes to that instance.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("cn.synevel.community.android.extra.plaza_activity_id",
								promotion.getPromotionActivityId());
						PlazaHomeActivity.this.startActivity(intent);
					}
				});

				activityContainer.addView(item);
			}

			// 卖场活动个数
			TextView tvActivityNum = (TextView) findViewById(R.id.plaza_activity_num);
			// The count shown is the number of promotions, which equals the number of rows just
			// added.
			tvActivityNum.setText(getString(R.string.num_other_sales,
					promotions.size()));
		} else {
			findViewById(R.id.plaza_activity_label).setVisibility(View.GONE);
			findViewById(R.id.block_seperator).setVisibility(View.GONE);
		}
	}

	/**
	 * get business time to display
	 */
	private String getBussinessTime() {
		// Builds the opening-hours text that is passed to the info screen. Normal hours 09:00 and
		// 21:00 with holiday hours 10:00 and 22:00 give "09:00 ~ 21:00 (", then the vocation
		// string, then "10:00 ~ 22:00 )". Holiday hours equal to both normal times are left out,
		// and with no plaza loaded the result is "".
		String businessTimetext = "";
		if (mPlazaInfo != null) {
			String bussinessStartTime = mPlazaInfo.getBusinessStartTime();// 营业开始时间
			String bussinessEndTime = mPlazaInfo.getBusinessEndTime();
			String bussinessStartTimeInVacationDay = mPlazaInfo
					.getBusinessStartTimeInVacationDay();
			String bussinessEndTimeInVacationDay = mPlazaInfo
					.getBusinessEndTimeInVacationDay();
			if (!TextUtils.isEmpty(bussinessStartTime)
					&& !TextUtils.isEmpty(bussinessEndTime)) {
				businessTimetext += bussinessStartTime + " ~ "
						+ bussinessEndTime;
			}
			// The holiday part is still added when the normal hours are missing; in that case the
			// text starts with " (".
			if (!TextUtils.isEmpty(bussinessStartTimeInVacationDay)
					&& !TextUtils.isEmpty(bussinessEndTimeInVacationDay)
					&& !(bussinessStartTimeInVacationDay
							.equals(bussinessStartTime) && bussinessEndTimeInVacationDay
								.equals(bussinessEndTime))) {
				businessTimetext += " (" + getString(R.string.vocation)
						+ bussinessStartTimeInVacationDay + " ~ "
						+ bussinessEndTimeInVacationDay + " )";
			}
		}
		return businessTimetext;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Wraps the plaza's address and both coordinate pairs in a one-element BranchShop list, so
		// MapUtils.buildMapArguments can treat it like a list of shops. The plaza name is passed
		// as both name arguments of showMap.
		case R.id.address_layout:
			// 创建 BranchShop数据，用于地图显示
			BranchShop branchShop = new BranchShop();
			branchShop.setAddress(mPlazaInfo.getAddress());
			branchShop.setLatitude(mPlazaInfo.getLatitude());
			branchShop.setLongitude(mPlazaInfo.getLongitude());
			branchShop.setLatitudeMapabc(mPlazaInfo.getLatitudeMapabc());
			branchShop.setLongitudeMapabc(mPlazaInfo.getLongitudeMapabc());
			ArrayList<BranchShop> lists = new ArrayList<BranchShop>();
			lists.add(branchShop);

			showMap(mPlazaInfo.getName(), mPlazaInfo.getName(),
					MapUtils.buildMapArguments(lists));
			break;
		case R.id.plaza_phone:
			// Dials the number that updateUI stored.
			PhoneDialUtils.dialPhoneNumber(PlazaHomeActivity.this, phoneNumber);
			break;

		case R.id.tv_block_1:
			Intent i = new Intent(this, PlazaMemberActivity_.class);
			i.putExtra("cn.synevel.community.android.extra.map_branch_plaza_list", branchPlazaId);
			startActivity(i);
			break;
		case R.id.tv_block_2:
			Intent j = new Intent(this, PlazaHomeInfoActivity_.class);
			// 传递参数
			Bundle b = new Bundle();
			// The keys "intro", "business time" and "traffic" must match the ones read in
			// PlazaHomeInfoActivity.updateUI.
			b.putString("intro", mPlazaInfo.getIntroduction());
			b.putString("business time", getBussinessTime());
			b.putString("traffic", mPlazaInfo.getTrafficRoute());
			j.putExtras(b);
			startActivity(j);
			break;

		}
	}
}
