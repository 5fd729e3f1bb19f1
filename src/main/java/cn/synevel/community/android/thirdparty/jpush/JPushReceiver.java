/*
 * Handles JPush broadcasts: when the user opens a notification, it reports the open to JPush, then
 * reads the notification's extra JSON for a title and target and forwards to that page. Other
 * broadcast actions do nothing.
 */
package cn.synevel.community.android.thirdparty.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.synevel.community.android.core.enumeration.PageForwardType;
import cn.synevel.community.android.ui.common.utils.PageForwardUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

/**
 * 极光推送自定义消息接收器
 * 
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushReceiver";
	/**
	 * One mapper per receiver instance, used to turn the extra JSON into a map.
	 */
	private ObjectMapper mapper = new ObjectMapper();

	@SuppressWarnings("unused")
	private Context mContext;

	/**
	 * 处理极光push推送自定义消息，解析json数据
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 此处添加推送拉起以后要进入的页面，展示相应的内容
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			processCustomMessage(context, bundle);
		}
	}

	@SuppressWarnings("unchecked")
	private void processCustomMessage(Context context, Bundle bundle) {
		String messageInfo = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// A missing or empty extra string means no page is opened.
		if(!TextUtils.isEmpty(messageInfo)) {
			try {
				// For example, {"title":"News","target":"x"} gives title "News" and target "x". A
				// missing key gives null, and malformed JSON is caught below, so nothing opens.
				HashMap<String, String> messageInfoMap = mapper.readValue(messageInfo, HashMap.class);
				String title = messageInfoMap.get("title");
				String target = messageInfoMap.get("target");
				
				PageForwardUtils.forward(context, target, title, PageForwardType.NOTIFICATION);
			} catch (Exception e) {
				// 忽略无法解析的推送附加数据
			}
			
		}
	}
}
