package com.heytap.smarthome.opensdk.account;

import android.text.TextUtils;

import com.heytap.dynamicload.utils.account.IPluginCheckLoginListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserSsoidListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserTokenListener;
import com.heytap.dynamicload.utils.account.IPluginReLoginListener;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;

import io.reactivex.Observable;

/**
 * 账号接口: 登录状态、token、登录/登出、账号信息、第三方授权
 */
public interface IAccountManager {

    /**
     * 请求token的回调(token请求成功即回调,不论是否登录)
     */
    interface OnRequestSSOTokenCallback extends IAccountTokenListener {
        void onRequestSsoTokenSuccess(AccountTokenEntity entity);

        /**
         * Bridges the generic token callback to onRequestSsoTokenSuccess, so this type works
         * wherever an IAccountTokenListener is taken.
         */
        @Override
        default void onTokenStatus(AccountTokenEntity tokenEntity) {
            onRequestSsoTokenSuccess(tokenEntity);
        }
    }

    /**
     * No-op by default; implementations override it only if they need setup.
     */
    default void ensureInit() {
    }

    default void checkDialog() {
    }

    void setRelease(boolean isRelease);

    void destroy();

    void registerLoginListener(IAccountListener listener);

    void unRegisterLoginListener(IAccountListener listener);

    void startLogin();

    void startLogin(IReLoginListener listener);

    void simulationBroadcastLogin();

    boolean canStartAccountSetting();

    void startAccountSetting();

    void simulationBroadcastChange();

    void getLoginStatusCode(IAccountResponseCode listener);

    /**
     * The Observable form of the token request; the callback overload below takes a listener
     * instead.
     */
    Observable<AccountTokenEntity> getUCToken();

    void getLoginStatus(IAccountLoginStatusListener listener);

    void getUCToken(IAccountTokenListener listener);

    String getToken();

    void onLoginCheckExpire(IAccountLoginListener listener);

    void reLogin(IReLoginListener listener);

    void logout();

    void resetCache();

    void getAccountInfo(IGetAccountListener listener);

    void reqSignInAccount(IGetAccountListener listener);

    String getSsoId();

    void queryAuthorize(String clientId, AccountManager.QueqyThirdAuthCodeListener listener);

    /**
     * Takes the IPluginQueryAuthCodeListener from this package. The default method below takes the
     * dynamicload type of the same simple name and adapts it to this one.
     */
    void queryAuthorizeForPlugin(String clientId, IPluginQueryAuthCodeListener listener);

    /**
     * 已登录则直接回调, 未登录则拉起登录, 登录成功后回调
     */
    default void onLogin(final IAccountLoginListener listener) {
        // listener may be null; the null checks then make this a plain "log in if needed" trigger.
        getLoginStatus(isLogin -> {
            if (isLogin) {
                if (listener != null) {
                    listener.onHasLogin();
                }
            } else {
                // Not logged in: the listener fires only after a successful login, and a failed
                // login leaves it uncalled.
                startLogin(new IReLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        if (listener != null) {
                            listener.onHasLogin();
                        }
                    }

                    @Override
                    public void onLoginFail() {
                    }
                });
            }
        });
    }

    // 以下供插件通过反射调用(com.heytap.dynamicload.utils.account.AccountUtil)

    default void isLoginForPlugin(final IPluginCheckLoginListener listener) {
        // The plugin listener types differ from the host ones, so each method below adapts between
        // them. These methods assume a non-null listener.
        getLoginStatus(listener::isLogin);
    }

    default void getUserTokenForPlugin(final IPluginGetUserTokenListener listener) {
        getUCToken(tokenEntity -> {
            // Success needs both a logged-in state and a non-empty token; anything else reports
            // failure with no reason.
            if (tokenEntity.isLogin() && !TextUtils.isEmpty(tokenEntity.getToken())) {
                listener.onGetToken(true, tokenEntity.getToken());
            } else {
                listener.getUserTokenFailed();
            }
        });
    }

    default void getUserSsoidForPlugin(final IPluginGetUserSsoidListener listener) {
        String ssoId = getSsoId();
        // A null or empty ssoId is reported as a failure and never passed to the plugin.
        if (TextUtils.isEmpty(ssoId)) {
            listener.getUserSsoidFailed();
        } else {
            listener.onGetSsoid(ssoId);
        }
    }

    default void reLoginForPlugin(final IPluginReLoginListener listener) {
        reLogin(new IReLoginListener() {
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

    default void queryAuthorizeForPlugin(String clientId,
                                         final com.heytap.dynamicload.utils.account.IPluginQueryAuthCodeListener listener) {
        // The anonymous class is this package's IPluginQueryAuthCodeListener, so this call
        // resolves to the abstract overload, not back to this method.
        queryAuthorizeForPlugin(clientId, new IPluginQueryAuthCodeListener() {
            @Override
            public void onGetQueryAuthCode(String code) {
                listener.onGetQueryAuthCode(code);
            }

            @Override
            public void getQueryAuthCodeFailed() {
                listener.getQueryAuthCodeFailed();
            }
        });
    }
}
