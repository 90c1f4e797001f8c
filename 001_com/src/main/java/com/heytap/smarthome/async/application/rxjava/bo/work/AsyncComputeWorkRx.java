/*
 * Marks an asynchronous work as compute-bound: when either method runs on the Android main thread
 * it moves subscription onto RxJava's computation scheduler; on any other thread it hands the
 * observable back unchanged.
 */
package com.heytap.smarthome.async.application.rxjava.bo.work;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class AsyncComputeWorkRx<T> implements AsyncWorkRx<T> {

    /**
     * Both methods apply subscribeOn, so only the thread the source runs on changes.
     */
    @Override
    public Observable<T> observeOn(Observable<T> observable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return observable.subscribeOn(Schedulers.computation());
        }
        return observable;
    }

    @Override
    public Observable<T> subscribeOn(Observable<T> observable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return observable.subscribeOn(Schedulers.computation());
        }
        return observable;
    }
}
