/*
 * Handles the deprecated "openOapsUrl" call by opening the given URL through the router's Oaps
 * wrapper from the current activity. A null or empty URL is rejected with UwsParamException before
 * any navigation. Success is reported only after openOaps returns.
 */
package com.platform.usercenter.uws.executor.jump;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.router.wrapper.RouterOapsWrapper;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;

/**
 * OpenOapsUrlExecutor
 */
@Deprecated
@Keep
@JsApi(method = "openOapsUrl", product = "vip")
@UwsSecurityExecutor(score = 1)
public class OpenOapsUrlExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInterface,
                               JsApiObject jsApiObject, IJsApiCallback resultCallback) throws JSONException, UwsParamException, UwsNotImplementException {

        String oapsUrl = jsApiObject.getString("oapsUrl");
        // TextUtils.isEmpty covers both null and "", so either case throws instead of reaching the
        // router.
        if (TextUtils.isEmpty(oapsUrl)) {
            throw new UwsParamException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(fragmentInterface.getActivity(), oapsUrl);
        invokeSuccess(resultCallback);

    }
}
