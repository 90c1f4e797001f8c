/*
 * Callback extending IQuickAppCallback: success and progress both carry type T, plus an error code
 * and message.
 */
package com.heytap.smarthome.core.base;

import com.heytap.smarthome.ipc.listener.IQuickAppCallback;

public interface IotDeviceTaskHandler<T> extends IQuickAppCallback {

    void onSucceed(T data);

    void onProgress(T data);

    void onFailed(int errorCode, String message);

}
