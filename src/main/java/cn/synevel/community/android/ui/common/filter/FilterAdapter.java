/*
 * Fills a ListView from an array of FilterItem and highlights the one row whose id equals a stored
 * selection string. type 0 gives first-level styling (background plus indicator 1, and also
 * indicator 2 when menuCount is 1); any other type gives second-level styling (text colour plus
 * indicator 2). Both setters call notifyDataSetChanged, so the list redraws whenever the data or
 * the selected id changes.
 */
package cn.synevel.community.android.ui.common.filter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.synevel.community.android.R;

public class FilterAdapter extends BaseAdapter {

    /**
     * Backing rows; null counts as an empty list.
     */
    FilterItem[] listData;

    /**
     * 0 selects first-level styling; any other value selects second-level styling.
     */
    int type = 0;

    /**
     * Matched with equals against item ids; starts empty, so nothing is highlighted until
     * setSelectedItem is called.
     */
    private String selectedItemId = "";

    Context context;

    /**
     * 1 means there is no second list, so first-level rows show indicator 2 as well.
     */
    int menuCount;

    public FilterAdapter(Context context, int type, int menuCount) {
        this.context = context;
        this.type = type;
        this.menuCount = menuCount;
        this.mInflater = LayoutInflater.from(context);
    }

    public FilterAdapter(Context context, int type) {
        // menuCount defaults to 2; FilterLayoutUtils uses this form for the second-level list.
        this(context, type, 2);
    }

    public void setListData(FilterItem[] listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setSelectedItem(String id) {
        this.selectedItemId = id;
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item with a matching id, or null when there is no data or
     * no match.
     */
    public FilterItem getSelectedItem() {
        if (listData != null) {
            for (FilterItem item : listData) {
                if (item.getId().equals(this.selectedItemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, returning the index; FilterLayoutUtils uses it to pick the matching row of
     * menuDataTwo, with -1 meaning no match.
     */
    public int getSelectedItemPosition() {
        if (listData != null) {
            for (int i = 0; i < listData.length; i++) {
                if (listData[i].getId().equals(this.selectedItemId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null, and getView then returns the row unchanged.
        return listData != null && position < listData.length ? listData[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View newView, ViewGroup parent) {
        // Recycled rows are reused; a new row is inflated without a parent.
        if (newView == null)
            newView = mInflater.inflate(R.layout.filter_embed_item, null);
        FilterItem item = (FilterItem) getItem(position);
        if (item != null) {
            String id = item.getId();
            // String.valueOf turns a null selectedItemId into "null" before the comparison.
            boolean isSelected = String.valueOf(selectedItemId).equals(id);
            TextView textView = (TextView) newView.findViewById(R.id.text_view);
            Resources resources = this.context.getResources();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (type == 0) {
                textView.setTextColor(resources.getColor(R.color.text_filter_main_bg));
                // A selected first-level row takes the filter_sub_bg colour; every other row takes
                // filter_main_bg.
                newView.setBackgroundColor(resources.getColor(isSelected ? R.color.filter_sub_bg
                        : R.color.filter_main_bg));
                (newView.findViewById(R.id.selecting_indicating1))
                        .setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                // With a single list, indicator 2 follows the selection too.
                if (menuCount == 1) {
                    (newView.findViewById(R.id.selecting_indicating2))
                            .setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                // Second-level rows show the selection by text colour and indicator 2 only; their
                // background is left as is.
                textView.setTextColor(resources.getColor(isSelected ? R.color.text_filter_sub_bg_selected
                        : R.color.text_filter_sub_bg));
                (newView.findViewById(R.id.selecting_indicating2))
                        .setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
            textView.setText(item.getName());
        }
        return newView;
    }

    private LayoutInflater mInflater;

    /**
     * menuTwo is null when the filter has only one level.
     */
    public interface FilterSelectedListener {
        void onFilterSelected(FilterItem menuOne, FilterItem menuTwo);
    }
}
