/*
 * A ViewPager that turns its pages on a timer and keeps an attached indicator showing the current
 * page. Setting an adapter through the one-argument setAdapter starts the loop: turnAutoScrolling
 * posts tTask on a Handler, and each run moves one page on and posts itself again. Touch events
 * stamp lastTouchTime, and tTask skips its move while the last touch is under rotate_period ago.
 * GuidePageChangeListener writes every page change back into currentpage, so the timer carries on
 * from wherever the user swiped.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.TimerTask;

/**
 * viewpager 用作广告的展示，
 * 
 * 事件处理点击等
 *
 */
public class AdViewPager extends ViewPager {
	/** 广告图片的间隔*/
	long rotate_period = 5000;
	/** 最后点击的时间*/
	long lastTouchTime = -1;
	/**
	 * Page index that tTask advances from; the page listener overwrites it, so manual swipes are
	 * followed.
	 */
	int currentpage = 0;
	Handler handler;
    private ViewPagerIndicator mIndicator;
	
	public AdViewPager(Context context) {
        this(context, null);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new GuidePageChangeListener());
    }
    
	public int getCount() {
		if (getAdapter() != null) {
			return getAdapter().getCount();
		} else {
			return 0;
		}
	}

	/**
	 * 默认启用自动滚动
	 */
	@Override
	public void setAdapter(PagerAdapter arg0) {
		setAdapter(arg0, true);
	}

	/**
	 * A null adapter is ignored entirely, so the scrolling state is left as it was.
	 */
	public void setAdapter(PagerAdapter arg0, boolean turnOnAutoScroll) {
		if (arg0 != null) {
			super.setAdapter(arg0);
			turnAutoScrolling(turnOnAutoScroll);
		}
	}
	
	public void setAdViewPagerIndicator(ViewPagerIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewPager(this);
	}

	/**
	 * The Handler is made on first use; passing false removes pending tTask posts, which ends the
	 * loop since only tTask reposts itself.
	 */
	public void turnAutoScrolling(boolean turnOnAutoScroll) {
		if (null == handler)
			handler = new Handler();
		if (turnOnAutoScroll) {
			handler.removeCallbacks(tTask);
			handler.postDelayed(tTask, rotate_period);
		} else {
			handler.removeCallbacks(tTask);
		}
	}

	/**
	 * 自动切换广告图片
	 */
	TimerTask tTask = new TimerTask() {
		// With 3 pages and currentpage 2, it resets to -1 and then becomes 0, wrapping to the
		// first page. With fewer than two pages, or a touch within the period, it only
		// reschedules.
		public void run() {
			long currentTime = System.currentTimeMillis();
			if (getCount() > 1 && currentTime - lastTouchTime > rotate_period) {
				if (currentpage >= getCount() - 1)
					currentpage = -1;
				currentpage++;
				setCurrentItem(currentpage);
			}
			handler.postDelayed(this, rotate_period);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Down and move both count as touching, so rotation pauses for a full period after the
		// finger last moved.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			lastTouchTime = System.currentTimeMillis();
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		boolean isIntercepted = false;
		// Any exception from the superclass is dropped and treated as no interception, leaving the
		// event to the children.
		try {
			isIntercepted = super.onInterceptTouchEvent(arg0);
		} catch (Exception e) {
		}
		return isIntercepted;
	}
	
	private final class GuidePageChangeListener implements OnPageChangeListener {
		
		@Override
		public void onPageScrolled(int position, float posit, int position1) {
			// During a drag, position is the page at the left edge, so the indicator follows while
			// the scroll is in progress.
			currentpage = position;
			if (mIndicator != null) {
				mIndicator.setCurrentPage(position);
			}
		}
		
        @Override  
        public void onPageSelected(int position) {
        	currentpage = position;
        	if (mIndicator != null) {
        		mIndicator.setCurrentPage(position);
        	}
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }

}
