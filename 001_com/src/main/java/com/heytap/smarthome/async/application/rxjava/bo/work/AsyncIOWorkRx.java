/*
 * Marks an asynchronous work as IO-bound: when either method is called from the main looper
 * thread, subscription moves onto the scheduler held by the AsyncIOWorkPool singleton. Calls from
 * other threads leave the observable untouched.
 */
package com.heytap.smarthome.async.application.rxjava.bo.work;

import android.os.Looper;

import com.heytap.smarthome.async.application.rxjava.AsyncIOWorkPool;

import io.reactivex.Observable;

public abstract class AsyncIOWorkRx<T> implements AsyncWorkRx<T> {

    @Override
    public Observable<T> observeOn(Observable<T> observable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The scheduler is fetched from the singleton on every call.
            return observable.subscribeOn(AsyncIOWorkPool.getInstance().getScheduler());
        }
        return observable;
    }

    @Override
    public Observable<T> subscribeOn(Observable<T> observable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return observable.subscribeOn(AsyncIOWorkPool.getInstance().getScheduler());
        }
        return observable;
    }
}
