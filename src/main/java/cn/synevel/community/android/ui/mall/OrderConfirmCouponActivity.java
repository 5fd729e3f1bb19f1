/*
 * Lets the user pick at most one coupon from the coupon list held in the application's shared
 * store info. init() takes app.mStoreInfo, shows its coupons in the list, and on each tap writes
 * or clears store.couponUsed, then refreshes the list so the check mark follows the choice.
 * Because the choice lives in that shared object, the menu action only has to finish the screen.
 * init() calls methods on mListView, which must be bound before it runs.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.CommonBaseAdapter;
import cn.synevel.community.android.utils.CommonViewHolder;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.android.widget.viewpager.StoreOrderSku2;
import cn.synevel.community.dto.user.CmCoupon;

import java.util.List;

public class OrderConfirmCouponActivity extends BaseActionBarActivity {

    ListView mListView;

    StoreOrderSku2 store;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("请选择优惠券");
        // The store object is reached through the application, so the choice made here is still
        // held there after this screen closes.
        store=app.mStoreInfo;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the selected coupon again deselects it
                if(store.couponUsed!=null&& store.couponUsed.getTid().equals(store.coupons.get(position).getTid())){
                    store.couponUsed=null;
                }else{
                    store.couponUsed=store.coupons.get(position);
                }
                // Redraws rows so getItemView moves the check mark to the new selection, or hides
                // it after deselection.
                adapter.notifyDataSetChanged();
            }
        });
        adapter=new Adapter(this,store.coupons);

        mListView.setAdapter(adapter);
    }
    Adapter adapter;
    class Adapter extends CommonBaseAdapter<CmCoupon>{
        protected Adapter(Context context, List<CmCoupon> datas) {
            super(context, datas);
        }

        @Override
        public int getItemResource() {
            return R.layout.common_item;
        }

        @Override
        public View getItemView(int position, View contentView, CommonViewHolder holder) {
            TextView title=(TextView) holder.getView(R.id.title);
            TextView subTitle=(TextView) holder.getView(R.id.subTitle);
            ImageView rightImage=(ImageView) holder.getView(R.id.rightImage);
            CmCoupon coupon=getItem(position);
            // Amounts are divided by 100.0 before formatting, e.g. an order minimum of 10000
            // becomes 100.0 and a charge of 1500 becomes 15.0.
            title.setText("满"+ NumberFormatUtil.format2(coupon.getOrderMinCharge().intValue()/100.0,2)+"减"+NumberFormatUtil.format2(coupon.getCharge().intValue()/100.0,2));
            subTitle.setText(StringUtils.dateStartToEndFormatted(OrderConfirmCouponActivity.this, coupon.getStartDate(),coupon.getEndDate()));
            // A row shows the check mark when its tid is the same reference as the selected
            // coupon's tid or equal to it. A null tid matches only when the selected tid is also
            // null.
            if(store.couponUsed!=null&& (coupon.getTid()==store.couponUsed.getTid()
                    || (coupon.getTid()!=null&& coupon.getTid().equals(store.couponUsed.getTid())))){
                rightImage.setVisibility(View.VISIBLE);
            }else{
                rightImage.setVisibility(View.GONE);
            }
            return contentView;
        }
    }


    MenuItem menuItem;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.only_order_detail, menu);

        menuItem = menu.findItem(R.id.order_detail_action);
        // The click only finishes the screen, because the choice is already stored in
        // store.couponUsed.
        menuItem.setTitle("完成");
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                finish();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


}
