/*
 * Caches child views of one row view by id, so each findViewById lookup runs once per id and later
 * getView calls return the stored view, cast to the caller's requested type.
 */
package cn.synevel.community.android.utils;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {

    private SparseArray<View> views;
    private View convertView;

    public CommonViewHolder(View convertView) {
        this.views = new SparseArray<View>();
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

}
