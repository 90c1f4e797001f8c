/*
 * Callbacks reporting a request's start, failure with message, and end.
 */
package com.platform.usercenter.support.ui;

public interface IMVPCallback {

    void requestFail(int requestType, String errorMessage);

    void startRequest(boolean cancelable, int requestType);

    void endRequest();
}
