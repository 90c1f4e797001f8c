/*
 * Reads or writes one shared-preference value for the web page through the storage service proxy.
 * It parses the type, key and value type, and checks a score threshold that is stricter for writes
 * than for reads. It then stores or loads the value as an int or a string and echoes it under the
 * result key.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.service.interfaces.IUwsStorageService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description sp操作
 */
@JsApi(method = "operateSp", product = "vip")
@Keep
@UwsSecurityExecutor(permissionType = 4, score = 80)
public class UwsOperateSpExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback iJsApiCallback) throws JSONException, UwsNotGrantException {
        JSONObject jsonContentMap = new JSONObject();
        String type = data.getString(UwsConstant.TYPE);
        String key = data.getString("key");
        String valueType = data.getString("valueType");
        // Any value type other than int, including a missing one, is handled as a string.
        if (TextUtils.isEmpty(valueType)) {
            valueType = "string";
        }
        // A score of at least 80 allows reads and at least 90 allows writes. For example, a score
        // of 85 lets a get through but makes a set throw UwsNotGrantException. A type that is
        // neither get nor set skips both checks.
        int webViewLevel = getScore(4);
        if (UwsConstant.GET.equals(type) && webViewLevel < 80) {
            //没有权限抛出对应异常
            throw new UwsNotGrantException("no data permission");
        } else if (UwsConstant.SET.equals(type) && webViewLevel < 90) {
            //没有权限抛出对应异常
            throw new UwsNotGrantException("no data permission");
        }
        IUwsStorageService uwsStorageService = serviceManager.getStorageServiceProxy();
        if (UwsConstant.GET.equals(type)) {
            String resultValue;
            if ("int".equals(valueType)) {
                // Int reads are converted to text, so the result is always a string. The defaults
                // passed here are 0 for ints and an empty string for strings.
                resultValue = String.valueOf(uwsStorageService.getSpInt(key, 0));
            } else {
                resultValue = uwsStorageService.getSpString(key, "");
            }
            jsonContentMap.put(UwsConstant.RESULT, resultValue);
        } else if (UwsConstant.SET.equals(type)) {
            String value = data.getString("value");
            if ("int".equals(valueType)) {
                // Integer.parseInt throws NumberFormatException for a value that is not a whole
                // number, so nothing is stored in that case.
                uwsStorageService.putSpInt(key, Integer.parseInt(value));
            } else {
                uwsStorageService.putSpString(key, value);
            }
            jsonContentMap.put(UwsConstant.RESULT, value);
        }
        // For a type that is neither get nor set, no branch runs and the page receives an empty
        // JSON object.
        invokeSuccess(iJsApiCallback, jsonContentMap);
    }
}
