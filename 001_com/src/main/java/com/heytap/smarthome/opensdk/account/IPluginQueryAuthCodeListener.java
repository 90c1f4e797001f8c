package com.heytap.smarthome.opensdk.account;

/**
 * 插件请求授权码回调
 */
public interface IPluginQueryAuthCodeListener {
    void onGetQueryAuthCode(String code);

    /**
     * Failure carries no code or reason, unlike the pay listener.
     */
    void getQueryAuthCodeFailed();
}
