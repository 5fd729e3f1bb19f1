package cn.synevel.community.android.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments: each child view of this layout is one segment, the first one selected. A tap
 * on another segment selects it and tells the listener the previous and the new index.
 */
public class SimpleSegment extends LinearLayout {

    public interface SimpleSegmentListener {
        void didChanged(int oldIndex, int newIndex);
    }

    private SimpleSegmentListener listener;
    private int selectedIndex = 0;

    public SimpleSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setSelected(i == selectedIndex);
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
    }

    void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        int oldIndex = selectedIndex;
        getChildAt(oldIndex).setSelected(false);
        getChildAt(index).setSelected(true);
        selectedIndex = index;
        if (listener != null) {
            listener.didChanged(oldIndex, index);
        }
    }

    public void setSimpleSegmentListener(SimpleSegmentListener listener) {
        this.listener = listener;
    }
}
