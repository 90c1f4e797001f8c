/*
 * Wraps AccountAgent, registered with an OPAccountAgentWrapper, behind IAccountManager. Most
 * queries go through AccountAgent.getSignInAccount or reqSignInAccount and hand the SignInAccount
 * result to the caller's listener. Login changes fan out to every IAccountListener in
 * accountListeners through accountListenerDispatcher: the logout receiver calls a(), and a
 * successful sign-in in reLogin calls b(). Plugin-facing methods adapt the plugin listener types
 * onto the internal ones. queryAuthorize sends an OAuth code request and reports the outcome from
 * a main-looper handler. The constructor registers a broadcast receiver that only destroy
 * unregisters, so the two calls must be paired.
 */
package com.heytap.smarthome.opensdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.heytap.dynamicload.utils.account.IPluginCheckLoginListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserTokenListener;
import com.heytap.dynamicload.utils.account.IPluginQueryAuthCodeListener;
import com.heytap.dynamicload.utils.account.IPluginReLoginListener;
import com.heytap.opnearmesdk.OPAccountAgentWrapper;
import com.heytap.opnearmesdk.OPUtils;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.opensdk.R;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.oms.oauth.OMSOAuthApi;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.usercenter.common.lib.utils.WeakHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>账号管理类</p>
 *
 */
public class OpAccountManager implements IAccountManager {

    private static final String LOG_TAG = "OpAccountManager";
    public static final String EMPTY_STRING = "";
    /**
     * Set once in the constructor and passed unchanged to every AccountAgent and OPUtils call in
     * this class.
     */
    private String appId;
    private SignInAccount signInAccount = null;
    private Context context = null;
    private ILoginListener loginListener = null;
    /**
     * True only if OPUtils.isOPOS returned true at construction; doJump2UserCenter does nothing
     * while it is false.
     */
    private boolean isOppoOs = false;

    private boolean pendingFlag = false;
    /**
     * Copy-on-write, so the dispatcher's loops walk a snapshot and never fail if a listener
     * registers or unregisters mid-dispatch, even from another thread.
     */
    private CopyOnWriteArrayList<IAccountListener> accountListeners = new CopyOnWriteArrayList<IAccountListener>();

    /**
     * Fans each event out to every registered listener in registration order; it is the only path
     * by which the logout receiver and reLogin notify them.
     */
    private IAccountListener accountListenerDispatcher = new IAccountListener() {
        @Override
        public void a() {
            for (IAccountListener loginListener : accountListeners) {
                loginListener.a();
            }
        }

        @Override
        public void b() {
            for (IAccountListener loginListener : accountListeners) {
                loginListener.b();
            }
        }

        @Override
        public void a(String code) {
            for (IAccountListener loginListener : accountListeners) {
                loginListener.a(code);
            }
        }

        @Override
        public void b(String code) {
            for (IAccountListener loginListener : accountListeners) {
                loginListener.b(code);
            }
        }
    };

    private AccountNameTask.onReqAccountCallback<SignInAccount> loginSignCallback = new AccountNameTask.onReqAccountCallback<SignInAccount>() {
        @Override
        public void onReqLoading() {

        }

        @Override
        public void onReqStart() {

        }

        @Override
        public void onReqFinish(SignInAccount account) {
            if (account.isLogin) {
                signInAccount = account;
                LogUtil.a(LOG_TAG, "mLoginSignCallback-mSignInAccount-code=" + signInAccount.resultCode + ",msg=" + signInAccount.resultMsg);
                accountListenerDispatcher.b();
                if (loginListener != null) {
                    loginListener.onLoginSuccess();
                    loginListener = null;
                }
            } else {
                LogUtil.a(LOG_TAG, "mLoginSignCallback-onLoginFail  code = " + account.resultCode + "  msg = " + account.resultMsg);
                if (loginListener != null) {
                    loginListener.onLoginFail();
                    loginListener = null;
                }
            }
        }
    };

    /**
     * Field initializers, including logoutReceiver, run before this body, so the receiver is
     * non-null when registerLogoutReceiver passes it to Android.
     */
    public OpAccountManager() {
        LogUtil.a(LOG_TAG, "init");
        //初始化登录相关及登录状态变化监听
        AccountAgent.register(AppUtil.getAppContext(), new OPAccountAgentWrapper());
        registerLogoutReceiver();
        appId = "20178";
        context = AppUtil.getAppContext();
        boolean opos = OPUtils.isOPOS(context);
        if (opos) {
            isOppoOs = true;
        }
    }

