/*
 * Binds one category's ThirdpartyUtility entries to the cells of its grid: each cell shows the
 * utility's name on the category colour (a colour of -1 leaves the cell's own background).
 * UtilitiesListViewAdapter opens the utility when a cell is tapped.
 */
package cn.synevel.community.android.ui.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.dto.other.ThirdpartyUtility;

import java.util.List;

public class UtilitiesGridViewAdapter extends BaseAdapter {

    Context context;
    List<ThirdpartyUtility> data;
    int color;
    private LayoutInflater inflater;

    public UtilitiesGridViewAdapter(Context context, List<ThirdpartyUtility> data, int color) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.color = color;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.utility_gridview_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.text_utility_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).getName());
        if (color != -1) {
            holder.name.setBackgroundColor(color);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
