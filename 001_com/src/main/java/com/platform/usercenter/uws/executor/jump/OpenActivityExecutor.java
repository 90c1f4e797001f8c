/*
 * Handles "startActivity" by reading "action", "pkgName" and "extra" from the JS arguments. It
 * starts an activity by action through UwsJumpHelper from the current activity, then reports
 * success.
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
import org.json.JSONObject;

/**
 * 使用Action跳转Activity
 */
@Keep
@JsApi(method = "startActivity", product = "vip")
@UwsSecurityExecutor(score = 1)
public class OpenActivityExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInterface, JsApiObject jsApiObject,
                               IJsApiCallback resultCallback) throws JSONException, IllegalArgumentException {

        String action = jsApiObject.getString("action");
        String pkgName = jsApiObject.getString("pkgName");
        // getJSONObject throws JSONException when "extra" is missing or not an object, so the call
        // stops here and success is not reported.
        JSONObject extra = jsApiObject.asObject().getJSONObject("extra");
        UwsJumpHelper.startActivityByAction(fragmentInterface.getActivity(), action, pkgName, extra);
        // Reached only if the helper returns without throwing; no launch result is checked.
        invokeSuccess(resultCallback);
    }
}
