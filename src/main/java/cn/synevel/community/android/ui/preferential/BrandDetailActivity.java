/*
 * Shows a brand's promotion details at one plaza branch. init reads the branch, brand and counter
 * ids from the intent, and loadData fetches the detail through businessProcessor, keeping the
 * response in mDetail. updateUI then fills the logo, name, introduction, address, special
 * merchandise entry, dated activities and long-term offers. Address and phone taps go to onClick,
 * which opens a map for the branch or dials its phone. businessProcessor must be assigned before
 * init runs, because init starts the request at once.
 */
package cn.synevel.community.android.ui.preferential;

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
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.BranchShop;
import cn.synevel.smartphonegw.dto.promotion.brand.Brand;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotion;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionDetail;
import cn.synevel.smartphonegw.dto.promotion.plaza.PreferentialContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 品牌优惠页面
 */
public class BrandDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

	long branchPlazaId;
	
	String brandId;
	
	String brandCounterId;
	
	RemoteServiceProcessor<BrandPromotionDetail> businessProcessor;
	
	private cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza branchPlaza;
	
	BrandPromotionDetail mDetail;

	void init() {
		// A missing branch id becomes -1 and missing brand or counter ids become null; all three
		// are passed to the request unchanged.
		branchPlazaId = getIntent().getLongExtra("cn.synevel.community.android.extra.plaza_branch_id", -1L);
		brandId = getIntent().getStringExtra("cn.synevel.community.android.extra.brand_detail_id");
		brandCounterId = getIntent().getStringExtra("cn.synevel.community.android.extra.brand_counter_id");
		loadData();
	}
	
	private void loadData() {
		businessProcessor.process(this, true, new DefaultRemoteService<BrandPromotionDetail>() {
			
			@Override
			public BrandPromotionDetail sendRequest() {
				// mDetail is set here on the request side. renderUi ignores its argument and
				// updateUI reads mDetail, so the screen depends on this assignment.
				mDetail = RemoteClientFactory.preferentialRestClient().getBrandPromotionDetail(branchPlazaId, brandId, brandCounterId);
				return mDetail;
			}

			@Override
			public void renderUi(BrandPromotionDetail t) {
				updateUI();
			}
		});
	}
	
	final void updateUI() {
		// The outer layout is made visible here, once data has arrived.
		findViewById(R.id.outter_layout).setVisibility(View.VISIBLE);
		Brand brand = mDetail.getBrand();
		if(brand != null) {
			String url = brand.getMobileLogoPath();
			ImageView icon = (ImageView) findViewById(R.id.iv_logo);
			ImageLoader.getInstance().display(url, icon);
			
			TextView tvBrandName = (TextView) findViewById(R.id.tv_brand_name);
			String nameVN = brand.getName();
			String nameEN = brand.getAnotherName();
			// With an empty first name, the second name is shown alone; otherwise both are joined
			// by a space. A missing second name leaves a trailing space, for example "A" and null
			// give "A ".
			tvBrandName.setText(TextUtils.isEmpty(nameVN)? nameEN: nameVN + " " + getText(brand.getAnotherName()));
			
			final TextView tvBrandIntro = (TextView) findViewById(R.id.tv_brand_intro);
			View stretch = findViewById(R.id.icon_stretch);
			// The expand icon is hidden when there is no introduction, but the text view still
			// gets the click listener.
			stretch.setVisibility(TextUtils.isEmpty(brand.getIntroduction()) ? View.GONE : View.VISIBLE);
			tvBrandIntro.setText(getText(brand.getIntroduction()));
			// 点击简介或展开图标时在完整显示和三行省略之间切换
			View.OnClickListener listener = new View.OnClickListener() {
				// Shared by the text and the icon, so a tap on either flips the same state; the
				// first tap expands the text.
				private boolean collapsed = true;
				public void onClick(View v) {
					if(collapsed){
						tvBrandIntro.setEllipsize(null);
						tvBrandIntro.setSingleLine(false);
					}else{
						tvBrandIntro.setEllipsize(TextUtils.TruncateAt.END);
						tvBrandIntro.setMaxLines(3);
					}
					collapsed = !collapsed;
				}
			};
			tvBrandIntro.setOnClickListener(listener);
			stretch.setOnClickListener(listener);
		}
		
		branchPlaza = mDetail.getBranchPlaza();
		// Address and phone taps are wired only when the detail includes a branch plaza, and
		// onClick checks for it again.
		if(branchPlaza != null) {
			TextView tvAddr = (TextView) findViewById(R.id.tv_address);
			tvAddr.setText(getText(branchPlaza.getAddress()));
			findViewById(R.id.address_layout).setOnClickListener(this);
			findViewById(R.id.phone_layout).setOnClickListener(this);
		}
		
		View v = findViewById(R.id.special_merchandise);
		// The special merchandise entry is shown only when its count is positive, and its clicks
		// are also routed to onClick.
		v.setVisibility(mDetail.getSpecialMerchandiseNum() > 0? View.VISIBLE: View.GONE);
		v.setOnClickListener(this);
		
		fillActivity();
		fillLongTerm();
	}
	
	private void fillActivity() {
		View lableActivity = findViewById(R.id.plaza_activity_label);
		List<BrandPromotion> datas = mDetail.getPromotions();
		// With no promotions, the label is removed and the count is made invisible, which keeps
		// its space in the layout.
		if(datas != null && datas.size() > 0){
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			LinearLayout dataContainer = (LinearLayout) findViewById(R.id.activity_container);
			dataContainer.removeAllViews();
			for(BrandPromotion p: datas) {
				View subItem = layoutInflater.inflate(R.layout.preferential_plaza_brand_activity_sub_item, null);
				TextView tvData1 = (TextView) subItem.findViewById(R.id.tv_data1);
				TextView tvData2 = (TextView) subItem.findViewById(R.id.tv_data2);
				Date startDate = p.getStartDate();
				Date endDate = p.getEndDate();
				if(startDate != null && endDate != null) {
					// The date range is shown only when both dates are present; otherwise the
					// first text view is left unset.
					tvData1.setText(StringUtils.dateStartToEndShort(startDate.getTime(), endDate.getTime()));
				}
				tvData2.setText(getText(p.getDetails()));
				dataContainer.addView(subItem);
			}
			
			TextView activityNum = (TextView) findViewById(R.id.brand_activity_num);
			// The count text uses the number of promotions; for example, three promotions format
			// the string resource with 3.
			activityNum.setText(getString(R.string.num_plaza_act, datas.size()));
		} else {
			findViewById(R.id.brand_activity_num).setVisibility(View.INVISIBLE);
			lableActivity.setVisibility(View.GONE);
		}
	
	}
	
	private void fillLongTerm() {
		View lableLongTerm = findViewById(R.id.long_term_label);
		List<PreferentialContent> datas = mDetail.getLongTermPreferentials();
		// Long-term offers reuse the activity item layout: the first line shows the card group
		// text and the second shows the offer content.
		if(datas != null && datas.size() > 0){
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			LinearLayout dataContainer = (LinearLayout) findViewById(R.id.long_term_container);
			dataContainer.removeAllViews();
			for(PreferentialContent c: datas) {
				View subItem = layoutInflater.inflate(R.layout.preferential_plaza_brand_activity_sub_item, null);
				TextView tvData1 = (TextView) subItem.findViewById(R.id.tv_data1);
				TextView tvData2 = (TextView) subItem.findViewById(R.id.tv_data2);
				tvData1.setText(getText(c.getOwnerCardGroupShow()));
				tvData2.setText(getText(c.getPreferentialContent()));
				dataContainer.addView(subItem);
			}
		} else {
			lableLongTerm.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Maps null and empty values to "", so concatenations such as the brand name never contain
	 * "null".
	 */
	private String getText(String text) {
		return TextUtils.isEmpty(text)? "": text;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.address_layout:
			if(branchPlaza != null) {
				BranchShop branchShop = new BranchShop();
				branchShop.setAddress(branchPlaza.getAddress());
				branchShop.setLatitude(branchPlaza.getLatitude());
				branchShop.setLongitude(branchPlaza.getLongitude());
				branchShop.setLatitudeMapabc(branchPlaza.getLatitudeMapabc());
				branchShop.setLongitudeMapabc(branchPlaza.getLongitudeMapabc());
				ArrayList<BranchShop> dataList = new ArrayList<BranchShop>();
				dataList.add(branchShop);
				// The map receives a single branch built from the plaza's address and coordinates,
				// with the plaza name used as both titles.
				showMap(branchPlaza.getPlazaName(), branchPlaza.getPlazaName(), MapUtils.buildMapArguments(dataList));
			}
			break;
		case R.id.phone_layout:
			if(branchPlaza != null) {
				PhoneDialUtils.dialPhoneNumber(this, branchPlaza.getPhone());
			}
			break;
		}
	}

}
