/*
 * Bridges the SDK's account requests to the account SDK's AccountAgent and turns each outcome into
 * a Response that goes back through BaseSdkAgent.notifyInnerCallback together with the original
 * Request. init2 has to run first: it picks the SDK environment, initialises AccountAgentClient,
 * may register an alternative agent found by reflection, and creates the shared receiver and sets
 * initialized. Query methods such as getToken, isLogin or getUserName call the agent directly and
 * answer at once. Token, re-sign-in and sign-in calls answer later, from a main-looper Handler or
 * an onReqFinish callback. signOut, logout and startAccountSetting send no Response themselves.
 */
package com.heytap.msp.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserInfo;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.account.receiver.AccountReceiver;
import com.heytap.msp.account.receiver.AccountReceiverRegistrar;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.heytap.usercenter.accountsdk.AcExtension;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public class AccountOperation {
    private static final String TAG = "AccountOperation";
    /**
     * Created and registered only at the end of a successful init2; signOut hands pending requests
     * to it, so it stays null until init2 has got that far.
     */
    private static AccountReceiver receiver;
    /**
     * Set to true only after every step of init2 has succeeded; an exception inside init2 leaves
     * it false.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Read by logout as one of the conditions for sending sign-out to OpHelper's account app; no
     * shown code assigns it, so it stays false.
     */
    private static boolean signOutStarted = false;
    /**
     * Copied from AccountConfig in init2 and made public so other code can read which account path
     * was configured.
     */
    public static boolean useHeytapAccount = false;

    /**
     * Hands out the flag object itself, so callers see later changes and could also set it.
     */
    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    /**
     * Asks the agent for a token and answers asynchronously; the anonymous Handler is bound to the
     * main looper, so handleMessage and the callback notification run on the main thread.
     */
    public static void requestToken(Context context, final Request request) {
        AccountAgent.reqToken(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Response response = new Response();
                // A missing message, a missing payload or a payload of another type all collapse
                // into error code 21001.
                if (msg == null || msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userResult = (UserEntity) msg.obj;
                    // Only the agent's success code 30001001 is mapped to 0 and serialised as
                    // JSON; any other code is passed through unchanged, with the agent's own
                    // message.
                    if (userResult.getResult() == 30001001) {
                        MspLog.d(TAG, "accountReqToken success");
                        response.setCode(0);
                        response.setData(JsonUtil.beanToJson(userResult));
                    } else {

                        MspLog.d(TAG, "accountReqToken failure");
                        response.setCode(userResult.getResult());
                        response.setMessage(userResult.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    /**
     * Synchronous lookup: a null entity becomes error 21007, anything else is serialised whole as
     * the response data.
     */
    public static void getAccountEntity(Context context, final Request request) {
        AccountEntity accountEntity = AccountAgent.getAccountEntity(context, request.getBaseRequest().getTraceId());
        Response response = new Response();
        if (accountEntity != null) {
            response.setCode(0);
            response.setMessage("get accountEntity success");
            response.setData(JsonUtil.beanToJson(accountEntity));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Same outcome rules as getSignInAccount, but on success only signInAccount.userInfo is
     * serialised, not the whole account object.
     */
    public static void getAccountInfo2(Context context, final Request request) {
        MspLog.d(TAG, "getAccountInfo()");
        AccountAgent.getSignInAccount(context, request.getBaseRequest().getTraceId(), new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                MspLog.d(TAG, "SignInAccount() code:" + signInAccount.resultCode + "\nmsg:" + signInAccount.resultMsg);
                Response response = new Response();
                // Success needs both isLogin and a result code of "1000" or "2000". With isLogin
                // false and code "1000", the response code is 1000, not 0.
                if (!signInAccount.isLogin || (!TextUtils.equals(signInAccount.resultCode, "1000") && !TextUtils.equals(signInAccount.resultCode, "2000"))) {
                    int parseInt = 21005;
                    try {
                        // Code "3001" becomes 3001. A null or non-numeric code such as "abc"
                        // throws, which is caught and logged, so 21005 remains.
                        parseInt = Integer.valueOf(signInAccount.resultCode);
                    } catch (Exception e) {
                        MspLog.e(TAG, "getAccountInfo: " + e.getMessage());
                    }
                    response.setCode(parseInt);
                    response.setMessage(signInAccount.resultMsg);
                } else {
                    response.setCode(0);
                    response.setMessage("account get user info success");
                    response.setData(JsonUtil.beanToJson(signInAccount.userInfo));
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }

            @Override
            public void onReqLoading() {
                MspLog.d(TAG, "getAccountInfo.onReqLoading");
            }

            @Override
            public void onReqStart() {
                MspLog.d(TAG, "getAccountInfo.onReqStart");
            }
        });
    }

    /**
     * Unlike the token handlers, this one also sends the result's message and the full serialised
     * result when the agent reports a failure code.
     */
    public static void getAccountResult(Context context, final Request request) {
        AccountResult accountResult = AccountAgent.getAccountResult(context, request.getBaseRequest().getTraceId());
        Response response = new Response();
        if (accountResult != null) {
            // Example: result code 30001001 is sent as 0, while 10002 is sent as 10002.
            response.setCode(accountResult.getResultCode() == 30001001 ? 0 : accountResult.getResultCode());
            response.setMessage(accountResult.getResultMsg());
            response.setData(JsonUtil.beanToJson(accountResult));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Asynchronous; onReqStart and onReqLoading only log, and the Response is sent once, from
     * onReqFinish.
     */
    public static void getSignInAccount(Context context, final Request request) {
        AccountAgent.getSignInAccount(context, request.getBaseRequest().getTraceId(), new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                Response response = new Response();
                // Same two-part success test as getAccountInfo2; on failure an unparsable
                // resultCode leaves the default 21005, while the agent's resultMsg is kept in both
                // branches.
                if (!signInAccount.isLogin || (!TextUtils.equals(signInAccount.resultCode, "1000") && !TextUtils.equals(signInAccount.resultCode, "2000"))) {
                    int parseInt = 21005;
                    try {
                        parseInt = Integer.valueOf(signInAccount.resultCode);
                    } catch (Exception ignored) {
                    }
                    response.setCode(parseInt);
                    response.setMessage(signInAccount.resultMsg);
                } else {
                    response.setCode(0);
                    response.setMessage(signInAccount.resultMsg);
                    response.setData(JsonUtil.beanToJson(signInAccount));
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }

            @Override
            public void onReqLoading() {
                MspLog.d(TAG, "getSignInAccount.onReqLoading");
            }

            @Override
            public void onReqStart() {
                MspLog.d(TAG, "getSignInAccount.onReqStart");
            }
        });
    }

    /**
     * The token is masked by SensitiveInfoUtils before logging, so the raw value never reaches the
     * log line.
     */
    public static void getToken(Context context, final Request request) {
        String token = AccountAgent.getToken(context, request.getBaseRequest().getTraceId());
        MspLog.d(TAG, "token:" + SensitiveInfoUtils.currencyReplace(token));
        Response response = new Response();
        // The code is 0 whatever the agent returned; a null token is still wrapped in AuthToken
        // and serialised.
        response.setCode(0);
        response.setMessage("account get token success");
        AuthToken authToken = new AuthToken();
        authToken.setToken(token);
        response.setData(JsonUtil.beanToJson(authToken));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Only a null name counts as failure (21007); an empty string is still reported as success.
     */
    public static void getUserName(Context context, final Request request) {
        String userName = AccountAgent.getUserName(context, request.getBaseRequest().getTraceId());
        Response response = new Response();
        if (userName != null) {
            response.setCode(0);
            response.setMessage("get userName success");
            UserName outUserName = new UserName();
            outUserName.setUserName(userName);
            response.setData(JsonUtil.beanToJson(outUserName));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * The boolean is sent as the string "true" or "false" in the data field, with code 0 in both
     * cases.
     */
    public static void isLogin(Context context, final Request request) {
        boolean login = AccountAgent.isLogin(context, request.getBaseRequest().getTraceId());
        MspLog.d(TAG, "isLogin:" + login);
        Response response = new Response();
        response.setCode(0);
        response.setMessage("account isLogin success");
        response.setData(String.valueOf(login));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Same pattern as isLogin; this call takes no trace id, since the agent method only receives
     * the context.
     */
    public static void isSupportAccountCountry(Context context, final Request request) {
        boolean result = AccountAgent.isSupportAccountCountry(context);
        MspLog.d(TAG, "isSupportAccountCountry:" + result);
        Response response = new Response();
        response.setCode(0);
        response.setMessage("account isSupportAccountCountry success");
        response.setData(String.valueOf(result));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Plain alias: the re-sign-in flow and its Response format come entirely from
     * refreshTokenWithUser.
     */
    public static void reSignin(Context context, final Request request) {
        refreshTokenWithUser(context, request);
    }

    /**
     * Null and empty country strings are both normalised to "" first, so either yields error 21007
     * and only a non-empty value is wrapped in AccountCountry.
     */
    public static void getAccountCountry(Context context, final Request request) {
        String baseEntity = AccountAgent.reqAccountCountry(context);
        if (baseEntity == null) {
            baseEntity = "";
        }
        MspLog.d(TAG, "reqAccountCountry");
        Response response = new Response();
        if (!TextUtils.isEmpty(baseEntity)) {
            response.setCode(0);
            response.setMessage("request accountCountry success");
            AccountCountry accountCountry = new AccountCountry();
            accountCountry.setAccountCountry(baseEntity);
            response.setData(JsonUtil.beanToJson(accountCountry));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * Answers nothing directly; the request is parked on the receiver and logout is started, so
     * any Response has to come from the receiver side.
     */
    public static void signOut(Context context, final Request request) {
        if (request != null) {
            // A null request is allowed; it skips the hand-off and logout then passes a null trace
            // id.
            receiver.setPendingRequest(request);
        }
        logout(context, request);
    }

    /**
     * Re-sign-in whose success data holds only the token and username in an AccountResponse,
     * whereas refreshToken serialises the whole UserEntity.
     */
    public static void refreshTokenWithUser(Context context, final Request request) {
        AccountAgent.reqReSignin(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Response response = new Response();
                // Unlike requestToken and login, msg itself is not null-checked here; only its
                // payload is tested before the cast.
                if (msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userResult = (UserEntity) msg.obj;
                    int resultCode = userResult.getResult();
                    if (resultCode == 30001001) {
                        MspLog.d(TAG, "refresh token success");
                        response.setCode(0);
                        response.setMessage("account token refresh success");
                        AccountResponse out = new AccountResponse();
                        out.setToken(userResult.getAuthToken());
                        out.setUsername(userResult.getUsername());
                        response.setData(JsonUtil.beanToJson(out));
                    } else {

                        MspLog.d(TAG, "refresh token failure");
                        response.setCode(resultCode);
                        response.setMessage(userResult.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    /**
     * Fixed tag "reqSignInAccount" makes signInAccount serialise the full SignInAccount on success
     * instead of a UserInfo.
     */
    public static void reqSignInAccount(Context context, final Request request) {
        signInAccount(context, "reqSignInAccount", request);
    }

    /**
     * Same token request as requestToken, but success data is reduced to an AccountResponse with
     * token and username, and a success message is set.
     */
    public static void login(Context context, final Request request) {
        AccountAgent.reqToken(context, new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Response response = new Response();
                if (msg == null || msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userResult = (UserEntity) msg.obj;
                    int resultCode = userResult.getResult();
                    if (resultCode == 30001001) {
                        MspLog.d(TAG, "login success");
                        response.setCode(0);
                        response.setMessage("account login success");
                        AccountResponse out = new AccountResponse();
                        out.setToken(userResult.getAuthToken());
                        out.setUsername(userResult.getUsername());
                        response.setData(JsonUtil.beanToJson(out));
                    } else {

                        MspLog.d(TAG, "login failure");
                        response.setCode(resultCode);
                        response.setMessage(userResult.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    /**
     * Chooses between two sign-out routes; because signOutStarted is never set in the code shown,
     * the brand and support checks alone decide.
     */
    private static void logout(Context context, final Request request) {
        // On the matching brand, unless the helper reports support, sign out through the helper's activity
        if (DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9") && !OpHelper.isSupportAccountApp(context) && !signOutStarted) {
            try {
                OpHelper.startAccountApp(context);
            } catch (ActivityNotFoundException e) {
                MspLog.e(TAG, "signOut: " + e.getMessage());
            }
        } else {
            // A null request sends a null trace id to reqLogout, which matches signOut's handling
            // of null requests.
            AccountAgent.reqLogout(context, request != null ? request.getBaseRequest().getTraceId() : null);
        }
    }

    /**
     * Launches the agent's settings screen and sends no Response.
     */
    public static void startAccountSetting(Context context, final Request request) {
        AccountAgent.startAccountSettingActivity(context, request.getBaseRequest().getTraceId());
    }

    /**
     * On success both the message and the data come from the agent's UserEntity, which is
     * serialised whole; the code is still rewritten to 0.
     */
    public static void refreshToken(Context context, final Request request) {
        AccountAgent.reqReSignin(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Response response = new Response();
                if (msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userResult = (UserEntity) msg.obj;
                    int code = userResult.getResult();
                    if (code == 30001001) {
                        MspLog.d(TAG, "refresh token success");
                        response.setCode(0);
                        // The agent's own result message is forwarded, not a fixed success string
                        // as in refreshTokenWithUser.
                        response.setMessage(userResult.getResultMsg());
                        response.setData(JsonUtil.beanToJson(userResult));
                    } else {
                        MspLog.d(TAG, "refresh token failure");
                        response.setCode(code);
                        response.setMessage(userResult.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    /**
     * Has to run before any other method here; the whole body sits in one try, so a failure at any
     * step is logged and leaves initialized false.
     */
    public static void init2(Context context, final AccountConfig config) {
        AccountSDKConfig.ENV env;
        useHeytapAccount = config.useHeytapAccount;
        try {
            // Maps the build environment onto the account SDK's: 1 test-1, 2 test-3, 3 dev, 4 pre;
            // anything else, such as 0, falls back to release.
            switch (EnvConstants.ENV) {
                case 1:
                    env = AccountSDKConfig.ENV.ENV_TEST_1;
                    break;
                case 2:
                    env = AccountSDKConfig.ENV.ENV_TEST_3;
                    break;
                case 3:
                    env = AccountSDKConfig.ENV.ENV_DEV;
                    break;
                case 4:
                    env = AccountSDKConfig.ENV.ENV_PRE;
                    break;
                default:
                    env = AccountSDKConfig.ENV.ENV_RELEASE;
                    break;
            }
            AccountSDKConfig.Builder accountSdkConfigBuilder = new AccountSDKConfig.Builder();
            accountSdkConfigBuilder.env(env);
            // The extension is passed on only when configured; each callback reads
            // config.extension at call time instead of copying its answers once.
            if (config.extension != null) {
                accountSdkConfigBuilder.extension(new AcExtension() {
                    @Override
                    public boolean isForeground() {
                        return config.extension.isForeground();
                    }

                    @Override
                    public boolean isShowAcPage() {
                        return config.extension.isShowAcPage();
                    }
                });
            }
            // The agent client is initialised with the environment and optional extension before
            // any alternative agent is registered, keeping the default setup in place if
            // registration fails.
            AccountAgentClient.get().init(accountSdkConfigBuilder.context(context).create());
            MspLog.d(TAG, "env:" + EnvConstants.ENV);
            // Only on the matching brand, and only when useHeytapAccount is false and
            // BizSupportUtil.isSupportOp agrees, is an alternative agent looked up.
            if (DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9")) {
                MspLog.d(TAG, "useHeytapAccount: " + config.useHeytapAccount);
                if (!config.useHeytapAccount && BizSupportUtil.isSupportOp(context)) {
                    MspLog.d(TAG, "try to find OPAccountAgentWrapper");
                    try {
                        Class<?> wrapperClass = Class.forName("com.heytap.opnearmesdk.OPAccountAgentWrapper");
                        // Prefers the application context so the registered agent does not hold on
                        // to a shorter-lived context passed in by the caller.
                        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                        AccountAgentInterface agent = (AccountAgentInterface) wrapperClass.newInstance();
                        // When the wrapper class cannot be loaded, instantiated or cast, the
                        // exception is caught and logged, and the agent set up by
                        // AccountAgentClient stays in use.
                        AccountAgent.register(appContext, agent);
                    } catch (Exception e) {
                        MspLog.e(TAG, "OPAccountAgentWrapper NOT found");
                    }
                }
            }
            // The receiver is registered with the SDK-wide context from BaseSdkAgent, not with the
            // context argument.
            receiver = new AccountReceiver();
            AccountReceiverRegistrar.register(BaseSdkAgent.getInstance().getContext(), receiver);
            // Reached only when nothing above threw, so the flag means init2 finished completely.
            initialized.set(true);
        } catch (Exception e2) {
            MspLog.e(TAG, "init: " + e2.getMessage());
        }
    }

    /**
     * str only selects the success payload: "reqSignInAccount" sends the full SignInAccount, any
     * other value sends a UserInfo with token and userInfo.
     */
    public static void signInAccount(Context context, final String str, final Request request) {
        AccountAgent.reqSignInAccount(context,
                request.getBaseRequest().getTraceId(),
                new AccountNameTask.onReqAccountCallback<SignInAccount>() {

                    @Override
                    public void onReqFinish(SignInAccount signInAccount) {
                        Response response = new Response();
                        if (!signInAccount.isLogin
                                || (!TextUtils.equals(signInAccount.resultCode, "1000") && !TextUtils.equals(signInAccount.resultCode, "2000"))) {
                            // Default differs from the other callbacks: an unparsable resultCode
                            // becomes 21002 here, not 21005. Code "1000" with isLogin false is
                            // sent as 1000.
                            int errorCode = 21002;
                            try {
                                errorCode = Integer.parseInt(signInAccount.resultCode);
                            } catch (Exception e) {
                                MspLog.e(TAG, "signInAccount: " + e.getMessage());
                            }
                            response.setCode(errorCode);
                            response.setMessage(signInAccount.resultMsg);
                        } else {
                            response.setCode(0);
                            response.setMessage("account cancel token refresh");
                            String data;
                            // TextUtils.equals tolerates a null str, which simply takes the
                            // UserInfo branch.
                            if (TextUtils.equals(str, "reqSignInAccount")) {
                                data = JsonUtil.beanToJson(signInAccount);
                            } else {
                                UserInfo userInfo = new UserInfo();
                                userInfo.token = signInAccount.token;
                                userInfo.userInfo = signInAccount.userInfo;
                                data = JsonUtil.beanToJson(userInfo);
                            }
                            response.setData(data);
                        }
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                    }

                    @Override
                    public void onReqLoading() {
                        MspLog.d(TAG, "signInAccount.onReqLoading");
                    }

                    @Override
                    public void onReqStart() {
                        MspLog.d(TAG, "signInAccount.onReqStart");
                    }
                });
    }
}
