/*
 * Receives an authorization code for a request, or a failure notice.
 */
package com.heytap.dynamicload.utils.account;

public interface IPluginQueryAuthCodeListener {
    void onGetQueryAuthCode(String code);
    void getQueryAuthCodeFailed();
}
