// Stand-in for the Umeng social SDK's UMSsoHandler: takes an SSO login result back from
// onActivityResult; the stand-in has no login to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
