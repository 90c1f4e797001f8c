package com.heytap.smarthome.opensdk.account;

/**
 * 登录状态回调
 */
public interface IAccountLoginStatusListener {
    /**
     * A single-method interface, so callers can pass a lambda, as onLogin does.
     */
    void onLoginStatus(boolean isLogin);
}
