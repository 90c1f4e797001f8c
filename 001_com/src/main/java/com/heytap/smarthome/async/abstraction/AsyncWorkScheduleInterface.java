package com.heytap.smarthome.async.abstraction;

import com.heytap.smarthome.async.abstraction.bo.callback.AsyncCallback;
import com.heytap.smarthome.async.abstraction.bo.work.AsyncWork;

/**
 * Runs {@link AsyncWork}s on the thread each asks for and hands the results back.
 */
public interface AsyncWorkScheduleInterface {

    <T> void startWork(AsyncWork<T> work);

    <T> void startWork(AsyncWork<T> work, AsyncCallback<T> callback);

    <T> void postWork(AsyncWork<T> work, long delayMillis);

    /**
     * After this call the Rx implementation ignores new works and disposes the pending ones.
     */
    void onDestroy();
}
