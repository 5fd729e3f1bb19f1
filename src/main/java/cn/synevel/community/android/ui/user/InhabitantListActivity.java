/*
 * Shows the inhabitants of one room as a list of portrait, user name and mobile number, backed
 * directly by `room.inhabitants`. A long press opens a single shared popup whose action deletes
 * the pressed inhabitant through the remote user client. After the request, the inhabitant is
 * removed from the local list, and the screen either refreshes or swaps to the "no records" text.
 * `init` expects `lv`, `mNoRecordsTv`, `room` and `businessProcessor` to be assigned before it
 * runs. On back, a refresh event is posted only if a deletion happened.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.CommunityRoom;
import cn.synevel.community.android.core.eventbus.UserMainRefreshEvent;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.ui.common.utils.PopWindowUtils;
import cn.synevel.community.dto.user.User;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class InhabitantListActivity extends BaseActionBarActivity {
    RemoteServiceProcessor businessProcessor;
    CommunityRoom room;
    ListView lv;
    TextView mNoRecordsTv;

    InhabitantAdapter adapter;

    PopupWindow popupWindow;

    /**
     * The user pressed most recently. The popup's click handler reads this field instead of
     * capturing a position, so the one reused popup always deletes whoever was long-pressed last.
     */
    User longClickUser;

    /**
     * Set after any deletion is processed and never reset, so `onBackPressed` knows whether the
     * previous screen must reload.
     */
    boolean deleteExecuted = false;

    /**
     * Builds a new adapter on every call, so calling it again rebinds the list rather than adding
     * listeners on top of old ones.
     */
    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new InhabitantAdapter(this);
        lv.setAdapter(adapter);
        // A long click offers to delete the pressed inhabitant from the room
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes `room.inhabitants` directly, which matches the adapter
                // because the list has no header rows.
                longClickUser = room.inhabitants.get(position);
                // The popup is created lazily on the first long press and reused afterwards. This
                // is why the handler below depends on `longClickUser` rather than on `position`.
                if(popupWindow == null){
                    popupWindow = PopWindowUtils.createPopuwindow(InhabitantListActivity.this.getString(R.string.delete_inhabitant), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            businessProcessor.process(InhabitantListActivity.this, true, new DefaultRemoteService() {
                                @Override
                                public Object sendRequest() {
                                    // The response is not used, so `null` is returned and
                                    // `renderUi` ignores its argument.
                                    RemoteClientFactory.userRestClient().deleteInhabitant(longClickUser.getTid(), room.roomId);
                                    return null;
                                }

                                @Override
                                public void renderUi(Object entity) {
                                    popupWindow.dismiss();
                                    // Removes by object equality, not by index, so it relies on
                                    // `longClickUser` still being the pressed entry.
                                    room.inhabitants.remove(longClickUser);
                                    deleteExecuted = true;
                                    // When the last entry goes (for example, one inhabitant
                                    // becomes zero), the list is hidden and the empty text is
                                    // shown instead of refreshing an empty adapter.
                                    if (room.inhabitants.size() == 0) {
                                        mNoRecordsTv.setVisibility(View.VISIBLE);
                                        lv.setVisibility(View.GONE);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                }

                PopWindowUtils.showPopWindow(popupWindow, view);
                // Returning `true` consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }
    @Override
    public void onBackPressed(){
        // Listeners reload their data only when something was actually deleted. Leaving happens
        // through `finish()` either way.
        if(deleteExecuted)
            EventBus.getDefault().post(new UserMainRefreshEvent());
        finish();
    }
    private class InhabitantAdapter extends BaseAdapter{

        private Context context;
        private LayoutInflater inflater;

        public InhabitantAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports zero rows while `room` or its list is null, so the list stays empty until a
            // room has been supplied.
            return room != null && room.inhabitants != null ? room.inhabitants.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return room.inhabitants.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.user_inhabitant_list_item,null);
                holder = new ViewHolder();
                holder.iv = (ImageView)view.findViewById(R.id.iv_portrait);
                holder.tvPhone = (TextView)view.findViewById(R.id.tv_phone);
                holder.tvUser = (TextView)view.findViewById(R.id.tv_user_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            // The row is looked up through `getItem`, so it reads the same live list that
            // deletions modify.
            User user = (User)getItem(i);
            // The image is loaded only when the portrait passes this check; otherwise the default
            // portrait is shown, so a recycled row does not keep another user's picture.
            if(StringUtils.isNotBlank(user.getPortrait())){
                // The options are rebuilt for each row. They cache loaded images in memory and
                // show the default portrait while loading.
                com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .showImageOnLoading(R.drawable.user_default_portrait).build();
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.getPortrait(),holder.iv,options);
            } else {
                holder.iv.setImageResource(R.drawable.user_default_portrait);
            }
            holder.tvPhone.setText(user.getMobile());
            holder.tvUser.setText(user.getUsername());
            return view;
        }

        class ViewHolder{
            ImageView iv;
            TextView tvUser;
            TextView tvPhone;
        }
    }
}
