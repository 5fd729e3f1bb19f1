package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.text.TextHelper;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.BillListHeader;
import cn.synevel.community.android.core.bean.BillListItem;
import cn.synevel.community.android.core.enumeration.OrderType;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.pay.MainPayingActivity_;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.android.widget.ScrollViewNestedListView;
import cn.synevel.community.dto.pay.CreateOrderRequest;
import cn.synevel.community.dto.pay.OrderProduct;
import cn.synevel.community.dto.propertymgmt.BillList;
import cn.synevel.community.dto.propertymgmt.PropertyBill;
import cn.synevel.community.dto.propertymgmt.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BillConfirmActivity extends BaseActionBarActivity {
    private static final String TAG = "BillConfirmActivity";
    ScrollViewNestedListView mListView;
    TextView textBillAmount;
    TextView textFeeInformation;
    TextView textGoPay;
    TextView tvFeeInformation;
    CommunityApplication app;
    BillConfirmAdapter mAdapter;
    RemoteServiceProcessor<BillList> billListBusinessProcessor;

    Room room;

    float billAmount;
    Map<String, List<PropertyBill>> mMap = new HashMap<String, List<PropertyBill>>();
    Map<String, BillListHeader> headerMap = new HashMap<String, BillListHeader>();
    ArrayList<Integer> productIds = new ArrayList<Integer>();
    List<Object> propertyBillList = new ArrayList<Object>();
    String payHint = new String();

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new BillConfirmAdapter(this, propertyBillList);
        mListView.setAdapter(mAdapter);
        billListBusinessProcessor.process(this, true, new DefaultRemoteService<BillList>() {
            @Override
            public BillList sendRequest() {
                return RemoteClientFactory.pmRestClient().getBillList(room.getTid(), TYPE_HEADER);
            }

            @Override
            public void renderUi(BillList billList) {
                billAmount = billList.getTotalAmountDue().intValue() / 100.0F;
                if (null == billList.getCommunity().getPayHint() || billList.getCommunity().getPayHint().trim().length() == 0) {
                    tvFeeInformation.setVisibility(View.GONE);
                } else {
                    tvFeeInformation.setVisibility(View.VISIBLE);
                    payHint = billList.getCommunity().getPayHint();
                    textFeeInformation.setText(payHint);
                }

                textBillAmount.setText("" + NumberFormatUtil.format2(billAmount, 2));
                iteratorPropertyBillsList(billList.getArrearsBillList());
                mAdapter.notifyDataSetChanged();
            }
        });
        if (!app.payActivity.contains(this)) {
            app.payActivity.add(this);
        }
        app.mOrder = null;
    }

    void clickItem(int position) {
        if (mAdapter.getItemViewType(position) == TYPE_HEADER) {

        } else if (TYPE_ITEM == mAdapter.getItemViewType(position)) {
            View view = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_billconfirm);
            BillListItem item = (BillListItem) propertyBillList.get(position);
            BillListHeader header = getBillListHeader(item);
            // toggle the item and keep header sum, total and selected product ids in step
            if (checkBox.isChecked()) {
                header.setSumCharge(header.getSumCharge() - item.getCharge());
                billAmount = Math.round((billAmount - item.getCharge()) * 100) / 100F;
                textBillAmount.setText("" + NumberFormatUtil.format2(billAmount, 2));
                item.setChecked(false);
                productIds.remove(Integer.valueOf(item.getId().intValue()));
            } else {
                header.setSumCharge(header.getSumCharge() + item.getCharge());
                billAmount = Math.round((billAmount + item.getCharge()) * 100) / 100F;
                textBillAmount.setText("" + NumberFormatUtil.format2(billAmount, 2));
                item.setChecked(true);
                productIds.add(0, Integer.valueOf(item.getId().intValue()));
            }
            if (billAmount <= 0F) {
                textGoPay.setBackgroundColor(getResources().getColor(R.color.c5));
                textBillAmount.setText("");
            } else {
                textGoPay.setBackgroundColor(getResources().getColor(R.color.orange));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    void click() {
        if (billAmount <= 0) {
            ToastUtil.show(this, "请选择要缴纳的账单！");
        } else {
            Intent intent = new Intent(this, MainPayingActivity_.class);
            intent.putExtra("cn.synevel.community.android.extra.order.create.request", buildCreateOrderRequest());
            // amount in cents; the small offset guards against float rounding down
            intent.putExtra("cn.synevel.community.android.extra.order.amount", (int) (((double) billAmount + 0.001) * 100));
            intent.putExtra("cn.synevel.community.android.extra.room", room);
            startActivity(intent);
        }
    }

    private class BillConfirmAdapter extends BaseAdapter {
        private List<Object> data;
        private LayoutInflater mInflater;
        private Context context;
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        public BillConfirmAdapter() {
        }

        public BillConfirmAdapter(Context context, List<Object> data) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == propertyBillList.size()) {
                return -1;
            } else {
                return propertyBillList.get(position) instanceof BillListHeader ? TYPE_HEADER : TYPE_ITEM;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = data.get(position);
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                ViewHolderHeader holderHeader = null;
                if (convertView == null) {
                    holderHeader = new ViewHolderHeader();
                    convertView = mInflater.inflate(R.layout.propertymgmt_bill_confirm_list_header, null);
                    holderHeader.ivIcon = (ImageView) convertView.findViewById(R.id.icon_iv);
                    holderHeader.tvType = (TextView) convertView.findViewById(R.id.type_tv);
                    holderHeader.tvHeaderSum = (TextView) convertView.findViewById(R.id.charge_tv);
                    convertView.setTag(holderHeader);
                } else {
                    holderHeader = (ViewHolderHeader) convertView.getTag();
                }

                BillListHeader header = (BillListHeader) item;
                if (header.getTypeIcon() != 0) {
                    holderHeader.ivIcon.setVisibility(View.VISIBLE);
                    holderHeader.ivIcon.setImageResource(header.getTypeIcon());
                } else {
                    holderHeader.ivIcon.setVisibility(View.INVISIBLE);
                }
                holderHeader.tvHeaderSum.setText("" + NumberFormatUtil.format2(header.getSumCharge(), 2));
                holderHeader.tvType.setText(header.getType());
            } else {
                ViewHolderItem holderItem = null;
                if (convertView == null) {
                    holderItem = new ViewHolderItem();
                    convertView = mInflater.inflate(R.layout.propertymgmt_bill_confirm_list_item, null);
                    holderItem.tvBillDate = (TextView) convertView.findViewById(R.id.text_billdate);
                    holderItem.tvUsage = (TextView) convertView.findViewById(R.id.text_usage);
                    holderItem.tvCharge = (TextView) convertView.findViewById(R.id.text_charge);
                    holderItem.checkBox = (CheckBox) convertView.findViewById(R.id.cb_billconfirm);
                    convertView.setTag(holderItem);
                } else {
                    holderItem = (ViewHolderItem) convertView.getTag();
                }
                BillListItem item1 = (BillListItem) item;
                if (item1.isChecked()) {  //记录当前的状态
                    holderItem.checkBox.setChecked(true);
                } else {
                    holderItem.checkBox.setChecked(false);
                }
                holderItem.tvBillDate.setText(item1.getDate());
                holderItem.tvUsage.setText(item1.getUsage());
                holderItem.tvCharge.setText("" + item1.getCharge());
            }
            return convertView;
        }
    }

    private class ViewHolderHeader {
        ImageView ivIcon;
        TextView tvHeaderSum;
        TextView tvType;
    }

    private class ViewHolderItem {
        TextView tvBillDate;
        TextView tvUsage;
        TextView tvCharge;
        CheckBox checkBox;
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private CreateOrderRequest buildCreateOrderRequest() {
        List<OrderProduct> products = new ArrayList<OrderProduct>();
        for (Integer propertyBillId : productIds) {
            OrderProduct orderProduct = new OrderProduct();
            orderProduct.setProductId(propertyBillId.longValue());
            orderProduct.setQuantity(1);
            products.add(orderProduct);
        }
        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        createOrderRequest.setOrderType(OrderType.W.name());
        createOrderRequest.setProducts(products);
        return createOrderRequest;
    }

    public BillListHeader getBillListHeader(BillListItem item) {
        for (Map.Entry<String, BillListHeader> entry : headerMap.entrySet()) {
            if (StringUtils.equals(entry.getKey(), item.getBillType())) {
                return entry.getValue();
            }
        }
        return null;
    }

    // flattens the bills grouped by type into header rows followed by their item rows
    private void iteratorMap() {
        for (Map.Entry<String, List<PropertyBill>> entry : mMap.entrySet()) {
            BillListHeader header = new BillListHeader();
            header.setTypeIcon(OtherUtils.typeIcon(entry.getKey()));
            header.setSumCharge(getSumCharge(entry.getValue()));
            header.setType(OtherUtils.typeName(entry.getKey()));
            propertyBillList.add(header);
            if (!headerMap.containsKey(entry.getKey())) {
                headerMap.put(entry.getKey(), header);
            }
            for (PropertyBill bill1 : entry.getValue()) {
                BillListItem item = new BillListItem();
                item.setId(bill1.getTid());
                item.setStatus(bill1.getPayStatus());
                item.setUsage(OtherUtils.formatBillUsage(bill1));
                item.setCharge(bill1.getBillCharge().intValue() / 100.0F);
                if (bill1 != null) {
                    item.setDate(TextHelper.format(bill1.getBillDate(), "yyyy-MM-dd"));
                } else {
                    item.setDate(" ");
                }
                item.setBillType(entry.getKey());
                item.setChecked(true);
                productIds.add(Integer.valueOf(bill1.getTid().intValue()));
                propertyBillList.add(item);
            }
        }
    }

    private float getSumCharge(List<PropertyBill> bills) {
        float sumCharge = 0;
        for (PropertyBill bill : bills) {
            sumCharge += bill.getBillCharge().intValue() / 100.0F;
        }
        return sumCharge;
    }

    final void iteratorPropertyBillsList(List<PropertyBill> propertyBills) {
        for (PropertyBill propertyBill : propertyBills) {
            if (mMap.containsKey(propertyBill.getType())) {
                mMap.get(propertyBill.getType()).add(propertyBill);
            } else {
                mMap.put(propertyBill.getType(), new ArrayList<PropertyBill>());
                mMap.get(propertyBill.getType()).add(propertyBill);
            }
        }
        iteratorMap();
    }
}
