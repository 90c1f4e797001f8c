/*
 * Shows a short on-screen message asked for by the web page, using the basic device service for
 * the fragment's product. It then reports success with no payload.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;

/**
 * @Description Toast
 */
@JsApi(method = "makeToast", product = "vip")
@Keep
@UwsSecurityExecutor(score = 30)
public class MakeToastExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The text to show comes from the content key, and no fallback value is supplied.
        String content = data.getString("content");
        serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).makeToast(content);
        // Success is reported as soon as the toast request is handed off, and the reply carries no
        // result object.
        invokeSuccess(callback);
    }
}
