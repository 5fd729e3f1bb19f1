/*
 * A pager adapter that shows each Advertisement as an ImageView and opens the ad's target when it
 * is tapped. instantiateItem builds a view, tags it with its position, records it in mapViewSparse
 * and remembers the container as viewPager. setImageLists later uses that container to find views
 * already on screen by tag and load the new images into them before notifying the pager.
 * destroyItem removes the page view passed to it as the object argument.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.enumeration.PageFordwardTarget;
import cn.synevel.community.android.ui.common.utils.PageForwardUtils;
import cn.synevel.community.android.ui.user.UserLoginActivity_;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.common.Advertisement;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AdViewPagerAdapter extends PagerAdapter {

	Context context;
	List<Advertisement> advList = new ArrayList<Advertisement>();
	private SparseArray<View> mapViewSparse;
	private View viewPager;
	private ViewPagerIndicator mIndicator;
	/**
	 * Only its sign matters: a positive value makes pages fill the parent's height, and zero wraps
	 * content.
	 */
	private int height = 0;
	private String thumbnailTag;
	
	public AdViewPagerAdapter(Context context, ViewPagerIndicator indicator) {
		this.context = context;
		mapViewSparse = new SparseArray<View>();
		mIndicator = indicator;
	}
	
	public AdViewPagerAdapter(Context context, ViewPagerIndicator indicator, String thumbnailTag) {
		this.context = context;
		mapViewSparse = new SparseArray<View>();
		mIndicator = indicator;
		this.thumbnailTag = thumbnailTag;
	}
	
	public AdViewPagerAdapter(Context context, ViewPagerIndicator indicator, String thumbnailTag, int height) {
		this.context = context;
		mapViewSparse = new SparseArray<View>();
		mIndicator = indicator;
		this.thumbnailTag = thumbnailTag;
		this.height = height;
	}
	
	/**
	 * A null list leaves the adapter empty but keeps the recorded views. The indicator is hidden
	 * when exactly one ad is set.
	 */
	public void setImageLists(List<Advertisement> lists) {
		advList.clear();
		if (lists != null) {
			advList.addAll(lists);
			mapViewSparse.clear();
			if (lists.size() == 1) {
				mIndicator.setVisibility(View.INVISIBLE);
			} else {
				mIndicator.setVisibility(View.VISIBLE);
			}
		}
		if (viewPager != null) {
			for (int i = 0; i < advList.size(); ++i) {
				// findViewWithTag compares with equals, so the boxed index i matches the Integer
				// tag set in instantiateItem.
				View objView = viewPager.findViewWithTag(i);
				if (objView instanceof ImageView) {
					OtherUtils.setImageWithUrlStr(advList.get(i).getImgPath(), (ImageView)objView, R.drawable.default_image, "374");
					mapViewSparse.put(i, objView);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is taken from the object argument, since the map may no longer hold this position.
		ImageView obj = (ImageView)object;
		mapViewSparse.remove(position);
		container.removeView((View) obj);
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return advList.size();
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		viewPager = container;
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		if(height > 0){
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}else{
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ImageLoader.getInstance().display(advList.get(position).getImgPath(), view);
		mapViewSparse.put(position, view);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The index is checked again on click because setImageLists may have shortened the
				// list since this view was made.
				if (position < advList.size()) {
					Advertisement adv = advList.get(position);
					// Forwarding happens only when StringUtils.isNotEmpty accepts the target; otherwise the tap
					// does nothing.
					if (StringUtils.isNotEmpty(adv.getTarget())) {
						String target = adv.getTarget();
						// For COMMON_PAGE the ad content is appended after a comma, giving
						// "COMMON_PAGE,<content>" as the target.
						if(target.equals(PageFordwardTarget.COMMON_PAGE.name())){
							target = target + "," + adv.getAdContent();
						}
						PageForwardUtils.forward(context, target,adv.getTitle());
					}
				}
			}
		});
		view.setTag(position);
		((ViewPager) container).addView(view);
		return view;
	}

	protected void gotoLogin(Context context){
		context.startActivity(new Intent(context,UserLoginActivity_.class));
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the ImageView itself as the
		// page key.
		return arg0 == arg1;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		// No page state is saved, so restoreState has nothing to read back.
		return null;
	}

	public void startUpdate(View container) {
	}

	
}
