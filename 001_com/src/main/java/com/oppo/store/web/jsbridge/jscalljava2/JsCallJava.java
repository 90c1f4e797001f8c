package com.oppo.store.web.jsbridge.jscalljava2;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs a call a store web page sends by prompt, "rainbow://Class:port/method?{json}": the injected static method
 * (JSCommondMethod) gets the WebView, the parameters, a JavaCallJs answering on the port, and the page's handler.
 * Also tells the page how an Alipay payment it started ended.
 */
public class JsCallJava {

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, Handler handler, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Uri uri = Uri.parse(message);
        // With no port, the answer goes to port "".
        String port = uri.getPort() < 0 ? "" : String.valueOf(uri.getPort());
        // Every slash is removed, e.g. "/a/b" becomes "ab".
        String methodName = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        String query = uri.getEncodedQuery();
        JSONObject params;
        try {
            // The query is decoded before parsing; bad JSON becomes an empty object instead of
            // failing the call.
            params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(Uri.decode(query));
        } catch (Exception e) {
            params = new JSONObject();
        }
        Method method = NativeMethodInjectHelper.getInstance().findMethod(uri.getHost(), methodName);
        if (method == null) {
            JavaCallJs.invokeJsCallback(new JavaCallJs(webView, port), false, null, "no such method: " + methodName);
            return;
        }
        // Arguments are matched by type, not position. Any other parameter type, or a Handler type
        // the given handler is not an instance of, gets null.
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (WebView.class.isAssignableFrom(t)) {
                args[i] = webView;
            } else if (t == JSONObject.class) {
                args[i] = params;
            } else if (t == JavaCallJs.class) {
                args[i] = new JavaCallJs(webView, port);
            } else if (Handler.class.isAssignableFrom(t) && t.isInstance(handler)) {
                args[i] = handler;
            }
        }
        try {
            // The method must be static because the receiver is null. If it throws, the page gets
            // a failure answer carrying the cause.
            method.invoke(null, args);
        } catch (Exception e) {
            JavaCallJs.invokeJsCallback(new JavaCallJs(webView, port), false, null, String.valueOf(e.getCause()));
        }
    }

    /** The page's alipayCallback(true|false): whether the payment went through. */
    public void notifyAlipay(WebView webView, boolean isSuccess) {
        // Runs only if the page defines alipayCallback. Not posted, so the caller must be on the
        // main thread.
        if (webView == null) return;
        webView.loadUrl("javascript:if(window.alipayCallback){window.alipayCallback(" + isSuccess + ");}");
    }
}
