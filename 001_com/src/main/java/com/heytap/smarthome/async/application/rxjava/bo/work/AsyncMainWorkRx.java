/*
 * Marks an asynchronous work whose results belong on the Android main thread, the reverse test of
 * the compute and IO variants. Off the main looper, observeOn moves delivery and subscribeOn moves
 * subscription onto AndroidSchedulers.mainThread(); on it, nothing changes.
 */
package com.heytap.smarthome.async.application.rxjava.bo.work;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class AsyncMainWorkRx<T> implements AsyncWorkRx<T> {

    @Override
    public Observable<T> observeOn(Observable<T> observable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return observable.observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    @Override
    public Observable<T> subscribeOn(Observable<T> observable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return observable.subscribeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }
}
