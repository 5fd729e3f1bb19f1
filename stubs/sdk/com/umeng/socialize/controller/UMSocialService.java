// Stand-in for the Umeng social SDK's UMSocialService: keeps the share text and image; opening the
// share panel opens nothing (no network).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
