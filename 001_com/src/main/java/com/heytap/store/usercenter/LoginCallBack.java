package com.heytap.store.usercenter;

/** The answer of IStoreUserService.isLogin. */
public interface LoginCallBack {
    void loginSuccess(AccountInfo account);

    /**
     * The other outcome of isLogin: no account to hand back.
     */
    void loginFailed();
}
