/*
 * Shows one room's bills as a paged list grouped under month headers, with the amount owed and a
 * pay button above it. The subclass BillListActivity_ binds the views and then calls init. init
 * wires pull-to-refresh, the scroll listener that loads more pages and the payment event, then
 * loads the user profile if needed, picks the room and requests the first page. Each request goes
 * through refreshData using the shared start offset and append flag, and iteratorPropertyBillsList
 * flattens the answer into the bills list that BillListAdapter draws with a footer row at the end.
 * A pull, a finished payment or a room change all reset the offset through onRefreshStarted.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.BillListHeader;
import cn.synevel.community.android.core.bean.BillListItem;
import cn.synevel.community.android.core.eventbus.PayFinishEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.core.service.RoomUtils;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.propertymgmt.BillList;
import cn.synevel.community.dto.propertymgmt.PropertyBill;
import cn.synevel.community.dto.propertymgmt.Room;
import cn.synevel.community.dto.user.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class BillListActivity extends BaseActionBarActivity implements OnRefreshListener {
    Context mContext = this;
    CommunityApplication app;
    LinearLayout filterLayout;
    PullToRefreshLayout mPullToRefreshLayout;
    TextView goToPay;
    ListView listView;
    /**
     * Both are set in BillListActivity_.init_ before onCreate runs; billListBusinessProcessor
     * sends the page requests and userBusinessProcessor the profile request.
     */
    RemoteServiceProcessor<BillList> billListBusinessProcessor;
    RemoteServiceProcessor<User> userBusinessProcessor;
    TextView arrearsTotalAmount;

    private Spinner spinner;
    /**
     * Flat rows for the adapter in display order: each BillListHeader is followed by the
     * BillListItem objects of its month.
     */
    List<Object> bills = new ArrayList<Object>();
    BillListAdapter adapter;

    List<Room> myRooms;      //当前小区下我的房间列表
    Room room;    //房间的信息


    /**
     * Starts true so the scroll listener asks for no extra page before the first answer sets it
     * from BillList.isLastPage.
     */
    boolean lastPage = true;
    /**
     * Offset of the next page to request; renderUi adds 10 per page received and onRefreshStarted
     * sets it back to 0.
     */
    int start = 0;
    /**
     * Index of the last visible row, kept up to date by onScroll for the load-more check.
     */
    int lastItemInList;



    /**
     * Set from the community's online-pay flag on each first page; it decides whether rows show
     * their status and is passed to the detail screen.
     */
    boolean billPay = false;
    /**
     * True when the first page reports arrears bills with a positive total due; passed to the
     * detail screen.
     */
    boolean existPropertyBill = false;

    boolean isRefreshing = false;   //当前是否正在刷新，防止重复刷新
    boolean append = false;   //是否追加数据

    /**
     * Needs the views already bound and app already set, since it uses listView,
     * mPullToRefreshLayout and app at once.
     */
    void init() {
        EventBus.getDefault().register(this);
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);

        adapter = new BillListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only while more pages exist and the last visible row has
                // reached the footer, which counts as a row: with 20 bills getCount is 21, so
                // lastItemInList must reach 20.
                if (!lastPage && lastItemInList >= (adapter.getCount() - 1)) {
                    // Waiting for the idle state sends one request when scrolling stops rather
                    // than one per scroll event.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        append = true;
                        refreshData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible row 3 with 8 rows visible gives 3 + 8 - 1 = 10.
                lastItemInList = firstVisibleItem + visibleItemCount - 1;
            }
        });

        initActionbarAndRefreshData();

        // The activity is added to the application's payActivity list only once, even if init runs
        // again.
        if(!app.payActivity.contains(this)){
            app.payActivity.add(this);
        }

    }


    /**
     * A finished payment reloads the list from the first page, as a pull does.
     */
    public void onEvent(PayFinishEvent event) {
        onRefreshStarted(listView);
    }

    /**
     * Does nothing while a request is in flight, so the caller's start and append changes still
     * take effect; a pull made meanwhile is sent when that request's answer arrives.
     */
    final void refreshData() {
        if(!isRefreshing){
            isRefreshing = true;
            // The offset at send time, compared in renderUi to spot a reset made while the request
            // was waiting.
            final int requestStart = start;
            // The pull spinner is shown only when the list is empty, so a load-more request does
            // not show it.
            if (bills.size()==0) mPullToRefreshLayout.setRefreshing(true);
            billListBusinessProcessor.process(this, mPullToRefreshLayout, true,
                    new DefaultRemoteService<BillList>() {

                        @Override
                        public BillList sendRequest() {
                            // Reads the shared start at the moment the request runs, not
                            // requestStart.
                            return RemoteClientFactory.pmRestClient().getBillList(room.getTid(), start);
                        }

                        @Override
                        public void renderUi(BillList billList) {
                            // A pull, a payment or a room change meanwhile reset the offset:
                            // this page is stale, and the first page is asked for instead.
                            if (start != requestStart) {
                                refreshData();
                                return;
                            }
                            // Only the first page updates the summary bar and the online-pay
                            // state.
                            if (start == 0) {
                                if (billList.getCommunity().getDredgeOnlinePay()) {
                                    // Pay is enabled only when there is at least one arrears bill
                                    // and the total due is above zero.
                                    if (billList.getArrearsBillList()!=null && billList.getArrearsBillList().size()>0 && billList.getTotalAmountDue()!=null && billList.getTotalAmountDue().intValue()>0) {
                                        arrearsTotalAmount.setTextColor(mContext.getResources().getColor(R.color.orange));
                                        goToPay.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                                        // The total is divided by 100 for display: 12345 is shown
                                        // as ¥ 123.45.
                                        arrearsTotalAmount.setText("¥ " + billList.getTotalAmountDue().intValue() / 100f);
                                        goToPay.setClickable(true);
                                        existPropertyBill = true;
                                    }else {
                                        // When nothing is owed, the total shows zero in grey and
                                        // the pay button stops taking clicks.
                                        arrearsTotalAmount.setText("¥ 0.0");
                                        arrearsTotalAmount.setTextColor(mContext.getResources().getColor(R.color.c5));
                                        goToPay.setBackgroundColor(mContext.getResources().getColor(R.color.c5));
                                        goToPay.setClickable(false);
                                        existPropertyBill = false;
                                    }
                                    billPay = true;
                                    filterLayout.setVisibility(View.VISIBLE);
                                } else {
                                    billPay = false;
                                    filterLayout.setVisibility(View.GONE);
                                }
                            }

                            if (listView.getVisibility() == View.GONE)
                                listView.setVisibility(View.VISIBLE);

                            lastPage = billList.isLastPage();
                            // The offset moves by 10 per page, so later load-more requests ask for
                            // start 10, then 20, and so on.
                            start += 10;

                            // A fresh load replaces the rows; a load-more keeps them, so the new
                            // page continues under the headers already there.
                            if (!append) bills.clear();

                            iteratorPropertyBillsList(billList.getPropertyBillList());
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinished() {
                            // Clearing the flag here lets the next pull or scroll send a request.
                            isRefreshing = false;
                        }
                    });
        }

    }

    /**
     * position is the list row. The footer lies at bills.size() and month headers are not
     * BillListItem, so neither opens anything.
     */
    void clickItem(final int position) {
        if (position < bills.size()) {
            Object item = bills.get(position);
            if (item instanceof BillListItem) {
                BillListItem billItem = (BillListItem) item;
                // Only water, electricity and gas bills open a detail screen; these are the same
                // rows that show the next arrow.
                if (StringUtils.equalsIgnoreCase(billItem.getBillType(), "water") || StringUtils.equalsIgnoreCase(billItem.getBillType(), "electricity") || StringUtils.equalsIgnoreCase(billItem.getBillType(), "gas")) {
                    Intent intent = new Intent(this, BillDetailActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.bill.id", billItem.getId().intValue());
                    intent.putExtra("cn.synevel.community.android.extra.order.amount",existPropertyBill);
                    intent.putExtra("cn.synevel.community.android.extra.room", room);
                    intent.putExtra("cn.synevel.community.android.extra.billpay.true", billPay);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Views of a month header row, kept in the row's tag so the row can be reused.
     */
    private class ViewHolderHeader {
        TextView tvHeaderMonth;
        TextView tvHeaderSum;
    }


    /**
     * Views of a bill row; defaultBackground keeps the layout's own background so a reused row
     * that was set to white can get it back.
     */
    private class ViewHolderItem {
        ImageView ivTypeIcon;
        TextView tvBillType;
        TextView tvStatus;
        TextView tvUsage;
        TextView tvCharge;
        ImageView ivNext;
        Drawable defaultBackground;
    }

    /**
     * Draws bills plus one footer row at the end; an empty bills list gives no rows at all, not
     * even the footer.
     */
    private class BillListAdapter extends BaseAdapter {

        /**
         * Returned only for the footer position, which is bills.size().
         */
        private static final int TYPE_TOP = -1;
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;


        private Context context;
        protected LayoutInflater mInflater;

        public BillListAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 5 bills give 6 rows, and the last of them is the footer.
            return bills != null && bills.size() > 0 ? bills.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // The footer position returns Integer 0 instead of a bill.
            return bills != null && bills.size() > 0 && position < bills.size() ? bills.get(position) : Integer.valueOf(0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position == bills.size() ? TYPE_TOP : bills.get(position) instanceof BillListHeader ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        private View footerView;

        /**
         * One footer view is reused on every call. It shows the end-of-list part once lastPage is
         * true, and the loading part while more pages remain.
         */
        protected View makeFooterView() {

            if (footerView == null) {
                footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
            }

            if (lastPage) {
                footerView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.last_container).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.last_container).setVisibility(View.GONE);
                footerView.findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
            }
            return footerView;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderItem holderItem;
            ViewHolderHeader holderHeader;
            // The last row is the footer; it ignores convertView and returns the shared footer
            // view.
            if (position == getCount() - 1) {
                if (position == 0) {
                    convertView = makeFooterView();
                    convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
                } else {
                    convertView = makeFooterView();
                }

            } else {
                Object item = bills.get(position);
                int type = this.getItemViewType(position);
                switch (type) {
                    case TYPE_HEADER:
                        if (convertView == null) {
                            holderHeader = new ViewHolderHeader();
                            convertView = mInflater.inflate(R.layout.propertymgmt_bill_list_header_item, null);
                            holderHeader.tvHeaderMonth = (TextView) convertView.findViewById(R.id.month_tv);
                            holderHeader.tvHeaderSum = (TextView) convertView.findViewById(R.id.month_sum_tv);
                            convertView.setTag(holderHeader);
                        } else {
                            holderHeader = (ViewHolderHeader) convertView.getTag();
                        }
                        BillListHeader header = (BillListHeader) item;
                        holderHeader.tvHeaderMonth.setText(header.getMonth());
                        // The month sum is shown with two decimals.
                        holderHeader.tvHeaderSum.setText("￥" + NumberFormatUtil.format2(header.getSumCharge(), 2));
                        break;
                    case TYPE_ITEM:
                        if (convertView == null) {
                            holderItem = new ViewHolderItem();
                            convertView = mInflater.inflate(R.layout.propertymgmt_bill_list_item, null);

                            holderItem.ivTypeIcon = (ImageView) convertView.findViewById(R.id.icon_iv);
                            holderItem.tvBillType = (TextView) convertView.findViewById(R.id.type_tv);
                            holderItem.tvStatus = (TextView) convertView.findViewById(R.id.status_tv);
                            holderItem.tvUsage = (TextView) convertView.findViewById(R.id.usage_tv);
                            holderItem.tvCharge = (TextView) convertView.findViewById(R.id.charge_tv);
                            holderItem.ivNext = (ImageView) convertView.findViewById(R.id.iv_next);
                            holderItem.defaultBackground = convertView.getBackground();
                            convertView.setTag(holderItem);
                        } else {
                            holderItem = (ViewHolderItem) convertView.getTag();
                        }
                        BillListItem billItem = (BillListItem) item;
                        // A type icon of 0 means there is none; the icon is made INVISIBLE, not
                        // GONE, so the row's text keeps its place.
                        if (billItem.getTypeIcon() != 0) {
                            holderItem.ivTypeIcon.setImageDrawable(BillListActivity.this.getResources().getDrawable(billItem.getTypeIcon()));
                            holderItem.ivTypeIcon.setVisibility(View.VISIBLE);
                        } else {
                            holderItem.ivTypeIcon.setVisibility(View.INVISIBLE);
                        }
                        holderItem.tvBillType.setText(OtherUtils.typeName(billItem.getBillType()));
                        holderItem.tvUsage.setText(billItem.getUsage());
                        // The status view is shown only while online pay is on.
                        holderItem.tvStatus.setVisibility(billPay ? View.VISIBLE : View.GONE);
                        // Status text and colour follow the pay status: unpaid is orange, while
                        // paid and processing are grey.
                        if (StringUtils.equalsIgnoreCase("unpaid", billItem.getStatus())) {
                            holderItem.tvStatus.setText(context.getString(R.string.propertymgmt_bill_paying));
                            holderItem.tvCharge.setText("¥" + billItem.getCharge());
                            holderItem.tvStatus.setTextColor(context.getResources().getColor(R.color.orange));
                        } else if (StringUtils.equalsIgnoreCase("paid", billItem.getStatus())) {
                            holderItem.tvStatus.setTextColor(context.getResources().getColor(R.color.c5));
                            holderItem.tvStatus.setText(context.getString(R.string.propertymgmt_bill_payed));
                            holderItem.tvCharge.setText("¥" + billItem.getCharge());
                        } else if (StringUtils.equalsIgnoreCase("processing", billItem.getStatus())) {
                            holderItem.tvStatus.setTextColor(context.getResources().getColor(R.color.c5));
                            holderItem.tvStatus.setText(context.getString(R.string.propertymgmt_bill_processing));
                            holderItem.tvCharge.setText("¥" + billItem.getCharge());
                        }

                        // Rows with no usage text get a plain white background, and the rest get
                        // the layout's default back; both cases are set each time because views
                        // are reused.
                        if (StringUtils.isBlank(billItem.getUsage())) {
                            convertView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        } else {
                            convertView.setBackgroundDrawable(holderItem.defaultBackground);
                        }
                        if (!StringUtils.equalsIgnoreCase(billItem.getBillType(), "water") && !StringUtils.equalsIgnoreCase(billItem.getBillType(), "electricity") && !StringUtils.equalsIgnoreCase(billItem.getBillType(), "gas")) {
                            holderItem.ivNext.setVisibility(View.INVISIBLE);
                        } else {
                            holderItem.ivNext.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }
            return convertView;
        }
    }



    /**
     * Flattens a page of PropertyBill into bills. A new BillListHeader starts each time the month
     * changes, and each bill with a tid becomes a BillListItem under that header, with its charge
     * added to the header's sum. A bill without a tid still opens a header for its month but adds
     * no item. Example: if the list ends under month A and the page holds two bills of A and then
     * one of B, the two join A's header and raise its sum, and B gets a new header. A null or
     * empty page adds nothing.
     */
    final void iteratorPropertyBillsList(final List<PropertyBill> propertyBillList) {
        if (propertyBillList != null && propertyBillList.size() > 0) {
            String tmpMonth = "";
            BillListHeader header = null;
            // When appending, bills of the month the last page ended with go under its header.
            for (Object bill : bills) {
                if (bill instanceof BillListHeader) {
                    header = (BillListHeader) bill;
                    tmpMonth = header.getMonth();
                }
            }
            for (int i = 0; i < propertyBillList.size(); i++) {
                PropertyBill propertyBill = propertyBillList.get(i);
                // The empty initial tmpMonth forces a header before the first bill of a new list.
                if (StringUtils.equals(tmpMonth, propertyBill.getBillMonth()) && tmpMonth != null) {
                    if (propertyBill.getTid() != null)
                        addBillItem(propertyBill, header);
                } else {
                    tmpMonth = propertyBill.getBillMonth();
                    header = new BillListHeader();
                    header.setMonth(propertyBill.getBillMonth());
                    // The sum starts at zero and grows in addBillItem.
                    header.setSumCharge(0.00f);

                    bills.add(header);

                    if (propertyBill.getTid() != null)
                        addBillItem(propertyBill, header);
                }
            }
        }
    }

    /**
     * Charges are divided by 100 for both the item and the header sum: a charge of 2550 shows 25.5
     * and adds 25.5 to its month. A missing charge shows 0 and leaves the sum as it was.
     */
    private void addBillItem(PropertyBill propertyBill, BillListHeader header) {
        BillListItem item = new BillListItem();
        item.setId(propertyBill.getTid());
        item.setTypeIcon(OtherUtils.typeIcon(propertyBill.getType()));
        item.setStatus(propertyBill.getPayStatus());
        item.setUsage(OtherUtils.formatBillUsage(propertyBill));
        if (propertyBill.getBillCharge() != null && header != null) {
            header.setSumCharge(header.getSumCharge() + propertyBill.getBillCharge() / 100.00f);
            item.setCharge(propertyBill.getBillCharge() / 100.00f);
        }
        else {
            item.setCharge(0.00f);
        }

        item.setBillType(propertyBill.getType());
        bills.add(item);
    }

    /**
     * When app.myInfo is missing it is fetched and stored first. On both paths setActionbarTitle
     * runs before refreshData, because it sets room, which the bill request reads.
     */
    private void initActionbarAndRefreshData() {
        if (app.myInfo == null) {
            userBusinessProcessor.process(this, false, new DefaultRemoteService<User>() {
                @Override
                public User sendRequest() {
                    app.myInfo = RemoteClientFactory.userRestClient().getMyinfoV2();
                    return app.myInfo;
                }

                @Override
                public void renderUi(User user) {
                    setActionbarTitle();
                    refreshData();
                }
            });
        } else {
            setActionbarTitle();
            refreshData();
        }
    }

    void setActionbarTitle() {
        // app.roomId is used as an index into the community's room list. A spinner replaces the
        // title only when that list holds more than one distinct room tid.
        myRooms = app.getMyRooms(app.getCommunity().getTid());
        room = myRooms.get(app.roomId);
        if (getDistinctRoom(myRooms).size() > 1) {
            rendRoomSpinner();
        } else {
            getSupportActionBar().setTitle("房号: " + RoomUtils.format(room));
        }
    }


    /**
     * Keeps the first room of each tid, in input order: rooms with tids 3, 5, 3 give two rooms, 3
     * and 5.
     */
    public static List<Room> getDistinctRoom(final List<Room> rooms) {
        final List<Room> distinctRooms = new ArrayList<Room>();
        for (final Room room : rooms) {
            boolean isExist = false;
            for (final Room distinctRoom : distinctRooms) {
                if (distinctRoom.getTid().intValue() == room.getTid().intValue()) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                distinctRooms.add(room);
            }
        }
        return distinctRooms;
    }

    //房间的spiner
    void rendRoomSpinner() {
        // The spinner lists every room in myRooms, not just the distinct ones, so its positions
        // match app.roomId.
        final ActionBar actionBar = getSupportActionBar();
        final View customView = getLayoutInflater().inflate(R.layout.propertymgmt_bill_list_actionbar_room_select, null);
        spinner = (Spinner) customView.findViewById(R.id.room_sn);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        for (int i = 0; i < myRooms.size(); i++) {
            adapter.add(RoomUtils.format(myRooms.get(i)));
        }
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a room with the current tid does nothing. Any other room becomes
                // current, its index is stored in app.roomId and the list reloads from the first
                // page.
                if (myRooms.get(position).getTid().intValue() != room.getTid().intValue()) {
                    room = myRooms.get(position);
                    app.roomId = position;
                    onRefreshStarted(listView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The stored index matches the current room, so the tid check stops this selection from
        // reloading the list.
        spinner.setSelection(app.roomId, true);

        // The custom view takes the title's place in the action bar.
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    @Override
    public void onRefreshStarted(View view) {
        // Resetting start also marks any page still in flight as stale for renderUi.
        start = 0;
        append = false;
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void clickPay() {
        // Opens the pay confirmation for the current room.
        Intent intent = new Intent(this, BillConfirmActivity_.class);
        intent.putExtra("cn.synevel.community.android.extra.room", room);
        startActivity(intent);
    }



}
