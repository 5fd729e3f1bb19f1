/*
 * Shows a paged list of preferential shops for one plaza branch, with two filter drop-downs
 * (category and source) whose options come from facets returned with every page. init reads the
 * plaza id from the launching intent, builds the list and filter bar, then fetches the first page.
 * refreshData sends searchParam plus plazaId through businessProcessor; renderUi replaces or
 * appends entries, replaces both facet lists, advances searchParam.start and calls updateData,
 * which redraws the list and rebuilds the filter menus. Scrolling onto the footer row loads the
 * next page, and picking a filter resets start to 0 and refetches.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.filter.FilterAdapter;
import cn.synevel.community.android.ui.common.filter.FilterItem;
import cn.synevel.community.android.utils.LayoutUtils;
import cn.synevel.smartphonegw.dto.PreferentialTypeFacetItem;
import cn.synevel.smartphonegw.dto.ShopClass1FacetItem;
import cn.synevel.smartphonegw.dto.ShopClass2FacetItem;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopEntry;
import cn.synevel.smartphonegw.dto.preferentialshop.PreferentialShopSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 附近列表
 */
public class OtherPreferentialActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	NearbyListAdapter mAdapter;
	/**
	 * Index of the last visible row, kept by onScroll and compared with the adapter count (which
	 * includes the footer row) to decide when to load more.
	 */
	int lastItemInList;
	/**
	 * Cleared when a response for start 0 arrives and appended to otherwise, so it holds every
	 * page loaded under the current filters.
	 */
	protected List<PreferentialShopEntry> nearbyEntries = new ArrayList<PreferentialShopEntry>(15);
	// 顶部过滤栏
	protected List<ShopClass1FacetItem> shopClass1Facet = new ArrayList<ShopClass1FacetItem>();
	protected List<PreferentialTypeFacetItem> sourceFacet = new ArrayList<PreferentialTypeFacetItem>();
	// 列表是否加载完成
	protected boolean isLastPage = true;
	// 记录已加载数量
	protected int currentLoadedCount = 0;
	/**
	 * start serves as both the request offset and, after each render, the number of entries
	 * already loaded.
	 */
	SearchParam searchParam = new SearchParam();

	/**
	 * View id of the last tapped filter label; -1 means none, so the first tap always resets the
	 * filter layout and arrows.
	 */
	int lastFilterSelected = -1;
	/**
	 * One triangle indicator is added per filter; index 0 sits under the category label and index
	 * 1 under the source label.
	 */
	private final int FILTER_COUNT = 2; // 过滤栏2个条件
	TextView tvFilterCategory, tvFilterSource; // 类别 来源
	RemoteServiceProcessor<PreferentialShopSearchResult> businessProcessor;
	/**
	 * Null until updateFilterContent builds them from facets, so taps before the first response
	 * only reset the arrows.
	 */
	View.OnClickListener filterCategoryListener, filterSortListener;
    /**
     * Falls back to -1 when the extra is absent, and that value is still sent as the plazaId
     * parameter.
     */
    long plazaBranchId;// 广场id

	/**
	 * initUI must run before refreshData, because renderUi uses mAdapter and the views it sets up.
	 */
	void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		plazaBranchId = getIntent().getLongExtra("cn.synevel.community.android.extra.plaza_branch_id", -1);
		// 初始化界面
		initUI();
		refreshData();
	}

	public void refreshData() {
		// The offset is captured so renderUi can tell whether searchParam.start has moved on since
		// this request. Example: a page at start 15 is in flight, the user picks a filter (start
		// becomes 0), and the late start-15 response is discarded.
		final int requestStart = searchParam.start;
		businessProcessor.process(this, searchParam.start == 0, new DefaultRemoteService<PreferentialShopSearchResult>() {
			@Override
			public PreferentialShopSearchResult sendRequest() {
				// toMap builds a new map on each call, so adding plazaId here never changes
				// searchParam.
				Map<String, String> params = searchParam.toMap();
                params.put("plazaId", String.valueOf(plazaBranchId));
				return RemoteClientFactory.preferentialRestClient().searchPreferentailShops(params);
			}

			@Override
			public void renderUi(PreferentialShopSearchResult response) {
				// A response for a page that is no longer the next one is dropped.
				if (requestStart != searchParam.start) {
					return;
				}
				// A first-page response replaces the list; any later page is appended to it.
				if (searchParam.start == 0) {
					nearbyEntries.clear();
				}
				nearbyEntries.addAll(response.getPreferentialShopEntries());
				// Facets are replaced, not merged, so the filter menus always reflect the latest
				// response.
				shopClass1Facet.clear();
				sourceFacet.clear();
				if (response.getShopClass1Facet() != null)
					shopClass1Facet.addAll(response.getShopClass1Facet());
				if (response.getPreferentialTypeFacet() != null)
					sourceFacet.addAll(response.getPreferentialTypeFacet());
				isLastPage = response.isLastPage();
				// 下一页从已加载的数量开始
				searchParam.start = nearbyEntries.size();
				updateData();
			}
		});
	}

	private void initUI() {
		mAdapter = new NearbyListAdapter(this);
		mListView = (ListView) findViewById(R.id.nearby_list_view);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The footer is the last adapter row, so reaching index count-1 means the user has
				// scrolled to the end. Example: 15 entries give a count of 16 and a footer at 15.
				// isLastPage starts true, so nothing loads here before the first response, and the
				// fetch waits until scrolling stops.
				if (!isLastPage && lastItemInList >= mAdapter.getCount() - 1) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						refreshData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemInList = firstVisibleItem + visibleItemCount - 1;
			}
		});
		initFilterToolbar();
	}

	private void initFilterToolbar() {
		LinearLayout filterLayout = (LinearLayout) findViewById(R.id.preferential_arrow_container);
		for (int i = 0; i < FILTER_COUNT; i++) {
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Equal weights spread the triangles evenly across the container.
			layParams.weight = 1;

			ImageView image = new ImageView(this);
			image.setLayoutParams(layParams);
			image.setImageResource(R.drawable.filter_top_triangle);

			filterLayout.addView(image);
		}

		// 类别
		tvFilterCategory = (TextView) findViewById(R.id.filter_category_search);
		// 来源
		tvFilterSource = (TextView) findViewById(R.id.filter_source_search);

		// 两个过滤条件共用的点击监听
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏过滤窗口
				if (lastFilterSelected != v.getId()) {
					// 当点击与上次不一样时，隐藏所有选项
					findViewById(R.id.preferential_home_filter_layout).setVisibility(View.GONE);
					// 将所有下拉三角箭头还原
					Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
					tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					tvFilterSource.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					// Storing the id means a second tap on the same label skips this reset and
					// leaves the popup to that filter's own listener.
					lastFilterSelected = v.getId();
				}
				// 点中的那个
				switch (v.getId()) {
				case R.id.filter_category_search:
					// Shows only the triangle under this label; INVISIBLE keeps the other one's
					// space so the two stay aligned.
					if (filterCategoryListener != null) {
						for (int i = 0; i < filterLayout.getChildCount(); i++) {
							filterLayout.getChildAt(i).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
						}
						filterCategoryListener.onClick(v);
					}
					break;
				case R.id.filter_source_search:
					if (filterSortListener != null) {
						for (int i = 0; i < filterLayout.getChildCount(); i++) {
							filterLayout.getChildAt(i).setVisibility(i == 1 ? View.VISIBLE : View.INVISIBLE);
						}
						filterSortListener.onClick(v);
					}
					break;
				default:
					// Nothing to do.
					break;
				}
			}
		};
		tvFilterCategory.setOnClickListener(listener);
		tvFilterSource.setOnClickListener(listener);
	}

	/**
	 * 更新过滤内容
	 */
	private void updateFilterContent() {
		// 类别，网络获取
		if (shopClass1Facet != null && shopClass1Facet.size() > 0) {
			FilterItem[] menuOneItems = new FilterItem[shopClass1Facet.size()];
			// Rows stay null for first-level items that have no second-level facets.
			FilterItem[][] menuTwoItems = new FilterItem[shopClass1Facet.size()][];

			for (int i = 0; i < shopClass1Facet.size(); i++) {
				menuOneItems[i] = new FilterItem();
				menuOneItems[i].setName(shopClass1Facet.get(i).getName()).setId(shopClass1Facet.get(i).getId())
						.setNum(shopClass1Facet.get(i).getNum());

				List<ShopClass2FacetItem> menuTwoList = shopClass1Facet.get(i).getShopClass2Facet();
				if (menuTwoList != null && menuTwoList.size() > 0) {
					menuTwoItems[i] = new FilterItem[menuTwoList.size()];
					for (int index = 0; index < menuTwoList.size(); index++) {
						menuTwoItems[i][index] = new FilterItem();
						menuTwoItems[i][index].setName(menuTwoList.get(index).getName()).setId(menuTwoList.get(index).getId())
								.setNum(menuTwoList.get(index).getNum());
					}
				}
			}
			FilterAdapter.FilterSelectedListener listener = new FilterAdapter.FilterSelectedListener() {
				@Override
				public void onFilterSelected(FilterItem filterOne, FilterItem filtertwo) {
					String firstId = filterOne.getId();
					String secondId = filtertwo.getId();
					// Only the second-level id is used as the filter. Re-selecting the current one
					// does nothing; otherwise start goes to 0 so renderUi replaces the list and
					// drops in-flight responses for older offsets.
					if (!StringUtils.equals(secondId, searchParam.shopClass2Id)) {
						// 更新筛选条件
						searchParam.start = 0;
						searchParam.shopClass2Id = secondId;
						// 更新列表请求
						refreshData();
						// 更新显示文字
						tvFilterCategory.setText(filtertwo.getName());
						// Hides the second-level menu once a choice has been applied.
						ListView menu = (ListView) findViewById(R.id.preferential_menu_two);
						if (menu != null) {
							menu.setVisibility(View.GONE);
						}
					}
				}
			};

			// Runs on every updateData, so each response replaces the click handler with one built
			// from the latest facets.
			filterCategoryListener = LayoutUtils.getFilterClickEvent(this, tvFilterCategory, listener, menuOneItems, menuTwoItems);
		}
		// 来源，网络获取
		if (sourceFacet != null && sourceFacet.size() > 0) {
			FilterItem[] menuOneItems = new FilterItem[sourceFacet.size()];
			for (int i = 0; i < sourceFacet.size(); i++) {
				menuOneItems[i] = new FilterItem();
				// The facet's type, not an id, becomes the item id, and it is sent as
				// shopPreferentialType.
				menuOneItems[i].setName(sourceFacet.get(i).getName()).setId(sourceFacet.get(i).getType());
			}

			FilterAdapter.FilterSelectedListener listener = new FilterAdapter.FilterSelectedListener() {
				@Override
				public void onFilterSelected(FilterItem filterOne, FilterItem filtertwo) {
					String currId = filterOne.getId();
					// Picking the already active source does nothing; otherwise the list restarts
					// from offset 0.
					if (!StringUtils.equals(currId, searchParam.shopPreferentialType)) {
						// 更新筛选条件
						searchParam.start = 0;
						searchParam.shopPreferentialType = currId;
						// 更新列表请求
						refreshData();
						// 更新显示文字
						tvFilterSource.setText(filterOne.getName());
					}
				}
			};

			// Source has only one level, so no second-level items are passed.
			filterSortListener = LayoutUtils.getFilterClickEvent(this, tvFilterSource, listener, menuOneItems, (FilterItem[][]) null, "ALL", "0",
					true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last position is the footer row, and getItem would return null for it, so taps there
		// are ignored.
		if (position != (mAdapter.getCount() - 1)) {
			PreferentialShopEntry item = (PreferentialShopEntry) mAdapter.getItem(position);
			Intent intent = new Intent(this, PreferentialDetailActivity_.class);
			// The detail screen receives the branch shop id as a string.
			intent.putExtra("cn.synevel.community.android.extra.nearby_detail_id", String.valueOf(item.getBranchShopId()));
			startActivity(intent);
		}
	}

	protected void updateData() {
		// The filter bar first appears once a response has rendered.
		findViewById(R.id.filter_bar_layout).setVisibility(View.VISIBLE);
		// With no entries, the adapter count is 0, so the no-records layout is shown in place of
		// the list.
		if (nearbyEntries.size() > 0) {
			findViewById(R.id.nearby_list_view).setVisibility(View.VISIBLE);
			findViewById(R.id.no_records_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.no_records_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.nearby_list_view).setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
		// Menus are rebuilt after the list so they use the facets this response just stored.
		updateFilterContent();
	}

	// -----------------------------------------------------------------------//
	// 过滤器的监听及动画处理函数
	// -----------------------------------------------------------------------//
	// 关闭过滤的层显示
	public boolean closeFilterLayout() {
		// Returns false when it closed a visible filter layout and true when nothing was open.
		View layout = findViewById(R.id.preferential_home_filter_layout);
		if (layout.getVisibility() == View.VISIBLE) {
			layout.setVisibility(View.GONE);
			// 将所有下拉三角箭头还原
			Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
			tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			tvFilterSource.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// If no filter layout was open, the cached filter state for both labels is cleared and the
		// screen closes; otherwise the first call has already hidden the layout and the second
		// finds nothing open, so back only dismisses the popup.
		if (closeFilterLayout()) {
			LayoutUtils.clearFilterCache(R.id.filter_category_search);
			LayoutUtils.clearFilterCache(R.id.filter_source_search);
			super.onBackPressed();
		} else {
			closeFilterLayout();
		}
	}

	// -----------------------------------------------------------------------//
	// 附近列表的item处理
	// -----------------------------------------------------------------------//
	private class NearbyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public NearbyListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * One extra row is added for the footer; an empty list reports 0 so no footer is drawn at
		 * all.
		 */
		public int getCount() {
			// 多加一个FooterView
			if ((nearbyEntries != null) && !nearbyEntries.isEmpty()) {
				return nearbyEntries.size() + 1;
			}
			return 0;
		}

		public Object getItem(int position) {
			// Also returns null for the footer position, which equals nearbyEntries.size().
			if (nearbyEntries == null || position >= nearbyEntries.size()) {
				return null;
			}
			return nearbyEntries.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private View footerView;

		/**
		 * A single footer view is inflated once and reused; its loading or end-of-list section is
		 * switched from isLastPage each time it is drawn.
		 */
		protected View makeFooterView() {
			if (footerView == null) {
				footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
			}
			if (isLastPage) {
				footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
				footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
			} else {
				footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
				footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
			}
			return footerView;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (position == getCount() - 1) {
				view = makeFooterView();
			} else {
				ViewHolder holder;
				// A recycled view without a tag cannot be reused as a shop row (the footer view is
				// never tagged here), so a fresh row is inflated.
				if ((convertView == null) || (convertView.getTag() == null)) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.preferential_list_item, null);
					holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
					holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_summary);
					holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
					holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
					holder.tvConsumption = (TextView) convertView.findViewById(R.id.tv_consumption);

					holder.typeContainer = (LinearLayout) convertView.findViewById(R.id.type_container);
					holder.tvOtherTips = (TextView) convertView.findViewById(R.id.tv_other_tips);
					holder.ivStar = (ImageView) convertView.findViewById(R.id.iv_dianping_rating);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// 先隐藏5种优惠状态的布局
				holder.typeContainer.findViewById(R.id.unit_groupon).setVisibility(View.GONE);
				holder.typeContainer.findViewById(R.id.unit_interest).setVisibility(View.GONE);
				holder.typeContainer.findViewById(R.id.unit_sales).setVisibility(View.GONE);
				holder.typeContainer.findViewById(R.id.unit_coupon).setVisibility(View.GONE);
				holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.GONE);

				// Safe to index directly because every position except the last maps to an entry.
				PreferentialShopEntry item = nearbyEntries.get(position);
				// 商家名称
				String shopName = item.getShopName();
				String branchShopName = item.getBranchShopName();
				if (!TextUtils.isEmpty(branchShopName))
					shopName = shopName + "(" + branchShopName + ")";
				// Example: shop "A" with branch "B" displays as A(B); an empty branch name leaves
				// just A.
				holder.tvShopName.setText(shopName);
				// 有预约时显示总预约图标
				if (item.isHasReservation()) {
					holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.VISIBLE);
				} else {
					holder.typeContainer.findViewById(R.id.unit_order).setVisibility(View.GONE);
				}
				// 总预约图标设置
				ImageView icon = (ImageView) holder.typeContainer.findViewById(R.id.unit_order).findViewById(R.id.icon_label);
				// The order unit's icon is reset on every bind, because setUnitLayout may have
				// drawn another label into it for an unknown type.
				icon.setImageResource(R.drawable.nearby_label_order);
				// 设置商家特色标签
				holder.tvLabel.setText(item.getTags());
				// 大众点评评分
				setDianpingStar(holder, (int) (item.getTotalScore() * 10));
				// 设置优惠信息
				if (item.getPreferentialInfoCnt() == 1)
					holder.tvSummary.setText(item.getSummary());
				else
					holder.tvSummary.setText("");
				// 隐藏距离
				holder.tvDistance.setVisibility(View.GONE);
				// 设置消费水平
				int avgPrice = item.getAverageExpense();
				// Zero or negative average expense hides the consumption line instead of showing a
				// price.
				if (avgPrice > 0) {
					holder.tvConsumption.setVisibility(View.VISIBLE);
					holder.tvConsumption.setText(getString(R.string.consumption_person, " ￥" + avgPrice));
				} else {
					holder.tvConsumption.setVisibility(View.GONE);
				}
				// 商家优惠对象的处理
				setNearbyIcon(holder, item);
				view = convertView;
			}
			return view;
		}

		class ViewHolder {
			ImageView ivStar;
			TextView tvShopName;
			TextView tvSummary;
			TextView tvDistance;// 距离
			TextView tvLabel;
			TextView tvConsumption;
			LinearLayout typeContainer;// 组合优惠布局
			TextView tvOtherTips;// 其他优惠信息提示
		}

		/**
		 * score is the total score times 10, truncated, and is bucketed in steps of 5. Example:
		 * 3.7 gives 37 and star35; 4.5 gives 45 and star45; 50 or more gives star50; anything
		 * under 5, negatives included, gives star0.
		 */
		private void setDianpingStar(ViewHolder holder, int score) {// 设置大众点评星级
			int startId;
			if (score < 5) {// 0
				startId = R.drawable.star0;
			} else if (score < 10) {// 5
				startId = R.drawable.star5;
			} else if (score < 15) {// 10
				startId = R.drawable.star10;
			} else if (score < 20) {
				startId = R.drawable.star15;
			} else if (score < 25) {
				startId = R.drawable.star20;
			} else if (score < 30) {
				startId = R.drawable.star25;
			} else if (score < 35) {
				startId = R.drawable.star30;
			} else if (score < 40) {
				startId = R.drawable.star35;
			} else if (score < 45) {
				startId = R.drawable.star40;
			} else if (score < 50) {
				startId = R.drawable.star45;
			} else {
				startId = R.drawable.star50;
			}
			holder.ivStar.setImageResource(startId);
		}

		// 处理商家中各种类型的优惠数据
		private void setNearbyIcon(ViewHolder holder, PreferentialShopEntry item) {

			// Single-offer shops keep the summary text set in getView; this branch replaces it
			// with a list of counts per offer type.
			if (item.getPreferentialInfoCnt() > 1) {// 存在多种优惠信息，两种以上处理
				String maxType = item.getCurrentPreferentialType();
				Map<String, Integer> otherFavorInfo = new HashMap<String, Integer>();
				// Copied into a new map so the count added below never alters the entry's own
				// data.
				otherFavorInfo.putAll(item.getOtherPreferentialInfo());

				// 还要包括优惠的详细信息（其他种类优惠个数总数需要+1）
				String detailType = item.getCurrentPreferentialType();
				// The current type is counted once more. Example: current type G with other info
				// {G:1, C:2} becomes {G:2, C:2}, listing two groupons and two coupons in HashMap
				// iteration order.
				if (!TextUtils.isEmpty(detailType)) {
					Integer current = otherFavorInfo.get(detailType);
					int temp = (current == null ? 0 : current) + 1;
					otherFavorInfo.put(detailType, temp);
				}

				StringBuffer sb = new StringBuffer();
				// 将可见的优惠种类进行相应的布局处理
				if ((otherFavorInfo != null) && (otherFavorInfo.size() > 0)) {
					for (Map.Entry<String, Integer> entry : otherFavorInfo.entrySet()) {
						// Only the shop's current type is drawn as selected; every other listed
						// type still has its unit made visible.
						boolean isShow = maxType.equals(entry.getKey());
						// 设置布局
						setUnitLayout(holder, entry.getKey(), isShow);

						int count = entry.getValue();
						if (count > 0) {
							// The prefix string goes before the first count and a comma before
							// each later one; types with a zero count are left out.
							if (sb.length() < 1)
								sb.append(getString(R.string.other_prefix));
							else
								sb.append(",");
							sb.append(getNumOfStringByType(entry.getKey(), count));
						}
					}
				}
				holder.tvSummary.setText(sb.toString());
			}
			// 加载出商家的高优惠种类
			setUnitLayout(holder, item.getCurrentPreferentialType(), true);
			// 优惠项的总数
			int otherCaseCount = item.getPreferentialInfoCnt();
			if (otherCaseCount > 0) {
				holder.tvOtherTips.setVisibility(View.VISIBLE);
				holder.tvOtherTips.setText(getString(R.string.interest_info_count, otherCaseCount));
			} else {
				holder.tvOtherTips.setVisibility(View.GONE);
			}

			// 隐藏组合优惠提示
			holder.tvOtherTips.setVisibility(View.GONE);
		}

		// 根据不同的种类加载布局
		private void setUnitLayout(ViewHolder holder, String type, boolean isSelected) {
			// Type codes are matched case-insensitively; any other value, null included, falls
			// through to the order unit.
			View unit = null;
			if ("G".equalsIgnoreCase(type)) {
				unit = holder.typeContainer.findViewById(R.id.unit_groupon);
			} else if ("I".equalsIgnoreCase(type)) {
				unit = holder.typeContainer.findViewById(R.id.unit_interest);
			} else if ("PP".equalsIgnoreCase(type)) {
				unit = holder.typeContainer.findViewById(R.id.unit_sales);
			} else if ("C".equalsIgnoreCase(type)) {
				unit = holder.typeContainer.findViewById(R.id.unit_coupon);
			} else {
				unit = holder.typeContainer.findViewById(R.id.unit_order);
			}
			if (unit != null) {
				unit.setVisibility(View.VISIBLE);
				ImageView icon = (ImageView) unit.findViewById(R.id.icon_label);
				icon.setImageResource(getIconLabel(type, isSelected));

				// 设置三角图标显示
				icon = (ImageView) unit.findViewById(R.id.icon_triangle);
				icon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

				// 不显示三角形
				icon.setVisibility(View.GONE);
			}
		}

		// 根据商家优惠种类，获取图标状态
		private int getIconLabel(String type, boolean isFocuse) {
			// Uses the same code-to-type mapping as setUnitLayout, returning the order label for
			// unmatched types.
			if ("G".equalsIgnoreCase(type)) {
				return R.drawable.nearby_label_icon_groupon;
			} else if ("I".equalsIgnoreCase(type)) {
				return R.drawable.nearby_label_icon_interest;
			} else if ("PP".equalsIgnoreCase(type)) {
				return R.drawable.nearby_label_icon_sales;
			} else if ("C".equalsIgnoreCase(type)) {
				return R.drawable.nearby_label_icon_coupon;
			}
			return R.drawable.nearby_label_order;
		}

		/**
		 * Unmatched types yield an empty string, so they add only a separator to the summary.
		 */
		private String getNumOfStringByType(String type, int num) {
			if ("G".equalsIgnoreCase(type)) {
				return getString(R.string.num_other_groupon, num);
			} else if ("I".equalsIgnoreCase(type)) {
				return getString(R.string.num_other_interest, num);
			} else if ("PP".equalsIgnoreCase(type)) {
				return getString(R.string.num_other_sales, num);
			} else if ("C".equalsIgnoreCase(type)) {
				return getString(R.string.num_other_coupon, num);
			}
			return "";
		}
	}

	/**
	 * 搜索条件
	 */
	class SearchParam {
		/**
		 * Empty strings mean no filter; toMap leaves such keys out of the request.
		 */
		String shopPreferentialType = "";
		String shopClass2Id = "";
		String latlon = "";
		Integer start = 0;
		/**
		 * Page size sent with every request.
		 */
		Integer rows = 15;

		Map<String, String> toMap() {
			Map<String, String> map = new HashMap<String, String>();
			// Blank values are not sent, so the server sees no source filter.
			if (StringUtils.isNotBlank(shopPreferentialType))
				map.put("shopPreferentialType", shopPreferentialType);
			// NumberUtils.toInt returns 0 for empty or non-numeric text, so only a positive id is
			// sent. Example: "12" is sent, while "" or "abc" is omitted.
			if (NumberUtils.toInt(shopClass2Id) > 0)
				map.put("shopClass2Id", shopClass2Id);
			if (StringUtils.isNotBlank(latlon))
				map.put("latlon", latlon);
			// Paging and the city id go out on every request, whatever filters are set.
			map.put("start", String.valueOf(start));
			map.put("rows", String.valueOf(rows));
			map.put("cityId", "1");
			return map;
		}
	}
}
