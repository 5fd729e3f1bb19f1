/*
 * Lets the buyer choose between door delivery and self pickup for the store order held in
 * app.mStoreInfo. Once the views are bound, init reads that order, updateUI works out which
 * options every cart allows and the largest door delivery fee, and setCheckStatus marks the
 * current choice. Choosing door delivery stores type 1 and closes at once. Choosing pickup opens
 * OrderOffineCenterActivity_, which stores type 2 and a service center on the same order object,
 * and the returned result redraws the marks. The menu action is enabled only while type 2 is set.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.widget.viewpager.StoreOrderSku2;
import cn.synevel.community.dto.user.ShoppingCart;

public class OrderDeliverTypeSelectedActivity extends BaseActionBarActivity {
    private static final String TAG = "OrderOfflineCenterActivity";

    RelativeLayout selfPickUpLayout;
    LinearLayout deliverToDoorLayout;

    TextView deliverToDoorBtn;
    TextView selfPickUpText;
    TextView selfPickUpBtn;

    CommunityApplication app;

    Menu menu;
    MenuItem menuItem;

    /**
     * Runs only once app and the view fields are assigned; mStoreInfo is read first because both
     * following calls use it.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mStoreInfo = app.mStoreInfo;
        updateUI();
        setCheckStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        this.menu = menu;
        inflater.inflate(R.menu.only_order_detail, menu);
        menuItem = menu.findItem(R.id.order_detail_action);
        menuItem.setTitle("完成");
        // Confirms the current choice: returns RESULT_OK with needRefresh set and closes, leaving
        // mStoreInfo as it was already updated.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent();
                intent.putExtra("needRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
        menuItem.setEnabled(false);
        if (mStoreInfo.getDeliverType() != null && mStoreInfo.getDeliverType() == 2) {
            menuItem.setEnabled(true);
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Type 1 marks door delivery, type 2 marks pickup and shows the chosen center's name, and any
     * other value clears both marks; a null type leaves the views unchanged.
     */
    void setCheckStatus(){
        if (mStoreInfo.getDeliverType()!= null) {
            switch(mStoreInfo.getDeliverType()){
                case 1:
                    deliverToDoorBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_checked1), null, null, null);
                    deliverToDoorBtn.setTextColor(getResources().getColor(R.color.blue_light1));

                    selfPickUpBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                    selfPickUpBtn.setTextColor(getResources().getColor(R.color.gray_c8));


                    break;
                case 2:

                    selfPickUpBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_checked1), null, null, null);
                    selfPickUpBtn.setTextColor(getResources().getColor(R.color.blue_light1));
                    // Type 2 relies on offlineServiceCenter being set, as the center list does
                    // before it returns.
                    selfPickUpText.setText(mStoreInfo.offlineServiceCenter.getName());

                    deliverToDoorBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                    deliverToDoorBtn.setTextColor(getResources().getColor(R.color.gray_c8));

                    // Null while the options menu has not been created; onCreateOptionsMenu then
                    // applies the same rule.
                    if (menuItem!=null)
                    menuItem.setEnabled(true);

                    break;
                default:
                    deliverToDoorBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                    deliverToDoorBtn.setTextColor(getResources().getColor(R.color.gray_c8));

                    selfPickUpBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                    selfPickUpBtn.setTextColor(getResources().getColor(R.color.gray_c8));
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        setResult(RESULT_OK);
    }


    StoreOrderSku2 mStoreInfo;
    /**
     * Encodes each cart's options in one int, 1 for pickup plus 100 for door delivery, so 0 means
     * neither, 1 pickup only, 100 door only and 101 both. The codes are then compared to drop
     * options that not every cart supports.
     */
    void updateUI(){
        //这里需要判断，选择门店自取或者送货上门

        Integer deliverFee = 0;
        int[] deliverTypes = new int[mStoreInfo.getShoppingCarts().size()];

        int i=0, j=0;
        boolean isSelfPickUpEnabled = false;
        boolean isDeliverToDoorEnabled =false;
        for (ShoppingCart cart : mStoreInfo.getShoppingCarts()) {

            j = 0;


            if (cart.getSelfPickUp()) {
                //当前商品可自取
                isSelfPickUpEnabled = true;
                j = 1;

                }

                if (cart.getDeliverToDoor()) {

                    j+=100;
                    isDeliverToDoorEnabled = true;

                    // Only carts that allow door delivery contribute, and the order's fee is their
                    // maximum; fees 500 and 800 give 800.
                    if (cart.getDeliverToDoorFee().intValue() > deliverFee.intValue()) {
                        deliverFee = cart.getDeliverToDoorFee();

                    }
                }

            deliverTypes[i++] = j;
        }




        // The absolute adjacent differences add up to 0 only when every cart has the same code.
        // Example: codes 101, 1, 101 give 100 + 100 = 200 and count as differing.
        if (deliverTypes.length>1){
            //判断配送方式是否一致
            int[] result = new int [deliverTypes.length];
            int sum=0;
            for (int x=1; x<deliverTypes.length;x++){
                result[x] = deliverTypes[x] - deliverTypes[x-1];
                sum += Math.abs(result[x]);
            }

            // When carts differ, only the options that every cart allows are offered.
            if (sum != 0) {
                for (int code : deliverTypes) {
                    // A code whose remainder by 100 is not 1 lacks pickup, and a code under 100
                    // lacks door delivery. Codes 101 and 1 keep pickup but drop door delivery, so
                    // only the pickup layout stays shown.
                    if (code % 100 != 1) isSelfPickUpEnabled = false;
                    if (code < 100) isDeliverToDoorEnabled = false;
                }

            }
        }
        // Writes the computed fee onto the shared order object.
        mStoreInfo.deliverFen = deliverFee;

        // The fee is in fen, so 800 becomes 8.0 before formatting to two decimals; a zero fee
        // shows the free delivery label instead.
        String str = deliverFee.intValue() == 0 ? "送货上门  免运费"
                : "送货上门  运费：￥" + NumberFormatUtil.format2(deliverFee.intValue()/100.0, 2);
        deliverToDoorBtn.setText(str);
        // When both options, or neither, are allowed, both layouts stay visible.
        if (isSelfPickUpEnabled && !isDeliverToDoorEnabled){
            deliverToDoorLayout.setVisibility(View.GONE);
        } else if (!isSelfPickUpEnabled && isDeliverToDoorEnabled) {
            selfPickUpLayout.setVisibility(View.GONE);
        }

    }

    void clickdeliverToDoor(){
       // Stores the choice on the shared order and returns at once, so no mark is redrawn here.
       mStoreInfo.setDeliverType(1);
        Intent intent = new Intent();
        intent.putExtra("needRefresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    void clickSelfPickup(){
        // Request code 1; the result comes back through onActivityResult.
        startActivityForResult(new Intent(this, OrderOffineCenterActivity_.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, redraws the marks from mStoreInfo, which the
        // center list has updated.
        if (resultCode==RESULT_OK){
            setCheckStatus();

        }
    }
}
