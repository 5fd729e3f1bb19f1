/*
 * Builds a small focusable popup holding one clickable text and shows it below an anchor view. The
 * popup is lifted upward unless the anchor sits near the top of the screen.
 */
package cn.synevel.community.android.ui.common.utils;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;

import org.apache.commons.lang3.StringUtils;

public class PopWindowUtils {
	/**
	 * Taken from the application instance when the class loads, so inflation uses the application
	 * context rather than an activity's.
	 */
	private static Context context =  CommunityApplication_.getInstance().getApplicationContext();

	public static PopupWindow createPopuwindow(String text,View.OnClickListener listener){
		View popView = LayoutInflater.from(context).inflate(R.layout.user_delete_inhabitant_popupwindow, null);
		PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the window dismiss it.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        
        
        TextView tv = (TextView) popView.findViewById(R.id.tv);
        // Blank text keeps whatever text the layout defines.
        if (StringUtils.isNotBlank(text)) {
            tv.setText(text);
		}
        tv.setOnClickListener(listener);
		return popupWindow;
	}
    
	public static void showPopWindow(PopupWindow popupWindow, View v){
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// location[1] is the anchor's top on screen in pixels. Below 200 the popup drops straight
		// under the anchor; otherwise it is lifted 160 pixels.
		if(location[1]<200){
			popupWindow.showAsDropDown(v, 0, 0);
		}else{
			popupWindow.showAsDropDown(v, 0, -160);
		}
	}
}
