/*
 * Handles "launchActivity" by looking up the jump service registered for the calling page's
 * product id. It passes that service the current activity and the "linkInfo" object from the JS
 * arguments. A missing service is raised as UwsNotImplementException instead of being reported
 * through the callback.
 */
package com.platform.usercenter.uws.executor.jump;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用Action跳转activity
 */
@Keep
@JsApi(method = "launchActivity", product = "vip")
@UwsSecurityExecutor(score = 1)
public class LaunchActivityExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface uwsFragmentInterface,
                               JsApiObject jsApiObject, IJsApiCallback resultCallback)
            throws JSONException, UwsNotImplementException {
        IUwsJumpService uwsJumpService =
                serviceManager.getJumpServiceMap(uwsFragmentInterface.getProductId());
        if (uwsJumpService == null) {
            throw new UwsNotImplementException("IUwsJumpService not ipml");
        }
        // optJSONObject gives null when "linkInfo" is absent or not an object, and that null is
        // passed straight on to the service.
        JSONObject linkInfo = jsApiObject.asObject().optJSONObject("linkInfo");
        uwsJumpService.launchActivity(uwsFragmentInterface.getActivity(), linkInfo);

        // Success is reported as soon as launchActivity returns; no result from the launch itself
        // is checked here.
        invokeSuccess(resultCallback);
    }

}
