/*
 * Copies a code string sent by the web page onto the system clipboard, using the basic device
 * service for the fragment's product. It then confirms by sending the same string back to the page
 * under the key content.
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
import org.json.JSONObject;

/**
 * @Description 复制code到剪切板
 */
@JsApi(method = "copyCode", product = "vip")
@Keep
@UwsSecurityExecutor(score = 30)
public class CopyCodeExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // No fallback value is given for code, unlike the packageName lookup in the app-install
        // executor.
        String code = data.getString("code");
        // The fragment's activity is passed along because the clipboard write is made against that
        // activity.
        serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).setClipboardText(fragmentInstance.getActivity(), code);
        JSONObject jsonContent = new JSONObject();
        // The reply echoes the copied text: for example, code "A1B2" gives {"content":"A1B2"}.
        jsonContent.put("content", code);
        invokeSuccess(callback, jsonContent);
    }
}
