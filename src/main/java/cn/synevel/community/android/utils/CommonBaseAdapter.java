/*
 * Backs an Android list view with a List<T> that it holds by reference. getView inflates a row
 * from getItemResource() only when no recycled row is offered, stores a CommonViewHolder in the
 * row's tag, and reuses that holder when the row comes back. The subclass then fills the row in
 * getItemView. getCount and getItem read the list directly, so the list must not be null, and a
 * change to it shows after notifyDataSetChanged.
 */
package cn.synevel.community.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a data list: each row is inflated once from getItemResource() and carries a
 * CommonViewHolder in its tag; subclasses fill the row in getItemView.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, not a copy; adding to or removing from it changes what the adapter
     * reports.
     */
    protected List<T> datas;
    protected LayoutInflater inflater;

    protected CommonBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // A null convertView means no row can be reused, so this is the only place a row is
        // inflated and given its holder; a recycled row already carries its holder in the tag.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row twice.
            convertView = inflater.inflate(getItemResource(), parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, CommonViewHolder holder);
}
