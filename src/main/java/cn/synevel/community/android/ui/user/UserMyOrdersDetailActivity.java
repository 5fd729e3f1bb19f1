/*
 * Shows one order fetched by mOrderId: buyer message, freight, delivery address, store, status,
 * total, one row per SKU and a block of dated info rows. refreshData sends the request through
 * OrderDetailProcessor, and renderUi stores the result in mOrder before updataUI lays it out.
 * mOrder is the shared state: the click handlers, the SKU adapter and the pay, appraise and refund
 * actions read it when they run, so they always see the latest load. The order status picks what
 * the footer button and the overflow menu item do, and setActionButton runs both from updataUI and
 * from onCreateOptionsMenu because either may come first. Pull to refresh, and a RESULT_OK from
 * any screen started for a result, reload the order.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.ui.mall.ItemDetailActivity_;
import cn.synevel.community.android.ui.mall.MallShopGridActivity_;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.android.ui.user.UserMyOrdersAdampter.OrderBtnEnum;
import cn.synevel.community.android.ui.user.UserMyOrdersAdampter.OrderStatusEnum;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.android.widget.ScrollViewNestedListView;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.pay.Order;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class UserMyOrdersDetailActivity extends BaseActionBarActivity implements OnRefreshListener {
    /**
     * Order id used for the detail request, the cancel and delete calls, and the comment screen
     * extra.
     */
    long mOrderId;
    /**
     * Starts as an empty Order so onCreateOptionsMenu can read getOrderStatus before any load.
     * Each successful load replaces it.
     */
    Order mOrder = new Order();
    /**
     * Adapter over the order's SKUs. Each row's button starts a refund for that row's SKU index.
     */
    private class OrdersDetailAdampter extends BaseAdapter {
        private List<Sku> mList;//订单需要的数据列表
        private LayoutInflater mInflater;
        private Context mContext;

        /**
         * The list is kept by reference, so it is the same SKU list as the order passed to
         * updataUI.
         */
        public OrdersDetailAdampter(Context context, List<Sku> list) {
            mContext = context; mInflater = LayoutInflater.from(context);
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions. The item click handler in init relies on position, not
            // on this id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OrderDetailProduct holder;
            // The click listener is attached only when a row view is first inflated. It reads the
            // position from the button tag, so setting the tag again on every bind (below) keeps a
            // recycled row pointing at the SKU it now shows.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.user_my_orders_detail_product,null);
                holder = new OrderDetailProduct(convertView);
                convertView.setTag(holder);
                holder.btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The refund screen gets the whole current mOrder plus the SKU position as
                        // skuIdx. Request code 1 means a RESULT_OK return reloads the order in
                        // onActivityResult.
                        Intent intent = new Intent(UserMyOrdersDetailActivity.this,UserMyOrdersRefundActivity_.class);
                        intent.putExtra("order", mOrder);
                        intent.putExtra("skuIdx", (Integer) v.getTag());
                        UserMyOrdersDetailActivity.this.startActivityForResult(intent, 1);

                    }
                });
            }
            else{
                holder = (OrderDetailProduct)convertView.getTag();
            }
            holder.btn.setTag(position);
            holder.updateUI(mList.get(position));

            return convertView;
        }

        /**
         * Holds a row's sub-views so findViewById runs once per inflated row.
         */
        class OrderDetailProduct{
            ImageView primaryImage;
            TextView titleView;
            TextView realPriceView;
            TextView savedPriceView;
            TextView propertyView;
            Button btn;
            TextView refundStatus;
            public OrderDetailProduct(View convertView){
                primaryImage = (ImageView)convertView.findViewById(R.id.order_detail_product_image);
                titleView = (TextView)convertView.findViewById(R.id.order_detail_product_title);
                realPriceView = (TextView)convertView.findViewById(R.id.order_detail_product_price);
                savedPriceView = (TextView)convertView.findViewById(R.id.order_detail_product_save);
                propertyView = (TextView)convertView.findViewById(R.id.order_detail_product_property);
                btn = (Button)convertView.findViewById(R.id.order_detail_product_btn);
                refundStatus = (TextView)convertView.findViewById(R.id.refund_status_tv);
            }
            /**
             * Fills one row from a SKU. savedPriceView is looked up but not set here.
             */
            void updateUI(Sku product){
                OtherUtils.setImageWithUrlStr(product.getPrimaryImagePath(), primaryImage,
                        R.drawable.default_image,"80");

                titleView.setText(product.getTitle());

                realPriceView.setText("价格:￥"+product.getPriceYuan());

                propertyView.setText("数量:"+product.getQuantity()+ " " + StringUtils.nullToStirng(product.getPropValName()) );
                
                // A non-empty refund status name wins: the button is hidden and the status is
                // shown. Otherwise the button appears only if the SKU supports either kind of
                // refund application. For example, a SKU with no status name and only no-reason
                // refund support shows the button.
                if(product.getRefundStatusName() != null && product.getRefundStatusName().length() > 0){
                    btn.setVisibility(View.GONE);
                    refundStatus.setVisibility(View.VISIBLE);
                    refundStatus.setText(product.getRefundStatusName());
                }
                else{
                    refundStatus.setVisibility(View.GONE);
                    if(product.isSupportApplyRefund() || product.isSupportApplyNoReasonRefund()){
                        btn.setVisibility(View.VISIBLE);
                    }
                    else{
                        btn.setVisibility(View.GONE);
                    }
                }

            }


        }
    }

    LinearLayout mView;
    Button footerBtn;
    Button shopName;
    TextView footerPrice;
    TextView buyerMessage;
    TextView freight;
    LinearLayout mBuyerMessageLayout;
    LinearLayout mOrderInfoHeader;
    LinearLayout mOrderInfo;
    TextView addressUser;
    TextView addressPhone;
    TextView addressName;
    TextView shopPhone; //商家电话
    TextView orderStatus;
    ScrollViewNestedListView mListview;
    PullToRefreshLayout mPullToRefreshLayout;

    /**
     * Expects the view fields to be bound before it runs, since it dereferences them. It sets up
     * pull to refresh on all children and the click handlers, then starts the first load. The
     * handlers read mOrder at click time, not when they are attached.
     */
    void init(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //下拉刷新相关
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        footerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the OrderBtnEnum that setActionButton stored through setButtonStatus
                // for the current status.
                orderBtnClick((OrderBtnEnum) v.getTag());
            }
        });

        shopName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMyOrdersDetailActivity.this,MallShopGridActivity_.class);
                // The store id is the online store's tid as a string, and its name becomes the
                // shop screen title.
                intent.putExtra("cn.synevel.community.android.extra.mall.shopId",mOrder.getOnlineStore().getTid().toString());
                intent.putExtra("cn.synevel.community.android.extra.title", mOrder.getOnlineStore().getName());
                startActivity(intent);
            }
        });

        shopPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // contanctPhone is set in updataUI from the first SKU. Before any load, or if that
                // SKU has no store phone, a tap does nothing.
                if(contanctPhone != null){
                    PhoneDialUtils.dialPhoneNumber(UserMyOrdersDetailActivity.this, contanctPhone, false);
                }
            }
        });

        mListview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(UserMyOrdersDetailActivity.this,ItemDetailActivity_.class);
                // position indexes mOrder.getSkus(), the same list the adapter shows, so row N
                // opens the item of SKU N.
                intent.putExtra("cn.synevel.community.android.extra.item.id",mOrder.getSkus().get(position).getItemId());
                startActivity(intent);

            }
        });
        refreshData();
    }


    //下拉刷新
    @Override
    public void onRefreshStarted(View view) {
        refreshData();
    }

    /**
     * Shows the refresh indicator first, then hands the layout and the request/render pair to
     * OrderDetailProcessor. sendRequest fetches by mOrderId, and renderUi receives the result.
     */
    void refreshData(){
        mPullToRefreshLayout.setRefreshing(true);
        OrderDetailProcessor.process(this, mPullToRefreshLayout,
                true, new DefaultRemoteService<Order>(){

                    @Override
                    public Order sendRequest() {
                        return RemoteClientFactory.orderRestClient().getOrderDetail(mOrderId);
                    }

                    @Override
                    public void renderUi(Order product) {

                        // mOrder is replaced before updataUI so the new adapter and every click
                        // handler work on the fresh order.
                        mOrder = product;
                        updataUI(mOrder);
                    }
                });
    }

    OrdersDetailAdampter mAdapter;
   /**
    * A null order leaves whatever the screen showed before. Otherwise the whole detail view is
    * made visible and every section is rewritten.
    */
   final void updataUI(Order order){
        if(order != null){
            mView.setVisibility(View.VISIBLE);
            // The message section appears only for a non-null, non-empty buyer message.
            if(order.getBuyerMessage() != null && order.getBuyerMessage().length() > 0){
                mBuyerMessageLayout.setVisibility(View.VISIBLE);
                buyerMessage.setText(order.getBuyerMessage());
            }
            else{
                mBuyerMessageLayout.setVisibility(View.GONE);
            }
            // Freight shows only when non-null and above 0. The value is divided by 100.0 to give
            // yuan, so 1250 becomes 12.5 before format2 formats it.
            if(order.getFreight()!=null && order.getFreight()>0){
                mOrderInfoHeader.setVisibility(View.VISIBLE);
                freight.setText("运费:￥" + NumberFormatUtil.format2(order.getFreight()/100.0, 1));
            }
            else{
                mOrderInfoHeader.setVisibility(View.GONE);
            }

            addressUser.setText("收货人:"+order.getContactName());
            addressPhone.setText("电话:"+order.getContactPhone());
            addressName.setText("收货地址:" + order.getConsigneeAddress());


            // The order must have at least one SKU, because get(0) throws on an empty list. Store
            // name and phone come from that first SKU only.
            Sku s = order.getSkus().get(0);
            shopName.setText(s.getStoreName());  //获取商店信息
            contanctPhone = s.getStorePhone();
            orderStatus.setText(order.getOrderStatusName());
            footerPrice.setText("总金额 ￥"+ order.getTotalChargeYuan());
            // The status must be non-null, since setActionButton calls equals on it.
            setActionButton(order.getOrderStatus());
            // A new adapter is built on each load so the list shows the freshly loaded SKUs.
            mAdapter = new OrdersDetailAdampter(this, mOrder.getSkus());
            mListview.setAdapter(mAdapter);

            setOrderInfo(order);
        }
    }

    String contanctPhone = null;

    private boolean orderInfoLoaded = false;

    private void setOrderInfo(Order order){
        // The info rows are rebuilt on every load, so a refresh shows the pay, deliver and finish
        // dates reached since the first load.
        if(order != null){
            mOrderInfo.removeAllViews();
            addSubView(mOrderInfo,"订单编号: ",order.getOrderNo() );
            addSubView(mOrderInfo,"支付方式: ",order.getPayTypeName() );
            addSubView(mOrderInfo,"创建时间: ",dateToString(order.getCreateDate()));
            // addSubView skips null values and dateToString returns null for a missing date. For
            // example, an unpaid order with no pay date gets no pay-time row.
            addSubView(mOrderInfo,"支付时间: ",dateToString(order.getPayDate()));
            addSubView(mOrderInfo,"发货时间: ",dateToString(order.getDeliverDate()));
            addSubView(mOrderInfo,"完成时间: ",dateToString(order.getFinishDate()));
            orderInfoLoaded = true;
        }
    }

    /**
     * Null goes through as null so the caller can drop the row. Other dates use a 24-hour
     * year-month-day hour:minute:second pattern.
     */
    private String dateToString(Date date){
        if(date == null){
            return null;
        }
        return  DateFormatUtils.format(date, "yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Maps a pay-type name to its PayType label, "CASH" to its own label, and null to "unknow".
     * Any other value is returned unchanged. After one match the value is a label, so the later
     * equals checks no longer match.
     */
    private String payTypeString(String payType){

        if(payType == null){
            payType = "unknow";
        }
        else{
            payType = payType.equals(PayType.UNIONPAY.name())?PayType.UNIONPAY.t:payType;
            payType = payType.equals(PayType.WEIXIN.name())?PayType.WEIXIN.t:payType;
            payType = payType.equals(PayType.ALIPAY.name())?PayType.ALIPAY.t:payType;
            payType = payType.equals("CASH")?"现金":payType;
        }

        return payType;
    }

    LayoutInflater mInflater;

    /**
     * Adds one "key + value" text row to parent. A null parent or value adds nothing, which is how
     * missing fields disappear.
     */
    private void addSubView(LinearLayout parent,String key,Object value){
        if(parent == null || value == null){
            return;
        }
        // The inflater is created lazily on first use and then reused.
        if(mInflater == null){
            mInflater = LayoutInflater.from(this);
        }
        View v = mInflater.inflate(R.layout.user_my_orders_detail_info_item,null);
        ((TextView)v.findViewById(R.id.order_detail_info_item)).setText(key + value.toString());

        parent.addView(v);
    }

    /**
     * Payment channels. t is the display label, and the constant name is what payTypeString
     * matches against.
     */
    public enum  PayType{
        UNIONPAY("银联"),
        WEIXIN("微信"),
        ALIPAY("支付宝");
        public String t;
       PayType(String t){
            this.t = t;
        }

    }

    /**
     * The tag is what the footer click listener passes to orderBtnClick.
     */
    private void setButtonStatus(Button btn,int visibility, OrderBtnEnum style, String buttonText ){
        btn.setVisibility(visibility);
        btn.setTag(style);
        btn.setText(buttonText);
    }

    /**
     * Action the overflow menu item runs. It is kept even when the item does not exist yet, and it
     * stays null until a status sets it.
     */
    OrderBtnEnum menuItemStyle;
    /**
     * With no menu yet, only the style is recorded. onCreateOptionsMenu calls setActionButton
     * again to set the title and visibility.
     */
    private void  setMenuItemStatus(MenuItem item, OrderBtnEnum style, String buttonText){
        if (item != null) { item.setTitle(buttonText); item.setVisible(true); }
        menuItemStyle = style;
    }

    //根据不同的状态显示按钮
    void setActionButton(String status){
        // WAITING_PAY gives a pay footer and a cancel menu action. WAITING_REVIEW gives an
        // appraise footer and a delete action. FINISHED or CLOSED hides the footer and offers
        // delete. Any other status hides both.
        if(status.equals(OrderStatusEnum.WAITING_PAY.toString())){
            setButtonStatus(footerBtn,View.VISIBLE,OrderBtnEnum.OrderToPay,"付款");
            setMenuItemStatus(menuItem, OrderBtnEnum.OrderCancle,"取消订单");
        }
        else if(status.equals(OrderStatusEnum.WAITING_REVIEW.toString())){
            setButtonStatus(footerBtn,View.VISIBLE,OrderBtnEnum.OrderAppraise,"评价");
            setMenuItemStatus(menuItem, OrderBtnEnum.OrderDelete,"删除订单");
        }
        else  if(status.equals(OrderStatusEnum.FINISHED.toString()) ||status.equals(OrderStatusEnum.CLOSED.toString())){
            footerBtn.setVisibility(View.GONE);
            setMenuItemStatus(menuItem, OrderBtnEnum.OrderDelete,"删除订单");
        }
       else{
            footerBtn.setVisibility(View.GONE);
            // Any other status leaves no menu action, so the item is hidden in the menu. Before
            // the menu exists, onCreateOptionsMenu applies the status when it makes the menu.
            if (menu != null && menuItem != null) menuItem.setVisible(false);

        }

    }

    /** 按钮点击相关 */
    public void orderBtnClick(OrderBtnEnum orderBtn){
        // Both OrderDelete and OrderCancle go to handleOrder, which tells them apart. OrderRefund
        // sends the whole order to the refund screen without a SKU index. OrderToPay then runs
        // into default, which only breaks.
        switch (orderBtn){
            case OrderAppraise: //评价
                appraiseOrder(mOrder);
                break;
            case  OrderDelete: //删除
            case OrderCancle: //取消
                handleOrder(orderBtn);
                break;
            case OrderRefund: //退款
                refundOrder(mOrder);
                break;
            case OrderToPay: //支付
                payOrder(mOrder);
            default: break;
        }
    }
    /**
     * Context for the success toast inside the anonymous service, where this would be the service.
     */
    Context mContext = this;
    RemoteServiceProcessor handleOrderProcessor;
    //删除或者取消 订单用
    void handleOrder(final OrderBtnEnum orderBtn){
        if (orderBtn == null) return;
        String body = "";
        final String bodyT;
        switch (orderBtn){
            case OrderCancle: body = "您确定要取消订单吗？"; bodyT = "取消成功! "; break;
            case OrderDelete: body = "您确定要删除订单吗？"; bodyT = "删除成功! "; break;
            default: bodyT = ""; break;
        }
        DialogUtils.showCommonDialog(this, body, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendRequest returns null because only the call's success matters. renderUi then
                // closes the screen.
                handleOrderProcessor.process(UserMyOrdersDetailActivity.this,true,new DefaultRemoteService(){

                    @Override
                    public Object sendRequest() {
                        switch (orderBtn){
                            case OrderCancle: RemoteClientFactory.orderRestClient().cancleOrder(mOrderId); break;
                            case OrderDelete: RemoteClientFactory.orderRestClient().deleteOrder(mOrderId);break;
                           default: break;
                        }
                        return null;
                    }

                    @Override
                    public void renderUi(Object t) {
                        ToastUtil.show(mContext, bodyT);
                        Intent intent = new Intent();
                        intent.putExtra("needRefresh", true);
                        // index is the list position the order list passed in; it stays 0 when the
                        // screen was opened from elsewhere.
                        intent.putExtra("index",index);
                        setResult(Activity.RESULT_OK,intent);
                        UserMyOrdersDetailActivity.this.finish();
                    }
                });
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /** 页面选项相关 */
    Menu menu;
    MenuItem menuItem;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        //当前菜单是涉及到订单的
        this.menu = menu;
        inflater.inflate(  R.menu.only_order_detail, menu);
        menuItem = menu.findItem(R.id.order_detail_action);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Runs whatever style the last status set. If no status has set one yet, the style
                // is null and handleOrder returns at once.
                handleOrder(menuItemStyle);
                return true;
            }
        });
        // The order may have loaded before the menu was made; the menu then follows its status.
        if (mOrder.getOrderStatus() != null) setActionButton(mOrder.getOrderStatus());

        return super.onCreateOptionsMenu(menu);
    }
    /** 操作页面之后onActivityResult 然后重新刷新了页面 */
    @Override
    protected  void onActivityResult(int requestCode,int resultCode,Intent data){
        // The request code is not checked, so a RESULT_OK from any screen reloads the order. The
        // refund and comment screens are started with code 1.
        if(resultCode == Activity.RESULT_OK)
            refreshData(); //refresh
        super.onActivityResult(requestCode, resultCode, data);
    }


    //检查是否下架或者卖完
    boolean payCheck(Order order){
        if(order != null){
            boolean ok = true;
            for(Sku orderItem :order.getSkus()){
                if(orderItem.getStatus() == null || !orderItem.getStatus()){
                    ToastUtil.show(this, "抱歉，该订单中的商品已经下架");
                    ok = false;
                    break;
                }
                else if(orderItem.getQuantity() <= 0){
                    ToastUtil.show(this, "抱歉，该订单中的商品已经被抢光了");
                    ok = false;
                    break;
                }
            }
            return ok;
        }
       return false;
    }


    /**
     * List position given by the caller. It is sent back with the refresh result after a cancel or
     * delete.
     */
    int index;
    CommunityApplication app;
    /**
     * The order goes to the paying screen both through app.mOrder and as an extra. The amount
     * passed is getTotalCharge, not the yuan string shown in the footer.
     */
    void payOrder(Order order){
        if(!payCheck(order)) return;

        Intent intent = new Intent(this,MainPayingActivity_.class);
        app.mOrder = order;
        intent.putExtra("cn.synevel.community.android.extra.order.created",order);
        intent.putExtra("cn.synevel.community.android.extra.order.amount",order.getTotalCharge());
        startActivity(intent);
    }

    /**
     * The comment screen gets the order id as an extra and the order through app.mOrder. Code 1
     * means a RESULT_OK return reloads this order.
     */
    void appraiseOrder(Order order){
        Intent intent = new Intent(this,UserMyOrdersCommentActivity_.class);
        app.mOrder = order;
        intent.putExtra("cn.synevel.community.android.extra.order.number", mOrderId);
        startActivityForResult(intent, 1);
    }
    /**
     * Unlike the per-row button, no skuIdx is sent, so the refund screen receives only the order.
     */
    void refundOrder(Order order){
        Intent intent = new Intent(this,UserMyOrdersRefundActivity_.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 1);
    }


    /**
     * Processor used by refreshData to run the detail request and its renderUi callback.
     */
    RemoteServiceProcessor<Order> OrderDetailProcessor;




}
