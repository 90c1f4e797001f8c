/*
 * Reports whether a re-login attempt succeeded or failed, through two callbacks.
 */
package com.heytap.dynamicload.utils.account;

public interface IPluginReLoginListener {
    void onLoginSuccess();
    void onLoginFail();
}
