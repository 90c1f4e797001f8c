package com.heytap.ups.platforms.upshw.api.callback;

/**
 * 返回错误码的callback
 *
 */
public interface ICallbackCode {

    /**
     * 返回code
     * @param code
     */
    void onResult(int code);
}
