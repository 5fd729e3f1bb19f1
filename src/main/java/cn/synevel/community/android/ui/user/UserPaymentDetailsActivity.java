/*
 * Shows one payment order in detail: init, run once the view fields are bound, fills the header
 * text views from mOrder and attaches TradeOrderAdapter, which lists the order's property bills
 * followed by one total row. mOrder and every view field must be set before init runs, because
 * initView reads them all without null checks. Money values are integers divided by 100.0 before
 * formatting. The same pay-method text feeds both the method label and the serial-number label.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.text.TextHelper;
import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.propertymgmt.PropertyBill;

import java.util.List;

/**
 * 缴费详情
 */
public class UserPaymentDetailsActivity extends BaseActionBarActivity {


	/**
	 * The order shown on this screen; UserPaymentDetailsActivity_ reads it from the launching
	 * intent's extras before the layout is set, so it is in place when init runs.
	 */
	Order mOrder;
    ListView mListView;
    TextView recordName;
    TextView recordRoom;
    TextView recordDate;
    TextView recordCharge;
    TextView tradeMethod;
    TextView tradeNo;
    /**
     * Holds the label in front of the trade number: the formatted pay method followed by 流水号：.
     */
    TextView getTradeType;
    TextView recordNo;



	/**
	 * Called from UserPaymentDetailsActivity_.onViewChanged after every view field has been looked
	 * up; calling it earlier would reach fields that are not yet bound.
	 */
	void init(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
	}


    private void initView() {
        recordNo.setText(mOrder.getOrderNo().toString());
        // The total is an integer in hundredths, so 12345 becomes 123.45 after the division by
        // 100.0; intValue drops any fraction first.
        recordCharge.setText("¥  " + NumberFormatUtil.format2((mOrder.getTotalCharge().intValue()) / 100.0, 2));
        // Without a pay date the date view keeps the text the layout gives it.
        if (mOrder.getPayDate()!= null)recordDate.setText(TextHelper.formatDate(mOrder.getPayDate(), "yyyy年MM月dd日 HH:mm:ss"));
        // A missing or empty bill list shows placeholders. Otherwise only the first bill supplies
        // the community name and the room, written as building-unit-room, e.g. 3-2-501.
        if (mOrder.getPropertyBillList() == null || mOrder.getPropertyBillList().size() == 0) {
            recordName.setText("（null）");
            recordRoom.setText("(null)");
        } else {
            PropertyBill bill = mOrder.getPropertyBillList().get(0);
            recordName.setText(bill.getCommunityName());
            recordRoom.setText(bill.getBuildingNo() + "-" + bill.getUnitNo() + "-" + bill.getRoomNo());
        }
        tradeMethod.setText(OtherUtils.formatPayMethod(mOrder.getPayType()) + "支付");
        tradeNo.setText(mOrder.getTradeNo());
        getTradeType.setText(OtherUtils.formatPayMethod(mOrder.getPayType()) + "流水号：");
        // The adapter gets the same list, which may be null; it still shows its total row.
        TradeOrderAdapter adapter = new TradeOrderAdapter(this, mOrder, mOrder.getPropertyBillList());
        mListView.setAdapter(adapter);
    }
	/**
     * 账单详情适配器
     */
    private class TradeOrderAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<PropertyBill> mData;
        private Order mOrder;
        private Context mContext;

        public TradeOrderAdapter() {
        }

        public TradeOrderAdapter(Context context,Order order,List<PropertyBill> data) {
            mContext=context;
            mInflater = LayoutInflater.from(context);
            mData = data;
            this.mOrder=order;
        }
        @Override
        public int getCount() {
            // One row more than the bills, for the total: three bills give four rows, and a null
            // list gives just the total row.
            return (mData == null ? 0 : mData.size())+1;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the ViewHolder stored as the tag saves
            // looking the child views up again.
            if (convertView == null) {
                /** 通过相应的类型LayoutInflate去读取相应的布局xml文件，生成view对象 */
                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.user_paymentrecord_child_item, null);
                holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.ll_bill_usage);
                holder.propertyBillDate=(TextView) convertView.findViewById(R.id.text_bill_date);
                holder.propertyBillType=(TextView) convertView.findViewById(R.id.text_bill_name);
                holder.propertyBillUsage=(TextView) convertView.findViewById(R.id.text_bill_usage);
                holder.propertyBillcharge=(TextView) convertView.findViewById(R.id.text_bill_charge);
                convertView.setTag(holder);
            } else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Makes the usage block visible on every row, whatever state the layout or an earlier
            // bind left it in.
            if (holder.linearLayout.getVisibility()==View.GONE){
                holder.linearLayout.setVisibility(View.VISIBLE);
            }

            // The last position is the total row. Date and type become invisible but keep their
            // space, usage shows 合计, and charge shows the order total, scaled like the header.
            if(position==getCount()-1){
                holder.propertyBillDate.setVisibility(View.INVISIBLE);
                holder.propertyBillType.setVisibility(View.INVISIBLE);
                holder.propertyBillUsage.setText("合计");
                holder.propertyBillcharge.setText("¥ "+ NumberFormatUtil.format2((mOrder.getTotalCharge().intValue())/100.0,2));
            }else {
                PropertyBill bill=mData.get(position);

                // A null date hides the date text but keeps its space. The type view is shown
                // again in both cases because a recycled total row may have hidden it.
                if (bill.getBillDate()!=null) {
                    holder.propertyBillDate.setVisibility(View.VISIBLE);
                    holder.propertyBillType.setVisibility(View.VISIBLE);
                    holder.propertyBillDate.setText(TextHelper.formatDate(bill.getBillDate(),"yyyy年MM月"));
                }else{
                    holder.propertyBillType.setVisibility(View.VISIBLE);
                    holder.propertyBillDate.setText("0000年00月");
                    holder.propertyBillDate.setVisibility(View.INVISIBLE);
                }

                holder.propertyBillType.setText(OtherUtils.typeName(bill.getType()));
                holder.propertyBillUsage.setText(OtherUtils.formatBillUsage(bill));
                holder.propertyBillcharge.setText("¥ " + NumberFormatUtil.format2((bill.getBillCharge().intValue()) / 100.0,2));

            }
            return convertView;
        }

    }

	/**
	 * Caches the child views of one inflated row so getView can rebind recycled rows without new
	 * lookups.
	 */
	class ViewHolder{
        LinearLayout linearLayout;
        TextView propertyBillDate;
        TextView propertyBillType;
        TextView propertyBillUsage;
        TextView propertyBillcharge;
    }
}
