/*
 * A compound field that inflates common_edit_text into itself, then sets its label, hint, required
 * star and input length limit from XML attributes. Callers read and write the value through
 * getText, setText and getEditText, which all act on the inner EditText.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.synevel.community.android.R;

public class MyEditText extends RelativeLayout {

    private TextView label;
    private EditText text;
    private TextView labelStar;
    private RelativeLayout container;

    public MyEditText(Context context) {
        // With no attributes, init applies the default values.
        super(context, null);
        init(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_edit_text, this, true);
        label = (TextView) this.findViewById(R.id.label);
        // the edit field is the third child of the inflated layout's root
        text = (EditText) ((RelativeLayout) this.getChildAt(0)).getChildAt(2);
        labelStar = (TextView) this.findViewById(R.id.lable_star);
        container = (RelativeLayout) this.findViewById(R.id.container);

        // Attributes are read by index, so 0 to 3 must follow the attribute order in
        // R.styleable.MyEditText: label text, hint, required flag and maximum length.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        String labelString = ta.getString(0);
        String hintString = ta.getString(1);
        boolean required = ta.getBoolean(2,false);
        int maxLength = ta.getInteger(3,-1);
        if(required){
            labelStar.setVisibility(VISIBLE);
        }else{
            labelStar.setVisibility(GONE);
        }

        // The default -1 means no limit; any other value replaces the EditText's input filters
        // with one LengthFilter.
        if(maxLength != -1){
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        label.setText(labelString);
        text.setHint(hintString);
        // Recycled only after every value has been read.
        ta.recycle();


    }

    public String getText(){
        return text.getText().toString();
    }
    public void setText(CharSequence charSequence){
        text.setText(charSequence);
    }
    public EditText getEditText(){
        return text;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the inner container changes visibility; this layout keeps its own visibility value.
        container.setVisibility(visibility);
    }
}
