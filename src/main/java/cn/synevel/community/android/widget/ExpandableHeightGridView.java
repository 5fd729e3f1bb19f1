/*
 * A GridView that, when its layout height is wrap_content, swaps the height constraint for a very
 * large AT_MOST limit, so it reports the full height of its rows. Any other height spec passes
 * through unchanged.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView
{
    public ExpandableHeightGridView(Context context){
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec){
        int msrSpc = hSpec;
        // with wrap_content, measure all rows so the grid can sit inside a scroll view
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // The size is shifted right by two because MeasureSpec keeps the mode in the top two
            // bits.
            msrSpc = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);


        }
        super.onMeasure(wSpec, msrSpc);


    }



}
