/*
 * Lets the user pick one value for each sale property of an item, then either buy it at once or
 * add it to the shopping cart. init builds every non-empty subset of the property-value ids of
 * each in-stock SKU, and a value stays selectable only while it plus the other chosen values forms
 * one of those subsets. A click in a PropValAdapter grid records the choice in selectedPropValId,
 * then updatePropValEnable disables values that no longer combine, updateColorImage swaps the
 * picture, and updateSkuNum resolves a full selection to a SKU, its stock and the total price.
 * PropertyValue status is shared tri-state: null is disabled, false is selectable, true is
 * selected.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.IntentConstants;
import cn.synevel.community.android.ui.common.ImageSlideActivity_;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.android.widget.ScrollViewNestedListView;
import cn.synevel.community.dto.mall.ImagePath;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemImage;
import cn.synevel.community.dto.mall.ItemSku;
import cn.synevel.community.dto.mall.ItemsInCart;
import cn.synevel.community.dto.mall.PropertyValue;
import cn.synevel.community.dto.mall.SaleProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.math.NumberUtils;

@EActivity(R.layout.mall_sale_props_select)
public class SalePropsSelectActivity extends BaseActionBarActivity {

    /**
     * Compared with the actionType extra; any other value leaves both buttons and the title as the
     * layout defines them.
     */
    private static final int ACTION_ADD = 0;
    private static final int ACTION_BUY = 1;

    private static final String TAG = "SalePropsSelectActivity";

    @Extra(IntentConstants.EXTRA_SALE_PROP_ACTION_TYPE)
    int actionType;
    @Extra(IntentConstants.EXTRA_ITEM)
    Item mItem;

    @App
    CommunityApplication app;
    @Bean
    RemoteServiceProcessor processor;

    @ViewById
    TextView tvItemTitle; // 商品title
    @ViewById
    ScrollViewNestedListView mSalePropsListView; // 销售属性

    @ViewById
    ImageView ivColorImage; // 颜色图片
    @ViewById
    TextView tvSkuNum; // 规格数量

    @ViewById
    TextView tvTotalPrice; // 总价

    @ViewById
    TextView tvBuyLimit; // buyLimit

    @ViewById
    TextView labelTotalPrice;

    @ViewById
    EditText editBuyNum;

    @ViewById
    TextView tvBuy; //立即购买

    @ViewById
    TextView tvAddToShoppingcart; //加入购物车

    /**
     * Maps a property name to the tid of its chosen value; put replaces, so each name holds at
     * most one choice, and a size equal to the property count means every property has a
     * selection.
     */
    Map<String, Long> selectedPropValId = new HashMap<String, Long>();

    /**
     * In init this is provisionally the last in-stock SKU; fillUI keeps it only when exactly one
     * SKU has stock. Otherwise it stays null until updateSkuNum matches a full selection, and null
     * blocks quantity increase and price display.
     */
    ItemSku currentItemSku;
    private ArrayList<String> colorImages = new ArrayList<>(4);
    private String currentImgPath = "";
    /**
     * Number of SKUs with positive stock, counted in init.
     */
    private int skuCnt = 0;
    /**
     * For example, an in-stock SKU with value ids 3 and 7 adds {3}, {7} and {3,7}.
     */
    private Set<Set<Long>> allSalePropValSubset = new HashSet<Set<Long>>(); // 属性值的所有子集

    private SalePropListAdapter salePropListAdapter;

    private Context mContext = this;
    /**
     * Every grid adapter built by SalePropListAdapter.getView is appended here so
     * updatePropValEnable can refresh all grids at once.
     */
    private List<PropValAdapter> propValAdapters = new ArrayList<PropValAdapter>();

    @AfterViews
    void init() {
        // The action type chooses both the bar title and which of the two action buttons is shown.
        if (actionType == ACTION_BUY) {
            getSupportActionBar().setTitle("立即购买");
            tvBuy.setVisibility(View.VISIBLE);
            tvAddToShoppingcart.setVisibility(View.GONE);
        } else if (actionType == ACTION_ADD) {
            getSupportActionBar().setTitle("加入购物车");
            tvBuy.setVisibility(View.GONE);
            tvAddToShoppingcart.setVisibility(View.VISIBLE);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 计算所有子集
        for (ItemSku sku : mItem.getItemSkuList()) {
            // Only SKUs with stock add subsets, so a value found only in sold-out SKUs ends up
            // disabled.
            if (sku.getNum() > 0) {
                currentItemSku = sku;
                skuCnt++;
                // 位图法
                for (int j = 1; j < Math.pow(2, sku.getSkuPropertyList().size()); j++) {
                    StringBuilder sb = new StringBuilder();
                    Set<Long> temp = new HashSet<Long>();
                    for (int k = 0; k < sku.getSkuPropertyList().size(); k++) {
                        if ((1 << k & j) > 0) {
                            sb.append(sku.getSkuPropertyList().get(k).getTid()).append("#");
                            temp.add(sku.getSkuPropertyList().get(k).getTid());
                        }
                    }
                    allSalePropValSubset.add(temp);
                }
            }
        }
        // Default image path handed to order confirmation until a value with its own images is
        // clicked.
        currentImgPath = mItem.getPrimaryImagePath();
        // 初始化各属性值的可用状态
        for (SaleProperty saleProperty : mItem.getSalePropertyList()) {
            for (PropertyValue propertyValue : saleProperty.getPropVal()) {
                Set<Long> setSingle = new HashSet<Long>(1);
                setSingle.add(propertyValue.getTid());
                // A value in no in-stock SKU starts disabled (null); any other starts selectable
                // but unselected (false).
                if (!allSalePropValSubset.contains(setSingle)) {
                    propertyValue.setStatus(null);
                } else {
                    propertyValue.setStatus(false);
                }
            }
        }

        fillUI(mItem);
    }

    private void fillUI(Item item) {
        // The adapter shares the item's SaleProperty objects, so status changes made elsewhere
        // appear once the grids are notified.
        salePropListAdapter = new SalePropListAdapter(mContext, mItem.getSalePropertyList());
        mSalePropsListView.setAdapter(salePropListAdapter);

        if (org.apache.commons.lang3.StringUtils.isNotEmpty(item.getPrimaryImagePath())) {
            OtherUtils.setImageWithUrlStr(item.getPrimaryImagePath(), ivColorImage, R.drawable.default_image, "80");
        }
        if (item.getBuyLimit() > 0) {
            tvBuyLimit.setText("每个ID限购数量为" + item.getBuyLimit());
        }
        StringUtils.setValueForUI(tvItemTitle, item.getTitle());

        // With a single in-stock SKU its values are preselected so no choice is needed;
        // updateSkuNum then finds the full selection and shows stock and price. This relies on SKU
        // property names matching the sale property names.
        if (skuCnt == 1) {
            for (PropertyValue pv : currentItemSku.getSkuPropertyList()) {
                selectedPropValId.put(pv.getPropName(), pv.getTid());
            }
            updateSkuNum();
        } else {
            // With several SKUs the provisional SKU from init is dropped, so a complete selection
            // is required first.
            currentItemSku = null;
        }
    }

    @Click(R.id.tvBuy)
    void clickBuy() {
        // Continues only when hasLogin passes; the toast appears when it passes but the
        // application holds no session id.
        if (hasLogin()) {
            if (app.getSessionId() != null) {
                Intent intent = new Intent(mContext, OrderConfirmActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.item", mItem);
                intent.putExtra("cn.synevel.community.android.extra.item.sku", currentItemSku);
                intent.putExtra("cn.synevel.community.android.extra.item.color.image.path", currentImgPath);
                // NumberUtils.toInt yields 0 for empty or non-numeric text.
                intent.putExtra("cn.synevel.community.android.extra.item.buy.num", NumberUtils.toInt(editBuyNum.getText().toString()));
                startActivity(intent);
            } else {
                ToastUtil.show(this, "您还没有登陆");
            }
        }
    }

    @Click(R.id.tvAddToShoppingcart)
    void clickAdd() {
        // sendRequest builds and sends the cart entry; renderUi then bumps the local cart badge,
        // shows a success toast and closes the screen.
        processor.process(this, new DefaultRemoteService() {
            @Override
            public Object sendRequest() {
                ItemsInCart itemsInCart = new ItemsInCart();
                // Relies on currentItemSku having been resolved by a full selection.
                itemsInCart.setSkuId(currentItemSku.getTid());
                itemsInCart.setNum(NumberUtils.toInt(editBuyNum.getText().toString()));
                RemoteClientFactory.userRestClient().addShoppingCart(itemsInCart);
                return null;
            }

            @Override
            public void renderUi(Object result) {
                setBadge();
                ToastUtil.show(SalePropsSelectActivity.this,"加入购物车成功！");
                finish();
            }
        });
    }

    /**
     * Counts add actions, not quantities, under key "item" in the "shoppingCat" preferences: a
     * missing (-1) or zero count becomes 1, otherwise it grows by one, so 3 becomes 4. commit
     * writes synchronously.
     */
    void setBadge() {
        SharedPreferences sp = getSharedPreferences("shoppingCat", 0);
        SharedPreferences.Editor editor = sp.edit();
        int i = sp.getInt("item", -1);

        if(i == -1 || i==0){
            editor.putInt("item", 1);
        }
        else{
            editor.putInt("item", ++i);
        }

        editor.commit();

    }

    @Click
    void clickSubstractNum() {
        int num = NumberUtils.toInt(editBuyNum.getText().toString());
        // Quantity never goes below 1; unparsable text reads as 0 and is left unchanged.
        if (num > 1) {
            editBuyNum.setText(String.valueOf(num - 1));
            refreshTotalAmount();
        }
    }

    @Click
    void clickAddNum() {
        int num = NumberUtils.toInt(editBuyNum.getText().toString());
        // Increases only once a SKU is resolved, while below the buy limit (when the limit is
        // positive) and below stock. With limit 2 and num 2 nothing happens; with no limit and
        // stock 5, num 4 becomes 5 and then stops.
        if (currentItemSku != null && !(mItem.getBuyLimit() > 0 && num >= mItem.getBuyLimit())
                && num < currentItemSku.getNum()) {
            editBuyNum.setText(String.valueOf(num + 1));
            refreshTotalAmount();
        }
    }

    @Click
    void clickColorImage() {
        // Filled by updateColorImage, so nothing opens until a value with images has been clicked.
        if (colorImages.size() != 0) {
            Intent intent = new Intent(this, ImageSlideActivity_.class);
            intent.putStringArrayListExtra("cn.synevel.community.android.extra.slide.images", colorImages);
            intent.putExtra("cn.synevel.community.android.extra.slide.images.id", 0);
            startActivity(intent);
        }
    }

    /**
     * Each ItemImage whose propValId equals the clicked tid and has paths shows its first image,
     * makes it currentImgPath and adds all its paths; if several match, the last one wins. With no
     * match the list is empty but the shown image and currentImgPath keep their earlier values.
     */
    final void updateColorImage(final PropertyValue keyValue) {
        colorImages.clear();
        // 显示颜色图片
        for (ItemImage itemImage : mItem.getItemImageList()) {
            if (keyValue.getTid().longValue() == itemImage.getPropValId().longValue()
                    && itemImage.getImagePaths() != null
                    && itemImage.getImagePaths().size() > 0) {
                ImageLoader.getInstance().displayWithSuffix(itemImage.getImagePaths().get(0).getImagePath(), ivColorImage, "80");
                currentImgPath = itemImage.getImagePaths().get(0).getImagePath();
                for (ImagePath ip : itemImage.getImagePaths()) {
                    colorImages.add(ip.getImagePath());
                }
            }
        }
    }

    /**
     * 更新销售属性可用状态
     * 在选择某一属性值后，更新其他属性的可用状态
     */
    final void updatePropValEnable(final PropertyValue keyValue) {
        // First pass re-enables (null to false) every value of the other properties so values
        // disabled by an earlier choice get reconsidered; the second pass disables again those
        // that no longer fit. Values of the clicked property keep their status.
        for (SaleProperty saleProperty : mItem.getSalePropertyList()) {
            if (!saleProperty.getPropName().equals(keyValue.getPropName())) {
                for (PropertyValue propertyValue : saleProperty.getPropVal()) {
                    if (propertyValue.getStatus() == null) {
                        propertyValue.setStatus(false);
                    }
                }
            }
        }

        for (SaleProperty saleProperty : mItem.getSalePropertyList()) {
            if (!org.apache.commons.lang3.StringUtils.equals(keyValue.getPropName(), saleProperty.getPropName())) { // KeyValue的属性与当前属性不同
                // 选中的属性集
                Set<Long> sets = new HashSet<Long>();
                sets.add(keyValue.getTid()); // 再加入当前属性
                // 已选取的属性
                for (Map.Entry<String, Long> entry : selectedPropValId.entrySet()) {
                    if (!org.apache.commons.lang3.StringUtils.equals(entry.getKey(), saleProperty.getPropName())) {
                        sets.add(entry.getValue());
                    }
                }
                for (PropertyValue propertyValue : saleProperty.getPropVal()) {
                    Set<Long> temp = new HashSet<Long>();
                    temp.addAll(sets);
                    temp.add(propertyValue.getTid());
                    // The candidate keeps its current status when the combination lies within some
                    // in-stock SKU; otherwise it becomes disabled.
                    if (allSalePropValSubset.contains(temp)) {
                        continue;
                    } else {
                        propertyValue.setStatus(null);
                    }
                }
            }
        }
        // Statuses live in the shared PropertyValue objects, so each grid must be notified to
        // redraw.
        for (PropValAdapter propValAdapter : propValAdapters) {
            propValAdapter.notifyDataSetChanged();
        }

    }

    final void updateSkuNum() {
        // A SKU is looked up only when every sale property has a selection.
        if (selectedPropValId.size() == mItem.getSalePropertyList().size()) {
            tvSkuNum.setVisibility(View.VISIBLE);
            labelTotalPrice.setVisibility(View.VISIBLE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            // Checks every SKU, including those without stock, for an exact match with the
            // selection.
            for (ItemSku itemSku : mItem.getItemSkuList()) {
                if (propValSetEqual(itemSku.getSkuPropertyList())) {
                    tvSkuNum.setText("库存 " + itemSku.getNum());
                    currentItemSku = itemSku;
                    // Caps the typed quantity at stock, e.g. 10 with stock 6 becomes 6.
                    if (NumberUtils.toInt(editBuyNum.getText().toString()) > itemSku.getNum()) {
                        editBuyNum.setText(String.valueOf(itemSku.getNum()));
                    }
                    refreshTotalAmount();
                }
            }

            // The visible action button is enabled with its normal background once a SKU is set,
            // otherwise disabled with the greyed one.
            if(currentItemSku != null){
                if(actionType == ACTION_BUY){
                    tvBuy.setBackgroundResource(R.drawable.mall_bg_buy_now);
                    tvBuy.setEnabled(true);
                }
                else{
                    tvAddToShoppingcart.setBackgroundResource(R.drawable.mall_bg_add_to_shoppingcart);
                    tvAddToShoppingcart.setEnabled(true);
                }
            }
            else{
                if(actionType == ACTION_BUY){
                    tvBuy.setBackgroundResource(R.drawable.mall_bg_buy_now_disable);
                    tvBuy.setEnabled(false);
                }
                else{
                    tvAddToShoppingcart.setBackgroundResource(R.drawable.mall_bg_add_to_shoppingcart_disable);
                    tvAddToShoppingcart.setEnabled(false);
                }
            }

        } else {
            // An incomplete selection hides stock and price and drops the SKU, which also stops
            // clickAddNum.
            tvSkuNum.setVisibility(View.GONE);
            labelTotalPrice.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.GONE);
            currentItemSku = null;
        }
    }

    private void refreshTotalAmount() {
        // 尚未选定规格时没有价格可计算
        if (currentItemSku == null) {
            return;
        }
        int buyNum = NumberUtils.toInt(editBuyNum.getText().toString());
        String text = "￥";

        // The product is divided by 100 and passed to format2 with 2; e.g. price 1999 and quantity
        // 3 give 5997, then 59.97. A quantity of 0 gives 0.
        double i = buyNum * currentItemSku.getPrice();
        text += NumberFormatUtil.format2(i / 100, 2);

        tvTotalPrice.setText(text);
    }

    /**
     * 当前选中属性集和已选取属性集进行比较
     */
    private boolean propValSetEqual(List<PropertyValue> list) {
        // Sizes must match first, then each selected id must appear among the list's tids; with
        // distinct ids this makes the two sets equal.
        if (selectedPropValId.size() == list.size()) {
            for (Map.Entry<String, Long> entry : selectedPropValId.entrySet()) {
                boolean contains = false;
                for (PropertyValue item : list) {
                    if (item.getTid().longValue() == entry.getValue().longValue()) {
                        contains = true;
                        continue;
                    }
                }
                if (!contains) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 销售属性列表适配器
     */
    private class SalePropListAdapter extends BaseAdapter {

        /**
         * One row per sale property: its name above a grid of its values.
         */
        private List<SaleProperty> mData;
        private Context context;
        private LayoutInflater mInflater;

        public SalePropListAdapter(Context context, List<SaleProperty> data) {
            this.context = context;
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;

            // Only views carrying a holder tag are reused.
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.mall_sale_prop_list_item, null);
                holder.name = (TextView) view.findViewById(R.id.text_name);
                holder.gridView = (ExpandableHeightGridView) view.findViewById(R.id.gv_sale_prop);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final SaleProperty saleProperty = mData.get(i);

            holder.name.setText(saleProperty.getPropName());

            final List<PropertyValue> list = saleProperty.getPropVal();

            // A new grid adapter is created and appended to propValAdapters on every getView call,
            // so all of them get notified later.
            final PropValAdapter adapter = new PropValAdapter(context, list);
            propValAdapters.add(adapter);
            holder.gridView.setAdapter(adapter);

            return view;
        }

        class ViewHolder {
            TextView name;
            ExpandableHeightGridView gridView;
        }
    }

    class PropValAdapter extends BaseAdapter {

        List<PropertyValue> mData;
        private Context context;
        private LayoutInflater mInflater;

        public PropValAdapter(Context context, List<PropertyValue> data) {
            this.context = context;
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.common_checktextview, null);
                holder.checkedTextView = (CheckedTextView) view.findViewById(R.id.ct_value);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final PropertyValue value = mData.get(i);
            // The listener is rebound on each bind so it captures the value shown in this cell.
            holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before updatePropValEnable, which reads selectedPropValId to build
                    // the combinations it tests.
                    selectedPropValId.put(value.getPropName(), value.getTid());
                    // Within this property the clicked value becomes selected and the others
                    // unselected, while disabled values stay null.
                    for (PropertyValue pv : mData) {
                        if (pv.getTid().longValue() == value.getTid().longValue()) {
                            value.setStatus(true);
                        } else {
                            if (pv.getStatus() == null) { // 该属性不可用
                                continue;
                            } else {
                                pv.setStatus(false);
                            }

                        }
                    }
                    // Order matters: statuses are settled before updateSkuNum, which needs the
                    // full selection to resolve stock and price.
                    updatePropValEnable(value);
                    updateColorImage(value);
                    updateSkuNum();
                }
            });
            // With one in-stock SKU only its values escaped being disabled in init, so every
            // non-null value here is one of the preselected ones and is shown checked.
            if (skuCnt == 1 && value.getStatus() != null) { // 只存在一种SKU的情况
                value.setStatus(true);
            }
            StringUtils.setValueForUI(holder.checkedTextView, value.getPropVal());
            // Status drives the cell: null is disabled and unchecked, true is checked, false is
            // enabled and unchecked, each with its own text color.
            if (value.getStatus() == null) {
                holder.checkedTextView.setEnabled(false);
                holder.checkedTextView.setChecked(false);
                holder.checkedTextView.setTextColor(context.getResources().getColor(R.color.cf));
            } else if (value.getStatus()) {
                holder.checkedTextView.setEnabled(true);
                holder.checkedTextView.setChecked(true);
                holder.checkedTextView.setTextColor(context.getResources().getColor(R.color.c0));
            } else {
                holder.checkedTextView.setEnabled(true);
                holder.checkedTextView.setChecked(false);
                holder.checkedTextView.setTextColor(context.getResources().getColor(R.color.c3));
            }

            return view;
        }

        class ViewHolder {
            CheckedTextView checkedTextView;
        }
    }

}
