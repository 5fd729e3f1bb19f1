/*
 * Adapts a list of community rooms for a list view. Each row shows the community name, the room
 * number and, only when the room has inhabitants, a formatted inhabitant count. The adapter keeps
 * the list reference it was given and reads it on every call.
 */
package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.bean.CommunityRoom;

import java.util.List;

public class RoomAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityRoom> rooms;

    public RoomAdapter(Context context, List<CommunityRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return rooms != null ? rooms.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions and a null list yield `null` instead of throwing.
        return rooms == null ? null : (i < rooms.size() ? rooms.get(i) : null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent; the holder is stored in the tag so recycled rows skip the
            // view lookups.
            view = View.inflate(context, R.layout.user_room_item, null);
            holder = new ViewHolder();
            holder.tvCommunityName = (TextView) view.findViewById(R.id.tv_community_name);
            holder.tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            holder.tvHabitantCnt = (TextView) view.findViewById(R.id.tv_habitant_cnt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommunityRoom room = (CommunityRoom)getItem(i);
        holder.tvCommunityName.setText(room.communityName);
        holder.tvRoomName.setText(room.roomNum);
        // A room with 3 inhabitants shows the `habitant_cnt` string formatted with "3". Visibility
        // is set on both branches because a recycled row may still show an earlier room's count.
        if(room.inhabitants != null && room.inhabitants.size() != 0){
            holder.tvHabitantCnt.setVisibility(View.VISIBLE);
            holder.tvHabitantCnt.setText(context.getString(R.string.habitant_cnt,String.valueOf(room.inhabitants.size())));
        }else{
            holder.tvHabitantCnt.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder{
        TextView tvCommunityName;
        TextView tvRoomName;
        TextView tvHabitantCnt;
    }
}
