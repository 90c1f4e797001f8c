/*
 * Callbacks for a login check: the login state, or a failure notice.
 */
package com.heytap.dynamicload.utils.account;

public interface IPluginCheckLoginListener {
    void isLogin(boolean isLogin);
    void getLoginStatFailed();
}
