/*
 * Turns each Item in a page list into one row of the promotion item list. The base class drives
 * each row: createViewHolder makes a holder, and findSetView inflates the row layout and stores
 * the row's views in that holder as the view's tag. setValue then writes one item's image, title,
 * prices, discount and stock state into those views.
 */
package cn.synevel.community.android.ui.mall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseListviewAdapter;
import cn.synevel.community.android.ui.mall.MallHomeFragment.ViewHolder;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.common.PageList;
import cn.synevel.community.dto.mall.Item;

public class ItemListAdapter extends BaseListviewAdapter<Item, ViewHolder> {

    public ItemListAdapter(PageList itemPageList, Context context) {
        super(itemPageList, context);
    }

    @Override
    protected View findSetView(ViewHolder holder) {
        // Inflated with no parent; the holder is kept as the view's tag so a recycled row can
        // reach its views again.
        View view = mInflater.inflate(R.layout.mall_item_list_item, null);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_pic);
        holder.textName = (TextView) view.findViewById(R.id.text_name);
        holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
        holder.textDiscount = (TextView) view.findViewById(R.id.text_discount);
        holder.tvOriginPrice = (TextView) view.findViewById(R.id.tv_origin_price);
        holder.textStatus = (TextView) view.findViewById(R.id.text_skustatus);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void setValue(ViewHolder holder, Item mItem) {
        // Loads the item's main image into the row and falls back to the default drawable.
        OtherUtils.setImageWithUrlStr(mItem.getPrimaryImagePath(), holder.imageView, R.drawable.default_image, "80");
        holder.textName.setText(mItem.getTitle());
        holder.tvPrice.setText("¥" + mItem.getPriceYuan());
        // Adds strike-through to the existing paint flags; because the flag is OR-ed in, binding a
        // recycled row again does no harm.
        holder.tvOriginPrice.getPaint().setFlags(holder.tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOriginPrice.setText("¥" + mItem.getOriginPriceYuan());
        holder.textDiscount.setText(mItem.getDiscount() + "折");
        // With no quantity the status text is cleared, so a recycled row does not keep the previous
        // item's text.
        if (mItem.getQuantity() != null){
            // A quantity of zero or less shows the fixed status string; a positive quantity shows
            // the remaining count.
            if (mItem.getQuantity() <= 0){
                holder.textStatus.setText(R.string.exclusive_statues);
            }else {
                holder.textStatus.setText("剩余："+mItem.getQuantity());
            }
        } else {
            holder.textStatus.setText("");
        }
    }

    @Override
    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }
}
