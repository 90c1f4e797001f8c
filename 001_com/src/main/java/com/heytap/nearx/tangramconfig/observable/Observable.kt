package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small hot/cold observable of the cloud-config SDK: the source given to [create] runs for each
 * subscriber; [emit] pushes a value to all current subscribers (as config updates arrive).
 */
class Observable<T> private constructor(private val onSubscribe: (Subscriber<T>) -> Unit) {

    /** Receives values and errors; [dispose] stops the delivery. */
    class Subscriber<T>(private val onNext: (T) -> Unit, private val onError: ((Throwable) -> Unit)?) {
        @Volatile
        var isDisposed = false
            private set

        fun onNext(value: T) {
            if (!isDisposed) onNext.invoke(value)
        }

        fun onError(e: Throwable) {
            if (!isDisposed) onError?.invoke(e)
        }

        fun dispose() {
            isDisposed = true
        }
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()
    private var subscribeOn: Scheduler? = null
    private var observeOn: Scheduler? = null

    fun subscribeOn(scheduler: Scheduler): Observable<T> = also { subscribeOn = scheduler }

    fun observeOn(scheduler: Scheduler): Observable<T> = also { observeOn = scheduler }

    @JvmOverloads
    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Subscriber<T> {
        val target = observeOn
        val subscriber = Subscriber<T>({ v -> target?.schedule(Runnable { onNext(v) }) ?: onNext(v) }, onError)
        subscribers.add(subscriber)
        val run = Runnable {
            try {
                onSubscribe(subscriber)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
        subscribeOn?.schedule(run) ?: run.run()
        return subscriber
    }

    /** Pushes [value] to every subscriber still listening; false when none is. */
    fun emit(value: T): Boolean {
        subscribers.removeAll { it.isDisposed }
        subscribers.forEach { it.onNext(value) }
        return subscribers.isNotEmpty()
    }

    fun <R> map(transform: (T) -> R): Observable<R> = create { sub ->
        subscribe({ sub.onNext(transform(it)) }, { sub.onError(it) })
    }

    companion object {
        @JvmStatic
        fun <T> create(onSubscribe: (Subscriber<T>) -> Unit): Observable<T> = Observable(onSubscribe)

        @JvmStatic
        fun <T> just(value: T): Observable<T> = Observable { it.onNext(value) }
    }
}
