/*
 * Implements the account SDK agent interface using the default account kept in the local database.
 * init installs the implementations behind the singletons used here: network protocol, database
 * dispatcher, environment constants, statistics and protocol helper. It also picks the SDK
 * environment. Query methods call NewDBHandlerHelper.getDefaultAccount afresh each time and treat
 * a missing account or empty auth token as logged out. Actions that need screens (login,
 * re-sign-in, logout) go through OperateDispatcher. getSignInAccount fetches basic user info with
 * the stored token and turns the response into a SignInAccount for the caller's callback.
 */
package com.platform.usercenter.account.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.http.AccountNameProtocol;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.http.UCCommonResponse;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.OperateDispatcher;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.SDKBussnissPreLoadWebActivity;
import com.platform.usercenter.account.data.impl.HanyuPinyinUtil;
import com.platform.usercenter.account.data.impl.SPAccountDispatcher;
import com.platform.usercenter.account.data.impl.UCOpenPermissionControl;
import com.platform.usercenter.account.ultro.ProtocolHelper;
import com.platform.usercenter.account.ultro.proxy.AccountProxyFactoryManager;
import com.platform.usercenter.account.ultro.proxy.SDKAccountProxyFactory;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.constants.IEnvConstant;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.country.CountryManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.httpurlconnecttion.HttpUrlConnectionProtocol;
import com.platform.usercenter.support.permissions.PermissionsLoader;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.protocol.ProtocolManager;
import com.platform.usercenter.support.webview.StatisticsManager;
import com.platform.usercenter.utils.DeviceIdUtil;

import java.util.HashSet;
import java.util.Set;

@Keep
public class SDKAccountAgentWrapper implements AccountAgentInterface {

    /**
     * Sends a whitelist of five storage, phone-state and SMS permissions to PermissionsManager.
     * The theme setup with R.style.AppBaseTheme runs only for an Application context and only
     * while NearManager.i is null, so repeated init calls do not redo it.
     */
    private static void initWhitePermissions(Context context) {
        Set<String> whitePermissions = new HashSet<>(1);
        whitePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        whitePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        whitePermissions.add(Manifest.permission.READ_PHONE_STATE);
        whitePermissions.add(Manifest.permission.SEND_SMS);
        whitePermissions.add(Manifest.permission.RECEIVE_SMS);
        PermissionsManager.getInstance().updateWhitePermissions(whitePermissions);
        if (context instanceof Application && NearManager.i == null) {
            NearManager.a((Application) context, R.style.AppBaseTheme);
        }
    }

