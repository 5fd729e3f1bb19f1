/*
 * Shows the brand promotions of one plaza as a paged list that ends in a footer row, filterable by
 * a top-level brand category. init reads the plaza id, builds the list and filter bar, and loads
 * the first page. loadData sends one request for the offset held in brandParam; renderUi appends
 * the result, advances the offset by 15 and, on a first page, also rebuilds the category menu.
 * Scrolling to the footer loads the next page, and choosing another category resets the offset and
 * reloads. The adapter, listeners and request callbacks all share the activity's fields.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.filter.FilterAdapter;
import cn.synevel.community.android.ui.common.filter.FilterItem;
import cn.synevel.community.android.utils.LayoutUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandCategory1;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotion;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionSearchResponse;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlazaBrandActivity extends BaseActionBarActivity {

    /**
     * Read from the intent in init; it is -1 when the extra is absent.
     */
    long plazaId;
    /**
     * Set from each response. It stops further scroll loads and switches the footer from its
     * loading view to its last-page view.
     */
    boolean isLastPage = false;


    BrandParam brandParam = new BrandParam();

    RemoteServiceProcessor<BrandPromotionSearchResponse> businessProcessor;

    private ListView mListView;
    PlazaBrandAdapter mAdapter;
    List<BrandPromotion> mBrandList = new ArrayList<BrandPromotion>();
    /**
     * Index of the last visible row, kept by onScroll for the load check when scrolling stops.
     */
    int lastItemInList;


    TextView tvFilterCategory;
    View.OnClickListener filterCategoryListener;
    /**
     * Id of the filter view clicked last. -1 matches no view, so the first click always resets the
     * panel.
     */
    int lastFilterSelected = -1;

    private List<BrandCategory1> categoryFacet;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        plazaId = getIntent().getLongExtra("cn.synevel.community.android.extra.plaza_branch_id", -1l);
        initUI();
        // Must run before loadData, because it creates categoryFacet, which the first page's
        // renderUi writes into.
        initFilterToolbar();
        loadData();
    }

    final void loadData() {
        // The offset is captured so renderUi can check that it still matches. For example, a
        // second scroll load for offset 15 sent while the first is pending is dropped once the
        // first has moved start to 30.
        final int requestStart = brandParam.start;
        // The second argument tells the processor whether this is the first page.
        businessProcessor.process(this, brandParam.start == 0, new DefaultRemoteService<BrandPromotionSearchResponse>() {

            @Override
            public BrandPromotionSearchResponse sendRequest() {
                // Asks for 15 items, the same step renderUi adds. The category id is read when the
                // request is sent.
                return RemoteClientFactory.preferentialRestClient().getBrandPromotionOfPlaza(plazaId,
                        requestStart, 15, brandParam.brandCategory1Id);
            }

            @Override
            public void renderUi(BrandPromotionSearchResponse result) {
                // a page whose offset has already been consumed or reset is dropped
                if (requestStart != brandParam.start) {
                    return;
                }
                // A first page, initial or after a category change, replaces the list and
                // refreshes the category menu.
                if (brandParam.start == 0) {
                    updateFilterContent(result.getBrandCategory1s());
                    mBrandList.clear();
                }
                // advance the offset so the next load fetches the following page
                brandParam.start += 15;
                mBrandList.addAll(result.getBrandPromotions());
                // Whether more pages exist comes from the response, not from the page size, so a
                // short page alone does not stop loading.
                isLastPage = result.isLastPage();
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initUI() {
        mAdapter = new PlazaBrandAdapter(this);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BrandPromotion brandPromotion = (BrandPromotion)mAdapter.getItem(i);
                // the footer row has no item
                if (brandPromotion == null) {
                    return;
                }
                Intent intent = new Intent(PlazaBrandActivity.this, BrandDetailActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.plaza_branch_id", plazaId);
                // Ids of zero or less are passed as an empty string: a counter id of 0 gives ""
                // and 27 gives "27".
                intent.putExtra("cn.synevel.community.android.extra.brand_detail_id", brandPromotion.getPromotionBrandId() <=0 ? "" : String.valueOf(brandPromotion.getPromotionBrandId()));
                intent.putExtra("cn.synevel.community.android.extra.brand_counter_id",brandPromotion.getBrandCounterId() <=0 ? "" : String.valueOf(brandPromotion.getBrandCounterId()));
                startActivity(intent);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A load starts when scrolling stops with the footer in view: with 30 brands the
                // count is 31 and the last visible index must reach 30. No load starts after
                // the last page.
                if (!isLastPage && lastItemInList >= mAdapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible row 10 with 8 rows visible gives 17.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;

            }
        });
    }

    private void initFilterToolbar() {

        tvFilterCategory = (TextView) findViewById(R.id.filter_category);

        // One listener serves the filter bar. It closes a panel opened from another filter view
        // before it handles the click.
        View.OnClickListener filterClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭上次弹出的所有弹窗菜单
                if (lastFilterSelected != v.getId()) {
                    findViewById(R.id.preferential_home_filter_layout).setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    lastFilterSelected = v.getId();
                }

                switch (v.getId()) {
                    case R.id.filter_category:
                        // Stays null until updateFilterContent has run for a first page, so a
                        // click before the first response only does the reset above.
                        if (filterCategoryListener != null)
                            filterCategoryListener.onClick(v);
                        break;
                }
            }
        };
        tvFilterCategory.setOnClickListener(filterClickListener);
        categoryFacet = new ArrayList<BrandCategory1>();
    }


    private FilterAdapter.FilterSelectedListener categorySelectedListener = new FilterAdapter.FilterSelectedListener() {
        @Override
        public void onFilterSelected(FilterItem one, FilterItem secondOne) {
            tvFilterCategory.setText(one.getName());
            //获取品牌列表
            if (!org.apache.commons.lang3.StringUtils.equals(one.getId(), brandParam.brandCategory1Id)) {
                brandParam.brandCategory1Id = one.getId();
                // With the offset back at 0, the next renderUi clears the list and rebuilds the
                // menu.
                brandParam.start = 0;
                loadData();
            }
        }
    };

    final void updateFilterContent(List<BrandCategory1> category) {

        // A null or empty category list keeps the previous menu items rather than emptying the
        // menu.
        if (category != null && category.size() > 0) {
            categoryFacet.clear();
            categoryFacet.addAll(category);
        }


        // categoryFacet is already created by initFilterToolbar, so an array, possibly empty, is
        // always built.
        FilterItem[] categoryItem = categoryFacet != null ? new FilterItem[categoryFacet.size()] : null;
        if (categoryItem != null) {
            for (int i = 0; i < categoryItem.length; i++) {
                categoryItem[i] = new FilterItem();
                categoryItem[i].setName(categoryFacet.get(i).getName()).setId(categoryFacet.get(i).getId());
            }
            // The click handler is rebuilt from the current items after each first-page response.
            // Selections return through categorySelectedListener.
            filterCategoryListener = LayoutUtils.getFilterClickEvent(this, tvFilterCategory, categorySelectedListener,
                    categoryItem,
                    null,
                    0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel. Only when the panel is closed are the cached
        // filter state cleared and the default back handling run.
        View filterContainer = findViewById(R.id.preferential_home_filter_layout);
        if (filterContainer.getVisibility() == View.VISIBLE) {
            closeFilterLayout();
        } else {
            LayoutUtils.clearFilterCache(R.id.filter_category);
            super.onBackPressed();
        }
    }

    /**
     * Returns false when it closed the panel and true when nothing was open.
     */
    public boolean closeFilterLayout() {
        View filterContainer = findViewById(R.id.preferential_home_filter_layout);
        boolean flag = true;
        if (filterContainer.getVisibility() == View.VISIBLE) {
            filterContainer.setVisibility(View.GONE);
            flag = false;
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
            tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        return flag;

    }

    public class PlazaBrandAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;


        public PlazaBrandAdapter(Context context) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra row for the footer: 30 brands give a count of 31, and position 30 is the
            // footer.
            return mBrandList == null ? 0 : mBrandList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return mBrandList == null || i >= mBrandList.size() ? null : mBrandList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private View footerView;

        /**
         * The footer is inflated once and reused. Each call only switches between its loading part
         * and its last-page part.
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View resultView = view;
            if (i == getCount() - 1) {
                resultView = makeFooterView();
            } else {
                ViewHolder vh;
                // A recycled footer has no tag, so it is never reused as a row; a fresh row is
                // inflated instead.
                if (view == null || view.getTag() == null) {
                    vh = new ViewHolder();
                    view = mInflater.inflate(R.layout.preferential_plaza_brand_list_item, null);
                    vh.tvTitle = (TextView) view.findViewById(R.id.tv_name);
                    vh.ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
                    vh.tvDetail = (TextView) view.findViewById(R.id.tv_detail);
                    vh.tvDate = (TextView) view.findViewById(R.id.tv_date);
                    vh.ivExpired = (ImageView) view.findViewById(R.id.icon_expired);
                    vh.tvFloor = (TextView) view.findViewById(R.id.tv_floor);
                    view.setTag(vh);
                } else {
                    vh = (ViewHolder) view.getTag();
                }
                BrandPromotion brandPromotion = (BrandPromotion) getItem(i);
                if (brandPromotion != null) {
                    vh.tvTitle.setText(brandPromotion.getBrandName());
                    // A count above 1 shows num_brand_act formatted with that count, for example
                    // 3; otherwise the promotion's own details text is shown.
                    if(brandPromotion.getNum() > 1){
                        vh.tvDetail.setText(getString(R.string.num_brand_act,brandPromotion.getNum()));
                    }else{
                        vh.tvDetail.setText(brandPromotion.getDetails());
                    }

                    Date startDate = brandPromotion.getStartDate();
                    Date endDate = brandPromotion.getEndDate();
                    // When either date is missing the date text is cleared.
                    if (startDate != null && endDate != null) {
                        String start = StringUtils.dateStartToEndShort(startDate.getTime(), endDate.getTime());
                        vh.tvDate.setText(start);
                    } else {
                        vh.tvDate.setText("");
                    }
                    vh.ivExpired.setVisibility(brandPromotion.isExpired() ? View.VISIBLE : View.GONE);

                    ImageLoader.getInstance().display(brandPromotion.getBrandMobileLogoURL(), vh.ivLogo);
                    vh.tvFloor.setText(TextUtils.isEmpty(brandPromotion.getFloorName()) ? "" : brandPromotion.getFloorName());
                }
                resultView = view;
            }
            return resultView;
        }


        class ViewHolder {
            TextView tvTitle;
            ImageView ivLogo;
            TextView tvDetail;
            TextView tvDate;
            ImageView ivExpired;
            TextView tvFloor;

        }
    }


    /**
     * The current query: the offset of the next page and the chosen category id. The id starts
     * null, so the first request carries no category.
     */
    private class BrandParam {
        int start = 0;
        String brandCategory1Id = null;

    }


}
