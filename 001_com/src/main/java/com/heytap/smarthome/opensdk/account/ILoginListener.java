package com.heytap.smarthome.opensdk.account;

/**
 * <p> 登录回调</p>
 *
 */
public interface ILoginListener {

    /**
     * <p>登录成功</p>
     */
    void onLoginSuccess();

    /**
     * <p>登录失败</p>
     */
    void onLoginFail();
}