    /**
     * Order matters: the base app and runtime environment come first, and the environment
     * constants are installed before ENV() is read below to choose the SDK config.
     */
    public void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant) {
        BaseApp.init(context);
        UCRuntimeEnvironment.init(context);
        initWhitePermissions(context);
        RequestManager.init(new HttpUrlConnectionProtocol());
        NewDBHandlerHelper.init(new SPAccountDispatcher());
        CountryManager.getInstance().setInstall(new HanyuPinyinUtil());
        PermissionsLoader.getInstance().setPermissions(new UCOpenPermissionControl());
        AccountProxyFactoryManager.getInstance().setProxy(SDKAccountProxyFactory.getInstance());
        EnvConstantManager.getInstance().setInstall(iEnvConstant);
        // ENV 0 selects release, 1 selects test 1 and 2 selects test 3; any other value leaves
        // AccountAgent with whatever config it already had.
        if (EnvConstantManager.getInstance().ENV() == 0) {
            AccountSDKConfig accountSDKConfig = new AccountSDKConfig.Builder()
                    .env(AccountSDKConfig.ENV.ENV_RELEASE).build();
            AccountAgent.config(accountSDKConfig);
        } else if (EnvConstantManager.getInstance().ENV() == 1) {
            AccountSDKConfig accountSDKConfig = new AccountSDKConfig.Builder()
                    .env(AccountSDKConfig.ENV.ENV_TEST_1).build();
            AccountAgent.config(accountSDKConfig);
        } else if (EnvConstantManager.getInstance().ENV() == 2) {
            AccountSDKConfig accountSDKConfig = new AccountSDKConfig.Builder()
                    .env(AccountSDKConfig.ENV.ENV_TEST_3).build();
            AccountAgent.config(accountSDKConfig);
        }
        StatisticsManager.getInstance().setInstall(iStatistics);
        ProtocolManager.getInstance().setInstall(new ProtocolHelper());
    }

    /**
     * Copies name, auth token and ssoid from the default account and reads the device id from
     * file; returns null when no account is stored, and the str argument is not consulted.
     */
    @Override
    public AccountEntity getAccountEntity(Context context, String str) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null) {
            AccountEntity accountEntity = new AccountEntity();
            accountEntity.accountName = defaultAccount.accountName;
            accountEntity.authToken = defaultAccount.authToken;
            accountEntity.ssoid = defaultAccount.ssoid;
            accountEntity.deviceId = DeviceIdUtil.getDeviceIdFromFile();
            return accountEntity;
        }
        return null;
    }

    @Override
    public AccountResult getAccountResult(Context context, String str) {
        return null;
    }

    @Override
    public String getAccountName(Context context, String str) {
        return OperateDispatcher.getAccountName(context, str);
    }

    @Override
    public void getSignInAccount(Context context, String appId, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        // tokenId is null when no account or token is stored; the request is still sent with it
        // and the outcome reported through the callback.
        final String tokenId = getToken(context,"");
        // Adapts the raw user-info callback to the caller's SignInAccount callback; loading and
        // start events are forwarded unchanged.
        AccountNameProtocol.requestTask(tokenId, new AccountNameTask.onReqAccountCallback<UCCommonResponse<BasicUserInfo>>() {
            @Override
            public void onReqLoading() {
                callback.onReqLoading();
            }

            @Override
            public void onReqStart() {
                 callback.onReqStart();
            }

            @Override
            public void onReqFinish(UCCommonResponse<BasicUserInfo> basicUserInfoUCCommonResponse) {
                Log.e("TAG", "获取用户信息：" + basicUserInfoUCCommonResponse.toString());
                SignInAccount signInAccount = new SignInAccount();
                // The token is attached whatever the outcome, so callers get it back even on
                // failure.
                signInAccount.token = tokenId;
                if (basicUserInfoUCCommonResponse.isSuccess()) {
                    signInAccount.isLogin = basicUserInfoUCCommonResponse.success;
                    signInAccount.userInfo = basicUserInfoUCCommonResponse.data;
                } else {
                    signInAccount.isLogin = false;
                    // A server-supplied error code and message are copied as they are; without one
                    // the result falls back to code "1003" with the message StatusCodeUtil maps to
                    // it.
                    if (basicUserInfoUCCommonResponse.error != null) {
                        signInAccount.resultCode = basicUserInfoUCCommonResponse.error.code;
                        signInAccount.resultMsg = basicUserInfoUCCommonResponse.error.message;
                    } else {
                        signInAccount.resultCode = "1003";
                        signInAccount.resultMsg = StatusCodeUtil.matchResultMsg("1003");
                    }
                }
                callback.onReqFinish(signInAccount);
            }
        });

    }

    /**
     * Returns null rather than an empty string when there is no account or the token is empty,
     * unlike reqAccountCountry, which returns "".
     */
    @Override
    public String getToken(Context context, String str) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null && !TextUtils.isEmpty(defaultAccount.authToken)) {
            return defaultAccount.authToken;
        }
        return null;
    }

    @Override
    public String getUserName(Context context, String str) {
        return OperateDispatcher.getUserName(context, str);
    }

    /**
     * Posts a message with what = 40001000 carrying a UserEntity built from the default account's
     * name and token; Handler.sendMessage sets the handler as the target, so obtain can take null.
     * Nothing is sent if the account has vanished since isLogin was checked.
     */
    private void sendLoginMessage(Handler handler) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null) {
            Message obtain = Message.obtain(null, 40001000);
            obtain.obj = new UserEntity(30001001, "success", defaultAccount.accountName, defaultAccount.authToken);
            handler.sendMessage(obtain);
        }
    }

    /**
     * Logged in means a default account exists and its auth token is non-empty; reqLogout,
     * reqReSignin, reqToken and startAccountSettingActivity all branch on this.
     */
    @Override
    public boolean isLogin(Context context, String str) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount == null || TextUtils.isEmpty(defaultAccount.authToken)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        // Because TextUtils.isEmpty also treats null as empty, an account with a null country
        // counts as unsupported, the same as being logged out.
        if (!TextUtils.isEmpty(reqAccountCountry(context))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        return false;
    }

    @Override
    public String reqAccountCountry(Context context) {
        DBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        // Uses the same logged-out test as isLogin but returns "" instead of null; a logged-in
        // account may still return a null country.
        if (defaultAccount == null || TextUtils.isEmpty(defaultAccount.authToken)) {
            return "";
        }
        return defaultAccount.country;
    }

    @Override
    public void reqLogout(Context context, String str) {
        // Logout runs only for a logged-in account; otherwise nothing happens.
        if (isLogin(context, str)) {
            OperateDispatcher.startLogout(context);
        }
    }

    @Override
    public void reqReSignin(Context context, Handler handler, String str) {
        // A logged-in user re-signs in with the handler; anyone else is sent to login, which
        // receives the same handler.
        if (isLogin(context, str)) {
            OperateDispatcher.startResignin(context, handler);
        } else {
            OperateDispatcher.startLogin(context, handler, false);
        }
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
    }

    /**
     * When logged in, the token is answered at once through the handler; otherwise login is
     * started with false, the same as the four-argument overload with z = false.
     */
    @Override
    public void reqToken(Context context, Handler handler, String str) {
        if (isLogin(context, str)) {
            sendLoginMessage(handler);
        } else {
            OperateDispatcher.startLogin(context, handler, false);
        }
    }

    @Override
    public void reqSignInAccount(Context context, String appId, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        // Same request path as getSignInAccount, so both entry points give identical results.
        getSignInAccount(context, appId, callback);
    }

    @Override
    public void startAccountSettingActivity(Context context, String str) {
        // The settings page is opened only for a logged-in account, under the "sdkLogin" tag.
        if (!isLogin(context, str)) {
            return;
        }
        SDKBussnissPreLoadWebActivity.start(context, "sdkLogin");
    }

    /**
     * Same as the three-argument reqToken except that z is passed on to startLogin when the user
     * is not logged in.
     */
    public void reqToken(Context context, Handler handler, String str, boolean z) {
        if (isLogin(context, str)) {
            sendLoginMessage(handler);
        } else {
            OperateDispatcher.startLogin(context, handler, z);
        }
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        return false;
    }
}
