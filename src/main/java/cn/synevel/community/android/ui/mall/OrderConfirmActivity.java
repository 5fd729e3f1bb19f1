/*
 * Shows the order confirmation screen for mall purchases. The cart lines come from either one
 * buy-now line or the carts passed in the intent, and they are grouped into one entry per store.
 * Each entry shows its products, delivery choice, eligible coupons and a buyer note. Store entries
 * are edited on other screens through the shared app.mStoreInfo slot, and onResume redraws the
 * list and recomputes the total when the user returns. All money is kept in fen (1/100 yuan) and
 * divided by 100 only for display. Points may cut the total by up to half, and clickOk checks each
 * store, builds a CreateItemOrderRequest, and either places a cash-on-delivery order directly or
 * hands the request to the payment screen.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.enumeration.OrderType;
import cn.synevel.community.android.core.eventbus.ShippingAddressSelectEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersActivity_;
import cn.synevel.community.android.ui.user.UserShippingAddressActivity_;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.android.widget.viewpager.StoreOrderSku2;
import cn.synevel.community.dto.mall.Item;
import cn.synevel.community.dto.mall.ItemSku;
import cn.synevel.community.dto.mall.PropertyValue;
import cn.synevel.community.dto.pay.CreateItemOrderRequest;
import cn.synevel.community.dto.pay.CreateItemOrderResponse;
import cn.synevel.community.dto.pay.OrderSku;
import cn.synevel.community.dto.pay.StoreOrderSku;
import cn.synevel.community.dto.user.CmCoupon;
import cn.synevel.community.dto.user.ShippingAddress;
import cn.synevel.community.dto.user.ShoppingCart;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;


public class OrderConfirmActivity extends BaseActionBarActivity {
    private static final String TAG = "OrderCreateActivity";

    /**
     * Made visible only at the end of init, after the list adapter has been set.
     */
    View screen;

    ListView lvItem;

    Button btnOk;

    CommunityApplication app;

    /**
     * Set by updateCoupon to the coupon of the last store entry that has one applied.
     */
    CmCoupon mSelectedCoupon;

    ItemListAdapter mAdapter;
    /**
     * Cart lines read from the intent extra; they are used only when no buy-now item is set.
     */
    ArrayList<ShoppingCart> shoppingCarts;
    /**
     * One entry per distinct store id, built by initStoreArray. The adapter, the totals, the
     * coupon logic and clickOk all read this list, and the delivery and coupon screens receive its
     * entries through app.mStoreInfo.
     */
    ArrayList<StoreOrderSku2> mStoreArray;

    /**
     * When item and itemSku are both non-null, init takes the buy-now path and builds a single
     * cart line from them, colorImagePath and buyNum.
     */
    Item item;

    ItemSku itemSku;

    String colorImagePath;

    /**
     * Available points after the cap in initStoreArray, so at most half the pre-point total in
     * fen.
     */
    Integer pointNum = 0;
    /**
     * Points actually applied. It is 0 when the points toggle is off and -pointNum when it is on,
     * so updateTotalAmout can simply add it and clickOk negates it back for the request.
     */
    Integer pointNumCalc = 0;

    /**
     * Stays unknown until the user picks a method; clickOk refuses to submit while it is unknown.
     */
    PayType mPayType;

    /**
     * online routes the order to the payment screen; after places a cash-on-delivery order from
     * this screen.
     */
    public enum PayType {
        unknown,
        online,
        after
    }

    /**
     * Runs the cash-on-delivery order request in createOfflineOrder.
     */
    RemoteServiceProcessor<CreateItemOrderResponse> orderRemoteServiceProcessor;

    /**
     * Loads the user's saved shipping addresses at the start of init.
     */
    RemoteServiceProcessor<List<ShippingAddress>> shippingAddressesRemoteServiceProcessor;

    RemoteServiceProcessor processor;


    int buyNum = 1;
    /**
     * Cart lines actually shown and ordered, filled once in init from one of the two sources.
     */
    private List<ShoppingCart> itemList = new ArrayList<ShoppingCart>();

    private boolean deliverToDoor = true;
    private boolean selfPickUp = true;
    private int deliverToDoorFee = 0;

    RelativeLayout relativeLayoutAddressNothing;
    RelativeLayout relativeLayoutAddress;

    TextView ShippingAddressUserName;
    TextView ShippingAddressUserPhone;
    TextView ShippingAddressUserAddress;

    RelativeLayout layoutIntegral;

    TextView tvIntegral;

    ImageView ivIntegral;

    TextView tvTotalAmount;

    TextView btnPayOnline;

    TextView btnPayAfter;

    /**
     * Chosen address, set by fillAddress from a default address or a selection event; clickOk
     * blocks submission while it is null.
     */
    private ShippingAddress shippingAddress;

    /**
     * onResume uses mAdapter and mStoreArray, which are created here. The address request
     * completes asynchronously, so the address may arrive after the list is drawn, while the cart
     * lines are read from the intent and grouped right away.
     */
    void init() {
        // Registration lets onEvent receive ShippingAddressSelectEvent from the address screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPayType = PayType.unknown;

        shippingAddressesRemoteServiceProcessor.process(this, false,
                new DefaultRemoteService<List<ShippingAddress>>() {
                    @Override
                    public List<ShippingAddress> sendRequest() {
                        return RemoteClientFactory.userRestClient()
                                .getShippingAddress();
                    }

                    @Override
                    public void renderUi(List<ShippingAddress> result) {
                        boolean isDefault = false;

                        // Every address flagged as default is passed to fillAddress, so if several
                        // are flagged the last one in the list stays selected. An empty list
                        // leaves the no-address layout showing.
                        for (ShippingAddress shippingAddress : result) {
                            if (shippingAddress.getIsDefault()) {
                                isDefault = true;
                                fillAddress(shippingAddress);
                            }
                        }

                        if (isDefault) {
                            relativeLayoutAddress.setVisibility(View.VISIBLE);
                            relativeLayoutAddressNothing.setVisibility(View.GONE);
                        } else {
                            relativeLayoutAddress.setVisibility(View.GONE);
                            relativeLayoutAddressNothing.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        Bundle extras = getIntent().getExtras();
        // The extra is read even on the buy-now path, where its contents are not used.
        shoppingCarts = (ArrayList<ShoppingCart>) extras
                .getSerializable("cn.synevel.community.android.extra.shopping.cart.items");

        // 来自立即购买的参数传递
        if (item != null && itemSku != null) {
            // Builds one cart line from the item and the chosen sku, so both entry paths feed the
            // same grouping code.
            ShoppingCart shoppingCart = new ShoppingCart();

            shoppingCart.setImagePath(colorImagePath);
            shoppingCart.setTitle(item.getTitle());

            shoppingCart.setSkuId(itemSku.getTid());

            shoppingCart.setPrice(itemSku.getPrice());
            shoppingCart.setQuantity(buyNum);
            StringBuilder sb = new StringBuilder();
            // Joins each property as name：value with full-width commas between them, then strips
            // the trailing comma; two properties A=x and B=y give A：x，B：y.
            for (PropertyValue propertyValue : itemSku.getSkuPropertyList()) {
                sb.append(propertyValue.getPropName()).append("：")
                        .append(propertyValue.getPropVal()).append("，");
            }
            shoppingCart.setPropNameValue(org.apache.commons.lang3.StringUtils.removeEnd(sb.toString(), "，"));
            // Spread is the per-unit saving in fen. With an original price of 2500 and a price of
            // 1990 it is 510, and ProductHolder multiplies it by the quantity.
            shoppingCart.setSpread(itemSku.getOriginPrice() - itemSku.getPrice());

            shoppingCart.setDeliverToDoor(item.getDeliverToDoor());
            shoppingCart.setSelfPickUp(item.getSelfPickUp());
            shoppingCart.setDeliverToDoorFee(item.getDeliverToDoorFee());


            shoppingCart.setOnlineStore(item.getOnlineStore());
            shoppingCart.setCommunities(item.getCommunities());

            itemList.add(shoppingCart);

            // Copies the item's communities onto the application object.
            app.mProductCommunties = shoppingCart.getCommunities();
        } else {
            itemList.addAll(shoppingCarts);
        }

        // Grouping must happen before the adapter is created, because the adapter is given
        // mStoreArray itself.
        initStoreArray(itemList);

        mAdapter = new ItemListAdapter(this, mStoreArray);
        lvItem.setAdapter(mAdapter);
        screen.setVisibility(View.VISIBLE);

        // Users whose home privilege equals NeedAuth cannot choose pay-after, so the button is
        // disabled for them; other users keep it.
        if (org.apache.commons.lang3.StringUtils.equals(app.getHomeInfo().getPrivilege(), "NeedAuth")) {
            btnPayAfter.setEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        // app.mStoreInfo is a shared slot set when the delivery or coupon screen is opened. It is
        // cleared here so that a later order screen does not inherit this screen's store.
        app.mStoreInfo = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Returning from the delivery, coupon or address screen lands here. Those screens edit the
        // same store entry objects, so the list is redrawn and the total is recomputed from them.
        super.onResume();

        // 刷新列表
        mAdapter.notifyDataSetChanged();

        // 更新总金额
        updateTotalAmout();
    }


    /**
     * 更新优惠金额
     */
    void updateCoupon() {
        // When there is more than one store and the entry last handed to another screen has a
        // coupon, every store whose id differs from that entry loses its coupon. With a single
        // store nothing is cleared.
        if (mStoreArray.size() > 1 && app.mStoreInfo != null && app.mStoreInfo.couponUsed != null) {
            // 清空非优惠券店铺
            for (StoreOrderSku2 storeOrderSku : mStoreArray) {
                if (app.mStoreInfo.getStoreId() == storeOrderSku.getStoreId()) {
                } else {
                    storeOrderSku.couponUsed = null;
                }
            }
        }

        // 合计所有店铺优惠券
        for (StoreOrderSku2 storeOrderSku : mStoreArray) {
            // After the loop, mSelectedCoupon holds the coupon of the last store that has one; if
            // no store has a coupon, the earlier value is kept.
            if (storeOrderSku.couponUsed != null) {
                mSelectedCoupon = storeOrderSku.couponUsed;
                Log.e("updateCoupon", storeOrderSku.couponUsed + "");
            }
        }
    }


    /**
     * Shared running total in fen. initStoreArray fills it with the pre-point sum used to cap
     * points, updateTotalAmout overwrites it with the payable sum, and clickOk passes that value
     * to the payment screen.
     */
    int totalAmount = 0;

    void updateTotalAmout() {
        // 合计所有店铺的总金额
        totalAmount = 0 + pointNumCalc;
        // The total starts from pointNumCalc, which is zero or negative. For stores totalling 1200
        // and 800 fen with 150 points applied, the result is 2000 - 150 = 1850 fen, shown as
        // ￥18.50.
        for (StoreOrderSku2 storeOrderSku : mStoreArray) {
            // Called for its side effect of refreshing totalFen, which the next line reads; the
            // returned string is discarded.
            storeOrderSku.getTotalYuan();
            totalAmount += storeOrderSku.totalFen;
        }

        tvTotalAmount.setText("￥" + NumberFormatUtil.format2(totalAmount / 100.0, 2));
    }

    /**
     * Groups cart lines by store, finds the coupons each store qualifies for, and caps the points;
     * it also sets the text and visibility of the points row.
     */
    void initStoreArray(List<ShoppingCart> shoppingCarts) {
        // 按店铺生成 StoreOrderSku
        ArrayList<StoreOrderSku2> storeArray = new ArrayList<StoreOrderSku2>();
        // A line whose store id matches an existing entry joins that entry; otherwise a new entry
        // is created. Entries therefore keep the order in which their store first appears, so
        // lines from stores A, B, A give two entries: A with two lines and B with one.
        for (ShoppingCart shoppingCart : shoppingCarts) {
            boolean match = false;
            for (StoreOrderSku2 store : storeArray) {
                if (store.getStoreId() == shoppingCart.getOnlineStore().getTid().intValue()) {
                    // 同一家店的
                    store.getShoppingCarts().add(shoppingCart);
                    match = true;
                    break;
                } else {
                    match = false;
                }
            }
            if (match == false) {
                // 新店
                StoreOrderSku2 store = new StoreOrderSku2();
                store.coupons = new ArrayList<CmCoupon>();
                store.addShoppingCart(shoppingCart);
                store.setStoreId(shoppingCart.getOnlineStore().getTid());
                // Delivery type 0 means no choice yet. clickOk rejects any store still at 0, and
                // the delivery row shows its choose prompt.
                store.setDeliverType(0);
                storeArray.add(store);
            }
        }
        mStoreArray = storeArray;

        // 计算可用优惠券
        totalAmount = 0;
        for (StoreOrderSku2 storeOrderSku : mStoreArray) {
            // getTotalYuan runs first so that totalFen is current. The total, which caps the
            // points, and the totalFen comparison against each coupon's minimum charge depend on
            // this.
            storeOrderSku.getTotalYuan();
            totalAmount += storeOrderSku.totalFen;
            // A coupon qualifies when its store id matches and the store's own total reaches the
            // coupon's minimum charge, so a store at 4990 fen does not get a coupon with a minimum
            // of 5000. A null or empty coupon list leaves every store with none, which hides the
            // coupon row.
            if (app.mProperty.getCmCoupons() != null && app.mProperty.getCmCoupons().size() > 0) {
                for (CmCoupon cmCoupon : app.mProperty.getCmCoupons()) {
                    if ((storeOrderSku.getStoreId() == cmCoupon.getStoreId().intValue())
                            && (storeOrderSku.totalFen >= cmCoupon.getOrderMinCharge().intValue())) {
                        storeOrderSku.coupons.add(cmCoupon);
                    }
                }
            }
        }

        // A null point balance counts as zero.
        pointNum = app.mProperty.getPoint() == null ? 0 : app.mProperty.getPoint();
        // Points are capped at half of the order total.
        // With 500 points and a 300-fen total the cap gives 150. With 250 points and the same
        // total the value also drops to 150, because 250 exceeds 150.
        if (pointNum.intValue() > totalAmount / 2) {
            pointNum = totalAmount / 2;
        }
        // The row text converts points at 100 points per yuan, so 150 points read as 1.50 yuan.
        // The row is hidden when there are no points, or when the total is 0 or 1 fen so the cap
        // is zero.
        if (pointNum.intValue() > 0) {
            String txtPoint = "可用" + pointNum + "个积分，抵扣" +
                    NumberFormatUtil.format2(pointNum.intValue() / 100D, 2) + "元";
            tvIntegral.setText(txtPoint);
            layoutIntegral.setVisibility(View.VISIBLE);
        } else {
            layoutIntegral.setVisibility(View.GONE);
        }


    }

    /**
     * Called through EventBus when an address is picked on the address screen; it shows the
     * address layout even if no default address existed.
     */
    public void onEvent(ShippingAddressSelectEvent event) {
        relativeLayoutAddress.setVisibility(View.VISIBLE);
        relativeLayoutAddressNothing.setVisibility(View.GONE);
        fillAddress(event.getShippingAddress());
    }

    final void fillAddress(ShippingAddress shippingAddress) {
        // clickOk checks and sends the address kept here.
        this.shippingAddress = shippingAddress;
        StringUtils.setValueForUI(ShippingAddressUserName, "", shippingAddress.getName());
        StringUtils.setValueForUI(ShippingAddressUserPhone, "", shippingAddress.getPhone());

        // The address line is the community name followed directly by the room number, with no
        // separator; a null room number leaves just the community name.
        StringBuilder sb = new StringBuilder(this.shippingAddress.getCommunityName());
        if (this.shippingAddress.getRoomFullNo() != null) {
            sb.append(this.shippingAddress.getRoomFullNo());
        }

        ShippingAddressUserAddress.setText(sb.toString());
    }

    void clickAddress() {
        // The chosen address comes back as a ShippingAddressSelectEvent handled by onEvent, not as
        // an activity result.
        startActivity(new Intent(this, UserShippingAddressActivity_.class));
    }


    void setPayStatus(PayType payType) {
        // Marks the chosen button with the checked drawable and blue text, and the other button
        // with the unchecked drawable and gray text; unknown changes nothing.
        switch (payType) {
            case online:
                btnPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_checked1), null, null, null);
                btnPayOnline.setTextColor(getResources().getColor(R.color.blue_light1));
                btnPayAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                btnPayAfter.setTextColor(getResources().getColor(R.color.gray_c8));
                break;
            case after:
                btnPayAfter.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_checked1), null, null, null);
                btnPayAfter.setTextColor(getResources().getColor(R.color.blue_light1));
                btnPayOnline.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_radiobutton_unchecked1), null, null, null);
                btnPayOnline.setTextColor(getResources().getColor(R.color.gray_c8));
                break;
        }
    }

    void payOnline() {
        // mPayType is what clickOk reads, while setPayStatus only updates the look.
        mPayType = PayType.online;
        setPayStatus(PayType.online);
    }

    void payAfter() {
        mPayType = PayType.after;
        setPayStatus(PayType.after);
    }

    void clicklayoutIntegral() {
        // The view's selected state is the toggle. Turning it on sets pointNumCalc to -pointNum,
        // so with 150 points a 2000-fen total becomes 1850; turning it off restores 0.
        if (ivIntegral.isSelected()) {
            ivIntegral.setSelected(false);
            pointNumCalc = 0;
            ivIntegral.setImageResource(R.drawable.ic_radiobutton_unchecked1);
        } else {
            ivIntegral.setImageResource(R.drawable.ic_radiobutton_checked);
            ivIntegral.setSelected(true);
            pointNumCalc = -pointNum;
        }
        // Only the total changes here; the points row text keeps showing pointNum.
        updateTotalAmout();
    }

    void clickOk() {
        // Nothing is submitted without a login.
        if (!hasLogin()) {
            return;
        }

        // The pay type is checked first. Only then are the stores validated in list order, and
        // validation stops at the first problem with a toast.
        if (mPayType != PayType.unknown) {
            // 请求参数
            List<StoreOrderSku> storeOrderSkus = new ArrayList<StoreOrderSku>();
            // 检查数据
            int i = 0;
            // i counts stores from 1, so the toast can name which store still lacks a delivery
            // choice.
            for (StoreOrderSku2 storeOrderSku2 : mStoreArray) {
                i++;
                if (storeOrderSku2.getDeliverType() == 0) {
                    ToastUtil.show(OrderConfirmActivity.this, "第" + i + "家店铺的商品您还没选择配送方式哦!");
                    return;
                }
                // address required.
                if (shippingAddress == null) {
                    // The address check sits inside the loop, so it runs once per store and does
                    // not run at all when there are no stores.
                    ToastUtil.show(OrderConfirmActivity.this, "你还没有填写收货地址哦！");
                    return;
                }
                // door.
                if (storeOrderSku2.getDeliverType() == 1) {
                    // Type 1 is door delivery and needs a room number; other types accept an
                    // address without one.
                    if (shippingAddress.getRoomFullNo() == null || shippingAddress.getRoomFullNo().length() <= 0) {
                        ToastUtil.show(OrderConfirmActivity.this, "送货上门还需要您填写房间号哦！");
                        return;
                    }
                }

                List<OrderSku> orderSkus = new ArrayList<OrderSku>();
                // Each cart line becomes an OrderSku that carries its sku id, quantity and cart
                // id.
                for (ShoppingCart shoppingCart : storeOrderSku2.getShoppingCarts()) {
                    OrderSku orderSku = new OrderSku();
                    orderSku.setSkuId(shoppingCart.getSkuId());
                    orderSku.setNum(shoppingCart.getQuantity());
                    orderSku.setShoppingCartId(shoppingCart.getTid());
                    orderSkus.add(orderSku);
                }

                StoreOrderSku storeOrderSku = new StoreOrderSku();
                storeOrderSku.setOrderSkus(orderSkus);
                storeOrderSku.setDeliverType(storeOrderSku2.getDeliverType());
                storeOrderSku.setBuyerMessage(storeOrderSku2.getBuyerMessage());

                // A store with no pickup point sends a null service center id.
                storeOrderSku.setOfflineServiceCenterId(storeOrderSku2.offlineServiceCenter == null ? null : storeOrderSku2.offlineServiceCenter.getTid());
                storeOrderSku.setStoreId(storeOrderSku2.onlineStore.getTid());
                // The coupon id is set only when the store has a coupon applied.
                if (storeOrderSku2.couponUsed != null) {
                    storeOrderSku.setCouponId(storeOrderSku2.couponUsed.getTid());
                }
                storeOrderSkus.add(storeOrderSku);
            }

            CreateItemOrderRequest request = new CreateItemOrderRequest();
            request.setShippingAddress(shippingAddress);
            request.setStoreOrderSkus(storeOrderSkus);
            // pointNumCalc is zero or negative, so negating it sends the positive number of points
            // used; no points field is set when points are off.
            if (pointNumCalc != 0) {
                request.setPointNum(-pointNumCalc);
            }


            // 提交信息
            if (mPayType == PayType.after) {
                // Pay-after orders are marked COD and created here without going through the
                // payment screen.
                request.setPayType("COD");
                createOfflineOrder(request);
            } else {
                // Online payment hands the unsent request, the payable total in fen and order type
                // P to the payment screen, plus the item id on the buy-now path; this screen stays
                // open.
                Intent intent = new Intent(this, MainPayingActivity_.class);
                intent.putExtra("cn.synevel.community.android.extra.order.create.mall.request", request);
                intent.putExtra("cn.synevel.community.android.extra.order.amount", this.totalAmount);
                intent.putExtra("cn.synevel.community.android.extra.order.type", OrderType.P.name());
                if (null != item) {
                    intent.putExtra("cn.synevel.community.android.extra.item.id", item.getTid());
                }
                startActivity(intent);
            }
        } else {
            ToastUtil.show(this, "您还没有选择支付方式哦！");
        }

    }

    /**
     * Sends the request through orderRemoteServiceProcessor; on success, renderUi shows a toast
     * and opens the user's order list.
     */
    private void createOfflineOrder(final CreateItemOrderRequest createItemOrderRequest) {
        // 货到付款直接下单
        orderRemoteServiceProcessor.process(this, true,
                new DefaultRemoteService<CreateItemOrderResponse>() {
                    @Override
                    public CreateItemOrderResponse sendRequest() {
                        // The request is captured as a final parameter so that this callback can
                        // send it.
                        return RemoteClientFactory.orderRestClient().createOfflineOrder(createItemOrderRequest);
                    }

                    @Override
                    public void renderUi(CreateItemOrderResponse result) {
                        ToastUtil.show(OrderConfirmActivity.this, "您的订单已经提交成功，请在\"我的商城\"中查看");

                        Intent intent = new Intent(OrderConfirmActivity.this, UserMyOrdersActivity_.class);
                        // The order list opens on its first tab; this screen finishes, so that the
                        // user lands on the list rather than back here.
                        startActivity(intent);

                        OrderConfirmActivity.this.finish();
                    }
                }
        );
    }


    /**
     * Draws one row per store entry. Each getView builds a new vertical LinearLayout of inflated
     * sections and ignores convertView, so holders and listeners are created fresh on every draw
     * and all state lives in the StoreOrderSku2 entries.
     */
    private class ItemListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * This is the same list object as mStoreArray, so entries changed on other screens appear
         * after notifyDataSetChanged.
         */
        private List<StoreOrderSku2> mList;

        public ItemListAdapter(Context context,
                               List<StoreOrderSku2> list) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
            this.mList = list;
        }

        public void setmList(List<StoreOrderSku2> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // A null list or a position past the end returns null instead of throwing.
            if ((this.mList != null) && (position < this.mList.size())) {
                return mList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The position is final so that the click listeners can fetch the same entry.
            final StoreOrderSku2 entity = mList.get(position);

            LinearLayout ly = new LinearLayout(mContext);
            ly.setOrientation(LinearLayout.VERTICAL);

            // 店名
            View mall_order_create_item_list_shop_name = mInflater.inflate(R.layout.mall_order_create_item_list_shop_name, null);
            ShopNameHolder sh = new ShopNameHolder(mall_order_create_item_list_shop_name);
            sh.updateUI(entity);
            ly.addView(mall_order_create_item_list_shop_name);

            // 商品
            for (ShoppingCart shoppingCart : entity.getShoppingCarts()) {
                // One product section per cart line in the store.
                View mall_order_create_item_list_item = mInflater.inflate(R.layout.mall_order_create_item_list_item, null);
                ProductHolder ph = new ProductHolder(mall_order_create_item_list_item);
                ph.updateUI(shoppingCart);
                ly.addView(mall_order_create_item_list_item);
            }

            // 配送
            View mall_order_create_item_list_deliver_type = mInflater.inflate(R.layout.mall_order_create_item_list_deliver_type, null);
            DeliverTypeHolder dth = new DeliverTypeHolder(mall_order_create_item_list_deliver_type);
            dth.updateUI(entity);
            mall_order_create_item_list_deliver_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 配送方式
                    StoreOrderSku2 store = mList.get(position);
                    // Putting the entry in app.mStoreInfo is how the delivery screen knows which
                    // store to edit; onResume redraws the row when the user returns.
                    Intent intent = new Intent(OrderConfirmActivity.this, OrderDeliverTypeSelectedActivity_.class);
                    app.mStoreInfo = store;
                    startActivity(intent);
                }
            });
            ly.addView(mall_order_create_item_list_deliver_type);

            // 优惠券
            View mall_order_create_item_list_coupon = mInflater.inflate(R.layout.mall_order_create_item_list_coupon, null);
            CouponHolder ch = new CouponHolder(mall_order_create_item_list_coupon);
            ly.addView(mall_order_create_item_list_coupon);

            mall_order_create_item_list_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 优惠券
                    app.mStoreInfo = mList.get(position);
                    // The same hand-off as the delivery row, for the coupon screen.
                    Intent intent = new Intent(OrderConfirmActivity.this, OrderConfirmCouponActivity_.class);
                    startActivity(intent);
                }
            });

            // The coupon row shows only when the store qualified for at least one coupon in
            // initStoreArray.
            if (entity.coupons.size() > 0) {
                mall_order_create_item_list_coupon.setVisibility(View.VISIBLE);
                ch.updateUI(entity);
            } else {
                mall_order_create_item_list_coupon.setVisibility(View.GONE);
            }

            // 备注
            View mall_order_create_item_list_buyer_message = mInflater.inflate(R.layout.mall_order_create_item_list_buyer_message, null);
            BuyerMessageHolder bh = new BuyerMessageHolder(mall_order_create_item_list_buyer_message);
            bh.updateUI(entity);
            ly.addView(mall_order_create_item_list_buyer_message);


            return ly;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are not selectable as list items; the delivery and coupon sections carry their
            // own click listeners.
            return false;
        }

        /**
         * Fills one product section from a cart line, with prices in fen.
         */
        class ProductHolder {
            ImageView ivItem;
            TextView tvTitle;
            TextView tvPrice;
            TextView tvSave;
            TextView tvNum;
            TextView tvSum;
            TextView tvSaleProp;

            RelativeLayout itemLayout;


            public ProductHolder(View view) {
                ivItem = (ImageView) view
                        .findViewById(R.id.iv_item);
                tvTitle = (TextView) view
                        .findViewById(R.id.tv_title);
                tvPrice = (TextView) view
                        .findViewById(R.id.tv_price);
                tvSave = (TextView) view.findViewById(R.id.tv_save);
                tvNum = (TextView) view.findViewById(R.id.tv_num);
                tvSaleProp = (TextView) view
                        .findViewById(R.id.tv_sale_prop);
                tvSum = (TextView) view.findViewById(R.id.tv_sum);
                itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            }

            void updateUI(ShoppingCart entity) {
                tvTitle.setText(entity.getTitle());
                // A unit price of 1990 fen shows as 19.90. With quantity 2, the sum shows ￥39.80,
                // and a spread of 510 shows a saving of ￥10.20.
                tvPrice.setText(NumberFormatUtil.format2(entity.getPrice() / 100.0, 2));
                tvSave.setText("节省："
                        + "￥"
                        + NumberFormatUtil.format2(entity.getSpread()
                        * entity.getQuantity() / 100.0, 2));
                tvNum.setText(entity.getQuantity() + "");
                tvSum.setText("￥"
                        + NumberFormatUtil.format2(entity.getQuantity() * entity.getPrice()
                        / 100.0, 2));
                OtherUtils.setImageWithUrlStr(entity.getImagePath(),
                        ivItem, R.drawable.default_image,
                        "80");
                tvSaleProp.setText(entity.getPropNameValue());
            }
        }

        class DeliverTypeHolder {
            TextView deliverTypeTitle;
            TextView deliverTypeContent;
            TextView deliverTypeArrow;

            public DeliverTypeHolder(View view) {
                deliverTypeTitle = (TextView) view
                        .findViewById(R.id.deliver_type_title);
                deliverTypeContent = (TextView) view
                        .findViewById(R.id.deliver_type_content);
                deliverTypeArrow = (TextView) view
                        .findViewById(R.id.deliver_type_arrow);
            }

            /**
             * Type 2 shows self pickup only when a service center is set. Type 1 shows door
             * delivery with its fee, or free shipping when deliverFen is 0 or less, so a 600-fen
             * fee reads 运费：￥6.00. Anything else, including type 2 without a center, shows only the
             * choose prompt.
             */
            void updateUI(StoreOrderSku2 entity) {
                String dtt = "";
                String dtc = "";
                String dta = "";
                if (entity.getDeliverType() == 2 && entity.offlineServiceCenter != null) {
                    dtt = "自提";
                    dtc = "自提点：" + entity.offlineServiceCenter.getName();
                    dta = "";
                } else if (entity.getDeliverType() == 1) {
                    dtt = "送货上门";
                    dtc = entity.deliverFen <= 0 ? "免运费"
                            : "运费：￥" + NumberFormatUtil.format2(entity.deliverFen / 100.0, 2);
                    dta = "";
                } else {
                    dta = "请选择";
                }
                deliverTypeTitle.setText(dtt);
                deliverTypeContent.setText(dtc);
                deliverTypeArrow.setText(dta);
            }
        }

        class CouponHolder {
            TextView couponCount;
            TextView couponUsed;

            public CouponHolder(View view) {
                couponCount = (TextView) view.findViewById(R.id.couponCount);
                couponUsed = (TextView) view.findViewById(R.id.couponUsed);
            }

            void updateUI(StoreOrderSku2 entity) {
                String dtc = "未使用";
                if (entity.couponUsed != null) {
                    // The charge is in fen, so 500 shows as 已抵用5.00元.
                    dtc = "已抵用" + NumberFormatUtil.format2(entity.couponUsed.getCharge().intValue() / 100D, 2) + "元";
                }
                // Counts every coupon the store qualifies for, not only the one in use.
                couponCount.setText(entity.coupons.size() + "张");
                couponUsed.setText(dtc);
            }
        }

        class BuyerMessageHolder {
            TextView buyerMessageTotal;
            EditText buyerMessage;

            TextWatcher textWatcher;

            public BuyerMessageHolder(View view) {
                buyerMessageTotal = (TextView) view.findViewById(R.id.buyer_message_total);
                buyerMessage = (EditText) view.findViewById(R.id.buyer_message_edit);
            }

            void updateUI(final StoreOrderSku2 entity) {
                // The saved message is restored before the watcher is attached, so this setText
                // does not write back into the entry.
                if (entity.getBuyerMessage() != null) {
                    buyerMessage.setText(entity.getBuyerMessage());
                } else {
                    buyerMessageTotal.setText("");
                }

                // The item count sums quantities, so two lines of 2 and 3 units read as 5 items.
                int itemCount = 0;
                for (ShoppingCart shoppingCart : entity.getShoppingCarts()) {
                    itemCount += shoppingCart.getQuantity();
                }
                buyerMessageTotal.setText("共" + itemCount + "件商品，合计：￥" + entity.getTotalYuan());
                // The watcher is attached once per holder. Each getView makes a new holder, so
                // each drawn message box gets its own watcher writing into the entry.
                if (textWatcher == null) {
                    textWatcher = new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit is stored on the entry right away, which keeps the note
                            // when the list is rebuilt and lets clickOk send it.
                            entity.setBuyerMessage(s.toString());
                        }
                    };
                    buyerMessage.addTextChangedListener(textWatcher);
                }
            }
        }

        class ShopNameHolder {
            TextView storeNameView;

            public ShopNameHolder(View view) {
                storeNameView = (TextView) view.findViewById(R.id.shop_name);
            }

            void updateUI(StoreOrderSku2 entity) {
                // The name comes from the entry's onlineStore.
                storeNameView.setText(entity.onlineStore.getName());
            }
        }

        /**
         * Groups one holder of each section kind for a store row.
         */
        class OrderHolder {
            ProductHolder product;

            DeliverTypeHolder deliverType;

            CouponHolder coupon;

            BuyerMessageHolder buyerMessage;

            ShopNameHolder shopName;
        }
    }

}
