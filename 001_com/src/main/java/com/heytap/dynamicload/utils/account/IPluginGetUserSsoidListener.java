/*
 * Receives the user's SSO id, or a notice that fetching it failed.
 */
package com.heytap.dynamicload.utils.account;

public interface IPluginGetUserSsoidListener {
    void onGetSsoid(String oauthCode);
    void getUserSsoidFailed();
}
