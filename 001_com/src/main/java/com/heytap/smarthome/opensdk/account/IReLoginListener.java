package com.heytap.smarthome.opensdk.account;

/**
 * 登录结果回调
 */
public interface IReLoginListener {
    void onLoginSuccess();

    /**
     * Neither callback carries data; a failed login gives no code or reason.
     */
    void onLoginFail();
}
