/*
 * Bridge object that page script reaches as "android" on the relay page; it logs the URL and
 * back-button flag, then forwards the URL to its SyncCookieWebViewClient.
 */
package com.heytap.accountsdk.tokenToSession;

import android.webkit.JavascriptInterface;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 同步 cookies 交互处理类
 */

public class Token2SessionJsInterface implements WebViewSyncCookieInterface {
    private SyncCookieWebViewClient webViewClient;

    public Token2SessionJsInterface(SyncCookieWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    @JavascriptInterface
    public void loadRedirectUrl(String redirectUrl) {
        UCLogUtil.i("html调用客户端---url:" + redirectUrl + ", isBack:" + webViewClient.isBackBtnPressed());
        webViewClient.loadRedirectUrl(redirectUrl);
    }
}
