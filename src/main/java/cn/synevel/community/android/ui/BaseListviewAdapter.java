/*
 * Adapts a PageList for a ListView and adds one footer row after the data rows that shows either a
 * loading state or an end-of-list state. getView sends the last position to a single shared footer
 * view. Every other position reuses or creates a view holder kept in the row's tag, then binds the
 * item. Subclasses supply three hooks: createViewHolder makes the holder, findSetView inflates the
 * row and fills the holder, and setValue binds one item.
 */
package cn.synevel.community.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.synevel.community.android.R;
import cn.synevel.community.dto.common.PageList;

public abstract class BaseListviewAdapter<T, V> extends BaseAdapter {
    protected PageList<T> pageList;
    protected LayoutInflater mInflater;
    protected Context context;
    /**
     * Inflated once by makeFooterView and returned for every footer request afterwards.
     */
    private View footerView;

    public BaseListviewAdapter(PageList shopPageList, Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.pageList = shopPageList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty or missing list gives 0, so no footer appears. With 3 items the count is 4:
        // positions 0–2 are data and 3 is the footer.
        if (pageList == null || pageList.getList() == null || pageList.getList().size() <= 0) {
            return 0;
        }
        // 多一行用于显示加载
        return pageList.getList().size() + 1;
    }

    @Override
    public T getItem(int position) {
        // The footer position, which equals the list size, returns null instead of indexing past
        // the list.
        if (pageList == null || pageList.getList() == null || position >= pageList.getList().size()) {
            return null;
        } else {
            return pageList.getList().get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across reloads.
        return position;
    }

    protected View makeFooterView() {
        if (footerView == null) {
            footerView = mInflater.inflate(R.layout.common_list_footer_more, null);
        }
        // Exactly one of the two containers is visible, depending on isLastPage. This is
        // re-evaluated on every call, so the footer follows the latest page state.
        if (pageList.isLastPage()) {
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
        if (position == getCount() - 1) {
            if (position == 0) {
                convertView = makeFooterView();
                convertView.findViewById(R.id.loading_container).setVisibility(View.GONE);
            } else {
                convertView = makeFooterView();
            }
        } else {
            V holder;
            // This code never gives the footer a tag, so a recycled footer passed in as
            // convertView falls through to creating a new holder.
            if (convertView != null && convertView.getTag() != null) {
                // The cast is unchecked. Tags on data rows must only ever hold V.
                holder = (V) convertView.getTag();
            } else {
                holder = createViewHolder();
                // findSetView must return a non-null row view that matches the holder, because its
                // tag is set on the next line.
                convertView = findSetView(holder);
                convertView.setTag(holder);
            }
            setValue(holder, pageList.getList().get(position));
        }

        return convertView;
    }

    protected abstract void setValue(V holder, T t);

    protected abstract View findSetView(V holder);

    protected abstract V createViewHolder();
}
