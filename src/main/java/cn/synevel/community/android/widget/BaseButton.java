/*
 * A Button whose onDraw shifts the canvas so that a left compound drawable and the text are drawn
 * as one horizontally centred block.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class BaseButton extends Button {
	public BaseButton(Context context) {
		super(context);
	}

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Drawable[] drawables = getCompoundDrawables();

		if (drawables != null) {
			Drawable leftDrawables = drawables[0];

			// center the left drawable together with the text
			if (null != leftDrawables) {
				String text = this.getText().toString();
				float bodyTextLength = this.getPaint().measureText(text);
				float bodyWidth = bodyTextLength + (leftDrawables.getIntrinsicWidth() + this.getCompoundDrawablePadding());

				// The shift is half the spare width: a 200 px button with 80 px text, a 24 px
				// drawable and 8 px padding moves by (200 - 112) / 2 = 44 px.
				canvas.translate((this.getWidth() - bodyWidth) / 2, 0);

			}
		}

		super.onDraw(canvas);
	}


}
