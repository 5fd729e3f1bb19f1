package cn.synevel.community.android.ui.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.synevel.android.common.text.PathUtil;
import cn.synevel.community.android.core.config.Config;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * ICBC WAP paying: the five ICBC fields that /v1/payments gave are posted as a form to the
 * server's /v1/pay, which reaches the bank; the bank's pages are shown in the WebView.
 */
public class IcbcWapPayActivity extends BaseActionBarActivity {
    WebView mWebView;
    String interfaceName;
    String interfaceVersion;
    String tranData;
    String merSignMsg;
    String merCert;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());

        String form = "interfaceName=" + encode(interfaceName)
                + "&interfaceVersion=" + encode(interfaceVersion)
                + "&tranData=" + encode(tranData)
                + "&merSignMsg=" + encode(merSignMsg)
                + "&merCert=" + encode(merCert);
        mWebView.postUrl(PathUtil.joinPath(Config.getServerBaseUrl(), "pay/v1/pay"), form.getBytes());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
