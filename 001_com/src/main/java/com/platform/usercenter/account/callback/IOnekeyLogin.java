package com.platform.usercenter.account.callback;

/**
 * 一键登录结果回调
 */
public interface IOnekeyLogin {
    /**
     * 一键登录成功
     */
    void onekeyLoginSuccess();

    /**
     * 一键登录失败
     */
    void onekeyLoginFail();
}
