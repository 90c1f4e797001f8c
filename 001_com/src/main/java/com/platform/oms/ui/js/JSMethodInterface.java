/*
 * Declares the two bridge calls CommonRegisterManager forwards, each with the usual WebView,
 * parameters, callback and handler.
 */
package com.platform.oms.ui.js;

import android.os.Handler;
import android.webkit.WebView;

import com.platform.usercenter.jsbridge.JsCallback;

import org.json.JSONObject;

public interface JSMethodInterface {

    void getToken(WebView webView, JSONObject params, JsCallback callback, Handler handler);

    void statisticsDCS(WebView webView, JSONObject params, JsCallback callback, Handler handler);
}
