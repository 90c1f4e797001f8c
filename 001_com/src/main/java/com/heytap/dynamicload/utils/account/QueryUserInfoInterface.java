/*
 * Provider that AccountUtil calls when isCommon is true; each query answers through its listener,
 * and queryAuthorize receives the caller's action as path.
 */
package com.heytap.dynamicload.utils.account;

public interface QueryUserInfoInterface {
    void queryUserSsoid(IPluginGetUserSsoidListener listener);

    void qeuryUserToken(IPluginGetUserTokenListener listener);

    void queryCheckLogin(IPluginCheckLoginListener listener);

    void queryAuthorize(String path, IPluginQueryAuthCodeListener listener);

    void reLogin(IPluginReLoginListener listener);
}
