/*
 * Adds to AsyncWork two hooks that take an Observable and return it, possibly rebound to another
 * scheduler.
 */
package com.heytap.smarthome.async.application.rxjava.bo.work;

import com.heytap.smarthome.async.abstraction.bo.work.AsyncWork;

import io.reactivex.Observable;

public interface AsyncWorkRx<T> extends AsyncWork<T> {

    Observable<T> observeOn(Observable<T> observable);

    Observable<T> subscribeOn(Observable<T> observable);
}
