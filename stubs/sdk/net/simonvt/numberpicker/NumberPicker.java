// Stand-in for SimonVT's NumberPicker (a backport of the platform NumberPicker): a LinearLayout
// showing the current value's label, with a min/max range, a value and displayed values; a tap
// moves to the next value (after the last, back to the first) and tells the value-change listener,
// which the app names g (the library's OnValueChangeListener).
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {
    public interface g {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final TextView label;
    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private g listener;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = value;
                value = value < maxValue ? value + 1 : minValue;
                showValue();
                if (listener != null) {
                    listener.onValueChange(NumberPicker.this, old, value);
                }
            }
        });
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = Math.max(value, minValue);
        showValue();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = Math.min(value, maxValue);
        showValue();
    }

    public int getValue() {
        return value;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        showValue();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setOnValueChangedListener(g listener) {
        this.listener = listener;
    }

    private void showValue() {
        label.setText(displayedValues == null ? String.valueOf(value) : displayedValues[value - minValue]);
    }
}
