/*
 * The contract AdViewPager uses to push the current page to an indicator; setVisibility matches
 * View's method, so View subclasses already implement it.
 */
package cn.synevel.community.android.widget.viewpager;

public interface ViewPagerIndicator {
	void setCurrentPage(int position);
	
	void setViewPager(AdViewPager pager);
	
	void setVisibility(int visibility);
}
