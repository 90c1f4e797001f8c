/*
 * Callback for a network call: a typed response on success, an int code on failure.
 */
package com.platform.usercenter.support.network;

public interface INetResult<T> {
    void onSuccess(T response);
    void onFail(final int errCode);
}
