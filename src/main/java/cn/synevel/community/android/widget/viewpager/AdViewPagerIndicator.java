/*
 * A view that draws one dot per page of an attached AdViewPager, drawing the current page with the
 * active paint. When no pager is attached, it draws and measures as if there were three pages.
 * setCurrentPage stores the index and invalidates so onDraw repaints. onMeasure sizes the view to
 * fit the row of dots unless the parent fixes the size.
 */
package cn.synevel.community.android.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdViewPagerIndicator extends View implements ViewPagerIndicator  {
	private int currentPage;
	/**
	 * Dot radius in pixels; the same value is used as the gap between neighbouring dots.
	 */
	private float radius = 8;
	private AdViewPager adPager;
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fully opaque ARGB defaults: the active value goes to the current dot, the inactive value to
	 * the others.
	 */
	private int activeDefaultColor = 0xFF797979;
	private int inActiveDefaultColor = 0xFFFFFFFF;
	
	public AdViewPagerIndicator(Context context) {
		super(context);
		// Both styles are FILL, so every dot is drawn solid.
		initColors(activeDefaultColor, inActiveDefaultColor, STYLE_FILL, STYLE_FILL);
	}
	
	public AdViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors(activeDefaultColor, inActiveDefaultColor, STYLE_FILL, STYLE_FILL);
	}
	
	@Override
	public void setViewPager(AdViewPager pager) {
		adPager = pager;
	}
	
	/**
	 * fillColor sets the active paint and strokeColor the inactive one. An unknown inactive style
	 * falls back to STROKE, while an unknown active style falls back to FILL.
	 */
	private void initColors(int fillColor, int strokeColor, int activeStyle, int inactiveStyle) {
		switch (inactiveStyle) {
			case STYLE_FILL:
				mPaintInactive.setStyle(Paint.Style.FILL);
				break;
			case STYLE_STROKE:
			default:
				mPaintInactive.setStyle(Paint.Style.STROKE);
				break;
		}
		mPaintInactive.setColor(strokeColor);
		
		switch (activeStyle) {
			case STYLE_STROKE:
				mPaintActive.setStyle(Paint.Style.STROKE);
				break;
			case STYLE_FILL:
			default:
				mPaintActive.setStyle(Paint.Style.FILL);
				break;
		}
		mPaintActive.setColor(fillColor);
	}
	
	@Override
	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = 3; //default count
		if (adPager != null) {
			count = adPager.getCount();
		}
		// With radius 8, each slot is 24 px. For 3 dots (72 px) in a 200 px view, shadeMargin is
		// 64, so the centres fall at 72, 96 and 120 plus left padding, centring the row.
		float circleSpace = radius;
		float bothCircleWidth = radius * 2 + circleSpace;
		float shadeMargin = (getMeasuredWidth() - count * bothCircleWidth) / 2;
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		// Resetting alpha every draw keeps the active dot fully opaque whatever was set on the
		// paint earlier.
		mPaintActive.setAlpha(255);
        for (int index = 0; index < count; index++) {
        	float curXPos = paddingLeft + radius + index * bothCircleWidth + shadeMargin;
        	float curYPos = paddingTop + radius;
        	Paint paint = (index == currentPage) ? mPaintActive : mPaintInactive;
        	canvas.drawCircle(curXPos, curYPos, radius, paint);
        }
	}
	
	@Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	 }

	/**
	 * EXACTLY takes the spec as given. Otherwise the width is count diameters plus count-1 gaps
	 * plus padding plus 1: for 3 dots of radius 8 that is 48+16+1 = 65 plus padding, and AT_MOST
	 * caps it at the spec size.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			int count = 3; // default
			if (adPager != null)
				count = adPager.getCount();
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + ((count - 1) * radius) + 1);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		return result;
	}
	
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// One diameter plus vertical padding plus 1, so 17 plus padding for radius 8.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}

		return result;
	}
	
	/**
	 * Fill colour belongs to the active dot and stroke colour to the inactive ones; both setters
	 * repaint at once.
	 */
	public void setFillColor(int color) {
		mPaintActive.setColor(color);
		invalidate();
	}
	
	public void setStrokeColor(int color) {
		mPaintInactive.setColor(color);
		invalidate();
	}

}
