/*
 * Screen that lists the brand promotions of one plaza promotion, grouped under category names,
 * with a single category filter tab. init reads the promotion id from the intent, sets up the list
 * and filter toolbar, and then loads data through businessProcessor. The request in sendRequest
 * stores mResult, and renderUi fills the adapter and rebuilds the filter items. Picking a filter
 * item reruns the adapter over mResult with that item's name, or with no filter for id "0". The
 * back key first closes an open filter panel before leaving the screen.
 */
package cn.synevel.community.android.ui.preferential;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.SpannableUtil;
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
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionCategorizeGroup;
import cn.synevel.smartphonegw.dto.promotion.brand.BrandPromotionsResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionBrandActivity extends BaseActionBarActivity {

    /**
     * Never assigned in this class. It must be set before init calls loadBrandList.
     */
    RemoteServiceProcessor<BrandPromotionsResult> businessProcessor;
    TextView tvFilterCategory;
    /**
     * Null until updateFilterContent builds it, so taps on the category tab before the data
     * arrives do nothing.
     */
    View.OnClickListener filterCategoryListener;
    /**
     * View id of the last tapped filter tab. The value -1 means none yet, so the first tap always
     * resets the panel.
     */
    int lastFilterSelected = -1;
    long plazaPromotionId; //广场促销ID
    BrandPromotionsResult mResult;
    BrandListAdapter brandListAdapter;
    private ListView brandListView;
    private LayoutInflater mInflater;
    private List<BrandCategory1> categoryFacet;

    /**
     * An item with id "0" passes a null name, which makes the adapter show every group; any other
     * item filters by its name. The list is refiltered from mResult with no new request. This
     * listener is handed on only in updateFilterContent, which is called from renderUi after
     * sendRequest has set mResult.
     */
    private FilterAdapter.FilterSelectedListener categorySelectedListener = new FilterAdapter.FilterSelectedListener() {
        @Override
        public void onFilterSelected(FilterItem item, FilterItem child) {
            tvFilterCategory.setText(item.getName());
            brandListAdapter.setDataList(mResult.getBrandPromotionExts(), "0".equals(item.getId()) ? null : item.getName());
        }
    };

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to -1 when the extra is absent, and the value is passed unchanged to the
        // request.
        plazaPromotionId = getIntent().getLongExtra("cn.synevel.community.android.extra.promotion_id", -1);
        mInflater = LayoutInflater.from(this);
        // initUI runs before loadBrandList so the adapter and tvFilterCategory exist by the time
        // renderUi uses them.
        initUI();
        loadBrandList();
    }

    private void initUI() {
        brandListAdapter = new BrandListAdapter();
        brandListView = (ListView) findViewById(R.id.brand_list_view);
        brandListView.setAdapter(brandListAdapter);

        initFilterToolbar();
    }

    private void loadBrandList() {
        // The response is kept in the mResult field so the filter listener can refilter it later
        // without another request.
        businessProcessor.process(this, true, new DefaultRemoteService<BrandPromotionsResult>() {
            @Override
            public BrandPromotionsResult sendRequest() {
                mResult = RemoteClientFactory
                        .preferentialRestClient()
                        .getBrandPromotionOfPlazaPromotion(plazaPromotionId);
                return mResult;
            }

            @Override
            public void renderUi(BrandPromotionsResult result) {
                // Shows the full, unfiltered groups first and then builds filter items from the
                // returned categories.
                brandListAdapter.setDataList(mResult.getBrandPromotionExts());
                updateFilterContent(mResult.getBrandCategory1s());
            }
        });
    }

    private void initFilterToolbar() {
        tvFilterCategory = (TextView) findViewById(R.id.filter_category);

        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a different tab than last time hides the panel and resets its arrow
                // before dispatching. Repeat taps on the same tab skip this reset and go straight
                // to filterCategoryListener.
                if (lastFilterSelected != view.getId()) {
                    View searchEditFilterLayout = findViewById(R.id.preferential_home_filter_layout);
                    searchEditFilterLayout.setVisibility(View.GONE);
                    Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down);
                    tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
                    lastFilterSelected = view.getId();
                }
                switch (view.getId()) {
                    case R.id.filter_category:
                        // filterCategoryListener is still null before the data is loaded, so the
                        // tap is ignored.
                        if (filterCategoryListener != null) {
                            filterCategoryListener.onClick(view);
                        }
                        break;
                }
            }

        };

        tvFilterCategory.setOnClickListener(filterClickListener);

        // Starts empty so that updateFilterContent can copy categories into it.
        categoryFacet = new ArrayList<BrandCategory1>();
    }

    final void updateFilterContent(List<BrandCategory1> categoryFacet) {
        // A null or empty input keeps the previous categories, so a later empty result still shows
        // the old filter items.
        if (categoryFacet != null && categoryFacet.size() > 0) {
            this.categoryFacet.clear();
            this.categoryFacet.addAll(categoryFacet);
        }
        FilterItem[] firstFilterItemList = null;
        FilterItem[][] secondFilterItemList = null;
        // The list is non-null once initFilterToolbar has run. With an empty list the array has
        // length 0 and a listener is still built.
        if (this.categoryFacet != null) {
            firstFilterItemList = new FilterItem[this.categoryFacet.size()];
        }
        if (firstFilterItemList != null) {
            for (int i = 0; i < firstFilterItemList.length; i++) {
                firstFilterItemList[i] = new FilterItem();
                // Each category's name and id are copied one to one. For example, a category with
                // id "0" becomes the show-all item, and one named "Food" with another id filters
                // on "Food".
                firstFilterItemList[i].setName(this.categoryFacet.get(i).getName()).setId(this.categoryFacet.get(i).getId());
            }
            // Only first-level items are given, and the second level is null.
            filterCategoryListener = LayoutUtils.getFilterClickEvent(this, tvFilterCategory, categorySelectedListener, firstFilterItemList, secondFilterItemList, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        View searchEditFilterLayout = findViewById(R.id.preferential_home_filter_layout);
        // An open filter panel consumes the back press. Otherwise the cached filter state for the
        // category tab is cleared before the activity handles back as usual.
        if (searchEditFilterLayout.getVisibility() == View.VISIBLE) {
            closeFilterLayout();
        } else {
            LayoutUtils.clearFilterCache(R.id.filter_category);
            super.onBackPressed();
        }
    }

    /**
     * @return 是否需要关闭Activity
     */
    public boolean closeFilterLayout() {
        // Returns true when the panel was already hidden, so the caller may finish. Returns false
        // when this call closed it.
        boolean onBackPress = true;
        View searchEditFilterLayout = findViewById(R.id.preferential_home_filter_layout);
        if (searchEditFilterLayout.getVisibility() == View.VISIBLE) {
            searchEditFilterLayout.setVisibility(View.GONE);
            Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_down);
            tvFilterCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
            onBackPress = false;
        }
        return onBackPress;
    }


    private class BrandListAdapter extends BaseAdapter {
        private List<BrandPromotionCategorizeGroup> mDataList;

        public BrandListAdapter() {
            mDataList = new ArrayList<BrandPromotionCategorizeGroup>();
        }

        /**
         * Unfiltered form: shows every group as given.
         */
        public void setDataList(List<BrandPromotionCategorizeGroup> dataList) {
            setDataList(dataList, null);
        }

        /**
         * Rebuilds the list on each call. A null or empty dataList leaves it empty. An empty
         * categoryName copies the groups as they are. Otherwise each group keeps only promotions
         * whose category name contains categoryName as a substring, and groups left with none are
         * dropped. New group objects are built, so the input groups are not changed. For example,
         * filter "Food" over a group holding "Food,Drink" and "Shoes" yields a copy holding just
         * the first.
         */
        public void setDataList(List<BrandPromotionCategorizeGroup> dataList, String categoryName) {
            mDataList.clear();
            if (dataList != null && dataList.size() > 0) {
                if (TextUtils.isEmpty(categoryName)) {
                    mDataList.addAll(dataList);
                } else {
                    for (BrandPromotionCategorizeGroup data : dataList) {
                        if(data.getBrandPromotions()!=null&&data.getBrandPromotions().size()>0){
                            List<BrandPromotion> filterPromotions = new ArrayList<BrandPromotion>();
                            for(BrandPromotion p : data.getBrandPromotions()){
                                if(!TextUtils.isEmpty(p.getBrandCategory1Name()) && p.getBrandCategory1Name().contains(categoryName)){
                                    filterPromotions.add(p);
                                }
                            }
                            if(filterPromotions.size()>0){
                                BrandPromotionCategorizeGroup group = new BrandPromotionCategorizeGroup();
                                group.setCategorizeName(data.getCategorizeName());
                                group.setBrandPromotions(filterPromotions);
                                mDataList.add(group);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mDataList != null) ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position past the end.
            return (mDataList != null && position < mDataList.size()) ? mDataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a recycled view that carries a holder tag is reused. Otherwise a fresh row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.preferential_promotion_brand_list_item, null);
                viewHolder.tvObjectContainer = (TextView) convertView.findViewById(R.id.tv_object_container);
                viewHolder.llBrand = (LinearLayout) convertView.findViewById(R.id.brand_container);
                convertView.setTag(viewHolder);
            }

            final BrandPromotionCategorizeGroup item = (BrandPromotionCategorizeGroup) getItem(position);
            viewHolder.tvObjectContainer.setText(item.getCategorizeName());

            // A recycled row still holds the sub-items of its previous group, so they are cleared
            // before rebuilding.
            viewHolder.llBrand.removeAllViews();
            List<BrandPromotion> brandPromotions = item.getBrandPromotions();
            if(brandPromotions!=null&&brandPromotions.size()>0){
                for(BrandPromotion promotion : brandPromotions){
                    View subItem = mInflater.inflate(R.layout.preferential_plaza_member_exclusive_sub_item, null);
                    TextView tvBrandName = (TextView)subItem.findViewById(R.id.brand_name);
                    TextView tvPromotionText = (TextView)subItem.findViewById(R.id.content);
                    String brandName = promotion.getBrandName();
                    // Shows the brand name with the alternate name on a second line when both
                    // exist. An empty brand name shows the alternate name alone.
                    tvBrandName.setText(!TextUtils.isEmpty(brandName) ? brandName + (TextUtils.isEmpty(promotion.getBrandAnother())?"":"\n"+promotion.getBrandAnother()):promotion.getBrandAnother());

                    String brandPromotionTime = "";
                    Date brandStartTime = promotion.getStartDate();
                    Date brandEndTime = promotion.getEndDate();
                    // A date range is produced only when both dates exist. A non-empty range is
                    // prefixed with a newline so it sits below the details.
                    if (brandStartTime != null && brandEndTime != null) {
                        brandPromotionTime = StringUtils.dateStartToEndShort(brandStartTime.getTime(), brandEndTime.getTime());
                    }
                    brandPromotionTime = TextUtils.isEmpty(brandPromotionTime) ? "" : "\n" + brandPromotionTime;

                    SpannableStringBuilder timeSpanSb = new SpannableStringBuilder();
                    // The text is the details run through SpannableUtil.colorNumbers with red,
                    // followed by the time line in gray.
                    timeSpanSb.append(
                            SpannableUtil.colorNumbers(promotion.getDetails(), Color.RED));

                    TextAppearanceSpan grayTextSpan = new TextAppearanceSpan(PromotionBrandActivity.this, R.style.text_small_grey);
                    SpannableString grayPromotionTimeSpan = new SpannableString(brandPromotionTime);
                    // The gray style covers the whole time string. When there is no range, that
                    // string is empty and the span has length 0.
                    grayPromotionTimeSpan.setSpan(grayTextSpan, 0, brandPromotionTime.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeSpanSb.append(grayPromotionTimeSpan);
                    tvPromotionText.setText(timeSpanSb);
                    viewHolder.llBrand.addView(subItem);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvObjectContainer;
            LinearLayout llBrand;
        }
    }
}
