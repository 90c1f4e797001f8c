package com.platform.usercenter.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.platform.usercenter.support.webview.JSSecurityChecker;

/**
 * 把白名单域名网页的 prompt() 当作 JS 桥调用交给 JsCallJava
 */
public class JsBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm();
        if (JSSecurityChecker.getInstance().isAvailableDomain(view.getUrl())) {
            JsCallJava.newInstance().call(view, null, message);
        }
        return true;
    }
}
