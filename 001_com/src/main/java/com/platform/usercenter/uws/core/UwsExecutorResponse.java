/*
 * Static helpers that build a JsApiResponse from a code, a message and optional data, then invoke
 * the callback; a null callback is ignored everywhere. Codes: -2 no login, -3 no permission, 500
 * server failure, 5999 generic failure, and the library's SUCCESS code for success. Most overloads
 * chain down to invokeComm. The no-login, no-permission and illegal-argument paths build or reuse
 * a response directly.
 */
package com.platform.usercenter.uws.core;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.heytap.webview.extension.protocol.JsApiResponseBuilder;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UwsExecutorResponse {
    public static final String MSG_FAIL = "fail";
    /**
     * Sent only by invokeServerFail, separate from the 5999 generic failure code.
     */
    public static final int CODE_HANDLE_FAIL = 500;
    public static final int CODE_NO_LOGIN = -2;
    public static final String MSG_NO_LOGIN = "not login";
    public static final int CODE_NO_PERMISSION = -3;
    public static final String MSG_NO_PERMISSION = "not Permission";


    public static void invokeFail(IJsApiCallback callback) {
        invokeFail(callback, MSG_FAIL);
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg, JSONObject data) {
        invokeComm(callback, JsApiResponse.SUCCESS.code(), msg, data);
    }


    public static void invokeNoPermission(IJsApiCallback callback) {
        invokeNoPermission(callback, "");
    }

    public static void invokeNoLogin(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        JsApiResponse response = JsApiResponseBuilder.newBuilder().setCode(CODE_NO_LOGIN).setMessage(MSG_NO_LOGIN).build();
        callback.invoke(response);
    }

    public static void invokeNoPermission(IJsApiCallback callback, String msg) {
        if (callback == null) {
            return;
        }
        // Example: msg "camera" gives "not Permission:camera"; null or "" gives "not Permission".
        String message = TextUtils.isEmpty(msg) ? MSG_NO_PERMISSION : MSG_NO_PERMISSION + ":" + msg;
        JsApiResponse response = JsApiResponseBuilder.newBuilder().setCode(CODE_NO_PERMISSION).setMessage(message).build();
        callback.invoke(response);
    }

    public static void invokeIllegalArgument(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        // Sends the library's predefined illegal-argument response as is, without a custom
        // message.
        JsApiResponse response = JsApiResponse.ILLEGAL_ARGUMENT;
        callback.invoke(response);
    }

    public static void invokeSuccess(IJsApiCallback callback) {
        // Chain: the library success message goes to invokeSuccess(callback, String), then to the
        // three-argument form with null data, and ends in invokeComm with the SUCCESS code.
        invokeSuccess(callback, JsApiResponse.SUCCESS.message());
    }

    public static void invokeFail(IJsApiCallback callback, String msg) {
        invokeFail(callback, msg, null);
    }

    public static void invokeServerFail(IJsApiCallback callback, String msg, JSONObject jsonObject) {
        invokeComm(callback, CODE_HANDLE_FAIL, msg, jsonObject);
    }

    public static void invokeFail(IJsApiCallback callback, String msg, JSONObject data) {
        invokeComm(callback, 5999, msg, data);
    }


    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        // Both the code and the message come from the library's SUCCESS response, and only the
        // data varies.
        JsApiResponse response = JsApiResponse.SUCCESS;
        invokeComm(callback, response.code(), response.message(), data);
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg) {
        invokeSuccess(callback, msg, null);
    }


    /**
     * 执行结果回调
     *
     * @param callback  回调体
     * @param code      错误码
     * @param message   回调消息
     * @param resultObj 回调数据
     */
    public static void invokeComm(IJsApiCallback callback, int code, String message, JSONObject resultObj) {
        if (callback == null) {
            return;
        }
        // A null message becomes "" so the builder always gets a string.
        if (message == null) {
            message = "";
        }
        JsApiResponseBuilder builder = JsApiResponseBuilder.newBuilder().setCode(code).setMessage(message);
        // Each key of the data object becomes a top-level result entry; a key whose value read
        // throws is logged and skipped while the remaining keys are still added.
        if (resultObj != null) {
            Iterator<String> iterator = resultObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    builder.addResult(key, resultObj.get(key));
                } catch (JSONException e) {
                    UCLogUtil.e(e);
                }
            }
        }
        JsApiResponse response = builder.build();
        callback.invoke(response);
    }
}
