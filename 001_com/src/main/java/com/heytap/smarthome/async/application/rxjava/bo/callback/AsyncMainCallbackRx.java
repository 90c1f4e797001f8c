package com.heytap.smarthome.async.application.rxjava.bo.callback;

import com.heytap.smarthome.async.abstraction.bo.callback.AsyncCallback;

/**
 * A callback that gets its result on the main thread.
 */
public abstract class AsyncMainCallbackRx<T> implements AsyncCallback<T> {
}
