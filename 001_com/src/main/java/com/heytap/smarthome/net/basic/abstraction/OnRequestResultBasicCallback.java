package com.heytap.smarthome.net.basic.abstraction;

import com.heytap.smarthome.net.abstraction.FailedException;

/**
 * Receives either an error or the response data for one request.
 */
public interface OnRequestResultBasicCallback {
    /**
     * 请求过程中抛出异常
     *
     * @param e 异常
     */
    void onError(FailedException e);

    /**
     * 网络请求返回操作
     *
     * @param t 泛型
     */
    Object onData(Object t);

}
