package com.platform.usercenter.common.lib.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 把 JS 桥调用的结果回传给网页: {"success":..,"data":..,"message":..} 交给页面的回调端口
 */
public class JsCallback {
    private static final String CALLBACK_JS = "javascript:window.JSBridge && JSBridge.onComplete('%s', %s);";

    /**
     * Weak, so a pending callback does not keep a closed page alive; a collected WebView drops the
     * result.
     */
    private final WeakReference<WebView> mWebView;
    private final String mPort;

    public JsCallback(WebView webView, String port) {
        mWebView = new WeakReference<>(webView);
        mPort = port;
    }

    public String getPort() {
        return mPort;
    }

    public void apply(JSONObject result) {
        final WebView webView = mWebView.get();
        if (webView == null) {
            return;
        }
        final String js = String.format(CALLBACK_JS, mPort, String.valueOf(result));
        // WebView must be driven on the main thread, so loadUrl is posted there.
        new Handler(Looper.getMainLooper()).post(() -> webView.loadUrl(js));
    }

    public static void invokeJsCallback(JsCallback callback, boolean success, JSONObject data, String message) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            // Null data and message become {} and "", so the page always gets all three keys.
            result.put("data", data == null ? new JSONObject() : data);
            result.put("message", message == null ? "" : message);
        } catch (JSONException ignore) {
            // keys are fixed strings
        }
        callback.apply(result);
    }
}
