/*
 * Single-method callback that delivers a request task's result of type T.
 */
package com.platform.usercenter.support.ui;

public interface IRequestTaskCallback<T> {
    void onResult(T o);
}
