/*
 * Gives the H5 page account functions through JavascriptInterface methods: starting login or
 * re-login, checking login status, reading the account token, getting OAuth authorization codes
 * and reading the phone number. Each method calls AccountManager with a listener and answers
 * through the CompletionHandler with a bean from ResultUtil. A success gives code 1 with data, and
 * a failure gives code -1 with an error message; none of these methods returns a value directly.
 * One instance is kept per activity in a static field, replaced when a different activity asks for
 * it and cleared by onDestroy.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.oauth.bean.OAuthCodeResponse;
import com.heytap.msp.oauth.bean.OAuthDirectRequest;
import com.heytap.msp.oauth.bean.OAuthRequest;
import com.heytap.msp.sdk.OAuthSdk;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.IGetAccountListener;
import com.heytap.smarthome.opensdk.account.IPluginQueryAuthCodeListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPlugin extends BasePlugin {
    static final String TAG = "AccountPlugin";

    private String mAppCode = "";
    private static final String REQUESTTAG_CODE = "this is request tag for code";
    private static final String REQUESTTAG_TOKEN = "this is request tag for token";

    private static AccountPlugin sInstance;

    public static final int GET_CODE_FAILED = 0;
    public static final int GET_CODE_SUCCESS = 1;

    protected AccountPlugin(Activity activity) {
        super(activity);
    }

    public static BasePlugin getInstance(Activity activity) {
        // Double-checked creation: the outer test avoids locking on the common path, and the inner
        // test under the class lock stops two threads from both building an instance. A call with
        // a different activity replaces the held plugin, so only the latest activity's plugin is
        // kept.
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (AccountPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new AccountPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        return "account";
    }

    /**
     * Returns null for every action; this plugin's work happens in the JavascriptInterface methods
     * below.
     */
    @Override
    public Object exec(Context context, String action, String callbackId, CmdResultBack callback) {
        return null;
    }

    /**
     * Clears the static instance so the next getInstance builds a new plugin, and drops the
     * activity reference.
     */
    @Override
    public void onDestroy() {
        sInstance = null;
        mActivity = null;
    }

    @JavascriptInterface
    @Keep
    public void startLogin(CompletionHandler completionHandler){
        // The page gets code 1 with data "success" on login, or error code -1 with the message
        // "failed" when login fails.
        AccountManager.getInstance().startLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {

                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult("success"));

            }

            @Override
            public void onLoginFail() {
                completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, RETURN_MSG_FAILED));
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void getAuthCode(String arg, CompletionHandler completionHandler) {
        // arg must be JSON with a clientId string. Malformed JSON or a missing key leaves clientId
        // null and is logged, and an empty value is treated the same way.
        String clientId = null;
        try {
            JSONObject jsonObject = new JSONObject(arg);
            clientId = jsonObject.getString("clientId");
        } catch (JSONException e) {
            LogUtil.d("error", e.getMessage());
        }
        // Fails at once without calling AccountManager, so an empty or missing clientId never
        // reaches the account service.
        if (TextUtils.isEmpty(clientId)){
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));
            return;
        }
        AccountManager.getInstance().queryAuthorizeForPlugin(clientId, new IPluginQueryAuthCodeListener() {
            @Override
            public void onGetQueryAuthCode(String code) {
                // On success the page receives the code as an object with a single "code"
                // property.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("code",code);
                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(jsonObject));
            }

            @Override
            public void getQueryAuthCodeFailed() {
                completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void getScopeAuthCode(String arg, CompletionHandler completionHandler) {
        String clientId = null;
        // Default scope, used when arg has a clientId but no scope.
        String scope = "phone customizeauthurl openid";
        // clientId is read first, so if only scope is missing, getString throws after clientId is
        // set and the default scope stays. For example, {"clientId":"x"} requests a code with the
        // default scope.
        try {
            JSONObject jsonObject = new JSONObject(arg);
            clientId = jsonObject.getString("clientId");
            scope = jsonObject.getString("scope");
        } catch (JSONException e) {
            LogUtil.d("error", e.getMessage());
        }
        if (TextUtils.isEmpty(clientId)){
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));
            return;
        }
        OAuthRequest request = new OAuthRequest();
        request.setAppId(clientId);
        request.setRequestTag(REQUESTTAG_CODE);
        request.setScope(scope);
        request.setDisplay("none");
        request.setAppType("H5");
        request.setPrompt("none");
        // The request needs the user's token, so it goes ahead only when the account is logged in;
        // otherwise the page gets the failure result.
        AccountManager.getInstance().getUCToken(accountTokenEntity -> {
            if (accountTokenEntity.isLogin()){
                request.setToken(accountTokenEntity.getToken());
                // The SDK call runs inside a transaction started by TransactionHelper. onTask
                // returns null, and the result reaches the page only through the SDK callback.
                TransactionHelper.getInstance().startMainTransaction(new BaseTransaction() {
                    @Override
                    protected Object onTask() {
                        OAuthSdk.requestOauthCode(request, oAuthCodeResponseBizResponse -> {
                            LogUtil.d(TAG,"requestOauthCode response code:" + oAuthCodeResponseBizResponse.getCode());
                            // Response code 0 means the first request succeeded. The response then
                            // holds either the code itself or a process session id; with a session
                            // id, a second, direct request is made with the same scope and tag.
                            // Every branch, including both SDK failures, ends in exactly one
                            // complete call, and each failure uses error code -1 and the message
                            // "getQueryAuthCodeFailed".
                            if (oAuthCodeResponseBizResponse.getCode() == 0) {
                                OAuthCodeResponse oAuthCodeResponse = oAuthCodeResponseBizResponse.getResponse();
                                JsonObject jsonObject = new JsonObject();
                                if (StringUtil.isNotNullOrEmpty(oAuthCodeResponse.getCode())) {
                                    jsonObject.addProperty("code",oAuthCodeResponse.getCode());
                                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(jsonObject));
                                } else if (StringUtil.isNotNullOrEmpty(oAuthCodeResponse.getProcessSessionId())) {
                                    OAuthDirectRequest requestNew = new OAuthDirectRequest(oAuthCodeResponseBizResponse.getResponse().getProcessSessionId(), request.getScope(), REQUESTTAG_CODE);
                                    OAuthSdk.requestOAuthCodeDirect(requestNew, oAuthCodeResponseBizResponse11 -> {
                                        LogUtil.d(TAG, "requestOauthCode direct response code:" + oAuthCodeResponseBizResponse11.getCode());
                                        if (oAuthCodeResponseBizResponse11.getCode() == 0) {
                                            // The same jsonObject, still empty because the first
                                            // response had no code, receives the code from the
                                            // direct request.
                                            jsonObject.addProperty("code", oAuthCodeResponseBizResponse11.getResponse().getCode());
                                            completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(jsonObject));
                                        } else {
                                            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));
                                        }
                                    });
                                } else {
                                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));

                                }

                            } else {
                                completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));

                            }
                        });
                        return null;
                    }
                });
            }else{
                completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "getQueryAuthCodeFailed"));

            }
        });

    }

    @JavascriptInterface
    @Keep
    public void getUCToken(CompletionHandler completionHandler) {
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                // Always a success result: the page reads login and uc_token and must check login
                // itself, because a logged-out state is not reported as a failure.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("login",accountTokenEntity.isLogin());
                jsonObject.addProperty("uc_token",accountTokenEntity.getToken());
                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(jsonObject));
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void reLogin(CompletionHandler completionHandler){
        // Same result shape as startLogin: code 1 with "success", or error code -1 with "failed".
        AccountManager.getInstance().reLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult("success"));
            }

            @Override
            public void onLoginFail() {
                completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, RETURN_MSG_FAILED));
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void isLogin(CompletionHandler completionHandler){
        // Reports the status as a success object with one boolean "login" property, whether or not
        // the user is logged in.
        AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void onLoginStatus(boolean isLogin) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("login", isLogin);
                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(jsonObject));
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void getEncryptedPhoneNumber(CompletionHandler completionHandler) {
        // The listener captures this list and puts the phone value at index 0, so a success sends
        // the list, not a bare string, as data.
        List<String> phoneNumber = new ArrayList<>();
        AccountManager.getInstance().getAccountInfo(new IGetAccountListener() {
            @Override
            public void onGetAccountSuccess(AccountInfoEntity accountInfoEntity) {
                phoneNumber.add(0, accountInfoEntity.getPhone());
                completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(phoneNumber));
            }

            @Override
            public void onGetAccountFail(int errorCode) {
                // The list is non-empty only if onGetAccountSuccess already ran for this listener;
                // in that case the earlier phone value is sent as a success instead of a failure.
                if (phoneNumber.isEmpty()){
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, RETURN_MSG_FAILED));
                }else{
                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(phoneNumber));
                }
            }
        });
    }
}
