/*
 * Handles requests whose display is "none" without any UI by asking AuthViewModel for
 * authorization and sending the outcome to the caller through a Messenger that wraps its handler.
 * On success with data, the data is converted by BeanConvert.innerToOuter and sent as a success
 * callback. On an error status, a failure callback carries the response code and message. Any
 * other display value makes it return false.
 */
package com.platform.oms.oauth.process;

import android.content.Context;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.oms.oauth.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.BeanConvert;
import com.platform.oms.oauth.tool.OMSOAuthConstant;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * display="none"
 */
public class OMSOAuthNoneRequest implements OMSOAuthRequestProcess {
    private static final String TAG = "OMSOAuthNoneRequest";

    @Override
    public <RESULT> boolean sendAuthRequest(Context context, OMSOAuthRequest request, WeakHandler<RESULT> handler) {
        AuthViewModel authViewModel = new AuthViewModel();
        final Messenger thirdpartyMessenger = new Messenger(handler);
        if (TextUtils.equals(request.display, OMSOAuthConstant.DISPLAY_TYPE_NONE)) {
            UCLogUtil.d(TAG, "OMSOAuthNoneRequest.sendAuthRequest");
            // observeForever needs no lifecycle owner, so this observer keeps receiving updates
            // after the method returns.
            authViewModel.askAuth(request).observeForever(response -> {
                // Only success and error statuses lead to a callback; any other status is ignored.
                if (Resource.isSuccessed(response.status)) {
                    UCLogUtil.d(TAG, "sendAuthRequest.response.data:" + response.data);
                    // A successful response with null data sends no callback at all.
                    if (response.data != null) {
                        OMSAuthUrlRequest.BaseAuthResult data = BeanConvert.innerToOuter(request, response.data);
                        OMSOAuthResponse.sendAuthSuccessCallback(data, request.requestTag, thirdpartyMessenger);
                    }
                } else if (Resource.isError(response.status)) {
                    // String.valueOf turns the response code into the string form that the failure
                    // callback takes.
                    OMSOAuthResponse.sendAuthFailCallback(String.valueOf(response.code), response.message, request.requestTag, thirdpartyMessenger);
                    UCLogUtil.d(TAG, "sendAuthRequest.data error");
                }
            });
            // True means the request was accepted; the answer comes later through the Messenger.
            return true;
        } else {
            return false;
        }
    }
}
