package com.platform.usercenter.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 执行网页经 prompt 发来的调用 "rainbow://类名:端口/方法名?{json参数}":
 * 找到注入的 static 方法, 按其参数类型传入 WebView、参数 JSONObject、回调 (端口) 与 Handler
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
        String className = uri.getHost();
        // With no port in the message the port is "", and the callback is built with it.
        String port = uri.getPort() < 0 ? "" : String.valueOf(uri.getPort());
        String methodName = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        String query = uri.getEncodedQuery();
        JSONObject params;
        try {
            // A missing query, or one that is not JSON, becomes an empty object and does not stop
            // the call.
            params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(Uri.decode(query));
        } catch (Exception e) {
            params = new JSONObject();
        }
        Method method = NativeMethodInjectHelper.getInstance().findMethod(className, methodName);
        if (method == null) {
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Parameters of any other type stay null. The handler is also null when the call comes
        // from JsBridgeWebChromeClient.
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (WebView.class.isAssignableFrom(t)) {
                args[i] = webView;
            } else if (t == JSONObject.class) {
                args[i] = params;
            } else if (t == Handler.class) {
                args[i] = handler;
            } else if (t.getSimpleName().equals("JsCallback")) {
                args[i] = newCallback(t, webView, port);
            }
        }
        try {
            // Only static methods are found, so the receiver is null. Exceptions thrown by the
            // call are dropped.
            method.invoke(null, args);
        } catch (Exception ignored) {
        }
    }

    private static Object newCallback(Class<?> type, WebView webView, String port) {
        try {
            return type.getConstructor(WebView.class, String.class).newInstance(webView, port);
        } catch (Exception e) {
            return null;
        }
    }
}
