/*
 * Handles clipboard requests from the web page by branching on the type field. A set request
 * writes the given text through the product's basic device service and echoes it back under
 * content. A get request and an unknown type throw different exceptions, so the caller can tell an
 * unsupported operation from a bad parameter.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 操作剪切板
 */
@JsApi(method = "operateClipboard", product = "vip")
@Keep
@UwsSecurityExecutor(score = 30)
public class OperateClipboardExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException, UwsParamException, UwsNotImplementException {
        JSONObject jsonContent = data.asObject();
        // The type field must be present, because org.json's getString throws JSONException for a
        // missing key before any branch is reached.
        String type = jsonContent.getString(UwsConstant.TYPE);
        if (UwsConstant.SET.equals(type)) {
            // The text echoed back under content is exactly the text that was written.
            String content = jsonContent.getString("content");
            serviceManager.getAndroidBasicServiceFromMap(fragmentInstance.getProductId()).setClipboardText(fragmentInstance.getActivity(), content);
            JSONObject result = new JSONObject();
            result.put("content", content);
            invokeSuccess(callback, result);
        } else if (UwsConstant.GET.equals(type)) {
            //读取剪切板未实现
            throw new UwsNotImplementException("get not implement");
        } else {
            // Any type that matches neither the SET nor the GET constant is treated as a parameter
            // error.
            throw new UwsParamException("param type is error");
        }
    }
}
