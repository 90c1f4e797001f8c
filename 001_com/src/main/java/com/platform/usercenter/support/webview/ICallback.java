/*
 * Reports an asynchronous result, either data or a failure message, with its callback id.
 */
package com.platform.usercenter.support.webview;

public interface ICallback {

    void onSuccess(String data, String callbackId);

    void onFailed(String message, String callbackId);
}
