/*
 * A TextView with the same centring: when a left compound drawable is set, the canvas is
 * translated before TextView draws, so the icon and text appear centred together.
 */
package cn.synevel.community.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView
{
	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public DrawableCenterTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context){
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas){

		Drawable[] drawables = getCompoundDrawables();
		
		if(drawables != null){
			Drawable leftDrawables = drawables[0];
			
			// center the left drawable together with the text
			if(null != leftDrawables){
				String text = this.getText().toString();
				float bodyTextLength = this.getPaint().measureText(text);
				float bodyWidth = bodyTextLength + ( leftDrawables.getIntrinsicWidth()+this.getCompoundDrawablePadding() );
				
				// The translation runs before super.onDraw, so it moves both the drawable and the
				// text. With no left drawable, the view draws unchanged.
				canvas.translate((this.getWidth()-bodyWidth)/2, 0);
				
			}
		}
		
		super.onDraw(canvas);
	}
}
