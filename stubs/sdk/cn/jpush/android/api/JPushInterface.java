// Stand-in for the JPush SDK's JPushInterface: the broadcast action and extras a notification-opened
// broadcast carries; reporting an open sends nothing (no network).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void reportNotificationOpened(Context context, String msgId) {
    }
}
