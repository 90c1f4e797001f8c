/*
 * Implements the login contract on top of the account SDK and a local Account table. The current
 * uid lives in private SharedPreferences. The ukey, sid and ssoid getters read that uid, take the
 * first Account row with it and URL-encode one field, returning an empty string when the uid is
 * not positive or no row matches. openLogin asks the SDK for a token when the user is not logged
 * in and receives the outcome on a Handler, which calls the caller's callback and posts an RxBus
 * event. logout empties the table, stores uid -1 and clears the cached ukey.
 */
package com.heytap.store.user.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.store.ContextGetter;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.db.entity.Account;
import com.heytap.store.db.entity.dao.AccountDao;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.RxBus;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.sdk.SDKAccountAgentWrapper;
import com.platform.usercenter.common.constants.IEnvConstant;
import com.platform.usercenter.support.webview.NewConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class LoginManager implements ILoginManager {
    private static final String TAG = "LoginManager";
    public static final String ACCOUNT_KEY = "account";
    public static final String PASSWORD_KEY = "password";
    public static final int REQUEST_CODE = 10000;
    private static final String PREFS_NAME = "CurrentLoginUserUid";
    private static final String KEY_CURRENT_UID = "CurrentUid";
    /**
     * Empty means not loaded yet: getEncodedUkey fills it once, and logout resets it.
     */
    private String cachedUkey = "";
    /**
     * The login Handler sets this to true on every message it receives, whatever the result;
     * nothing here resets it.
     */
    public static boolean handled = false;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls logout when isLoginInvalid holds, that is, when the token is valid but the old user
     * name is empty.
     */
    public static void logoutIfInvalid(Context context) {
        if (isLoginInvalid(context)) {
            getInstance().logout(context);
        }
    }

    private static SharedPreferences getLoginPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True only when the token check passes and getOldUserName returns null or an empty string.
     */
    public static boolean isLoginInvalid(Context content) {
        return RomAccountProxy.getInstance().isTokenValid(content)
                && TextUtils.isEmpty(RomAccountProxy.getInstance().getOldUserName(content));
    }

    /**
     * commit writes to disk before returning, unlike apply.
     */
    @Override
    public void saveCurrentUid(Context context, long uid) {
        SharedPreferences.Editor editor = getLoginPrefs(context).edit();
        editor.putLong(KEY_CURRENT_UID, uid);
        editor.commit();
    }

    @Override
    public boolean isLogin(Context context) {
        RomAccountProxy.getInstance().isTokenValid(context);
        return AccountAgent.isLogin(context, "");
    }

    @Override
    public String getEncodedUkey(Context context) {
        // Once cached, the ukey is returned without checking the uid again, until logout clears
        // it.
        if (!TextUtils.isEmpty(cachedUkey)) {
            return cachedUkey;
        }

        long uid = getCurrentUid(context);
        // Covers both no saved uid (the 0 default) and the -1 stored by logout. The cache stays
        // empty, so a later call queries again.
        if (uid <= 0) {
            return cachedUkey;
        }
        // The uid is narrowed to int for the query, so only its low 32 bits are matched. The first
        // row returned is the one used.
        List<Account> accounts = DaoManager.getInstance(context).getAccountDao()
                .queryBuilder()
                .where(AccountDao.Properties.Uid.eq((int) uid))
                .list();
        if (!NullObjectUtil.isNullOrEmpty(accounts)) {
            try {
                // Encoding uses UTF-8, so a ukey such as a+b/c is cached as a%2Bb%2Fc.
                cachedUkey = URLEncoder.encode(accounts.get(0).getUkey(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return cachedUkey;
    }

    @Override
    public long getCurrentUid(Context context) {
        return getLoginPrefs(context).getLong(KEY_CURRENT_UID, 0);
    }

    /**
     * Unlike the ukey, the sid is read from the table on every call. An empty string comes back
     * for a non-positive uid, for no matching row, or for an empty sid.
     */
    @Override
    public String getEncodedSid(Context context) {

        long uid = getCurrentUid(context);
        if (uid <= 0) {
            return "";
        }
        List<Account> accounts = DaoManager.getInstance(context).getAccountDao()
                .queryBuilder()
                .where(AccountDao.Properties.Uid.eq((int) uid))
                .list();
        Account account;
        if (NullObjectUtil.isNullOrEmpty(accounts)) {
            return "";
        } else {
            account = accounts.get(0);
        }
        try {
            if (!TextUtils.isEmpty(account.getSid())) {
                return URLEncoder.encode(account.getSid(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does the same lookup as getEncodedSid; String.valueOf turns the stored ssoid into text
     * before it is encoded.
     */
    @Override
    public String getEncodedSsoid(Context context) {
        String encodedSsoid = "";

        long uid = getCurrentUid(context);
        if (uid <= 0) {
            return "";
        }
        List<Account> accounts = DaoManager.getInstance(context).getAccountDao()
                .queryBuilder()
                .where(AccountDao.Properties.Uid.eq((int) uid))
                .list();

        if (!NullObjectUtil.isNullOrEmpty(accounts)) {
            Account account = accounts.get(0);
            try {
                encodedSsoid = URLEncoder.encode(String.valueOf(account.getSsoid()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encodedSsoid;
    }

    /**
     * A null context gives an empty string. A null or empty user name is returned unchanged, and
     * if encoding fails the raw name is returned.
     */
    @Override
    public final String getEncodedAccountName(Context context) {
        if (context == null) {
            return "";
        }
        String userName = RomAccountProxy.getInstance().getOldUserName(context);
        if (!TextUtils.isEmpty(userName)) {
            try {
                userName = URLEncoder.encode(userName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return userName;
    }

    /**
     * Returns the current login state at once. When it is false, a token request has been started
     * and the outcome arrives later through callBack on the Handler.
     */
    @Override
    public boolean openLogin(Context context, OpenLoginCallBack callBack) {
        boolean isLoginValid = requestLogin(context, LoginManager.REQUEST_CODE,
                createLoginHandler(callBack));
        return isLoginValid;
    }

    @Override
    public boolean isAccountLoggedIn(Context context) {
        return RomAccountProxy.getInstance().isTokenValid(context);
    }

    /**
     * 跳转登录页面
     */
    public static boolean requestLogin(Context context, int requestCode, Handler handler) {
        // When already logged in, nothing is started and true is returned. Otherwise the SDK is
        // asked for a token, with the Handler receiving its reply, and false is returned.
        boolean isLogin = LoginManager.getInstance().isLogin(context);
        if (!isLogin) {
            AccountAgent.reqToken(context, handler, "YOUR_APP_CODE");
        }
        return isLogin;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so openLogin must run on a
     * thread that has one.
     */
    @SuppressLint("HandlerLeak")
    private Handler createLoginHandler(final OpenLoginCallBack callBack) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handled = true;
                UserEntity userEntity = null;
                // The UserEntity is read from the message Bundle first, with msg.obj as the
                // fallback when the Bundle does not carry one.
                if (msg.getData() != null) {
                    Bundle data = msg.getData();
                    userEntity = data.getParcelable(NewConstants.G);
                }
                if (userEntity == null && msg.obj instanceof UserEntity) {
                    userEntity = (UserEntity) msg.obj;
                }

                if (userEntity != null) {
                    // Only result 30001001 takes the success branch. Local account data is wiped
                    // through logout before the session is refreshed, and then the callback and a
                    // loginSUCCESS RxBus event follow.
                    if (userEntity.getResult() == 30001001) {
                        logout(ContextGetter.getContext());
                        RomAccountProxy.getInstance().refreshSession();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        RxBus.get().post(new RxBus.Event("loginSUCCESS", ""));
                    } else {
                        // Any other result passes its code as text, along with the SDK message, to
                        // onFail and then posts loginFail.
                        if (callBack != null) {
                            callBack.onFail(userEntity.getResult() + "", userEntity.getResultMsg());
                        }
                        RxBus.get().post(new RxBus.Event("loginFail", ""));
                    }
                    LogUtil.debug(TAG, "handleMessage：UserEntity result = " + userEntity.getResult());
                } else {
                    // A message with no UserEntity at all is reported only as a loginFail event;
                    // callBack is not called.
                    RxBus.get().post(new RxBus.Event("loginFail", ""));
                }
            }
        };
    }

    /**
     * Storing uid -1 makes every uid-based lookup above return empty until saveCurrentUid stores a
     * positive uid again.
     */
    @Override
    public void logout(Context context) {
        DaoManager.getInstance(context).getAccountDao().deleteAll();
        saveCurrentUid(context, -1L);
        cachedUkey = "";
    }

    /**
     * Picks AccountAgentWrapper when the token is currently valid and SDKAccountAgentWrapper
     * otherwise, and passes EnvConstantUtil for environment settings.
     */
    @Override
    public void register() {
        AccountAgent.register(ContextGetter.getContext(),
                LoginManager.getInstance().isAccountLoggedIn(ContextGetter.getContext()) ? new AccountAgentWrapper() : new SDKAccountAgentWrapper(),
                null,
                new EnvConstantUtil());
    }

    /**
     * ENV is 0 for a release UrlConfig and 1 otherwise. DEBUG is derived from ENV, so a
     * non-release config always reports DEBUG as true.
     */
    public static class EnvConstantUtil implements IEnvConstant {

        @Override
        public boolean DEBUG() {
            return ENV() != 0;
        }

        @Override
        public int ENV() {
            return UrlConfig.INSTANCE.isRelease() ? 0 : 1;
        }
    }
}
