// Stand-in for SimonVT's NumberPicker (a backport of the platform NumberPicker): it hands on to
// Android's own android.widget.NumberPicker, which does the range, displayed values and scrolling.
// The app names the library's OnValueChangeListener g; setOnValueChangedListener(g) passes each
// change on to it with this picker.
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public interface g {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final g listener) {
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
