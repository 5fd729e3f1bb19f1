/*
 * A TextView indicator that shows the page as one-based "current/total", for example position 0 of
 * 4 shown as "1/4". setViewPager must be called before setCurrentPage, since the total is read
 * from the pager.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberPagerIndicator extends TextView implements ViewPagerIndicator {
	private int currentPage;
	private AdViewPager viewPager;
	
	public NumberPagerIndicator(Context context) {
		super(context);
	}
	
	public NumberPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setViewPager(AdViewPager pager) {
		viewPager = pager;
	}
	
	@Override
	public void setCurrentPage(int position) {
		currentPage = position;
		
		String textViewContent = (currentPage + 1) + "/" + viewPager.getCount();
		setText(textViewContent);
	}
	
}
