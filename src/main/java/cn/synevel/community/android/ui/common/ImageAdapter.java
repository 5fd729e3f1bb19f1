/*
 * Grid adapter that shows one square cell per picked image path, plus a trailing cell with an
 * add-picture icon. Cell size comes from a quarter of the screen width, and images load from local
 * files.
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

import org.apache.commons.lang3.math.NumberUtils;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> imgPaths;
    private int screenW;

    public ImageAdapter(Context context, List<String> imgPaths) {
        this.context = context;
        // Side of each square cell in pixels: a quarter of the screen width minus 20. For example,
        // a screen 720 px wide gives 720/4 - 20 = 160.
        screenW = context.getResources().getDisplayMetrics().widthPixels / 4 - 20;
        this.imgPaths = imgPaths;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // One more than the path count, for the add cell, passed with 8 and 8 to NumberUtils.min.
        return NumberUtils.min(imgPaths.size() + 1, 8, 8);
    }


    public Object getItem(int position) {
        return imgPaths.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tmp = null;
        // A new cell is inflated on every call; convertView is not reused.
        convertView = mInflater.inflate(R.layout.common_gridview_imageview_item, null);
        tmp = (ImageView) convertView.findViewById(R.id.iv);
        tmp.setScaleType(ImageView.ScaleType.FIT_XY);
        tmp.setLayoutParams(new LinearLayout.LayoutParams(screenW, screenW));
        // Only the last cell becomes the add cell, and only while the list does not hold exactly 8
        // paths; with 8 paths every cell shows an image. The add cell is also drawn 5 px smaller
        // in each dimension.
        if (position == getCount() - 1 && position <= 7 && imgPaths.size() != 8) {
            tmp.getLayoutParams().width = tmp.getLayoutParams().width - 5;
            tmp.getLayoutParams().height = tmp.getLayoutParams().height - 5;
            tmp.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_picture));
        } else {
            ImageLoader.getInstance().displayImage("file://" + imgPaths.get(position), tmp);
        }
        return convertView;
    }

}
