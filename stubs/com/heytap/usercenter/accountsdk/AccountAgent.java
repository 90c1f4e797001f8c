// Stand-in for the HeyTap account service as the account SDK
// (com.heytap.usercenter.accountsdk.AccountAgent) reaches it. It holds the one sign-in state of the
// device: it starts signed out and signs in only when the app's own login flow (or a test) calls
// signIn(...). Signing out sends the account service's logout broadcast, as the real service does (the
// login broadcast goes out through the MSP account SDK stand-in, which holds the app's context).
// reqToken/reqReSignin answer SDK callers (the credits pages) through the MSP account SDK stand-in.
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.heytap.msp.sdk.AccountSdk;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AccountAgent {

    /** Broadcast the account service sends after a sign-out. */
    public static final String ACTION_LOGOUT = "com.heytap.usercenter.account_logout";
    /** Broadcast the account service sends to the app after a sign-in. */
    public static final String ACTION_LOGIN = "oppo.intent.action.usercenter.ACCOUNT_LOGIN";

    /** Told of every change of the sign-in state. */
    public interface SignInObserver {
        void onSignInChanged(boolean signedIn);
    }

    private static final List<SignInObserver> sObservers = new ArrayList<>();
    private static AccountEntity sAccount;
    private static BasicUserInfo sUserInfo;
    private static long sNextSsoid = 10000001L;

    private AccountAgent() {
    }

    /** Signs an account in (called by the login flow once the credentials were accepted). */
    public static AccountEntity signIn(String accountName, String userName, String phone) {
        return signIn(accountName, userName, phone, null, null);
    }

    /** Signs in the account the account server answered a login with (its ssoid and token). */
    public static AccountEntity signIn(String accountName, String userName, String phone, String ssoid, String token) {
        List<SignInObserver> observers;
        synchronized (AccountAgent.class) {
            AccountEntity entity = new AccountEntity();
            entity.ssoid = ssoid != null ? ssoid : String.valueOf(sNextSsoid++);
            entity.accountName = accountName;
            entity.authToken = token != null ? token : newToken();
            entity.deviceId = "stand-in-device";
            BasicUserInfo info = new BasicUserInfo();
            info.ssoid = entity.ssoid;
            info.accountName = accountName;
            info.userName = userName;
            info.boundPhone = phone;
            info.avatarUrl = "";
            info.classifyByAge = "ADULT";
            sAccount = entity;
            sUserInfo = info;
            observers = new ArrayList<>(sObservers);
        }
        for (SignInObserver observer : observers) {
            observer.onSignInChanged(true);
        }
        return sAccount;
    }

    /** The signed-in account's token as the account server renewed it (token refresh). Null when signed out. */
    public static synchronized String refreshToken(String token) {
        if (sAccount == null) {
            return null;
        }
        sAccount.authToken = token;
        return sAccount.authToken;
    }

    public static void addSignInObserver(SignInObserver observer) {
        synchronized (AccountAgent.class) {
            if (!sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void removeSignInObserver(SignInObserver observer) {
        synchronized (AccountAgent.class) {
            sObservers.remove(observer);
        }
    }

    public static synchronized boolean isLogin(Context context, String appCode) {
        return sAccount != null;
    }

    public static synchronized String getToken(Context context, String appCode) {
        return sAccount == null ? "" : sAccount.authToken;
    }

    public static synchronized String getUserName(Context context, String appCode) {
        return sUserInfo == null ? "" : sUserInfo.userName;
    }

    public static synchronized AccountEntity getAccountEntity(Context context, String appCode) {
        if (sAccount == null) {
            return null;
        }
        AccountEntity copy = new AccountEntity();
        copy.ssoid = sAccount.ssoid;
        copy.authToken = sAccount.authToken;
        copy.accountName = sAccount.accountName;
        copy.deviceId = sAccount.deviceId;
        return copy;
    }

    /** The account service's answer to "who is signed in". */
    public static synchronized SignInAccount getSignInAccount() {
        SignInAccount account = new SignInAccount();
        account.isLogin = sAccount != null;
        if (sAccount != null) {
            account.token = sAccount.authToken;
            account.deviceId = sAccount.deviceId;
            account.resultCode = "0";
            account.resultMsg = "success";
            BasicUserInfo info = new BasicUserInfo();
            info.ssoid = sUserInfo.ssoid;
            info.accountName = sUserInfo.accountName;
            info.userName = sUserInfo.userName;
            info.avatarUrl = sUserInfo.avatarUrl;
            info.validTime = sUserInfo.validTime;
            info.boundPhone = sUserInfo.boundPhone;
            info.classifyByAge = sUserInfo.classifyByAge;
            account.userInfo = info;
        } else {
            account.token = "";
            account.resultCode = "1001";
            account.resultMsg = "not login";
        }
        return account;
    }

    /**
     * The token for an SDK caller, answered to its handler as a UserEntity (30001001 and the token); signed out, the
     * app's login screens are opened first (as AccountSdk.login does) and the answer follows the sign-in.
     */
    public static void reqToken(Context context, final Handler handler, String appCode) {
        AccountSdk.login(response -> answer(handler, response.getCode() == AccountSdk.CODE_SUCCESS));
    }

    /** Asks the password again (the usercenter's re-sign-in screen) for a new token, answered as reqToken does. */
    public static void reqReSignin(Context context, final Handler handler, String appCode) {
        AccountSdk.refreshToken(response -> answer(handler, response.getCode() == AccountSdk.CODE_SUCCESS));
    }

    private static void answer(Handler handler, boolean signedIn) {
        AccountEntity account = getAccountEntity(null, null);
        Message msg = Message.obtain(handler, 0);
        msg.obj = signedIn && account != null
                ? new UserEntity(30001001, "success", getUserName(null, null), account.authToken)
                : new UserEntity(30001004, "cancel", "", "");
        handler.sendMessage(msg);
    }

    /** The account is kept here, not by an older usercenter app (whose SDK before v3.2.0 kept it in its own store). */
    public static boolean isVersionUpV320(Context context) {
        return true;
    }

    /** Hands a login result the usercenter app broadcast to the single request waiting on it: none waits here. */
    public static void sendSingleReqMessage(UserEntity userEntity) {
    }

    /** Signs out and sends the logout broadcast. */
    public static void reqLogout(Context context, String appCode) {
        List<SignInObserver> observers;
        synchronized (AccountAgent.class) {
            if (sAccount == null) {
                return;
            }
            sAccount = null;
            sUserInfo = null;
            observers = new ArrayList<>(sObservers);
        }
        for (SignInObserver observer : observers) {
            observer.onSignInChanged(false);
        }
        if (context != null) {
            Intent intent = new Intent(ACTION_LOGOUT);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    private static String newToken() {
        return "TOKEN_" + UUID.randomUUID().toString().replace("-", "");
    }
}
