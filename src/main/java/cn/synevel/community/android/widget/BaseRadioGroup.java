package cn.synevel.community.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup used by the pay screen for its pay channel buttons.
 */
public class BaseRadioGroup extends RadioGroup {

    public BaseRadioGroup(Context context) {
        super(context);
    }

    public BaseRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
