/*
 * Grid adapter that shows one square cell per remote image URL. The cell side is the given size in
 * dp, or a quarter of the screen width minus 20 px when no size is given.
 */
package cn.synevel.community.android.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.synevel.community.android.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageRemoteAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> imgUrls;
    private int size;

    public ImageRemoteAdapter(Context context, List<String> imgUrls) {
        this(context, imgUrls, 0);
        size = context.getResources().getDisplayMetrics().widthPixels / 4 - 20;
    }

    public ImageRemoteAdapter(Context context, List<String> imgUrls, int sizeDp) {
        this.imgUrls = imgUrls;
        this.size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return imgUrls.size();
    }

    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_gridview_imageview_item, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageLoader.getInstance().displayImage(imgUrls.get(position), iv);
        return convertView;
    }
}
