package com.heytap.smarthome.opensdk.account;

/**
 * 账号状态变化监听(登录、登出、账号信息变化)
 */
public interface IAccountListener {

    /**
     * Every callback defaults to a no-op, so implementers override only the events they need.
     */
    default void onLogin() {
    }

    default void onLogout() {
    }

    default void onBroadcastLogIn() {
    }

    default void onAccountInfoChange() {
    }
}
