package com.heytap.smarthome.opensdk.account;

/**
 * 支付结果回调
 */
public interface IRequestPayListener {
    /**
     * Success passes the raw response text; failure passes a numeric code and a message.
     */
    void onRequestPaySuccess(String response);

    void onRequestPayFail(int code, String errorMessage);
}
