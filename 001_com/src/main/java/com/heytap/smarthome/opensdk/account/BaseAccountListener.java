package com.heytap.smarthome.opensdk.account;

/**
 * 账号监听的空实现,按需覆写
 */
public abstract class BaseAccountListener implements IAccountListener, IReLoginListener {

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onBroadcastLogIn() {
    }

    @Override
    public void onAccountInfoChange() {
    }

    /**
     * Gives IReLoginListener's callbacks empty bodies too, so a subclass overrides only what it
     * needs.
     */
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFail() {
    }
}
