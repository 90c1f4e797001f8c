/*
 * Routes JavaScript prompt() calls into native code and leaves alert and confirm to the default
 * WebChromeClient handling.
 */
package com.heytap.store.web.jsbridge.jscalljava2;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String nativeMethodName, String jsParams,
        JsPromptResult result) {
        // Confirming first completes the prompt without showing a dialog. The prompt message is
        // then handed to JsCallJava with null as the second argument. Returning true stops WebView
        // from showing its own prompt.
        result.confirm();
        JsCallJava.newInstance().call(view, null, nativeMethodName);
        return true;
    }

}
