/*
 * Lists the user's payment orders page by page in an expandable list. Each order is a group, its
 * property bills plus a total row are the children, and one extra footer group at the end shows
 * either loading or end of list. refreshData asks the order service for the page at offset start;
 * its renderUi either replaces the shared mOrderList (full refresh) or appends to it (next page),
 * clears repeated bill months, and expands every order group. Pull-to-refresh resets the offset,
 * and stopping a scroll with the footer in view loads the next page while lastPage is false.
 * Tapping an order group or its details icon opens UserPaymentDetailsActivity_ with that order.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.text.TextHelper;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.pay.Order;
import cn.synevel.community.dto.pay.OrderList;
import cn.synevel.community.dto.propertymgmt.PropertyBill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 缴费记录
 */
public class UserPaymentRecordActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener,ExpandableListView.OnGroupClickListener,OnRefreshListener {

    private static final String TAG = "userPaymentRecord.";
	/**
	 * Supplies the tid of the current user for each order request.
	 */
	CommunityApplication app;

	PullToRefreshLayout mPullToRefreshLayout;

	ExpandableListView mListView;

	/**
	 * The same instance is the adapter's mList, so changes made in renderUi appear after
	 * notifyDataSetChanged.
	 */
	OrderList mOrderList = new OrderList();
    PaymentRecordAdapter mAdapter;
    /**
     * Flat position of the last visible row, kept by onScroll and read by onScrollStateChanged.
     */
    int lastItemInList;
	/**
	 * Offset for the next request: the number of orders received since the last reset, e.g. 0 at
	 * first, then 10 after a page of 10.
	 */
	int start =0;
    /**
     * True while a next-page request runs. It keeps the existing orders, skips the refresh spinner
     * and blocks a second load-more; success and error both clear it.
     */
    boolean nextPage =false;
	boolean isLastpage=false;

	RemoteServiceProcessor<OrderList> paymentRecordServiceProcessor;

