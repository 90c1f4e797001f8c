/*
 * Implements IAccountManager over AccountAgent registered with SDKAccountAgentWrapper. Login
 * status, token and onLoginListener are answered synchronously from AccountAgent.isLogin and
 * getToken. Handler callbacks from reqToken and reqReSignin are used only where the SDK reports
 * back asynchronously. No listener list or receiver is kept, so listener registration, destroy,
 * setRelease, queryAuthorize and doJump2UserCenter do nothing, and queryAuthorizeForPlugin always
 * reports failure. Each handler compares msg.what and the UserEntity result against fixed codes
 * and acts only on the combinations it names.
 */
package com.heytap.smarthome.opensdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.heytap.dynamicload.utils.account.IPluginCheckLoginListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserTokenListener;
import com.heytap.dynamicload.utils.account.IPluginQueryAuthCodeListener;
import com.heytap.dynamicload.utils.account.IPluginReLoginListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.sdk.SDKAccountAgentWrapper;

/**
 * 账号接口管理类
 *
 */
public class OtherAccountManager implements IAccountManager {


    private static final String LOG_TAG = "OtherAccountManager";
    private String appId;
    private Context context;

    /**
     * The context is assigned before register so that AccountAgent.register receives the
     * application context.
     */
    public OtherAccountManager() {
        context = AppUtil.getAppContext();
        AccountAgent.register(context, new SDKAccountAgentWrapper());
        appId = "20178";
    }


    @Override
    public void setRelease(boolean isRelease) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void registerLoginListener(IAccountListener listener) {

    }

    @Override
    public void unRegisterLoginListener(IAccountListener listener) {

    }

