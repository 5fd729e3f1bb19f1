/*
 * A ListView that always measures against a very large AT_MOST height, whatever its layout params,
 * so it takes the full height of all its items inside a scrolling parent.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollViewNestedListView extends ListView {
    public ScrollViewNestedListView(Context context) {
        super(context);
    }

    public ScrollViewNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
