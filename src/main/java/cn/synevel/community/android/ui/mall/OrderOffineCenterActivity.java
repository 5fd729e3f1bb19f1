/*
 * Lists the offline service centers for the current community and lets the buyer pick one for self
 * pickup. init asks the remote processor to fetch the centers for the community's tid, and
 * renderUi puts the list into the adapter. A tap on a row stores that center and deliver type 2 on
 * the order held in app.mStoreInfo, then returns RESULT_OK and closes. ListAdapter draws each
 * center through a recycled ViewHolder, and a tap on a row's phone view dials that center.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PhoneDialUtils;
import cn.synevel.community.android.widget.viewpager.StoreOrderSku2;
import cn.synevel.community.dto.mall.OfflineServiceCenter;

import java.util.ArrayList;
import java.util.List;

public class OrderOffineCenterActivity extends BaseActionBarActivity {
    private static final String TAG = "OrderOffineCenterActivity";

    ListView mListView;
    ViewStub viewStub;

    CommunityApplication app;
    /**
     * Runs the fetch and passes the result to renderUi; it is assigned before init runs.
     */
    RemoteServiceProcessor<List<OfflineServiceCenter>> processor;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mStoreInfo = app.mStoreInfo;
        processor.process(this, null, true, new DefaultRemoteService<List<OfflineServiceCenter>>() {
            @Override
            public List<OfflineServiceCenter> sendRequest() {
                // Remote call scoped to the current community's tid.
                return RemoteClientFactory.mallRestClient().getOfflineServiceCenters(app.getCommunity().getTid());
            }

            @Override
            public void renderUi(List<OfflineServiceCenter> dataArray) {
                // The same list goes into mDataArray and the adapter, so a row position maps to
                // the same center in both.
                mDataArray = dataArray;
                mAdapter.setmList(dataArray);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Starts empty, so the list shows no rows until the fetch returns.
        mAdapter = new ListAdapter(this, new ArrayList<OfflineServiceCenter>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changes the order shared through app.mStoreInfo, which the calling screen reads
                // once this result arrives.
                mStoreInfo.offlineServiceCenter = mDataArray.get(position);
                mStoreInfo.setDeliverType(2);
                Intent intent = new Intent();
                intent.putExtra("needRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    List<OfflineServiceCenter> mDataArray;
    ListAdapter mAdapter;

    StoreOrderSku2 mStoreInfo;


    private class ListAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        List<OfflineServiceCenter> mList;

        public ListAdapter(Context context, List<OfflineServiceCenter> list) {
            mInflater = LayoutInflater.from(context);
            this.mList = list;
        }

        /**
         * Replaces the list reference without notifying the view; callers must call
         * notifyDataSetChanged afterwards.
         */
        public void setmList(List<OfflineServiceCenter> mList) {
            this.mList = mList;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mall_order_offine_center_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, not only when a row is created, so a recycled row dials the
            // center at its current position.
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneDialUtils.dialPhoneNumber(OrderOffineCenterActivity.this, mList.get(position).getPhone(), false);
                }
            });
            // Fills the row for the center at this position, reusing whichever views the holder
            // wraps.
            holder.updateUI(mList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView address;
            TextView serviceTime;
            TextView phone;

            public ViewHolder(View parent) {
                name = (TextView) parent.findViewById(R.id.name);
                address = (TextView) parent.findViewById(R.id.address);
                serviceTime = (TextView) parent.findViewById(R.id.service_time);
                phone = (TextView) parent.findViewById(R.id.phone);
            }

            void updateUI(OfflineServiceCenter shop){
                name.setText(shop.getName());
                address.setText(shop.getAddress());
                serviceTime.setText("服务时间:"+shop.getServiceTime());
            }
        }
    }
}
