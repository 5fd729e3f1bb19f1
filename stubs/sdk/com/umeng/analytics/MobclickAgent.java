// Stand-in for the Umeng analytics SDK's MobclickAgent: page resume/pause reports and the online
// configuration update do nothing (no network).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