	void init(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPullToRefreshLayout);
        mListView.setOnGroupClickListener(this);
		mListView.setOnScrollListener(this);
        // Starting empty with lastPage true shows the end-of-list footer. It also keeps
        // onScrollStateChanged from loading more before the first result arrives.
        mOrderList.setOrderList(new ArrayList<Order>());
		mOrderList.setLastPage(true);
        mAdapter = new PaymentRecordAdapter(this,mOrderList);
        mListView.setAdapter(mAdapter);
		// The first load runs as a full refresh because nextPage is still false.
		refreshData();
	};



	void refreshData(){
		// Only a full refresh shows the pull-to-refresh spinner; during a next-page load the
		// footer shows its loading view instead.
		if (!nextPage) mPullToRefreshLayout.setRefreshing(true);
        paymentRecordServiceProcessor.process(UserPaymentRecordActivity.this,mPullToRefreshLayout,false,new DefaultRemoteService<OrderList>() {

			@Override
			public OrderList sendRequest() {
				return RemoteClientFactory.orderRestClient().getOrderList(app.myInfo.getTid(),start);
			}

			@Override
			public void renderUi(OrderList result) {
                if (mListView.getVisibility() == View.GONE) {
                    mListView.setVisibility(View.VISIBLE);
                }
                if (!nextPage) {
                   // A full refresh drops the old orders before the new page is added.
                   mOrderList.getOrderList().clear();
				   mOrderList.setLastPage(true);
                }
                // Advances the offset by the number of orders just received, whether the page
                // replaced or extended the list.
                start+=result.getOrderList().size();
                mOrderList.getOrderList().addAll(result.getOrderList());
                // Runs over every order in the list, including those from earlier pages.
                clearList(mOrderList.getOrderList());
				mOrderList.setLastPage(result.getLastPage());
                nextPage = false;
                mAdapter.notifyDataSetChanged();
                // Expands each order group; the loop stops before the last group, which is the
                // footer.
                if (mAdapter.getGroupCount() > 1) {
                    for (int i = 0; i < mAdapter.getGroupCount() - 1; i++) {
                        mListView.expandGroup(i);
                    }
                }
			}

			@Override
			public void onErrorFinished() {
				// A failed page can be asked for again.
				nextPage = false;
			}

		});
	}

	/**
	 * 清除订单中与上一缴费项目缴费月份相同的重复缴费日期
	 * */
	final void clearList(List<Order> orderlist) {
		// Within each order, a bill whose yyyyMM month equals the previous bill's gets a null bill
		// date, so only the first bill of a run shows its month. For example, months 202401,
		// 202401, 202402 keep the date on the first and third bills.
		for (Order order : orderlist) {
			String lastdate = "";
			String thisTime = "";
			/** 判断订单中的缴费项目中的缴费日期是否相同 */
			for (PropertyBill propertyBill : order.getPropertyBillList()) {
				thisTime = TextHelper.formatDate(propertyBill.getBillDate(),"yyyyMM");
				if (!StringUtils.equals( lastdate,thisTime) || lastdate == "") {
					lastdate = thisTime; /** 缴费项目中的缴费日期不同 */
					continue;
				}
				if (lastdate != "") {
					propertyBill.setBillDate(null);
				}
				lastdate = thisTime;
			}
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Starts over from the first page, and the list is replaced when the result arrives.
		nextPage = false;
		isLastpage=false;
		start = 0;
		refreshData();
	}

	/**
	 * 实现AbsListView.OnScrollListener接口 需要实现如下两个接口方法
	 */
	/**
	 * 监听滚动状态
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Loads more only while more pages exist, the last visible row is the list's last row (the
		// footer), and scrolling has stopped. Both are flat positions, counting groups and their
		// shown children.
		if(!mOrderList.getLastPage()){
			if(lastItemInList >= mListView.getCount()-1 ){
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !nextPage){
					//表明滑到底部
					nextPage = true;
					refreshData();
				}
			}
		}


	}

	/**
	 * 监听滚动，记录最后一个可见项的位置
	 */
	@Override
	public void onScroll(AbsListView absListView, int scrollItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible position 5 with 4 rows visible gives 8.
		lastItemInList = scrollItem + visibleItemCount - 1;

	}


	/**
	 * 点击某一行缴费记录跳转至缴费详情
	 * @param groupPosition 点中的组
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The footer group has no order: the tap is consumed and nothing opens.
		if (groupPosition >= mOrderList.getOrderList().size()) {
			return true;
		}
		Intent intent = new Intent(this,UserPaymentDetailsActivity_.class);
		// The tapped order travels as a Serializable extra under the key that
		// UserPaymentDetailsActivity_ reads.
		intent.putExtra(UserPaymentDetailsActivity_.M_ORDER_EXTRA, (Serializable) mOrderList.getOrderList().get(groupPosition));
		startActivity(intent);
		return true;
	}

	/**
	 * 缴费记录的适配器
	 */
	private class PaymentRecordAdapter extends BaseExpandableListAdapter {

        OrderList mList;
        private LayoutInflater mInflater;
        Context mContext;
        /**
         * The single footer view, inflated once and handed out for the last group each time.
         */
        private View footerView;
        public PaymentRecordAdapter() {
        }

        public PaymentRecordAdapter(Context context, OrderList list) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mList = list;
        }
        /**
         * group的总数
         */
        @Override
        public int getGroupCount() {
            // One group per order plus the footer, so an empty list still has one group.
            return mList.getOrderList().size()+1;
        }

        /**
         * 某个group下面的children的总数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // The footer group has no children.
            if (groupPosition >= mList.getOrderList().size()) {
                return 0;
            }
            // Each bill plus a total row: two bills give three children.
            return mList.getOrderList().get(groupPosition).getPropertyBillList().size()+1;
        }

        /**
         * 取得用于显示给定分组的数据
         */
        @Override
        public Object getGroup(int groupPosition) {
            return mList.getOrderList().get(groupPosition);
        }

        /**
         * 取得与给定分组中给定子视图关联的数据
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mList.getOrderList().get(groupPosition).getPropertyBillList().get(childPosition);
        }

        /**
         * 取得给定分组的ID。
         * 这个组ID必须是唯一的
         */
        @Override
        public long getGroupId(int groupPosition) {
            // IDs are positions, and hasStableIds reports them as not stable.
            return groupPosition;
        }

        /**
         * 取得给定分组中给定子视图的ID
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * 为给定组获取视图的显示（被选组视图）
         * @param groupPosition  内部显示的组索引
         * @param isExpanded    组是否被显示在给定视图中
         * @param convertView   重用组视图对象
         * @param parent        返回视图依附的视图
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// The last group is always the footer. When it is also the first, there are no orders,
			// and its loading view is hidden even if more pages are reported.
			if (groupPosition == getGroupCount()-1) {
				//如果是底部
				if (groupPosition == 0) {
					//列表为空时只显示底部，隐藏加载中图层
					convertView = makeFooterView();
					convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
				} else {
					convertView = makeFooterView();
				}
			} else {
				// 复用convertView对象
				final GroupViewHolder holder;
				// The footer view carries no tag, so a recycled footer is not reused as an order
				// row and a new row is inflated instead.
				if (convertView != null&& convertView.getTag() != null) {
					holder= (GroupViewHolder) convertView.getTag();
				}else{
					holder = new GroupViewHolder();
					convertView = mInflater.inflate(R.layout.user_paymentrecord_group_item, null);
					holder.recordProjectName= (TextView) convertView.findViewById(R.id.text_recordname);
					holder.recordRoom= (TextView) convertView.findViewById(R.id.text_record_room);
					holder.recordCharge= (TextView) convertView.findViewById(R.id.text_record_charge);
					holder.recordDate = (TextView) convertView.findViewById(R.id.text_record_date);
					holder.imageDetails=(ImageView)convertView.findViewById(R.id.iv_details);
					convertView.setTag(holder);
				}


				final Order order = mList.getOrderList().get(groupPosition);
				// The first bill supplies the community name and the building-unit-room text for
				// the whole order.
				final PropertyBill bill = mList.getOrderList().get(groupPosition).getPropertyBillList().get(0);
				holder.recordProjectName.setText(mList.getOrderList().get(groupPosition).getPropertyBillList().get(0).getCommunityName());
				holder.recordRoom.setText(bill.getBuildingNo() + "-" + bill.getUnitNo() + "-" + bill.getRoomNo());
				holder.recordCharge.setText("¥ " + NumberFormatUtil.format2(order.getTotalCharge().intValue() / 100.0, 2));
				if (order.getPayDate() != null) {
					holder.recordDate.setText(TextHelper.formatDate(order.getPayDate(), "yyyy年MM月dd日 HH:mm:ss"));
				} else {
					holder.recordDate.setText("");
				}
				// The listener is set on every bind so that it opens the order at the current
				// groupPosition, not one from a recycled row.
				holder.imageDetails.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, UserPaymentDetailsActivity_.class);
						intent.putExtra(UserPaymentDetailsActivity_.M_ORDER_EXTRA, (Serializable) mList.getOrderList().get(groupPosition));
						startActivity(intent);
					}
				});

			}
            return convertView;
        }

        /**
         * 为给定的子组的给定组获取一个显示视图
         * @param groupPosition     包含子视图的组
         * @param childPosition     子视图内部的子位置
         * @param isLastChild       子视图是否是最后的孩子
         * @param convertView       重用视图对象
         * @param parent            返回视图依附的视图
         */

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        	final ChildViewHolder holder;
			// Child rows are inflated once and recycled through the ChildViewHolder in their tag.
			if (convertView == null) {

				holder= new ChildViewHolder();
				convertView = mInflater.inflate(R.layout.user_paymentrecord_child_item, null);
				//初始化控件
				holder.propertyBillDate=(TextView)convertView.findViewById(R.id.text_bill_date);
				holder.propertyBillType=(TextView) convertView.findViewById(R.id.text_bill_name);
				holder.propertyBillcharge=(TextView) convertView.findViewById(R.id.text_bill_charge);
				holder.line=convertView.findViewById(R.id.v_line);
				holder.propertyBillUsage=(TextView) convertView.findViewById(R.id.text_bill_usage);
				convertView.setTag(holder);

			}else{

				holder= (ChildViewHolder) convertView.getTag();
			}

            // The last child is the total row: date and usage become invisible, and the type shows
            // 合计 next to the order total.
            if (childPosition == getChildrenCount(groupPosition)-1) {
                holder.propertyBillDate.setVisibility(View.INVISIBLE);
                holder.propertyBillUsage.setVisibility(View.INVISIBLE);
                holder.propertyBillType.setText("合计");
                holder.propertyBillcharge.setText("¥ " + NumberFormatUtil.format2((mList.getOrderList().get(groupPosition).getTotalCharge().intValue()) / 100.0, 2));
            } else {
                // Shows date and usage again, since a recycled total row may have hidden them.
                holder.propertyBillUsage.setVisibility(View.VISIBLE);
                holder.propertyBillDate.setVisibility(View.VISIBLE);
                final PropertyBill bill = mList.getOrderList().get(groupPosition).getPropertyBillList().get(childPosition);
                // If formatting the date throws, the date and the divider line are hidden but keep
                // their space.
                try {
                    holder.propertyBillDate.setText(TextHelper.formatDate(bill.getBillDate(),"yyyy年MM月"));
                    holder.line.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.propertyBillDate.setText("0000年00月");
                    holder.propertyBillDate.setVisibility(View.INVISIBLE);
                    holder.line.setVisibility(View.INVISIBLE);
                }
                holder.propertyBillType.setText(OtherUtils.typeName(bill.getType()));
                holder.propertyBillcharge.setText("¥ " + NumberFormatUtil.format2((bill.getBillCharge().intValue()) / 100.0,2));
                holder.propertyBillUsage.setText(OtherUtils.formatBillUsage(bill));
            }

            return convertView;
        }

        /** 是否选中给定的子元素。 */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
		protected View makeFooterView() {
			// The footer is inflated on first use only. Each call then shows the end-of-list view
			// when lastPage is set, and the loading view otherwise.
			if (footerView == null) {
				footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
			}
			if(mList.getLastPage()){
				footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
				footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
			}else{
				footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
				footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
			}

			return footerView;
		}
    }

    class GroupViewHolder{
        TextView recordProjectName;
        TextView recordRoom;
        TextView recordCharge;
		TextView recordDate;
        ImageView imageDetails;
    }

    class ChildViewHolder{

        TextView propertyBillDate;
        TextView propertyBillType;
        TextView propertyBillUsage;
        TextView propertyBillcharge;
        View line;

    }

}
