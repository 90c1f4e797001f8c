/*
 * Account business agent that routes account calls either through the remote app path of
 * AbstractSdkAgent or to local AccountOperation calls. executeRemote handles cases where the app
 * is missing. A missing app gives a direct logout broadcast, a "false" login answer, or error
 * 20511 unless AccountSdk.forceDownload is set. Token requests are sent from a worker thread, and
 * four interactive methods always go remote. Query-style method names are marked silent when the
 * remote request is built. A static hook callback, cached at each construction, watches successful
 * token responses. On those it fetches the ssoid in the background, at most once per MIN_GET_TIME
 * milliseconds, and stores it in BaseSdkAgent.
 */
package com.heytap.msp.sdk.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.account.AccountOperation;
import com.heytap.msp.account.BizSupportUtil;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.base.AbstractSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.HookCallback;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;

public class AccountSdkAgent extends AbstractSdkAgent {
    private static final String TAG = "AccountSdkAgent";
    /**
     * Falls back to BaseSdkAgent's context when the constructor gets null; executeRemote fills it
     * again before sending the logout broadcast if it is still null.
     */
    private Context mContext;

    public AccountSdkAgent() {
        this(BaseSdkAgent.getInstance().getContext());
    }

    /**
     * Every instance adds the same static myInternalCallback to BaseSdkAgent's hook cache, so
     * building several agents hands that one callback over several times.
     */
    public AccountSdkAgent(Context context) {
        this.mContext = context == null ? BaseSdkAgent.getInstance().getContext() : context;
        BaseSdkAgent.getInstance().putHookCallbackCache(myInternalCallback);
    }

    /**
     * Runs AccountOperation.init2 only while AccountOperation reports it is not yet initialized;
     * once it is, later configs are ignored.
     */
    public void initAccountOperation(Context context, AccountConfig config) {
        if (!AccountOperation.getInitialized().get()) {
            AccountOperation.init2(context, config);
        }
    }

    /**
     * The version numbers and minimums below are fixed per build; the app minimums match those in
     * AuthSdkAgent and OAuthSdkAgent.
     */
    @Override
    protected int getSdkVersionCode() {
        return 201010;
    }

    @Override
    protected String getSdkVersion() {
        return "2.1.1";
    }

    @Override
    public String getModuleMinVersion() {
        return "1.0.1";
    }

    @Override
    public int getModuleMinCode() {
        return 1;
    }

    @Override
    public String getAppMinVersion() {
        return "1.5.0";
    }

    @Override
    public int getAppMinCode() {
        return 1050000;
    }

    /**
     * Looked up from BizSupportUtil on first use and kept in the inherited field, so later calls
     * skip the lookup unless it is empty.
     */
    @Override
    public String getOriginAppPackage() {
        if (TextUtils.isEmpty(originAppPackageName)) {
            MspLog.d(TAG, "get originAppPackageName");
            originAppPackageName = BizSupportUtil.getSupportUcPackageName(mContext);
        }
        MspLog.d(TAG, "origin app package:" + originAppPackageName);
        return originAppPackageName;
    }

    @Override
    protected String getBizNo() {
        return "1000002";
    }

    /**
     * When the device brand matches and BizSupportUtil reports support, the base rule decides. For
     * a matching brand without that support, AccountOperation.useHeytapAccount being true forces
     * the app path. Any other brand uses the base rule.
     */
    @Override
    public boolean shouldUseApp() {
        if (DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9")) {
            if (BizSupportUtil.isSupportHeyTapVip(mContext)) {
                return super.shouldUseApp();
            }
            return AccountOperation.useHeytapAccount ||
                    super.shouldUseApp();
        }
        return super.shouldUseApp();
    }

