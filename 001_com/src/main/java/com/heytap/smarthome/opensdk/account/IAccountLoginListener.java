package com.heytap.smarthome.opensdk.account;

/**
 * 已登录时回调
 */
public interface IAccountLoginListener {
    /**
     * Called once the user is logged in, whether already logged in or after a login.
     */
    void onHasLogin();
}
