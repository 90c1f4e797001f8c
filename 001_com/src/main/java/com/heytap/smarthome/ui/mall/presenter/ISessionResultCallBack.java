/*
 * Receives the outcome of a session key fetch: the key on success, a reason on failure.
 */
package com.heytap.smarthome.ui.mall.presenter;

public interface ISessionResultCallBack {

    public void onSessionSuccess(String currentAccountSessionKey);

    public void onSessionFailed(String failedReason);
}
