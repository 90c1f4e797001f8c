package com.heytap.store.usercenter.login;

/**
 * What the host app gives the store for accounts: the current token, a sign-in flow, and what to
 * do when the server says the token is no longer valid.
 */
public interface IHeyTapLoginCallback {
    String getToken();

    void goToLogin(ILoginCallback<Object> callBack);

    /**
     * Called when the server rejects the token; the host reports the result through loginCallback.
     */
    void loginInValid(ILoginCallback<Object> loginCallback);
}
