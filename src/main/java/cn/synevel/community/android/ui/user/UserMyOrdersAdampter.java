/*
 * Builds one list row per order for a ListView. Each row is a vertical LinearLayout stacked from a
 * header, one product cell per sku, a totals strip and a footer with action buttons. Each part is
 * a small holder class that finds its child views once and fills them from the Order. getView
 * inflates every part fresh on each call, gathers them into an ItemHolder and calls its updateUI,
 * which hands the order to each part in turn. The footer picks its buttons from the order status
 * string and reports clicks, with an OrderBtnEnum and the row position, to the listener copied
 * from the adapter's delegate field when the row is built.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.mall.Sku;
import cn.synevel.community.dto.pay.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMyOrdersAdampter extends BaseAdapter {

    private static final String TAG = "UserMyOrdersAdampter.";
    private Context mContext;
    private List<Order> mList;
    private LayoutInflater mInflater;
    /**
     * The no-arg constructor indexes titles by OrderStatusEnum ordinal, so it must hold at least
     * as many entries as the enum has constants, in the same order; adding a constant without a
     * title makes that constructor throw ArrayIndexOutOfBoundsException.
     */
    public String[] titles = {"待付款", "交易完成", "交易完成", "交易关闭","待发货","已发货","支付处理中"};
    /**
     * Static, so all adapters share it, and every construction replaces it; keys are enum constant
     * names such as "WAITING_PAY".
     */
    public static Map<String, String> status;

    /**
     * OrderListFooter.setActionButton compares constant names as strings against
     * Order.getOrderStatus(), so the names must match the status values an order carries.
     */
    public enum OrderStatusEnum {
        WAITING_PAY, WAITING_REVIEW, FINISHED, CLOSED, PAYMENT_MADE, DELIVERED, PAYMENT_PROCESSING;
    }

    /**
     * Each footer button carries one of these as its tag, and the click listener passes it back so
     * the receiver knows which action was tapped.
     */
    public enum OrderBtnEnum {
        OrderToPay, OrderCancle, OrderDelete, OrderAppraise, OrderRefund
    }

    /**
     * Read only when getView builds a row, so a listener assigned after rows exist reaches only
     * rows built later.
     */
    OrderBtnClickListener delegate;

    public UserMyOrdersAdampter(Context prentContext, List<Order> list) {
        // Chains to the no-arg constructor so the status map is filled before the fields below are
        // set.
        this();
        this.mContext = prentContext;
        this.mInflater = LayoutInflater.from(prentContext);
        this.mList = list;

    }

    void setHoler() {


    }

    public UserMyOrdersAdampter(){
        // For example, WAITING_PAY has ordinal 0 and maps to titles[0], and PAYMENT_PROCESSING has
        // ordinal 6 and maps to titles[6].
        status = new HashMap<String, String>(titles.length);

        //按枚举顺序把每个状态对应到 titles 中的名称
        OrderStatusEnum[] en = OrderStatusEnum.values();
        for(OrderStatusEnum e : en){
            status.put(e.toString(), titles[e.ordinal()]);
        }
    }
    @Override
    public int getCount() {
        // mList is the list the caller passed in, so a null list makes this throw.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //TODO view seem to do not reuse, need optimize
        View view = null;
        ItemHolder holder = null;

        // The order needs at least one sku, because the header reads getSkus().get(0).
        Order order = mList.get(position);
        List<Sku> merchantSkuList = order.getSkus();

        // convertView is ignored, so every call builds a new container and inflates all parts; the
        // work grows with the number of skus in the order.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //init header
        view = mInflater.inflate(R.layout.user_my_orders_header, null);
        OrderListHeader head = new OrderListHeader(view);
        linearLayout.addView(view);

        //init products
        ArrayList<OrderListProduct> products = new ArrayList<OrderListProduct>(merchantSkuList.size());
        // One product view per sku, in sku order; ItemHolder.updateUI relies on this to pair
        // products.get(i) with getSkus().get(i).
        for (int i = 0; i < merchantSkuList.size(); i++) {
            View productView = mInflater.inflate(R.layout.user_my_orders_product, null);
            OrderListProduct productListCell = new OrderListProduct(productView);
            linearLayout.addView(productView);
            products.add(productListCell);
        }

        //init products total
        View itemViewTotal = mInflater.inflate(R.layout.user_my_orders_product_total, null);
        OrderListTotal listTotal = new OrderListTotal(itemViewTotal);
        linearLayout.addView(itemViewTotal);

        //init footer
        View itemViewFooter = mInflater.inflate(R.layout.user_my_orders_footer, null);
        OrderListFooter listFooter = new OrderListFooter(itemViewFooter);
        linearLayout.addView(itemViewFooter);
        listFooter.delegate = delegate;

        //init view holder
        holder = new ItemHolder();
        holder.header = head;
        holder.products = products;
        holder.total = listTotal;
        holder.footer = listFooter;
        holder.updateUI(order, position);

        // The holder is stored as the row's tag, though getView never reads it back.
        linearLayout.setTag(holder);

        return linearLayout;
    }

    class ItemHolder {
        OrderListHeader header;
        List<OrderListProduct> products;
        OrderListTotal total;
        OrderListFooter footer;

        public ItemHolder(OrderListHeader header, List<OrderListProduct> products, OrderListTotal total, OrderListFooter footer) {
            this.header = header;
            this.products = products;
            this.total = total;
            this.footer = footer;
        }

        public ItemHolder() {
        }

        /**
         * Fills the parts top to bottom; the footer keeps position so that button clicks report
         * which row they came from.
         */
        void updateUI(Order order, final int position) {

            header.updateUI(order);

            for (int i = 0; i < products.size(); i++) {
                OrderListProduct cell = products.get(i);

                // Indexes the order's skus by cell index, which lines up because getView made
                // exactly one cell per sku of this same order.
                cell.updateUI(order.getSkus().get(i));
            }

            total.updateUI(order);

            footer.updateUI(order, position);

        }
    }

    class OrderListHeader {

        TextView storeNameView;
        TextView orderStateView;

        public OrderListHeader(View view) {
            storeNameView = (TextView) view.findViewById(R.id.order_header_merchant_name);
            orderStateView = (TextView) view.findViewById(R.id.order_header_order_state);
        }

        void updateUI(Order order) {
            // The store name comes from the first sku only; an order with no skus throws
            // IndexOutOfBoundsException here.
            Sku sku =order.getSkus().get(0);
            storeNameView.setText(sku.getStoreName());
            orderStateView.setText(order.getOrderStatusName());
        }
    }

    class OrderListProduct {
        ImageView primaryImage;
        TextView titleView;
        TextView realPriceView;
        TextView savedPriceView;
        TextView propertyView;
        TextView refundStatus;

        public OrderListProduct(View view) {
            primaryImage = (ImageView) view.findViewById(R.id.order_product_image);
            titleView = (TextView) view.findViewById(R.id.order_product_title);
            realPriceView = (TextView) view.findViewById(R.id.order_product_price);
            savedPriceView = (TextView) view.findViewById(R.id.order_product_save);
            propertyView = (TextView) view.findViewById(R.id.order_product_property);
            refundStatus = (TextView) view.findViewById(R.id.refund_status_tv);
        }

        void updateUI(Sku sku) {

            OtherUtils.setImageWithUrlStr(sku.getPrimaryImagePath(),primaryImage,R.drawable.default_image,"80");

            titleView.setText(sku.getTitle());

            realPriceView.setText("价格:￥" + sku.getPriceYuan());
            propertyView.setText("数量:" + sku.getQuantity() + " " + StringUtils.nullToStirng(sku.getPropValName()));
            // The refund line shows only for a non-null, non-empty refund status name; otherwise
            // it is GONE and takes no space.
            if (sku.getRefundStatusName() != null && sku.getRefundStatusName().length()>0){
                refundStatus.setVisibility(View.VISIBLE);
                refundStatus.setText(sku.getRefundStatusName());
            }else {
                refundStatus.setVisibility(View.GONE);
            }
        }
    }

    class OrderListTotal {

        TextView totalChargeView;
        TextView itemCountView;

        public OrderListTotal(View view) {
            totalChargeView = (TextView) view.findViewById(R.id.order_product_total_price);
            itemCountView = (TextView) view.findViewById(R.id.order_product_total_num);
        }

        void updateUI(Order order) {
            totalChargeView.setText("￥" + order.getTotalChargeYuan());
            // For example, an item count of 3 shows "共3件商品".
            itemCountView.setText("共" + order.getCountItem() + "件商品");
        }
    }

    /**
     * Static nested, so it holds no reference to the adapter; it gets its listener through its own
     * delegate field.
     */
    static class OrderListFooter {
        Button leftBtn;
        Button rightBtn;

        /**
         * The row position, set by updateUI and sent with every click.
         */
        int sectionIndex;

        OrderBtnClickListener delegate;

        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set; the tag cast works because
                // setButtonStatus tags every button it makes visible.
                if (delegate != null){
                    delegate.orderBtnClick((OrderBtnEnum) v.getTag(), sectionIndex);
                }
            }
        };


        public OrderListFooter(View view) {
            leftBtn = (Button) view.findViewById(R.id.order_footer_left_btn);
            rightBtn = (Button) view.findViewById(R.id.order_footer_right_btn);
            // Listeners are attached only when the footer layout contains both buttons.
            if (leftBtn != null && rightBtn != null) {
                leftBtn.setOnClickListener(btnClickListener);
                rightBtn.setOnClickListener(btnClickListener);
            }
        }

        /**
         * equals is called on status, so a null order status throws NullPointerException.
         * WAITING_PAY shows pay and cancel, WAITING_REVIEW shows appraise and delete, and FINISHED
         * or CLOSED shows delete on the right only. Any other value, e.g. PAYMENT_MADE, DELIVERED
         * or PAYMENT_PROCESSING, hides both buttons.
         */
        public void setActionButton(String status) {
            if (status.equals(OrderStatusEnum.WAITING_PAY.toString())) {
                //待支付
                setButtonStatus(leftBtn, View.VISIBLE, OrderBtnEnum.OrderToPay, "付款");
                setButtonStatus(rightBtn, View.VISIBLE, OrderBtnEnum.OrderCancle, "取消订单");
            } else if (status.equals(OrderStatusEnum.WAITING_REVIEW.toString())) {
                //待评价
                setButtonStatus(leftBtn, View.VISIBLE, OrderBtnEnum.OrderAppraise, "评价");
                setButtonStatus(rightBtn, View.VISIBLE, OrderBtnEnum.OrderDelete, "删除订单");

            } else if (status.equals(OrderStatusEnum.FINISHED.toString())
                    || status.equals(OrderStatusEnum.CLOSED.toString())
                    ) {
                //交易完成或交易关闭
                leftBtn.setVisibility(View.GONE);
                setButtonStatus(rightBtn, View.VISIBLE, OrderBtnEnum.OrderDelete, "删除订单");
            } else {
                //其他状态隐藏全部按钮
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Visibility, tag and label are set together so the label shown always matches the action
         * the click listener reports.
         */
        private void setButtonStatus(Button button, int visibility, OrderBtnEnum linkTo, String title) {
            button.setVisibility(visibility);
            button.setTag(linkTo);
            button.setText(title);
        }

        /**
         * Runs while the row is built, so both the buttons and sectionIndex are in place before
         * any click can arrive.
         */
        void updateUI(Order order, int sectionIndex) {
            setActionButton(order.getOrderStatus());
            this.sectionIndex = sectionIndex;
        }
    }


    /**
     * Receives the tapped action and the adapter position of the order's row.
     */
    public interface OrderBtnClickListener {
        void orderBtnClick(OrderBtnEnum btn, int sectionIndex);
    }
}
