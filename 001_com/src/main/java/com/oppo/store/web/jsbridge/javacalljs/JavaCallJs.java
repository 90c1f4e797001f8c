package com.oppo.store.web.jsbridge.javacalljs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The answer path of one JS-to-native call: call(success, data, msg) runs the page's callback
 * (window.HeyTapJsBridge.onComplete(port, result)) in the web view that made the call.
 */
public class JavaCallJs {

    public static final String JS_CALLBACK = "HeyTapJsBridge.onComplete";
    /**
     * WebView calls must run on the main thread; posting here lets call() and javaCallJs be used
     * from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so that a pending answer does not keep a closed page's web view alive; once the
     * view is collected, call() does nothing.
     */
    private final WeakReference<WebView> webViewRef;
    private final String port;

    public JavaCallJs(WebView webView, String port) {
        this.webViewRef = new WeakReference<>(webView);
        this.port = port;
    }

    public static JavaCallJs newInstance(WebView webView, String port) {
        return new JavaCallJs(webView, port);
    }

    public String getPort() {
        return port;
    }

    /** The script the page's callback receives: {code, msg, data}. */
    public static String buildScript(String port, boolean isSuccess, JSONObject data, String msg) {
        JSONObject result = new JSONObject();
        try {
            // Code 0 means success and 1 means failure. A null msg defaults to "success" or
            // "fail", and null data becomes an empty object.
            result.put("code", isSuccess ? 0 : 1);
            result.put("msg", msg == null ? (isSuccess ? "success" : "fail") : msg);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        // The port is quoted as a JSON string, e.g. port 12 gives
        // HeyTapJsBridge.onComplete("12",{"code":0,...});. A null port becomes "".
        return "javascript:" + JS_CALLBACK + "(" + JSONObject.quote(port == null ? "" : port) + "," + result + ");";
    }

    public void call(boolean isSuccess, JSONObject data, String msg) {
        // The web view is read once; if it is gone, no script is built or posted.
        final WebView webView = webViewRef.get();
        if (webView == null) return;
        final String js = buildScript(port, isSuccess, data, msg);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    /** Runs the page's function fn(data) in webView; callback gets what it returns. */
    public static void javaCallJs(final WebView webView, String fn, JSONObject data, final android.webkit.ValueCallback callback) {
        if (webView == null) return;
        // fn is inserted as written and data as JSON text; for example, fn "a.b" with null data
        // runs a.b({}).
        final String js = "javascript:" + fn + "(" + (data == null ? "{}" : data.toString()) + ")";
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, callback);
            }
        });
    }

    public static void invokeJsCallback(JavaCallJs callback, boolean isSuccess, JSONObject data, String msg) {
        if (callback != null) callback.call(isSuccess, data, msg);
    }
}
