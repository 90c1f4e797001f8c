/*
 * Result callback for a request: a typed value on success, an exception on failure.
 */
package com.heytap.smarthome.net.abstraction;

public interface SmartNetCallback<T> {
    /**
     * 请求成功回调
     */
    void onSucceed(T t);


    /**
     * 请求失败回调
     */
    void onFailed(Exception e);
}
