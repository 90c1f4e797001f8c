package com.heytap.smarthome.async.abstraction.bo.callback;

/**
 * Receives the result of an {@link com.heytap.smarthome.async.abstraction.bo.work.AsyncWork}.
 */
public interface AsyncCallback<T> {

    /**
     * Runs on the work's thread unless the callback is an AsyncMainCallbackRx.
     */
    void onCall(T result);
}
