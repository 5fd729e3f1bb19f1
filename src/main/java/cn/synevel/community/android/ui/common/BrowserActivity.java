/*
 * In-app web page: loads url in a WebView under the given title. url and title are filled by
 * BrowserActivity_ before init() runs.
 */
package cn.synevel.community.android.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.synevel.community.android.ui.BaseActionBarActivity;

public class BrowserActivity extends BaseActionBarActivity {

    String url;
    String title;

    WebView webView;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
