/*
 * Runs an OAuth page in a full-screen web activity and returns the result to the requesting app
 * through a Messenger. The page's finish event, matched to this activity's WebView, carries either
 * a final code or token result, which is sent straight back, or a user-auth request with
 * responseType "auth". That request goes to the server through AuthViewModel, and the response is
 * converted into the caller's code or token result. Every path that reports a result finishes the
 * activity. A finish event that does not match this WebView, or that carries another operateType,
 * leaves it open.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebActivity;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OAuthPageActivity extends LoadingWebActivity {

    private static final String TAG = "OMSOAuthActivity";

    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;


    /**
     * responseType is the caller's original type, not the page's, and picks between code and token
     * parsing; observeForever registers without a lifecycle owner and is not removed in this code.
     */
    private void authFromH5(OMSUserAuthRequest oAuthRequest, String responseType) {
        new AuthViewModel().authFromH5(oAuthRequest).observeForever(resource -> {
            // States that are neither success nor error, such as an in-progress state, are ignored
            // and the observer waits for a later emission.
            if (Resource.isSuccessed(resource.status)) {
                if (null != resource.data) {
                    UCLogUtil.d(TAG, "resource.data :" + resource.data);
                    if ("code".equals(responseType)) {
                        // resource.data is serialized back to JSON with Gson so the same fromJson
                        // parsers used for page results can build the callback object.
                        OMSOAuthResponse.OMSAuthCodeResult codeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(new Gson().toJson(resource.data));
                        OMSOAuthResponse.sendAuthSuccessCallback(codeResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                    } else {
                        OMSOAuthResponse.OMSAuthTokenResult tokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(new Gson().toJson(resource.data));
                        OMSOAuthResponse.sendAuthSuccessCallback(tokenResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                    }
                    UCLogUtil.d(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                } else {
                    // A success carrying no data is reported to the caller as a refusal.
                    AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                    OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                            OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                    UCLogUtil.d(TAG, "auth data is null");
                }
                finish();
            } else if (Resource.isError(resource.status)) {
                // A server error uses the same refusal code as an empty success.
                AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                        OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "auth error");
                finish();
            }
        });
    }

    private void initData() {
        mAuthRequest = getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        //判断逻辑是否有效
        boolean unavailable = AuthCheck.isUnavailable(mAuthRequest);
        if (unavailable) {
            UCLogUtil.d(TAG, "OMSOAuthActivity AuthRequest isUnavailable");
            // This activity reports an invalid request as ERROR_AUTH_GETTOKEN_FAIL, not as an
            // unavailable-request error.
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void onAuthSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {
            String responseType = mAuthRequest.responseType;
            // The page result is first tried as a user-auth request: if it parses and its
            // responseType is "auth" the server is called; otherwise, e.g. a plain code payload,
            // the caller's responseType decides how the same string is parsed.
            OMSUserAuthRequest authRequest = OMSUserAuthRequest.fromJson(result);
            if (authRequest != null && TextUtils.equals("auth", authRequest.responseType)) {
                // No finish here; the observer in authFromH5 finishes the activity once the server
                // answers.
                authFromH5(authRequest, responseType);
            } else if (TextUtils.equals("code", mAuthRequest.responseType)) {
                UCLogUtil.d(TAG, "OMSOAuthActivity OMSAuthCodeResult");
                OMSOAuthResponse.OMSAuthCodeResult oResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(result);
                OMSOAuthResponse.sendAuthSuccessCallback(oResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                finish();
            } else {
                UCLogUtil.d(TAG, "OMSOAuthActivity OMSAuthTokenResult");
                OMSOAuthResponse.OMSAuthTokenResult oResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(result);
                OMSOAuthResponse.sendAuthSuccessCallback(oResult, OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                finish();
            }
        }
    }

    private void sendFailMsg(AuthError error) {
        // The fail callback is sent before finish so the requester always hears of the failure.
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        finish();
        UCLogUtil.d(TAG, "OMSOAuthActivity sendFailMsg");
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        if (msg.what ==
                606) {
            UCLogUtil.d(TAG, "OMSOAuthActivity JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent event = (JSCommondMethod.JSFinishEvent) msg.obj;
            WebView mWebView = mPageWebFragment.getWebView();
            // Unlike the dialog variant, a non-matching or non-authentication event does not
            // finish the activity.
            if (null != event && null != mWebView &&
                    event.eventTag == mWebView.hashCode()) {
                if (event.operate != null) {
                    if ("authentication".equals(event.operate.operateType)) {
                        if (event.operate.operateSuccess) {
                            onAuthSuccess(event.operate.operateResult);
                        } else {
                            // A failure reported by the page maps to ERROR_AUTH_GETTOKEN_FAIL.
                            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
                        }
                    }
                }
            }
        } else {
            super.handlerServerMessage(msg);
        }
    }

    @Override
    public void onBackPressed() {
        UCLogUtil.d(TAG, "OMSOAuthActivity onBackPressed");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A recreated instance is finished, yet initData and super.onCreate still run below.
        if (savedInstanceState != null) {
            finish();
        }
        // Runs before super.onCreate, so an invalid request is reported before the page is set up.
        initData();
        UCLogUtil.d(TAG, "OMSOAuthActivity onCreate");
        super.onCreate(savedInstanceState);
    }
}
