/*
 * Handles "openApp" by launching an app from its package name through UwsJumpHelper. It answers
 * the page with success or with a "jump fail" failure, depending on the helper's boolean result.
 */
package com.platform.usercenter.uws.executor.jump;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.util.UwsJumpHelper;

import org.json.JSONException;

/**
 * 使用包名打开app
 */
@Keep
@JsApi(method = "openApp", product = "vip")
@UwsSecurityExecutor(score = 1)
public class OpenAppExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInterface, JsApiObject jsApiObject,
                               IJsApiCallback resultCallback) throws JSONException, IllegalArgumentException {
        String pkgName = jsApiObject.getString("pkgName");
        // The returned boolean is the only outcome signal; for example, false leads to invokeFail
        // with the message "jump fail".
        boolean success = UwsJumpHelper.openAppByPkg(fragmentInterface.getActivity(), pkgName);
        if (success) {
            invokeSuccess(resultCallback);
        } else {
            invokeFail(resultCallback, "jump fail");
        }
    }
}
