// Stand-in for the MSP account SDK entry point com.heytap.msp.sdk.AccountSdk. It answers from the
// account service stand-in (com.heytap.usercenter.accountsdk.AccountAgent): signed out until the
// app's own login screens (UserCenterLoginActivity) or a test sign an account in. login() opens
// those screens and answers once they signed in. Codes as the SDK gives them: 0 success,
// 1001 not signed in, 3040 token expired, -1 cancelled. refreshToken() asks the password again in the
// usercenter's re-sign-in screen. logout() drops the account from the usercenter store, as the account app's logout does.
// A sign-in is told to the app by the account service's login broadcast, as the account app tells it.
package com.heytap.msp.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.presentation.login.UserCenterLoginActivity;
import com.platform.usercenter.support.db.NewDBHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountSdk {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_LOGIN = 1001;
    public static final int CODE_CANCEL = -1;

    /** The app's own login screen, opened by login(). */
    public static final String LOGIN_ACTIVITY =
            "com.platform.usercenter.account.presentation.login.UserCenterLoginActivity";
    /** The usercenter's re-sign-in screen, opened by refreshToken(). */
    public static final String REFRESH_ACTIVITY =
            "com.platform.usercenter.account.presentation.login.UserCenterRefreshActivity";
    /** The usercenter's result code of a done sign-in. */
    private static final int RESULT_SIGNED_IN = 30001001;
    /** The account settings screen, opened by startAccountSettingsActivity() when signed in. */
    public static final String ACCOUNT_SETTINGS_ACTION = "com.heytap.smarthome.action.ACCOUNT_SETTINGS";

    private static Context sContext;
    private static final List<Callback<BizResponse<AccountResponse>>> sPendingLogins = new ArrayList<>();
    private static final AccountAgent.SignInObserver sObserver = signedIn -> {
        if (signedIn) {
            if (sContext != null) {
                sContext.sendBroadcast(new Intent(AccountAgent.ACTION_LOGIN).setPackage(sContext.getPackageName()));
            }
            answerPendingLogins(CODE_SUCCESS);
        }
    };

    public static void init(Context context, boolean isShowDialog) {
        sContext = context == null ? null : context.getApplicationContext();
        AccountAgent.addSignInObserver(sObserver);
    }

    public static boolean hasUpgrade() {
        return false;
    }

    public static void isLogin(Callback<BizResponse<Boolean>> callback) {
        callback.callback(BizResponse.success(AccountAgent.isLogin(sContext, null)));
    }

    public static void getToken(Callback<BizResponse<AuthToken>> callback) {
        if (AccountAgent.isLogin(sContext, null)) {
            callback.callback(BizResponse.success(new AuthToken(AccountAgent.getToken(sContext, null))));
        } else {
            callback.callback(BizResponse.<AuthToken>fail(CODE_NOT_LOGIN, "not login"));
        }
    }

    /** Answers at once when signed in; else opens the login screens and answers when they are done. */
    public static void login(Callback<BizResponse<AccountResponse>> callback) {
        if (AccountAgent.isLogin(sContext, null)) {
            callback.callback(BizResponse.success(accountResponse()));
            return;
        }
        synchronized (sPendingLogins) {
            sPendingLogins.add(callback);
        }
        if (sContext != null) {
            final Intent intent = new Intent();
            intent.setClassName(sContext, LOGIN_ACTIVITY);
            // opened for an SDK caller, as the account SDK's OperateDispatcher.startLogin opens it
            intent.putExtra("extra_activity_from_sdk_key", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> sContext.startActivity(intent));
        }
    }

    /** Called by the login screens when the user leaves them without signing in. */
    public static void cancelLogin() {
        answerPendingLogins(CODE_CANCEL);
    }

    /**
     * Renews the token as the account service's re-sign-in does: it opens the usercenter's re-sign-in screen
     * (UserCenterRefreshActivity, as OperateDispatcher.startResignin opens it), which asks for the password and
     * has the account server issue a new token; answers with it, or cancelled. Signed out: 1001.
     */
    public static void refreshToken(final Callback<BizResponse<AccountResponse>> callback) {
        if (sContext == null || !AccountAgent.isLogin(sContext, null)) {
            callback.callback(BizResponse.<AccountResponse>fail(CODE_NOT_LOGIN, "not login"));
            return;
        }
        Handler answer = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                UserEntity user = msg.obj instanceof UserEntity ? (UserEntity) msg.obj : null;
                if (user != null && user.getResult() == RESULT_SIGNED_IN && !TextUtils.isEmpty(user.getAuthToken())
                        && AccountAgent.refreshToken(user.getAuthToken()) != null) {
                    callback.callback(BizResponse.success(accountResponse()));
                } else {
                    callback.callback(BizResponse.<AccountResponse>fail(CODE_CANCEL, "re-sign-in cancelled"));
                }
            }
        };
        Intent intent = new Intent();
        intent.setClassName(sContext, REFRESH_ACTIVITY);
        intent.putExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER", new Messenger(answer));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static void getSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        SignInAccount account = AccountAgent.getSignInAccount();
        if (account.isLogin) {
            callback.callback(BizResponse.success(account));
        } else {
            callback.callback(new BizResponse<>(CODE_NOT_LOGIN, "not login", account));
        }
    }

    public static void reqSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        getSignInAccount(callback);
    }

    public static AccountEntity getAccountEntity() {
        return AccountAgent.getAccountEntity(sContext, null);
    }

    /** Signs out as the account app's logout does: the usercenter store drops the account's row, then the broadcast. */
    public static void logout() {
        if (sContext != null) {
            UserCenterLoginActivity.initAccountLibrary(sContext);
            NewDBHandlerHelper.delAccountByName(AccountAgent.getUserName(sContext, null), false);
        }
        AccountAgent.reqLogout(sContext, null);
    }

    /** Signed out it opens nothing, as the usercenter SDK's startAccountSettingActivity. */
    public static void startAccountSettingsActivity() {
        if (sContext == null || !AccountAgent.isLogin(sContext, null)) {
            return;
        }
        Intent intent = new Intent(ACCOUNT_SETTINGS_ACTION);
        intent.setPackage(sContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(sContext.getPackageManager()) != null) {
            sContext.startActivity(intent);
        }
    }

    private static AccountResponse accountResponse() {
        AccountEntity entity = AccountAgent.getAccountEntity(sContext, null);
        AccountResponse response = new AccountResponse();
        if (entity != null) {
            response.setToken(entity.authToken);
            response.setSsoid(entity.ssoid);
            response.setUserName(entity.accountName);
        }
        return response;
    }

    private static void answerPendingLogins(int code) {
        List<Callback<BizResponse<AccountResponse>>> pending;
        synchronized (sPendingLogins) {
            pending = new ArrayList<>(sPendingLogins);
            sPendingLogins.clear();
        }
        for (Callback<BizResponse<AccountResponse>> callback : pending) {
            if (code == CODE_SUCCESS) {
                callback.callback(BizResponse.success(accountResponse()));
            } else {
                callback.callback(BizResponse.<AccountResponse>fail(code, "login cancelled"));
            }
        }
    }
}
