package com.heytap.store.base.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs a store request off the main thread and hands its result (or error) to the main thread;
 * with an [owner], the request is dropped when the owner is destroyed.
 */
fun <T> Observable<T>.request(
    owner: LifecycleOwner? = null,
    error: (Throwable) -> Unit = {},
    success: (T) -> Unit = {}
): Disposable = subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ success(it) }, { error(it) })
    .also { it.disposeWith(owner) }

/** The same as [request], with the callbacks named onError / onNext. */
fun <T> Observable<T>.request(
    loading: Any?,
    onError: (Throwable) -> Unit = {},
    onNext: (T) -> Unit = {},
    onComplete: () -> Unit = {}
): Disposable = subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
    .also { it.disposeWith(loading as? LifecycleOwner) }

/**
 * The null is cast to Any? to choose the loading overload; errors go to the empty default handler.
 */
fun <T> Observable<T>.request(onNext: (T) -> Unit): Disposable = request(null as Any?, onNext = onNext)

/**
 * Single form: success gets the one value, with the same threads and the same owner rule.
 */
fun <T> Single<T>.request(
    owner: LifecycleOwner? = null,
    error: (Throwable) -> Unit = {},
    success: (T) -> Unit = {}
): Disposable = subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ success(it) }, { error(it) })
    .also { it.disposeWith(owner) }

/** [request] in the call form `request(observable, owner, errorBlock, successBlock)`. */
@JvmName("requestObservable")
fun <T> request(
    observable: Observable<T>,
    owner: LifecycleOwner? = null,
    errorBlock: (Throwable) -> Unit = {},
    successBlock: (T) -> Unit = {}
): Disposable = observable.request(owner, errorBlock, successBlock)

/**
 * Without an owner, the caller must dispose the returned Disposable itself. Lifecycle observers
 * are added on the main thread, so start an owned request there. An owner that is already
 * destroyed sends no ON_DESTROY, so the request then runs to its end.
 */
private fun Disposable.disposeWith(owner: LifecycleOwner?) {
    owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dispose()
    })
}

/** [request] in the call form `request(observable, receiverOn = ..., onError = ..., onNext = ...)`. */
@JvmName("requestObservableOn")
fun <T> request(
    observable: Observable<T>,
    receiverOn: Any?,
    onError: (Throwable) -> Unit = {},
    onNext: (T) -> Unit = {}
): Disposable = observable.request(receiverOn, onError, onNext)

/** [request] in the call form `request(observable, doOnSuccess = ..., doOnError = ...)`. */
@JvmName("requestObservableDoOn")
fun <T> request(
    observable: Observable<T>,
    doOnSuccess: (T) -> Unit,
    doOnError: (Throwable) -> Unit = {}
): Disposable = observable.request(null, doOnError, doOnSuccess)
