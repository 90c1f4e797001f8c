/*
 * Behaves as WebViewActivity but turns off file access and password saving on its WebView after
 * base setup.
 */
package com.heytap.smarthome.webview;

import android.os.Bundle;

public class CloudWebViewActivity extends WebViewActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setSavePassword(false);
    }
}
