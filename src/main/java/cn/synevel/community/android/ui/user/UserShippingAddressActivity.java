/*
 * Shows the user's shipping addresses in a list and lets each row make an address the default,
 * delete it, edit it, or pick it. init registers with the default EventBus, binds
 * ShippingAddressAdapter to the shared mList and calls loadData. loadData fetches the addresses
 * through shippingAddressServiceProcessor and refills mList in place, so the adapter sees the
 * change. Each row action that changes server data ends by calling loadData again, and a
 * ShippingAddressUpdateEvent does the same. Picking a row posts a ShippingAddressSelectEvent and
 * finishes the activity; mListView, mViewStub and both processors must be assigned before init
 * runs.
 */
package cn.synevel.community.android.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ShippingAddressSelectEvent;
import cn.synevel.community.android.core.eventbus.ShippingAddressUpdateEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.DialogUtils;
import cn.synevel.community.android.utils.StringUtils;
import cn.synevel.community.dto.user.ShippingAddress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class UserShippingAddressActivity extends BaseActionBarActivity {

    private static final String TAG = UserShippingAddressActivity.class.getSimpleName();

    ListView mListView;

    /**
     * Empty-state view, shown when the address request answers 404 and hidden again after a
     * successful load.
     */
    ViewStub mViewStub;

    /**
     * Backing list shared by reference with addressAdapter; it is only cleared and refilled, never
     * replaced, so the adapter always reads the same instance.
     */
    List<ShippingAddress> mList = new ArrayList<ShippingAddress>();
    ShippingAddressAdapter addressAdapter;
    /**
     * Runs the address-list fetch, while processor runs the set-default and delete calls.
     */
    RemoteServiceProcessor<List<ShippingAddress>> shippingAddressServiceProcessor;
    RemoteServiceProcessor processor;

    /**
     * Must run after mListView and mViewStub are bound, because it sets the adapter on mListView
     * at once; registering with EventBus is what lets onEvent receive update events.
     */
    void init() {
        EventBus.getDefault().register(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addressAdapter = new ShippingAddressAdapter(this, mList);
        mListView.setAdapter(addressAdapter);

        loadData();

    }

    void loadData() {

        // The network call sits in sendRequest and the UI update in renderUi, so the processor
        // makes the call and hands the resulting list to renderUi.
        shippingAddressServiceProcessor.process(this, true, new DefaultRemoteService<List<ShippingAddress>>() {
            @Override
            public List<ShippingAddress> sendRequest() {

                return RemoteClientFactory.userRestClient().getShippingAddress();
            }

            @Override
            public void renderUi(List<ShippingAddress> results) {
                // Clearing before addAll replaces the rows rather than appending them, so repeated
                // reloads after an edit or delete never duplicate entries.
                mList.clear();
                mList.addAll(results);
                addressAdapter.notifyDataSetChanged();
                // A GONE list is shown again and the empty-state stub is then hidden, so a reload
                // that follows an earlier 404 swaps the empty view back for the list.
                if (mListView.getVisibility()== View.GONE){
                    mListView.setVisibility(View.VISIBLE);
                }
                if (mListView.getVisibility() == View.VISIBLE) {
                    mViewStub.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleClientError(Activity activity, RetrofitError error) {
                // The base handling runs first; a 404 is then read as no addresses on record, so
                // old rows are dropped and the empty-state stub replaces them instead of leaving
                // stale data.
                super.handleClientError(activity, error);
                if (error.getResponse().getStatus() == 404) {
                    mList.clear();
                    addressAdapter.notifyDataSetChanged();
                    mViewStub.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public String getNotFoundMessage() {
                return "您还没有填写收货地址，赶快填写吧!";
            }
        });


    }

    /**
     * EventBus calls this for every ShippingAddressUpdateEvent posted while the activity is
     * registered; it reloads the whole list from the server.
     */
    public void onEvent(ShippingAddressUpdateEvent event){
        loadData();
    }

    /**
     * A closed screen stops listening, so a later update does not reload it with a progress
     * dialog on a window that is gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the edit screen with no address extra; the add menu item routes here.
     */
    void clickItem() {
        startActivity(new Intent(this, UserShippingAddressEditActivity_.class));
    }

    /**
     * Caches one row's child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView textName, textPhone, textAddress;
        RadioButton checkBox;
        TextView textFix, textDel;
        LinearLayout blockAddress;
    }


    class ShippingAddressAdapter extends BaseAdapter {

        Context context;
        private LayoutInflater mInflater;
        private int defaultPosition = -1;
        private List<ShippingAddress> data;

        public ShippingAddressAdapter(Context context, List<ShippingAddress> data) {
            super();
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.data = data;
        }

        public int getDefaultPosition() {
            return defaultPosition;
        }

        public void setDefaultPosition(int location) {
            this.defaultPosition = location;
        }


        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            // The row position doubles as the id, so an id stays tied to an address only until the
            // list is refilled.
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null convertView means a fresh row: it is inflated, its children are looked up
            // once and kept in a ViewHolder tag, and recycled rows reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.user_shippingaddress_list_item, null);
                viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
                viewHolder.textAddress = (TextView) convertView.findViewById(R.id.text_address);
                viewHolder.textPhone = (TextView) convertView.findViewById(R.id.text_phone);
                viewHolder.checkBox = (RadioButton) convertView
                        .findViewById(R.id.cb_default);

                viewHolder.textFix = (TextView) convertView
                        .findViewById(R.id.text_fix);
                viewHolder.textDel = (TextView) convertView
                        .findViewById(R.id.text_del);
                viewHolder.blockAddress = (LinearLayout) convertView
                        .findViewById(R.id.block_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Final so the click listeners below capture this row's address; because rows are
            // recycled, every listener is set again on each call so that it points at the current
            // item.
            final ShippingAddress address = data.get(position);
            // Both branches set the checked state and the label, since a recycled RadioButton
            // keeps whatever the previous item left on it.
            if (address.getIsDefault()) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.checkBox.setText("  默认地址");
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.checkBox.setText("  设为默认");
            }
            StringUtils.setValueForUI(viewHolder.textName,address.getName());
            StringUtils.setValueForUI(viewHolder.textPhone,address.getPhone());

            // The address line is the community name followed directly by the room number when
            // there is one; for example, community "A" and room "1-101" give "A1-101".
            StringBuilder sb = new StringBuilder(address.getCommunityName());
            if (address.getRoomFullNo() != null) {
                sb.append(address.getRoomFullNo());
            }
            viewHolder.textAddress.setText(sb.toString());

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the address that is already the default does nothing; otherwise the
                    // server is asked to make this one the default, and the reload refreshes every
                    // row's isDefault flag.
                    if (!address.getIsDefault()) {
                        processor.process(UserShippingAddressActivity.this, new DefaultRemoteService() {
                            @Override
                            public Object sendRequest() {

                                // The call's result is ignored and null is returned; renderUi
                                // reloads the list rather than using a value.
                                RemoteClientFactory.userRestClient().setDefaultShippingAddress(address.getTid());
                                return null;
                            }

                            @Override
                            public void renderUi(Object object) {
                                loadData();
                            }
                        });

                    }


                }
            });
            viewHolder.textDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes through a confirm dialog; the second listener is the cancel
                    // action and does nothing.
                    DialogUtils.showCommonDialog(context, "确认要删除此收获地址吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            processor.process(UserShippingAddressActivity.this, new DefaultRemoteService() {
                                @Override
                                public Object sendRequest() {

                                    RemoteClientFactory.userRestClient().delShippingAddress(address.getTid());
                                    return null;
                                }

                                @Override
                                public void renderUi(Object object) {
                                    ToastUtil.show(UserShippingAddressActivity.this,"删除成功！");
                                    loadData();
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }
            });
            viewHolder.textFix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this address as an extra under the given key, so the edit screen
                    // receives the address to change.
                    Intent intent = new Intent(context, UserShippingAddressEditActivity_.class);
                    intent.putExtra("cn.synevel.community.android.extra.shipping.address", address);
                    startActivity(intent);
                }
            });
            // Tapping the address block picks it: the event carries the address to its
            // subscribers, and finish closes this screen.
            viewHolder.blockAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShippingAddressSelectEvent(address));
                    finish();
                }
            });
            return convertView;
        }
    }
}
