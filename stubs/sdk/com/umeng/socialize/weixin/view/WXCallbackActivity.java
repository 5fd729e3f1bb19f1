// Stand-in for the Umeng social SDK's WXCallbackActivity: the screen WeChat calls back after a
// share; a plain Activity, as no WeChat share is made.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