    /**
     * getLoginStatus here is synchronous, so the plugin listener is called before this method
     * returns.
     */
    @Override
    public void isLoginForPlugin(IPluginCheckLoginListener listener) {
        getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void a(boolean isLogin) {
                listener.isLogin(isLogin);
            }
        });

    }

    @Override
    public void getUserTokenForPlugin(IPluginGetUserTokenListener listener) {
        getUCToken(new IAccountTokenListener() {
            @Override
            public void a(AccountTokenEntity accountInfo) {
                listener.onGetToken(accountInfo.b(), accountInfo.a());

            }
        });
    }

    /**
     * Asks the SDK for a token only when isLogin is true. A signed-out user gets listener.a(1001)
     * at once, and the reply codes named below map to listener.a(3040) or a filled entity.
     */
    @Override
    public void getAccountInfo(final IGetAccountListener listener) {
        boolean login = AccountAgent.isLogin(context,appId);
        if (login) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one, and the reply runs on that thread.
            AccountAgent.reqToken(context, new Handler() {
                @Override
                public void handleMessage(@NonNull Message msgObject) {
                    super.handleMessage(msgObject);
                    super.handleMessage(msgObject);

                    UserEntity userEntity = (UserEntity) msgObject.obj;
                    int what = msgObject.what;
                    int result = userEntity.getResult();
                    // Any what value or result other than the two checked leaves the listener
                    // without a callback.
                    if (what == 40001000) {
                        if (result == 30001001) {
                            LogUtil.a(LOG_TAG, "登录成功 : " + userEntity.getUsername());
                            LogUtil.a(LOG_TAG, "getAccountInfo isLogin");
                            AccountInfoEntity accountInfo = new AccountInfoEntity();
                            accountInfo.a(true);
                            accountInfo.a(userEntity.getAuthToken());
                            accountInfo.b(true);
                            accountInfo.c(userEntity.getUsername());
                            accountInfo.d(userEntity.getUsername());
                            // The UserEntity here supplies no avatar or validity time, so these
                            // get fixed empty and zero values, and the username fills both name
                            // fields.
                            accountInfo.b("");
                            accountInfo.a(0L);
                            listener.a(accountInfo);
                        } else if (result == 30001002) {
                            LogUtil.a(LOG_TAG, "getAccountInfo isNOLogin");
                            listener.a(3040);
                        }
                    }

                }
            }, appId);
        } else {
            LogUtil.a(LOG_TAG, "getAccountInfo isNOLogin");
            listener.a(1001);
        }

    }

    /**
     * Synchronous: the listener runs on the caller's thread before this returns.
     */
    @Override
    public void getLoginStatus(IAccountLoginStatusListener listener) {
        boolean login = AccountAgent.isLogin(context,appId);
        listener.a(login);
    }

    /**
     * The token is read only while isLogin is true; a signed-out entity carries just the false
     * flag.
     */
    @Override
    public void getUCToken(IAccountTokenListener listener) {
        AccountTokenEntity entity = new AccountTokenEntity();
        boolean login = AccountAgent.isLogin(context,appId);
        if (login) {
            entity.a(true);
            String token = AccountAgent.getToken(context,appId);
            LogUtil.a(LOG_TAG, "getUCToken appcode ="+appId);
            entity.a(token);
        } else {
            LogUtil.a(LOG_TAG, "getUCToken is not login");
            entity.a(false);
        }
        listener.a(entity);
    }

    /**
     * The listener must be non-null when the user is already signed in; otherwise startLogin runs
     * and the listener is never called.
     */
    @Override
    public void onLoginListener(IAccountLoginListener listener) {
        boolean login = AccountAgent.isLogin(context,appId);
        if (login) {
            listener.a();
        } else {
            startLogin();
        }

    }

    /**
     * Starts a token request whose reply is only logged; no caller or listener learns the outcome.
     */
    @Override
    public void startLogin() {
        LogUtil.a(LOG_TAG, "startLogin");

        AccountAgent.reqToken(context, new Handler() {
            @Override
            public void handleMessage(Message msgObject) {
                super.handleMessage(msgObject);

                UserEntity userEntity = (UserEntity) msgObject.obj;
                int what = msgObject.what;
                int result = userEntity.getResult();
                if (what == 40001000) {
                    if (result == 30001001) {
                        LogUtil.a(LOG_TAG, "登录成功 : " + userEntity.getUsername() + "--result = " + userEntity.getResult() + "--result msg= " + userEntity.getResultMsg());

                    } else if (result == 30001002) {
                        LogUtil.a(LOG_TAG, "登录失败");
                    }
                }


            }


        }, appId);

    }

    @Override
    public void reLoginForPlugin(IPluginReLoginListener listener) {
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
     * callback is dereferenced without a null check, so callers must pass one whenever the SDK
     * reply matches the success or failure codes below.
     */
    @Override
    public void reLogin(final ILoginListener callback) {
        LogUtil.a(LOG_TAG, "start reLogin");
        AccountAgent.reqReSignin(context, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msgObject) {
                super.handleMessage(msgObject);
                UserEntity userEntity = (UserEntity) msgObject.obj;
                int what = msgObject.what;
                int result = userEntity.getResult();
                LogUtil.a(LOG_TAG, "what =" + what + " userEntity=" + userEntity.toString());
                // Only this what value is examined; a reply with any other what or result triggers
                // no callback.
                if (what == 20001000) {
                    if (result == 30001001) {
                        LogUtil.a(LOG_TAG, "reLogin 登录成功 : " + userEntity.getUsername() + "--result = " + userEntity.getResult() + "--result msg= " + userEntity.getResultMsg());
                        callback.onLoginSuccess();

                    } else if (result == 30001004) {
                        LogUtil.a(LOG_TAG, "reLogin 登录失败");
                        callback.onLoginFail();
                        // After a failed re-sign-in the stored login is also cleared through
                        // reqLogout, after the callback has already run.
                        loginOut();
                    }
                }

            }
        }, appId);
    }

    @Override
    public void loginOut() {
        AccountAgent.reqLogout(context, appId);
    }

    @Override
    public void queryAuthorize(String url, AccountManager.QueqyThirdAuthCodeListener listener) {

    }

    /**
     * Always fails synchronously, without contacting the SDK.
     */
    @Override
    public void queryAuthorizeForPlugin(String appId, IPluginQueryAuthCodeListener listener) {
        listener.getQueryAuthCodeFailed();
    }

    @Override
    public void doJump2UserCenter(Context context) {

    }


}
