// Stand-in for the Umeng social SDK's SocializeConfig: no SSO handler is registered, so there is
// none for any request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
