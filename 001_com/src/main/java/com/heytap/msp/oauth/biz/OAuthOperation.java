/*
 * Turns an SDK Request into a call on the account-side OAuth API, then converts the reply into a
 * Response that it passes to BaseSdkAgent.notifyInnerCallback. There are two entry points.
 * directAuth sends a session id and scope, and sendAuth sends the caller's app id, token and
 * package signature. Each one registers a handler on the main looper, so every reply is handled on
 * the main thread. The handler reads an OMSOAuthResponse from the reply Bundle and, on each path,
 * notifies exactly once. The static initializer runs at class load, before either method can run,
 * and registers the environment settings with EnvConstantManager. The system package signature is
 * computed once and cached in a static field that all calls share.
 */
package com.heytap.msp.oauth.biz;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.oauth.OAuthConstants.AuthType;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthDirectRequest;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.oauth.bean.OAuthTokenResponse;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.platform.oms.oauth.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.oauth.OMSOAuthApi;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.platform.usercenter.common.helper.WeakHandlerHelper;

public class OAuthOperation {
    private static final String TAG = "OAuthOperation";
    // Signature of the "android" system package; callers signed with it are marked as trusted
    private static String platformSign;

    static {
        // Runs once per class load, so the environment is registered before the first auth call
        // reaches the account SDK.
        MspLog.d(TAG, "env:" + EnvConstants.ENV);
        EnvConstantManager.getInstance().setInstall(new IEnvConstant() {
            @Override
            public boolean DEBUG() {
                // Debug mode follows the SDK's own log flag, so both libraries switch together.
                return MspLog.getDebug();
            }

            // Environment 2 is passed to the account SDK as 3; all others unchanged
            @Override
            public int ENV() {
                // For example, ENV 1 gives 1 and ENV 2 gives 3.
                int i = EnvConstants.ENV;
                if (i != 2) {
                    return i;
                }
                return 3;
            }
        });
    }

