/*
 * Lets a GridView grow to show every item: when its layout height is wrap_content, it is measured
 * with a very large AT_MOST height, so all rows get laid out instead of scrolling.
 */
package cn.synevel.android.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		// MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for the size, leaving the top two
		// bits free for the mode.
		if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// expand the GridView to cover all the data
			expandSpec = android.view.View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, android.view.View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
