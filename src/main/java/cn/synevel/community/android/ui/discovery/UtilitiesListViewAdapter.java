/*
 * Binds a list of ThirdpartyUtilityCategory entries, each row showing a category title above an
 * ExpandableHeightGridView of that category's utilities. getView reuses rows through the
 * ViewHolder stored as the view tag, picks a colour for the category and builds a fresh
 * UtilitiesGridViewAdapter for the row's grid with that colour. Tapping a grid cell looks the
 * utility up again in data by row and cell position, then opens BrowserActivity_ with the
 * utility's name and URL as the "title" and "url" extras. The data list is read on every call, so
 * it must hold only ThirdpartyUtilityCategory objects.
 */
package cn.synevel.community.android.ui.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.common.BrowserActivity_;
import cn.synevel.community.android.widget.ExpandableHeightGridView;
import cn.synevel.community.dto.other.ThirdpartyUtility;
import cn.synevel.community.dto.other.ThirdpartyUtilityCategory;

import java.util.List;

public class UtilitiesListViewAdapter extends BaseAdapter {

    private static final String TAG = "UtilitiesNormalAdapter";
    Context context;
    List data;
    private LayoutInflater inflater;

    /**
     * Leaves context, inflater and data unset; only the two-argument constructor prepares the
     * adapter for getCount and getView.
     */
    public UtilitiesListViewAdapter() {
    }


    public UtilitiesListViewAdapter(Context context, List data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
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
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A recycled view without a tag is inflated again too, because only a tagged view carries
        // the ViewHolder the rest of the method needs.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.utility_listview_item, null);
            holder.categoryname = ((TextView) convertView.findViewById(R.id.text_normal_categoryname));
            holder.gridView = (ExpandableHeightGridView) convertView.findViewById(R.id.egv_utility);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        ThirdpartyUtilityCategory thirdpartyUtilityCategory = (ThirdpartyUtilityCategory) data.get(position);
        holder.categoryname.setText(thirdpartyUtilityCategory.getCategoryName());

        // Stays -1 when the category has no background, and -1 is then what the grid adapter
        // receives.
        int color = -1;


        // The category named "frequent" hides its title. Its colour comes from the colour resource
        // whenever a background is set and stays -1 otherwise; a malformed background is only
        // logged.
        if (thirdpartyUtilityCategory.getCategoryName().equals("frequent")) {
            holder.categoryname.setVisibility(View.GONE);
            if (thirdpartyUtilityCategory.getBackground() != null) {
                try {
                    Color.parseColor("#" + thirdpartyUtilityCategory.getBackground());
                } catch (NumberFormatException e) {
                    Log.e(TAG, String.valueOf(e.getClass()) + e.getMessage());
                } finally {
                    // the frequent category always uses the default colour
                    color = context.getResources().getColor(R.color.c0);
                }
            }

        } else {
            holder.categoryname.setVisibility(View.VISIBLE);
            if (thirdpartyUtilityCategory.getBackground() != null) {
                // The background is stored without a leading '#', so the prefix is added before
                // parsing.
                color = Color.parseColor("#" + thirdpartyUtilityCategory.getBackground());
            }
        }


        // A new grid adapter is built on every bind, so a recycled row always shows the current
        // category's utilities and colour.
        UtilitiesGridViewAdapter utilitiesGridViewAdapter = new UtilitiesGridViewAdapter(context, thirdpartyUtilityCategory.getThirdpartyUtilities(), color);

        holder.gridView.setAdapter(utilitiesGridViewAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position1, long id) {

                // The lookup goes through data at click time, using the row position captured when
                // this listener was last bound and the tapped cell's position.
                ThirdpartyUtility thirdpartyUtility = ((ThirdpartyUtilityCategory) data.get(position)).getThirdpartyUtilities().get(position1);
                Intent intent = new Intent(context, BrowserActivity_.class);
                intent.putExtra("title", thirdpartyUtility.getName());
                intent.putExtra("url", thirdpartyUtility.getUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView categoryname;
        ExpandableHeightGridView gridView;
    }


}
