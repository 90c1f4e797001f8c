/*
 * Receives a token with its validity flag, or a failure notice.
 */
package com.heytap.dynamicload.utils.account;

public interface IPluginGetUserTokenListener {
    void onGetToken(boolean isValid, String token);
    void getUserTokenFailed();
}
