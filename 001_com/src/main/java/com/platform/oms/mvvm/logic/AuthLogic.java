/*
 * Runs the user's authorization decision and the authorization-info lookup, and reports each
 * outcome as a message to the caller's handler. Each request passes from AuthViewModel to
 * AuthRepository to the remote data source. The returned LiveData is observed with observeForever,
 * so no lifecycle owner is involved and the observer stays registered after it delivers. A success
 * with data sends a success or info message. A success without data, or an error status, sends a
 * failure message, and any other status sends nothing.
 */
package com.platform.oms.mvvm.logic;

import android.os.Messenger;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AuthLogic {

    private static final String TAG = "AuthLogic";

    /**
     * Shared by every auth call to turn response objects into JSON so they can be re-parsed into
     * result classes.
     */
    private final Gson mGson = new Gson();

    /**
     * Created directly with new instead of through a ViewModelProvider, so each AuthLogic has its
     * own instance and its own repository chain.
     */
    private final AuthViewModel mAuthViewModel = new AuthViewModel();

    public <RESULT> void auth(OMSUserAuthRequest request, WeakHandler<RESULT> handler) {
        UCLogUtil.d(TAG, "AuthLogic.auth");
        // Results are delivered as Message objects to the handler's own thread through this
        // Messenger, not handled inside the observer.
        Messenger messenger = new Messenger(handler);
        mAuthViewModel.auth(request).observeForever(resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (resource.data != null) {
                    UCLogUtil.d(TAG, "resource.data :" + resource.data);
                    // Only the exact response type "code" takes the auth-code path;
                    // TextUtils.equals returns false for null, so a null response type or any
                    // other value such as "token" is treated as a token response.
                    if (TextUtils.equals("code", request.responseType)) {
                        // Round-tripping through JSON maps the OMSUserAuthResponse fields onto the
                        // result class by their JSON names, instead of copying them field by
                        // field.
                        String data = mGson.toJson(resource.data);
                        OMSOAuthResponse.OMSAuthCodeResult authCodeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(data);
                        OMSOAuthResponse.sendAuthSuccessCallback(authCodeResult, OMSUserAuthRequest.getRequestTag(request), messenger);
                        UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_CODE");
                    } else {
                        String data = mGson.toJson(resource.data);
                        OMSOAuthResponse.OMSAuthTokenResult tokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(data);
                        OMSOAuthResponse.sendAuthSuccessCallback(tokenResult, OMSUserAuthRequest.getRequestTag(request), messenger);
                        UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                    }
                } else {
                    // A success with no payload is reported with the same refusal error as a
                    // failed request, so the caller receives identical failure messages for both.
                    OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_AUTH_REFUSEE.getErrorCode(),
                            AuthError.ERROR_AUTH_REFUSEE.getErrorMessage(), OMSUserAuthRequest.getRequestTag(request), messenger);
                    UCLogUtil.d(TAG, "auth data is null");
                }
            } else if (Resource.isError(resource.status)) {
                // Loading or any other status matches neither branch and sends nothing; the
                // observer just waits for the next emission.
                OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_AUTH_REFUSEE.getErrorCode(),
                        AuthError.ERROR_AUTH_REFUSEE.getErrorMessage(), OMSUserAuthRequest.getRequestTag(request), messenger);
                UCLogUtil.d(TAG, "auth error");
            }
        });
    }

    public <RESULT> void getUserAuthInfo(OMSUserAuthInfoRequest request, WeakHandler<RESULT> handler) {
        UCLogUtil.d(TAG, "AuthLogic.getUserAuthInfo");
        Messenger messenger = new Messenger(handler);
        mAuthViewModel.getUserAuthInfo(request).observeForever(resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (resource.data != null) {
                    UCLogUtil.d(TAG, "getUserAuthInfo.resource.data :" + resource.data);
                    // Unlike auth, the payload is handed to sendUserAuthInfo as is, without a JSON
                    // round trip.
                    OMSOAuthResponse.sendUserAuthInfo(resource.data, messenger);
                } else {
                    // Failures on this path carry an empty tag, since getRequestTag is never
                    // called for an info request.
                    OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_GET_USER_AUTH_INFO.getErrorCode(),
                            AuthError.ERROR_GET_USER_AUTH_INFO.getErrorMessage(), "", messenger);
                }
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.d(TAG, "getUserAuthInfo.error");
                OMSOAuthResponse.sendAuthFailCallback(AuthError.ERROR_GET_USER_AUTH_INFO.getErrorCode(),
                        AuthError.ERROR_GET_USER_AUTH_INFO.getErrorMessage(), "", messenger);
            }
        });
    }
}