    /**
     * Precondition: the Request's original request must be an OAuthDirectRequest, or the cast
     * throws ClassCastException before any call is made.
     */
    public static void directAuth(Context context, final Request request, boolean isCodeType) {
        OAuthDirectRequest bean = (OAuthDirectRequest) request.getBizRequest().getOriginalRequest();
        OMSUserAuthRequest userAuthRequest = new OMSUserAuthRequest(bean.getProcessSessionId(), bean.getScope(), isCodeType ? AuthType.AUTH_TYPE_CODE : AuthType.AUTH_TYPE_TOKEN);
        // The request tag is set after construction because the constructor takes only the session
        // id, the scope and the response type.
        userAuthRequest.requestTag = bean.getRequestTag();
        MspLog.d(TAG, "omsUserAuthRequest:" + JsonUtil.beanToJson(userAuthRequest));
        // The handler is built on the main looper, so handleMessage always runs on the UI thread,
        // whatever thread calls directAuth.
        OMSOAuthApi.auth(userAuthRequest, WeakHandlerHelper.getWeakHandler(context, Looper.getMainLooper(), new WeakHandlerHelper.IHandler<Context>() {
            @Override
            public void handleMessage(Message message, Context handlerContext) {
                MspLog.d(OAuthOperation.TAG, "OMSOAuthApi:Handler Callback");
                Bundle data = message.getData();
                // The Bundle's class loader must be set before getParcelable, so that the
                // OMSOAuthResponse class can be resolved when the Bundle is unparcelled.
                data.setClassLoader(handlerContext.getClassLoader());
                OMSOAuthResponse authResponse = (OMSOAuthResponse) data.getParcelable("OAUTH_RESULT_DATA");
                Response response = new Response();
                // 21301 is the fallback code for a missing reply or an error code that is not
                // numeric.
                int i = 21301;
                String errorMsg;
                if (authResponse != null) {
                    MspLog.d(OAuthOperation.TAG, "OMSOAuthResponse:code:" + authResponse.errorCode + "\nmsg:" + authResponse.errorMsg + "\ndata:" + (authResponse.authResult == null ? null : authResponse.authResult.getClass().getSimpleName()));
                    // On success, a code result or a token result is turned into a JSON bean and
                    // reported at once; the early returns stop a second notification.
                    if (authResponse.success) {
                        response.setCode(0);
                        response.setMessage(authResponse.errorMsg);
                        OMSAuthUrlRequest.BaseAuthResult baseAuthResult = authResponse.authResult;
                        if (baseAuthResult instanceof OMSOAuthResponse.OMSAuthCodeResult) {
                            MspLog.d(OAuthOperation.TAG, "OMSAuthCodeResult");
                            OMSOAuthResponse.OMSAuthCodeResult codeResult = (OMSOAuthResponse.OMSAuthCodeResult) authResponse.authResult;
                            OAuthCodeResponse codeResponse = new OAuthCodeResponse();
                            codeResponse.setCode(codeResult.code);
                            codeResponse.setRedirect_uri(codeResult.redirect_uri);
                            response.setData(JsonUtil.beanToJson(codeResponse));
                            BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                            return;
                        }
                        if (baseAuthResult instanceof OMSOAuthResponse.OMSAuthTokenResult) {
                            MspLog.d(OAuthOperation.TAG, "OMSAuthTokenResult");
                            OMSOAuthResponse.OMSAuthTokenResult tokenResult = (OMSOAuthResponse.OMSAuthTokenResult) authResponse.authResult;
                            OAuthTokenResponse tokenResponse = new OAuthTokenResponse();
                            tokenResponse.setAccessToken(tokenResult.access_token);
                            tokenResponse.setExpiresIn(tokenResult.expires_in);
                            tokenResponse.setIdToken(tokenResult.id_token);
                            tokenResponse.setRedirectUri(tokenResult.redirect_uri);
                            tokenResponse.setScope(tokenResult.scope);
                            tokenResponse.setTokenType(tokenResult.token_type);
                            response.setData(JsonUtil.beanToJson(tokenResponse));
                            BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                            return;
                        }
                        // A successful reply whose result is neither a code nor a token falls
                        // through to the error path. The code 0 set above is then replaced by the
                        // parsed error code.
                        MspLog.d(OAuthOperation.TAG, "unknown result data");
                    } else {
                        MspLog.d(OAuthOperation.TAG, "result fail");
                    }
                    try {
                        // parseInt throws on null or non-numeric text, so i keeps 21301. For
                        // example, "40001" gives 40001, while "abc" gives 21301.
                        i = Integer.parseInt(authResponse.errorCode);
                    } catch (Exception ignored) {
                    }
                    response.setCode(i);
                    errorMsg = authResponse.errorMsg;
                } else {
                    // A reply with no OMSOAuthResponse is reported as 21301 with a fixed message
                    // and no data.
                    errorMsg = "account response error";
                    MspLog.d(OAuthOperation.TAG, "account response error");
                    response.setCode(21301);
                }
                response.setMessage(errorMsg);
                // Shared last step for every failure path: the message is set once, then the
                // single notification is sent.
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }));
    }

    /**
     * Precondition: the original request must be an OAuthRequest. The caller's token, app id, app
     * type, scope, prompt, display and tag are copied into an OMSOAuthRequest.
     */
    public static void sendAuth(final Context context, final Request request, final boolean isCodeType) {
        OAuthRequest bean = (OAuthRequest) request.getBizRequest().getOriginalRequest();
        OMSOAuthRequest authRequest = new OMSOAuthRequest();
        authRequest.authenticationToken = bean.getToken();
        authRequest.appId = bean.getAppId();
        authRequest.appType = bean.getAppType();
        authRequest.appPackage = AppUtils.getPackageName();
        // The signature is read for the package name AppUtils reports, which is also sent as
        // appPackage.
        authRequest.packageSign =AppUtils.getSignFormPackage(context, AppUtils.getPackageName());
        authRequest.requestTag = bean.getRequestTag();
        authRequest.scope = bean.getScope();
        authRequest.prompt = bean.getPrompt();
        authRequest.display = bean.getDisplay();
        authRequest.responseType = isCodeType ? AuthType.AUTH_TYPE_CODE : AuthType.AUTH_TYPE_TOKEN;
        MspLog.d(TAG, authRequest.packageSign);
        // The system signature is looked up lazily and cached in the static field. If the lookup
        // yields an empty string, it is retried on the next call.
        if (TextUtils.isEmpty(platformSign)) {
            platformSign = AppUtils.getSignFormPackage(context, "android");
        }
        // appTrusted becomes "true" only when the two signatures match; otherwise the field keeps
        // whatever value OMSOAuthRequest starts with.
        if (platformSign.equals(authRequest.packageSign)) {
            authRequest.appTrusted = "true";
            MspLog.d(TAG, "platform Sign");
        }
        MspLog.d(TAG, "OMSOAuthApi:sendAuthRequest");
        // Copy used only for logging, with sensitive fields masked
        OMSOAuthRequest maskedRequest = JsonUtil.jsonToBean(JsonUtil.beanToJson(authRequest), OMSOAuthRequest.class);
        // Because of the JSON round trip, masking here changes only the logged copy and not the
        // authRequest that is sent.
        maskedRequest.packageSign = SensitiveInfoUtils.currencyReplace(maskedRequest.packageSign);
        // packageSign is always masked, but the token is masked only when it is present.
        if (!TextUtils.isEmpty(maskedRequest.authenticationToken)) {
            maskedRequest.authenticationToken = SensitiveInfoUtils.currencyReplace(maskedRequest.authenticationToken);
        }
        MspLog.d(TAG, "omsOauthRequest:" + JsonUtil.beanToJson(maskedRequest));
        // As in directAuth, the reply handler runs on the main looper.
        OMSOAuthApi.sendAuthRequest(context, authRequest, WeakHandlerHelper.getWeakHandler(context, Looper.getMainLooper(), new WeakHandlerHelper.IHandler<Context>() {
            @Override
            public void handleMessage(Message message, Context handlerContext) {
                Object baseResult;
                MspLog.d(OAuthOperation.TAG, "OMSOAuthApi:Handler Callback");
                Bundle data = message.getData();
                data.setClassLoader(handlerContext.getClassLoader());
                OMSOAuthResponse authResponse = (OMSOAuthResponse) data.getParcelable("OAUTH_RESULT_DATA");
                int i = 21301;
                Response response = new Response();
                if (authResponse != null) {
                    MspLog.d(OAuthOperation.TAG, "OMSOAuthResponse:code:" + authResponse.errorCode + "\nmsg:" + authResponse.errorMsg + "\ndata:" + (authResponse.authResult == null ? null : authResponse.authResult.getClass().getSimpleName()));
                    // Failure: the code comes from errorCode, or is 21301 if that does not parse,
                    // the message is errorMsg, and no data is attached.
                    if (!authResponse.success) {
                        try {
                            i = Integer.parseInt(authResponse.errorCode);
                        } catch (Exception ignored) {
                        }
                        response.setCode(i);
                        response.setMessage(authResponse.errorMsg);
                    } else {
                        // Success starts as code 0. isCodeType, and not the actual result type,
                        // decides whether a code bean or a token bean is returned.
                        response.setCode(0);
                        if (isCodeType) {
                            OAuthCodeResponse codeResponse = new OAuthCodeResponse();
                            baseResult = codeResponse;
                            if (authResponse.authResult instanceof OMSOAuthResponse.OMSAuthCodeResult) {
                                OMSOAuthResponse.OMSAuthCodeResult codeResult = (OMSOAuthResponse.OMSAuthCodeResult) authResponse.authResult;
                                codeResponse.setCode(codeResult.code);
                                codeResponse.setRedirect_uri(codeResult.redirect_uri);
                            } else {
                                OMSAuthUrlRequest.BaseAuthResult baseAuthResult = authResponse.authResult;
                                // A preload result fills only the decision URI, the protocol URL
                                // and the process session id, and still returns code 0.
                                if (baseAuthResult instanceof OMSAuthUrlRequest.PreLoadUrlResponse) {
                                    OMSAuthUrlRequest.PreLoadUrlResponse preLoadUrlResponse = (OMSAuthUrlRequest.PreLoadUrlResponse) baseAuthResult;
                                    codeResponse.setDecisionUri(preLoadUrlResponse.decisionUri);
                                    codeResponse.setProtocolUrl(preLoadUrlResponse.protocolUri);
                                    codeResponse.setProcessSessionId(preLoadUrlResponse.processSessionId);
                                } else {
                                    // Neither a code result nor a preload result: the code is
                                    // replaced by the parsed errorCode, but the success path still
                                    // attaches data. For example, errorCode "1003" gives code 1003
                                    // with a bean that holds only the request tag.
                                    try {
                                        i = Integer.parseInt(authResponse.errorCode);
                                    } catch (Exception ignored) {
                                    }
                                    response.setCode(i);
                                    response.setMessage(authResponse.errorMsg);
                                }
                            }
                            // The request tag is copied from the response's reuquestTag field on
                            // every code path, whatever the result type.
                            codeResponse.setRequestTag(authResponse.reuquestTag);
                        } else {
                            OAuthTokenResponse tokenResponse = new OAuthTokenResponse();
                            baseResult = tokenResponse;
                            if (authResponse.authResult instanceof OMSOAuthResponse.OMSAuthTokenResult) {
                                OMSOAuthResponse.OMSAuthTokenResult tokenResult = (OMSOAuthResponse.OMSAuthTokenResult) authResponse.authResult;
                                tokenResponse.setAccessToken(tokenResult.access_token);
                                tokenResponse.setExpiresIn(tokenResult.expires_in);
                                tokenResponse.setIdToken(tokenResult.id_token);
                                tokenResponse.setRedirectUri(tokenResult.redirect_uri);
                                tokenResponse.setScope(tokenResult.scope);
                                tokenResponse.setTokenType(tokenResult.token_type);
                            } else {
                                OMSAuthUrlRequest.BaseAuthResult baseAuthResult = authResponse.authResult;
                                if (baseAuthResult instanceof OMSAuthUrlRequest.PreLoadUrlResponse) {
                                    OMSAuthUrlRequest.PreLoadUrlResponse preLoadUrlResponse = (OMSAuthUrlRequest.PreLoadUrlResponse) baseAuthResult;
                                    tokenResponse.setDecisionUri(preLoadUrlResponse.decisionUri);
                                    tokenResponse.setProtocolUrl(preLoadUrlResponse.protocolUri);
                                    tokenResponse.setProcessSessionId(preLoadUrlResponse.processSessionId);
                                } else {
                                    try {
                                        i = Integer.parseInt(authResponse.errorCode);
                                    } catch (Exception ignored) {
                                    }
                                    response.setCode(i);
                                }
                            }
                            tokenResponse.setRequestTag(authResponse.reuquestTag);
                        }
                        response.setMessage(authResponse.errorMsg);
                        // The chosen bean is always serialized, even when only its request tag was
                        // filled.
                        response.setData(JsonUtil.beanToJson(baseResult));
                    }
                } else {
                    // A missing OMSOAuthResponse gives code 21301 and a fixed message, as in
                    // directAuth.
                    MspLog.d(OAuthOperation.TAG, "account response error");
                    response.setCode(21301);
                    response.setMessage("account response error");
                }
                // Every branch ends here, so each reply produces exactly one notification.
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }));
    }
}
