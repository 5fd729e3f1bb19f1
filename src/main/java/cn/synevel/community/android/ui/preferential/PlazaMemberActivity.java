/*
 * Shows a plaza's member benefits on three swipeable pages: services, activities and exclusive
 * offers. Each page's list is filled by a remote request keyed by the branch plaza id from the
 * launching intent. The pager adapter starts a page's load when that page is instantiated. Each
 * load stores its response in an activity field, then refreshes the matching adapter and switches
 * between the list and its empty layout. All three adapters read those fields directly. On the
 * exclusive page, a strip of category labels filters the offers, and selectedText tracks which
 * label is highlighted.
 */
package cn.synevel.community.android.ui.preferential;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.text.SpannableUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.FacetItem;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaMemberPreferential;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaMemberPreferentialResult;
import cn.synevel.smartphonegw.dto.promotion.plaza.PlazaMemberService;
import cn.synevel.smartphonegw.dto.promotion.plaza.PreferentialContent;
import cn.synevel.smartphonegw.dto.promotion.plaza.SubPlazaPromotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlazaMemberActivity extends BaseActionBarActivity
		implements View.OnClickListener {

	/**
	 * These response fields are shared between the load callbacks, which assign them, and the
	 * adapters, which size and fill their rows from them.
	 */
	List<PlazaMemberService> mServiceData;
	List<SubPlazaPromotion> mActivityData;
	PlazaMemberPreferentialResult mExclusiveData;
	/**
	 * Each load passes process() a service whose sendRequest stores the response in the matching
	 * field and whose renderUi reads that field back.
	 */
	RemoteServiceProcessor<List<PlazaMemberService>> memberServiceBusinessProcessor;
	RemoteServiceProcessor<List<SubPlazaPromotion>> memberActivityBusinessProcessor;
	RemoteServiceProcessor<PlazaMemberPreferentialResult> memberPreferentialBusinessProcessor;

	MemberServiceAdapter memberServiceAdapter;
	MemberActivityAdapter memberActivityAdapter;
	MemberExclusiveAdapter memberExclusiveAdapter;

	private LayoutInflater mInflater;
	/**
	 * Holds the tag of the highlighted category label; updateScrollTextStatus turns an empty value
	 * into the "all" label's text.
	 */
	String selectedText;

	ListView serviceList;
	ListView activityList;
	private ListView exclusiveList;
	// 标签布局
	private TextView labelService;
	private TextView labelActivity;
	private TextView labelExclusive;

	/**
	 * Stays -1 when the intent lacks the extra, and that value is passed unchanged to all three
	 * requests.
	 */
	long branchPlazaId;

	// 分类滚动栏
	private LinearLayout mScrollerContainer;
	private List<String> mPage1DataList;
	private List<String> mPage2DataList;
	private List<String> mPage3DataList;

	private ViewPager viewPager; // 页卡内容
	private View page1, page2, page3; // 页卡视图

	protected static final int HTTP_REQUEST_SERVICE = 200;
	protected static final int HTTP_REQUEST_ACTIVITY = 300;
	protected static final int HTTP_REQUEST_EXCLUSIVE = 400;


	/**
	 * initTextView must run before initViewPager: setting the pager adapter leads to
	 * instantiateItem, which returns page1..page3 and starts loads whose callbacks use the list
	 * views and adapters created in initTextView.
	 */
	void init() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mInflater = LayoutInflater.from(this);
		branchPlazaId = getIntent().getLongExtra("cn.synevel.community.android.extra.map_branch_plaza_list", -1l);
		mPage1DataList = new ArrayList<String>();
		mPage2DataList = new ArrayList<String>();
		mPage3DataList = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			mPage1DataList.add(String.valueOf(i));
			mPage2DataList.add(String.valueOf(i));
			mPage3DataList.add(String.valueOf(i));
		}
		initTextView();
		initViewPager();
	}

	private int offset = 0;

	private int bmpW;

	/**
	 * Setting the adapter makes the pager instantiate pages, which is what triggers the remote
	 * loads.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyViewPagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化标签布局
	 */
	private void initTextView() {
		// The page views come from the activity layout; the pager adapter hands back these
		// existing views rather than inflating new ones.
		page1 = findViewById(R.id.page1);
		page2 = findViewById(R.id.page2);
		page3 = findViewById(R.id.page3);
		serviceList = (ListView) findViewById(R.id.service_list);
		activityList = (ListView) findViewById(R.id.activity_list);
		exclusiveList = (ListView) findViewById(R.id.exclusive_list);

		labelService = (TextView) findViewById(R.id.tv_label_service);
		labelActivity = (TextView) findViewById(R.id.tv_label_activity);
		labelExclusive = (TextView) findViewById(R.id.tv_label_exclusive);
		labelService.setOnClickListener(this);
		labelActivity.setOnClickListener(this);
		labelExclusive.setOnClickListener(this);

		// The adapters exist before any data arrives, so every list reports zero rows until its
		// load stores a response.
		memberActivityAdapter = new MemberActivityAdapter();
		memberServiceAdapter = new MemberServiceAdapter();
		memberExclusiveAdapter = new MemberExclusiveAdapter();
		serviceList.setAdapter(memberServiceAdapter);
		activityList.setAdapter(memberActivityAdapter);
		exclusiveList.setAdapter(memberExclusiveAdapter);

		mScrollerContainer = (LinearLayout)findViewById(R.id.category_container);
	}


	/**
	 * sendRequest stores the response in mServiceData before returning it, so the adapter sees the
	 * new list when renderUi notifies it.
	 */
	private void loadService() {
		memberServiceBusinessProcessor.process(this, true, new DefaultRemoteService<List<PlazaMemberService>>(){

			@Override
			public List<PlazaMemberService> sendRequest() {
				mServiceData = RemoteClientFactory.preferentialRestClient().getPlazaMemberServices(branchPlazaId);
				return mServiceData;
			}

			@Override
			public void renderUi(List<PlazaMemberService> result) {
				// The result parameter is not used; the adapter reads mServiceData itself.
				memberServiceAdapter.notifyDataSetChanged();

				// A null or zero-size list counts as empty: the no-records layout is shown and the
				// list hidden; otherwise the reverse.
				boolean empty = mServiceData == null || mServiceData.size() < 1;
				findViewById(R.id.no_records_layout_service).setVisibility(empty?View.VISIBLE:View.GONE);
				serviceList.setVisibility(empty?View.GONE:View.VISIBLE);
			}
		});
	}

	/**
	 * Same flow as loadService, for activities stored in mActivityData.
	 */
	private void loadActivity() {
		memberActivityBusinessProcessor.process(this, true, new DefaultRemoteService<List<SubPlazaPromotion>>(){

			@Override
			public List<SubPlazaPromotion> sendRequest() {
				mActivityData = RemoteClientFactory.preferentialRestClient().getMemberActivity(branchPlazaId);
				return mActivityData;
			}

			@Override
			public void renderUi(List<SubPlazaPromotion> result) {
				memberActivityAdapter.notifyDataSetChanged();

				boolean empty = mActivityData == null || mActivityData.size() < 1;
				findViewById(R.id.no_records_layout_activity).setVisibility(empty?View.VISIBLE:View.GONE);
				activityList.setVisibility(empty?View.GONE:View.VISIBLE);
			}
		});

	}

	/**
	 * Stores the response, hands it to the exclusive list and category strip, and toggles the empty
	 * and content layouts. Treats a null result, null preferentials or an empty list as empty.
	 */
	private void loadExclusive() {
		memberPreferentialBusinessProcessor.process(this, true, new DefaultRemoteService<PlazaMemberPreferentialResult>(){

			@Override
			public PlazaMemberPreferentialResult sendRequest() {
				mExclusiveData = RemoteClientFactory.preferentialRestClient().getPlazaMemberPreferential(branchPlazaId);
				return mExclusiveData;
			}

			@Override
			public void renderUi(PlazaMemberPreferentialResult result) {
				boolean empty = mExclusiveData == null || mExclusiveData.getPreferentials() == null || mExclusiveData.getPreferentials().size() < 1;
				findViewById(R.id.no_records_layout_exclusive).setVisibility(empty?View.VISIBLE:View.GONE);
				findViewById(R.id.exclusive_layout).setVisibility(empty?View.GONE:View.VISIBLE);
				// On an empty response the adapter is not updated, so it keeps any earlier rows,
				// but they sit inside the hidden exclusive_layout.
				if (!empty) {
					memberExclusiveAdapter.setDataList(mExclusiveData.getPreferentials());
					// The category strip is rebuilt on every non-empty response.
					updateExclusiveCategoryView(mExclusiveData.getBrandCategorys());
				}
			}
		});
	}

	/**
	 * With a null or empty category list, the previous strip is left as it is. Every label shares
	 * one listener that reads the tapped label's text. The "all" label passes a null category,
	 * which shows every preferential. Any other text filters by that category, e.g. tapping "Food"
	 * keeps only contents whose categoryNames contain "Food".
	 */
	private void updateExclusiveCategoryView(List<FacetItem> categoriesList){
		if(categoriesList!=null&&categoriesList.size()>0){
			mScrollerContainer.removeAllViews();
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = ((TextView)v).getText().toString();
					selectedText = text;
					memberExclusiveAdapter.setDataList(
							mExclusiveData.getPreferentials(),
							getString(R.string.all).equals(text)?null:text);
					updateScrollTextStatus();
				}
			};
			// The "all" label is always first; a null text makes makeScrollTextItem use the "all"
			// string.
			mScrollerContainer.addView(makeScrollTextItem(null, listener));
			for(FacetItem item: categoriesList){
				// A facet with an empty name also ends up as a second "all" label, because
				// makeScrollTextItem treats empty text like null.
				String text = item.getFacetName();
				mScrollerContainer.addView(makeScrollTextItem(text, listener));
			}
			// Highlights the label matching selectedText right after the labels are added.
			updateScrollTextStatus();
		}
	}
	/**
	 * The tag is set to the same string as the shown text, because updateScrollTextStatus matches
	 * selection by tag.
	 */
	private View makeScrollTextItem(String text, View.OnClickListener listener){
		TextView tx = new TextView(this);
		if(TextUtils.isEmpty(text)){
			tx.setText(R.string.all);
			tx.setTag(getString(R.string.all));
		}else{
			tx.setText(text);
			tx.setTag(text);
		}
		tx.setClickable(true);
		int pad = getResources().getDimensionPixelSize(R.dimen.member_exlusive_category_padding);
		// Horizontal padding is half the vertical; e.g. a dimension of 20px gives 10px left/right
		// and 20px top/bottom.
		tx.setPadding(pad/2, pad, pad/2, pad);
		tx.setOnClickListener(listener);
		return tx;
	}

	/**
	 * Every child whose String tag equals selectedText gets a light grey background and blue text;
	 * the others get white and grey. The cast to TextView holds because only makeScrollTextItem
	 * adds children.
	 */
	final void updateScrollTextStatus(){
		if(TextUtils.isEmpty(selectedText)) selectedText = getString(R.string.all);
		for(int i=0;i<mScrollerContainer.getChildCount();++i){
			View child = mScrollerContainer.getChildAt(i);
			boolean selected = child.getTag() != null && child.getTag() instanceof String ?
					child.getTag().equals(selectedText) : false;
			child.setBackgroundColor(selected ? Color.rgb(242, 242, 242) : Color.WHITE);
			TextView tx = (TextView)child;
			tx.setTextAppearance(this, selected ? R.style.text_mid_blue : R.style.text_mid_grey);
		}
	}
	/**
	 * 头标点击监听
	 */
	@Override
	public void onClick(View v) {
		// Maps each header label to pages 0, 1 and 2; the page change listener then restyles the
		// labels.
		switch (v.getId()) {
		case R.id.tv_label_service:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_label_activity:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_label_exclusive:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Exactly one label gets the focused style, the one whose index equals the selected
			// position.
			labelService.setTextAppearance(PlazaMemberActivity.this, position == 0 ? R.style.plaza_member_label_focused : R.style.plaza_member_label_unfocused);
			labelActivity.setTextAppearance(PlazaMemberActivity.this, position == 1 ? R.style.plaza_member_label_focused : R.style.plaza_member_label_unfocused);
			labelExclusive.setTextAppearance(PlazaMemberActivity.this, position == 2 ? R.style.plaza_member_label_focused : R.style.plaza_member_label_unfocused);
			// Page 0 hides page3 and page 2 hides page1, so only the selected page and its direct
			// neighbours stay visible; on page 1 all three are visible.
			page1.setVisibility(position == 2 ? View.GONE : View.VISIBLE );
			page3.setVisibility(position == 0 ? View.GONE:View.VISIBLE);
		}

	}

	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * Does nothing, so the three page views are never taken out of the layout; they are fixed
		 * views, not created per instantiation.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each instantiation starts a fresh load. Because ViewPager also instantiates pages
			// next to the current one, a page's data can start loading before the page is
			// selected.
			switch (position) {
			case 0:
				loadService();
				return page1;
			case 1:
				loadActivity();
				return page2;
			// Any position other than 0 and 1 is treated as page 2; getCount limits positions to
			// 0..2.
			default:
				loadExclusive();
				return page3;
			}
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}
	}

	/**
	 * 功能：服务
	 */
	private class MemberServiceAdapter extends BaseAdapter {

		public MemberServiceAdapter() {

		}

		@Override
		public int getCount() {
			// Counts straight from mServiceData, so a null list gives zero rows.
			return mServiceData != null ? mServiceData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mServiceData != null && position < mServiceData.size() ? mServiceData
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view without a holder tag is re-inflated, as though no view had been
			// passed.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.preferential_plaza_member_service_item, null);
				viewHolder.cardName = (TextView) convertView
						.findViewById(R.id.tv_card_name);
				viewHolder.cardImage = (ImageView) convertView
						.findViewById(R.id.iv_card_image);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.applyCondition = (TextView) convertView
						.findViewById(R.id.tv_apply);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// getItem returns null only for positions beyond the list, which the ListView does not
			// request within getCount.
			PlazaMemberService service = (PlazaMemberService) getItem(position);
			setText(viewHolder.cardName, service.getName(), "");
			ImageLoader.getInstance().display(service.getMobileImgPath(), viewHolder.cardImage);
			String content = service.getServiceContent();
			// "##" in the service content marks a line break. For example, "A##B" shows as two
			// lines, A and B. Empty content hides the view.
			setText(viewHolder.content, TextUtils.isEmpty(content) ? null : content.replaceAll("##", "\n"), "");
			// The apply condition is shown with a label prefix from resources; empty conditions
			// hide the row's view.
			setText(viewHolder.applyCondition, service.getApplyCondition(), getString(R.string.apply_condition));

			return convertView;
		}

		class ViewHolder {
			TextView cardName;
			ImageView cardImage;
			TextView content;
			TextView applyCondition;
		}
	}

	/**
	 * 功能：活动
	 */
	private class MemberActivityAdapter extends BaseAdapter {

		public MemberActivityAdapter() {

		}

		@Override
		public int getCount() {
			// Counts straight from mActivityData, so a null list gives zero rows.
			return mActivityData != null ? mActivityData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mActivityData != null && position < mActivityData.size() ? mActivityData
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Same reuse rule as the service adapter: an untagged view is inflated again.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.preferential_plaza_member_activity_item, null);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.date = (TextView) convertView
						.findViewById(R.id.tv_date);
				viewHolder.address = (TextView) convertView
						.findViewById(R.id.tv_address);
				viewHolder.target = (TextView) convertView
						.findViewById(R.id.tv_target);
				viewHolder.summary = (TextView) convertView
						.findViewById(R.id.tv_summary);
				viewHolder.remark = (TextView) convertView
						.findViewById(R.id.tv_remark);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			SubPlazaPromotion activity = (SubPlazaPromotion) getItem(position);
			setText(viewHolder.title, activity.getTitle(), "");
			Date start = activity.getStartDate();
			Date end = activity.getEndDate();
			// The date line is set only when both start and end dates are present; otherwise it is
			// hidden so a recycled row shows no stale date.
			if(start!=null&&end!=null) {
				String dateString = StringUtils.dateStartToEndShort(start.getTime(), end.getTime());
				setText(viewHolder.date, dateString, "");
			} else {
				setText(viewHolder.date, null, "");
			}
			// Address, target and remark each carry a label prefix; title and summary are shown
			// bare, and any empty field is hidden.
			setText(viewHolder.address, activity.getAddress(), getString(R.string.address));
			setText(viewHolder.target, activity.getTarget(), getString(R.string.activity_object1) );
			setText(viewHolder.summary, activity.getDetails(), "");
			setText(viewHolder.remark, activity.getMemo(), getString(R.string.remark) );
			return convertView;
		}

		class ViewHolder {
			TextView title;
			TextView date;
			TextView address;
			TextView target;
			TextView summary;
			TextView remark;
		}
	}

	private class MemberExclusiveAdapter extends BaseAdapter {
		/**
		 * The adapter keeps its own list, which setDataList clears and refills, so each filter
		 * starts again from the full list passed in.
		 */
		private List<PlazaMemberPreferential> mDataList = new ArrayList<PlazaMemberPreferential>();

		public void setDataList(List<PlazaMemberPreferential> dataList) {
			setDataList(dataList, null);
		}

		/**
		 * A null or empty category copies every preferential. Otherwise each floor becomes a new
		 * preferential holding only its contents whose categoryNames contain the category as a
		 * substring. For example, "Food" matches "Food,Drinks" and also "Seafood". Floors with no
		 * matching content are left out, and the new objects carry only the floor name and the
		 * matching contents.
		 */
		public void setDataList(List<PlazaMemberPreferential> dataList, String category) {
			mDataList.clear();
			if(dataList!=null&&dataList.size()>0) {
				if(TextUtils.isEmpty(category)){
					mDataList.addAll(dataList);
				} else {
					for (PlazaMemberPreferential exclusive : dataList) {
						List<PreferentialContent> list = exclusive.getPreferentialContents();
						if (list != null && list.size() > 0) {
							List<PreferentialContent> items = new ArrayList<PreferentialContent>();
							for (PreferentialContent c : list) {
								if (!TextUtils.isEmpty(c.getCategoryNames()) && c.getCategoryNames().contains(category)) {
									items.add(c);
								}
							}
							if(items.size()>0) {
								PlazaMemberPreferential p = new PlazaMemberPreferential();
								p.setPreferentialContents(items);
								p.setFloorName(exclusive.getFloorName());
								mDataList.add(p);
							}
						}
					}
				}

			}

			// Notifies in every case, so an empty or null input clears the visible rows.
			notifyDataSetChanged();
		}

		public MemberExclusiveAdapter() {

		}

		@Override
		public int getCount() {
			return mDataList != null ? mDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDataList != null && position < mDataList.size() ? mDataList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();

				convertView = mInflater
						.inflate(
								R.layout.preferential_plaza_member_exclusive_item,
								null);
				viewHolder.tvObjectContainer = (TextView) convertView
						.findViewById(R.id.tv_object_container);
				viewHolder.llBrand = (LinearLayout) convertView
						.findViewById(R.id.brand_container);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			PlazaMemberPreferential object = (PlazaMemberPreferential) getItem(position);
			viewHolder.tvObjectContainer.setText(object
					.getFloorName());
			// Recycled rows still hold the previous floor's brand views, so they are removed
			// before adding this floor's.
			viewHolder.llBrand.removeAllViews();
			List<PreferentialContent> list = object
					.getPreferentialContents();
			if (list != null && list.size() > 0) {
				for (PreferentialContent brand : list) {
					View v = mInflater
							.inflate(
									R.layout.preferential_plaza_member_exclusive_sub_item,
									null);
					TextView tvBrandName = (TextView) v
							.findViewById(R.id.brand_name);
					TextView tvContent = (TextView) v
							.findViewById(R.id.content);
					String name = brand.getBrandName();
					// With both a name and an alias, e.g. "A" and "B", the text is "A\nB"; with no
					// name, only the alias is shown.
					tvBrandName
							.setText(!TextUtils.isEmpty(name) ? name
											+ (TextUtils.isEmpty(brand
													.getAnotherName()) ? ""
													: "\n"
															+ brand.getAnotherName())
											: brand
													.getAnotherName());
					// Null content becomes "", so the span set below covers zero characters
					// instead of failing on length.
					String content = brand.getPreferentialContent() == null ? "" : brand.getPreferentialContent();
					SpannableString span = SpannableUtil.colorNumbers(content, Color.RED);
					// A NORMAL style span is laid over the whole text on top of the colouring from
					// SpannableUtil.colorNumbers.
					span.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvContent.setText(span);
					viewHolder.llBrand.addView(v);
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvObjectContainer;
			LinearLayout llBrand;
		}
	}

	/**
	 * Empty content hides the view. Otherwise the view is shown again (rows are recycled) with the
	 * label prefix joined directly to the content, e.g. prefix "Note: " and content "x" give
	 * "Note: x".
	 */
	private void setText(TextView view, String content, String labelPrefix) {
		if (TextUtils.isEmpty(content)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(labelPrefix + content);
		}
	}

}
