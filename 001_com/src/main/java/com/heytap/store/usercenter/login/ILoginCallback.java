package com.heytap.store.usercenter.login;

/**
 * The result of a store sign-in: the token on success.
 */
public interface ILoginCallback<T> {
    /**
     * t is the token on success; IHeyTapLoginCallback uses Object as T.
     */
    void onLoginSuccessed(T t);

    void onLoginFailed();
}