    /**
     * Read-only account queries get silent mode set on the request. Any other method name, such as
     * reqToken or reqLogout, keeps the base request unchanged.
     */
    @Override
    protected <R> BizRequest<R> getRemoteBizRequest(R data, String methodName) {
        BizRequest<R> request = super.getRemoteBizRequest(data, methodName);

        switch (methodName) {
            case "getToken":
            case "isLogin":
            case "isSupportAccountCountry":
            case "reqAccountCountry":
            case "getAccountName":
            case "getUserName":
            case "getSignIn":
            case "getAccountInfo":
            case "getAccountEntity":
            case "getAccountResult":
                request.setSilentMode(true);
        }
        return request;
    }

    /**
     * Drops clazz and hands off to the private switch below, which calls the matching
     * AccountOperation method.
     */
    @Override
    protected <T extends Response> void executeLocal(Request request, String methodName, final Class<T> clazz) {
        executeLocal(methodName, request);
    }

    @Override
    protected <T extends Response> void executeRemote(Request request, final Class<T> clazz) {
        String methodName = request.getBizRequest().getMethodName();
        switch (methodName) {
            // Without the app, logout is done by broadcasting to the requesting package and
            // answering right away with code 0, message "account logout success" and data "true".
            case "reqLogout": {
                if (BaseSdkAgent.getInstance().isInstallAppCustom(mContext)) {
                    super.executeRemote(request, clazz);
                } else {
                    Intent intent = new Intent("com.heytap.msp.usercenter.account_logout");
                    intent.setPackage(request.getBaseRequest().getAppPackageName());
                    if (mContext == null) {
                        mContext = BaseSdkAgent.getInstance().getContext();
                    }
                    mContext.sendBroadcast(intent);
                    Response response = new Response();
                    response.setCode(0);
                    response.setMessage("account logout success");
                    response.setData(String.valueOf(true));
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                    MspLog.d(TAG, "APP APK not exist");
                }
                return;
            }
            // Without the app, the caller is told it is not logged in: code 0, data "false".
            case "isLogin": {
                if (BaseSdkAgent.getInstance().isInstallAppCustom(mContext)) {
                    super.executeRemote(request, clazz);
                } else {
                    Response response = new Response();
                    response.setCode(0);
                    response.setData(String.valueOf(false));
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                }
                return;
            }
            // Sent from ThreadExecutor because it asks hasBinder and AccountSdk.isLogin first;
            // when both are true the token request is made silent before going remote.
            case "reqToken":
            case "accountReqToken": {
                ThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseSdkAgent.getInstance().hasBinder() && AccountSdk.isLogin()) {
                            request.getBizRequest().setSilentMode(true);
                        }
                        AccountSdkAgent.super.executeRemote(request, clazz);
                    }
                });
                return;
            }
            // These interactive methods always go down the remote path, whether or not the app is
            // installed.
            case "reqReSignIn":
            case "accountReqReSignIn":
            case "reqSignInAccount":
            case "startAccountSettingActivity":
                break;
            default:
                // Any other method without the app fails with code 20511 "App Not Exist", unless
                // AccountSdk.forceDownload is set, in which case it goes remote anyway.
                if (!BaseSdkAgent.getInstance().isInstallAppCustom(mContext) && !AccountSdk.forceDownload) {
                    Response response = new Response();
                    response.setCode(20511);
                    response.setMessage("App Not Exist");
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                    MspLog.d(TAG, "APP APK not exist");
                    return;
                }
                break;
        }
        super.executeRemote(request, clazz);
    }

    /**
     * Returns the given context if it is already an Activity, else BaseSdkAgent's top activity if
     * one exists, else the given context unchanged.
     */
    private Context getContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Activity activity = BaseSdkAgent.getInstance().getTopActivity();
        if (activity != null) {
            return activity;
        }
        return context;
    }

    /**
     * Acts only on successful reqToken, accountReqToken or getToken responses, and only once
     * MIN_GET_TIME has passed since LAST_GET_TIME. Math.abs lets a clock set backwards still pass.
     * With LAST_GET_TIME 5000, a callback at 12000 gives 7000, not above 10000, so it is skipped;
     * one at 16000 gives 11000, so the ssoid is fetched. LAST_GET_TIME starts at 0, so the first
     * success always fetches. The time is stamped after the fetch, even when it throws.
     */
    private static HookCallback<BizResponse> myInternalCallback = (request, response) -> {
        if (request != null && request.getBizRequest() != null && response != null) {
            try {
                String method = request.getBizRequest().getMethodName();
                if ("reqToken".equals(method) || "accountReqToken".equals(method) || "getToken".equals(method)) {
                    if (response.getCode() == 0) {
                        MspLog.d(TAG, "hk REQ_TOKEN callback suc");
                        if (Math.abs(System.currentTimeMillis() - AccountSdkAgent.LAST_GET_TIME) > AccountSdkAgent.MIN_GET_TIME) {
                            BackgroundExecutor.getWorkExecutor().execute(() -> {
                                        try {
                                            AccountEntity voEntity = AccountSdk.getAccountEntity();
                                            String ssoid = "";
                                            if (voEntity != null) {
                                                ssoid = voEntity.ssoid;
                                                BaseSdkAgent.getInstance().setSsoId(ssoid);
                                            }
                                            MspLog.d(TAG, "hk REQ_TOKEN id=" + ssoid);
                                        } catch (Exception e) {
                                            MspLog.w(TAG, "hk REQ_TOKEN Error");
                                        }
                                        AccountSdkAgent.LAST_GET_TIME = System.currentTimeMillis();
                                    }
                            );
                        }
                    } else {
                        MspLog.d(TAG, "hk REQ_TOKEN callback fail, " + response.getMessage());
                    }
                }
            } catch (Exception e) {
                MspLog.w(TAG, e);
            }
        }
    };

    /**
     * Throttle window in milliseconds for the ssoid fetch in myInternalCallback; public and
     * writable, so a new value takes effect on the next callback.
     */
    public static int MIN_GET_TIME = 10000;
    public static long LAST_GET_TIME;

    /**
     * Methods that may show screens (reqToken, reqLogout, startAccountSettingActivity,
     * reqReSignIn, accountReqReSignIn) receive an Activity through getContext; the rest get
     * mContext. A method name not listed here does nothing and sends no callback.
     */
    private <T extends Response, R> void executeLocal(String methodName, Request request) {
        switch (methodName) {
            case "reqToken":
                AccountOperation.login(getContext(mContext), request);
                break;
            case "getToken":
                AccountOperation.getToken(mContext, request);
                break;
            case "reqSignInAccount":
                AccountOperation.reqSignInAccount(mContext, request);
                break;
            case "reqLogout":
                AccountOperation.signOut(getContext(mContext), request);
                break;
            case "reqAccountCountry":
                AccountOperation.getAccountCountry(mContext, request);
                break;
            case "startAccountSettingActivity":
                AccountOperation.startAccountSetting(getContext(mContext), request);
                break;
            case "accountReqToken":
                AccountOperation.requestToken(mContext, request);
                break;
            case "reqReSignIn":
                AccountOperation.reSignin(getContext(mContext), request);
                break;
            case "accountReqReSignIn":
                AccountOperation.refreshToken(getContext(mContext), request);
                break;
            case "getUserName":
                AccountOperation.getUserName(mContext, request);
                break;
            case "getSignIn":
                AccountOperation.getSignInAccount(mContext, request);
                break;
            case "isLogin":
                AccountOperation.isLogin(mContext, request);
                break;
            case "getAccountInfo":
                AccountOperation.getAccountInfo2(mContext, request);
                break;
            case "getAccountEntity":
                AccountOperation.getAccountEntity(mContext, request);
                break;
            case "isSupportAccountCountry":
                AccountOperation.isSupportAccountCountry(mContext, request);
                break;
            case "getAccountResult":
                AccountOperation.getAccountResult(mContext, request);
                break;
        }
    }

}
