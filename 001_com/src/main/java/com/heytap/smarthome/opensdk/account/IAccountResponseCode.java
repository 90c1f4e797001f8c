package com.heytap.smarthome.opensdk.account;

/**
 * 账号接口返回码回调(0 已登录, 1001 未登录, 3040/2001 token过期, 1003 无网络)
 */
public interface IAccountResponseCode {
    /**
     * Called with the account service's result code; the known values are listed above.
     */
    void onResponseCode(int code);
}
