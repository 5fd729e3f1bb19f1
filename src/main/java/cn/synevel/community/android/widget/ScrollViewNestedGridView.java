/*
 * A GridView that always measures against a very large AT_MOST height, whatever its layout params,
 * so it takes the full height of all its rows inside a scrolling parent.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollViewNestedGridView extends GridView {
    public ScrollViewNestedGridView(Context context) {
        super(context);
    }

    public ScrollViewNestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
