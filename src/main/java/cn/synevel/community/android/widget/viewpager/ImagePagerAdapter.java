/*
 * A pager adapter that shows a list of image URLs, one inflated common_image_viewpager page each,
 * with a PhotoViewAttacher attached to the page's ImageView. instantiateItem loads the image and
 * records both the ImageView and the attacher by position. setImageLists replaces the URLs,
 * reloads pages found in the remembered container by tag, and notifies the pager. destroyItem
 * drops both records for a position.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.synevel.community.android.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageList = new ArrayList<String>();
	private SparseArray<View> mapViewSparse;
	private SparseArray<PhotoViewAttacher> mapAttacher;
	private View viewPager;
	private LayoutInflater mInfalter;

	/**
	 * The indicator argument is not stored or used.
	 */
	public ImagePagerAdapter(Context context, AdViewPagerIndicator indicator) {
		this.context = context;
		this.mInfalter = LayoutInflater.from(context);
		mapViewSparse = new SparseArray<View>();
		mapAttacher = new SparseArray<PhotoViewAttacher>();
	}

	/**
	 * A null list empties the URLs but keeps both maps as they were.
	 */
	public void setImageLists(List<String> lists) {
		imageList.clear();
		if (lists != null) {
			imageList.addAll(lists);
			mapViewSparse.clear();
			mapAttacher.clear();
		}
		if (viewPager != null) {
			for (int i = 0; i < imageList.size(); ++i) {
				View objView = viewPager.findViewWithTag(i);
				if (objView instanceof ImageView) {
					downloadImage((ImageView) objView, imageList.get(i));
					mapViewSparse.put(i, objView);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * A null or empty URL leaves the view untouched; anything else is handed to ImageLoader.displayImage for
	 * loading.
	 */
	private void downloadImage(ImageView imageView, String url) {
		if (url != null && url.length() != 0) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View obj = mapViewSparse.get(position);
		mapViewSparse.remove(position);
		// The attacher is dropped together with the view so that neither map keeps entries for
		// pages that are gone.
		mapAttacher.remove(position);
		container.removeView(obj);
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ViewHolder holder = new ViewHolder();
		// Inflated without a parent; it is attached to the container a few lines below.
		View group = mInfalter.inflate(R.layout.common_image_viewpager, null);
		holder.imageView = (ImageView)group.findViewById(R.id.iv_photoview);
		holder.imageView = (ImageView)group.findViewById(R.id.iv_photoview);
		viewPager = container;
		downloadImage(holder.imageView, imageList.get(position));
		// Now just add PhotoView to ViewPager and return it
		PhotoViewAttacher mAttacher = new PhotoViewAttacher(holder.imageView);
		mapAttacher.put(position, mAttacher);
		mapViewSparse.put(position, holder.imageView);
		container.addView(group);
		// The tag is the position, which setImageLists looks up with findViewWithTag.
		group.setTag(position);
		mAttacher.setZoomable(true);
		// The inflated group is the page key, matching the identity check in isViewFromObject.
		return group;
	}
	
	public void gotoLinkedPage(Context context, String target, String link){
		if(link == null || TextUtils.isEmpty(link))return;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}

	private class ViewHolder {
		/**
		 * Holds the page's ImageView only while instantiateItem builds it; the holder is not kept.
		 */
		ImageView imageView;
	}

}
