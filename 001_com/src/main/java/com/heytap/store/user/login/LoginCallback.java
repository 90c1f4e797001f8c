/*
 * Receives login outcomes: success with a typed payload, failure, cancel with a message, or token
 * expiry.
 */
package com.heytap.store.user.login;

public interface LoginCallback<T> {
    void onLoginSuccessed(T data);

    void onLoginFailed();

    void onLoginCancel(String msg);

    void onTokenExpired();
}