    /**
     * Both registration methods lock on AccountManager.class. The list allows duplicates, so a
     * listener added twice receives each event twice, and one unregister call removes only one of
     * the entries.
     */
    @Override
    public void registerLoginListener(IAccountListener listener) {
        synchronized (AccountManager.class) {
            accountListeners.add(listener);
        }
    }

    @Override
    public void unRegisterLoginListener(IAccountListener listener) {
        synchronized (AccountManager.class) {
            accountListeners.remove(listener);
        }
    }

    /**
     * Turns the asynchronous getLoginStatus result into the plugin's isLogin callback.
     */
    @Override
    public void isLoginForPlugin(final IPluginCheckLoginListener listener) {
        getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void a(boolean isLogin) {
                listener.isLogin(isLogin);
            }
        });
    }

    /**
     * Forwards the token entity's b() and a() values, in that order, as the two arguments of
     * onGetToken.
     */
    @Override
    public void getUserTokenForPlugin(final IPluginGetUserTokenListener listener) {
        getUCToken(new IAccountTokenListener() {
            @Override
            public void a(AccountTokenEntity accountInfo) {
                listener.onGetToken(accountInfo.b(),
                        accountInfo.a());
            }
        });
    }

    /**
     * Copies the login flag, token and userInfo fields into an AccountInfoEntity. If the SDK
     * returns a null account or null userInfo, the listener is never called.
     */
    @Override
    public void getAccountInfo(final IGetAccountListener listener) {
        LogUtil.a(LOG_TAG, "getAccountInfo-come time=" + System.currentTimeMillis());
        AccountAgent.getSignInAccount(context, appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                if (signInAccount != null && signInAccount.userInfo != null) {
                    AccountInfoEntity entity = new AccountInfoEntity();
                    entity.a(signInAccount.isLogin);
                    entity.a(signInAccount.token);
                    entity.b(true);
                    entity.c(signInAccount.userInfo.accountName);
                    entity.d(signInAccount.userInfo.userName);
                    entity.b(signInAccount.userInfo.avatarUrl);
                    entity.a(signInAccount.userInfo.validTime);

                    listener.a(entity);

                }
            }
        });
    }

    /**
     * Reports only SignInAccount.isLogin from an asynchronous getSignInAccount query; no login
     * screen is started here.
     */
    @Override
    public void getLoginStatus(final IAccountLoginStatusListener listener) {
        LogUtil.a(LOG_TAG, "getLoginStatus-come time=" + System.currentTimeMillis());
        AccountAgent.getSignInAccount(context, appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                listener.a(signInAccount.isLogin);
            }
        });
    }

    /**
     * Fills only the login flag and token. The object is an AccountInfoEntity, but the caller sees
     * it as an AccountTokenEntity.
     */
    @Override
    public void getUCToken(final IAccountTokenListener listener) {
        LogUtil.a(LOG_TAG, "getUCToken-come time=" + System.currentTimeMillis());
        AccountAgent.getSignInAccount(context, appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {
                AccountTokenEntity entity = new AccountInfoEntity();
                entity.a(signInAccount.isLogin);
                entity.a(signInAccount.token);
                listener.a(entity);
            }
        });
    }

    /**
     * If the user is already signed in, loginCallback.a() runs; otherwise startLogin opens
     * sign-in. The null check happens only after the status query returns, so a null callback
     * still costs one SDK round trip and then does nothing.
     */
    @Override
    public void onLoginListener(final IAccountLoginListener loginCallback) {
        LogUtil.a(LOG_TAG, "onLoginListener");
        getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void a(boolean isLogin) {
                if (loginCallback == null) {
                    return;
                }
                if (isLogin) {
                    loginCallback.a();
                } else {
                    startLogin();
                }
            }
        });
    }

    /**
     * Passing null to reLogin means a successful sign-in only reaches the registered listeners
     * through dispatcher b(). A failure produces no callback and no network toast.
     */
    @Override
    public void startLogin() {
        LogUtil.a(LOG_TAG, "startLogin");
        reLogin(null);
    }

    @Override
    public void reLoginForPlugin(final IPluginReLoginListener listener) {
        reLogin(new ILoginListener() {
            @Override
            public void onLoginSuccess() {
                listener.onLoginSuccess();
            }

            @Override
            public void onLoginFail() {
                listener.onLoginFail();
            }
        });

    }

    /**
     * Neither signInAccount nor the registered listeners change here; only logoutReceiver clears
     * the account and dispatches a() when a logout broadcast arrives.
     */
    @Override
    public void loginOut() {
        AccountAgent.reqLogout(context, appId);
    }

    /**
     * Acts only when isOppoOs is set and OPUtils reports no signed-in account for appId. In that
     * case it starts a sign-in request; it does not jump anywhere when the user is already signed
     * in.
     */
    @Override
    public void doJump2UserCenter(final Context context) {
        LogUtil.a(LOG_TAG, "doJump2UserCenter");
        if (isOppoOs) {
            if (!OPUtils.isOPAccountLogin(this.context, appId)) {
                AccountAgent.reqSignInAccount(AppUtil.getAppContext(), appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                    @Override
                    public void onReqLoading() {

                    }

                    @Override
                    public void onReqStart() {

                    }

                    @Override
                    public void onReqFinish(SignInAccount signInAccount) {
                        // The toast appears only when sign-in failed and NetworkUtil.k returns
                        // false for the caller's context. The context parameter, not the field, is
                        // used for this check and the toast.
                        if (!signInAccount.isLogin && !NetworkUtil.k(context)) {
                            ToastUtil.a(context).a(R.string.upgrade_network_error);
                        }
                    }
                });
            }

        }
    }

    @Override
    public void setRelease(boolean isRelease) {

    }

    /**
     * Unregisters the receiver registered in the constructor. Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered, so call this
     * once per instance.
     */
    @Override
    public void destroy() {
        unregisterLogoutReceiver();
    }

    private void unregisterLogoutReceiver() {
        AppUtil.getAppContext().unregisterReceiver(logoutReceiver);
    }

    /**
     * Uses the application context so the registration is not tied to an activity's lifetime.
     */
    private void registerLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGOUT_ACTION_OPPO);
        intentFilter.addAction(LOGOUT_ACTION_HEYTAP);
        AppUtil.getAppContext().registerReceiver(logoutReceiver, intentFilter);
    }

    private static final String LOGOUT_ACTION_OPPO = "com.oppo.usercenter.account_logout";
    private static final String LOGOUT_ACTION_HEYTAP = "com.heytap.htms.usercenter.account_logout";
    private static final String USERINFO_CHANGED_ACTION = "com.usercenter.action.broadcast.USERINFO_CHANGED";
    /**
     * Both logout actions get identical handling: drop the cached account, then tell every
     * registered listener through dispatcher a(). Any other action is ignored.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(LOGOUT_ACTION_OPPO)) {//登出后处理
                signInAccount = null;
                accountListenerDispatcher.a();
            } else if (action.equals(LOGOUT_ACTION_HEYTAP)) {
                signInAccount = null;
                accountListenerDispatcher.a();
            }
        }
    };


    /**
     * CODE_TYPE_AUTH_CODE matches the literal 1 that queryAuthorize passes on success and that
     * queryAuthorizeForPlugin tests.
     */
    public static final int CODE_TYPE_FAILED = 0;
    public static final int CODE_TYPE_AUTH_CODE = 1;

    /**
     * The response echoes the request tag in reuquestTag, and the handler uses it to decide
     * whether authResult is cast to a code result or a token result.
     */
    private static final String REQUEST_TAG_CODE = "this is request tag for code";
    private static final String REQUEST_TAG_TOKEN = "this is request tag for token";

    /**
     * Sends a code-type OAuth request for urlId with prompt none and scope openid. The listener
     * receives (1, code) on success, (CODE_TYPE_FAILED, errorCode) when the response reports
     * failure, and (CODE_TYPE_FAILED, "") when no response parcel is present.
     */
    @Override
    public void queryAuthorize(String urlId, final AccountManager.QueqyThirdAuthCodeListener getThirdAuthCodeListener) {
        LogUtil.a(LOG_TAG, "queryAuthorize");
        OMSOAuthApi.OMSOAuthRequest oauthRequest = new OMSOAuthApi.OMSOAuthRequest();
        oauthRequest.appId = urlId;
        oauthRequest.requestTag = REQUEST_TAG_CODE;
        oauthRequest.prompt = "none";
        oauthRequest.scope = "openid";
        oauthRequest.display = "popup";
        oauthRequest.responseType = "code";
        // Results arrive on the main looper, so the listener runs on the UI thread whatever thread
        // called queryAuthorize.
        OMSOAuthApi.sendAuthRequest(AppUtil.getAppContext(), oauthRequest, new WeakHandler(Looper.getMainLooper(), this) {
            @Override
            protected void handleMessage(Message msg, Object owner) {
                switch (msg.what) {
                    // Only this message code is handled; any other what value, and a null owner,
                    // end without calling the listener at all.
                    case 487: {
                        if (owner == null) {
                            return;
                        }
                        Bundle msgData = msg.getData();
                        ClassLoader classLoader = AppUtil.getAppContext().getClassLoader();
                        // The bundle needs the app's class loader before getParcelable can rebuild
                        // the OMSOAuthResponse object.
                        msgData.setClassLoader(classLoader);
                        OMSOAuthResponse authResponse = msgData.getParcelable("OAUTH_RESULT_DATA");
                        if (authResponse != null) {
                            LogUtil.a(LOG_TAG, "auth success authResult = " + authResponse);
                            if (authResponse.success) {
                                LogUtil.a(LOG_TAG, "this response result is : " + authResponse.authResult.getClazz().getSimpleName());
                                if (REQUEST_TAG_CODE.equals(authResponse.reuquestTag)) {//authorization code grant type
                                    OMSOAuthResponse.OMSAuthCodeResult codeResult = (OMSOAuthResponse.OMSAuthCodeResult) authResponse.authResult;
                                    LogUtil.a(LOG_TAG, "authorization code grant type auth success authResult = " + codeResult.toString());
                                    getThirdAuthCodeListener.a(1, codeResult.code);
                                } else if (REQUEST_TAG_TOKEN.equals(authResponse.reuquestTag)) {//implicit grant type
                                    OMSOAuthResponse.OMSAuthTokenResult tokenResult = (OMSOAuthResponse.OMSAuthTokenResult) authResponse.authResult;
                                    LogUtil.a(LOG_TAG, "implicit grant type auth success authResult = " + tokenResult.toString());
                                }
                            } else {
                                String errorCode = authResponse.errorCode;
                                LogUtil.a(LOG_TAG, "auth fail reason = " + errorCode);
                                getThirdAuthCodeListener.a(CODE_TYPE_FAILED, errorCode);
                            }
                        } else {
                            getThirdAuthCodeListener.a(CODE_TYPE_FAILED, EMPTY_STRING);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Maps codeType 1 to onGetQueryAuthCode with the code and every other type to
     * getQueryAuthCodeFailed, which drops the error code.
     */
    @Override
    public void queryAuthorizeForPlugin(String appId, final IPluginQueryAuthCodeListener listener) {
        queryAuthorize(appId, new AccountManager.QueqyThirdAuthCodeListener() {
            @Override
            public void a(int codeType, String code) {
                if (codeType == 1) {
                    listener.onGetQueryAuthCode(code);
                } else {
                    listener.getQueryAuthCodeFailed();
                }

            }
        });
    }

    /**
     * Starts an interactive sign-in. On success the callback runs before the registered listeners
     * get b(). On failure only the callback is told, and a network-error toast follows when
     * NetworkUtil.k returns false.
     */
    @Override
    public void reLogin(final ILoginListener callback) {
        LogUtil.a(LOG_TAG, "reLogin-come time=" + System.currentTimeMillis());
        AccountAgent.reqSignInAccount(context, appId, new AccountNameTask.onReqAccountCallback<SignInAccount>() {
            @Override
            public void onReqLoading() {

            }

            @Override
            public void onReqStart() {

            }

            @Override
            public void onReqFinish(SignInAccount signInAccount) {

                // With no callback, only success is propagated, through dispatcher b(); a failure
                // is silent.
                if (callback == null) {
                    if (signInAccount.isLogin) {
                        accountListenerDispatcher.b();
                    }
                    return;
                }
                if (signInAccount.isLogin) {
                    callback.onLoginSuccess();
                    accountListenerDispatcher.b();
                } else {
                    callback.onLoginFail();
                    if (!NetworkUtil.k(context)) {
                        ToastUtil.a(context).a(R.string.upgrade_network_error);
                    }
                }
            }
        });
    }

}
