package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small push stream of the cloud-config SDK: the source runs for each subscriber (on the scheduler of
 * [subscribeOn]); values it gives, or that are pushed later by [invoke] as configs change, reach every subscriber
 * that has not disposed (on the scheduler of [observeOn]). [onDispose] runs when the last subscriber leaves.
 */
class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onDispose: (() -> Unit)?
) {

    /** One subscription; [dispose] stops its delivery. */
    inner class Subscriber(private val onNext: (T) -> Unit, private val onError: ((Throwable) -> Unit)?) {
        @Volatile
        var isDisposed = false
            private set

        internal fun next(value: T) {
            // Checked here and again on delivery, because a subscriber may dispose after a value
            // is scheduled but before it runs.
            if (isDisposed) return
            val scheduler = observeScheduler
            // With no observeOn scheduler, delivery runs on the thread that pushed the value.
            if (scheduler == null) deliver(value) else scheduler.schedule(Runnable { deliver(value) })
        }

        private fun deliver(value: T) {
            if (isDisposed) return
            try {
                onNext(value)
            } catch (e: Throwable) {
                // A throw from onNext goes to this subscriber's onError; with no onError it is
                // dropped.
                error(e)
            }
        }

        internal fun error(e: Throwable) {
            // With no onError the throwable is dropped.
            if (!isDisposed) onError?.invoke(e)
        }

        fun dispose() {
            // Repeated disposal does nothing, so onDispose cannot run twice for the same
            // subscriber.
            if (isDisposed) return
            isDisposed = true
            subscribers.remove(this)
            // onDispose runs each time the list becomes empty, so it can run again if others
            // subscribe later.
            if (subscribers.isEmpty()) onDispose?.invoke()
        }
    }

    /**
     * Copy-on-write, so pushing can iterate while subscribers dispose and remove themselves.
     */
    private val subscribers = CopyOnWriteArrayList<Subscriber>()
    private var subscribeScheduler: Scheduler? = null
    private var observeScheduler: Scheduler? = null

    /**
     * Sets the scheduler on this same instance; it is read at each subscribe.
     */
    fun subscribeOn(scheduler: Scheduler): Observable<T> = also { subscribeScheduler = scheduler }

    /**
     * Read at every delivery, so it also changes where existing subscribers receive values.
     */
    fun observeOn(scheduler: Scheduler): Observable<T> = also { observeScheduler = scheduler }

    fun subscribe(onNext: (T) -> Unit): Subscriber = subscribe(onNext, null)

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Subscriber {
        val subscriber = Subscriber(onNext, onError)
        // The subscriber is added before the source runs, so values pushed by invoke during the
        // run reach it too.
        subscribers.add(subscriber)
        val run = Runnable {
            try {
                onSubscribe.call { subscriber.next(it) }
            } catch (e: Throwable) {
                subscriber.error(e)
            }
        }
        // Without subscribeOn the source runs right here, so a just() value arrives before
        // subscribe returns.
        subscribeScheduler?.schedule(run) ?: run.run()
        return subscriber
    }

    /** Pushes [value] to every subscriber still listening. */
    operator fun invoke(value: T) {
        subscribers.forEach { it.next(value) }
    }

    fun emit(value: T): Boolean {
        invoke(value)
        // True when at least one subscriber is still listed after the push.
        return subscribers.isNotEmpty()
    }

    fun onError(e: Throwable) {
        subscribers.forEach { it.error(e) }
    }

    /** A stream of [transform]'s results; a null result is not passed on. */
    fun <R> map(transform: (T) -> R?): Observable<R> {
        val upstream = this
        // Each mapped subscriber makes its own upstream subscription; all of them are disposed
        // when the mapped stream loses its last subscriber.
        val subscriptions = CopyOnWriteArrayList<Subscriber>()
        lateinit var mapped: Observable<R>
        mapped = Observable(object : OnSubscribe<R> {
            override fun call(subscriber: (R) -> Unit) {
                // A null transform result is dropped, and an upstream error reaches every mapped
                // subscriber.
                subscriptions.add(upstream.subscribe({ v -> transform(v)?.let(subscriber) }, { e -> mapped.onError(e) }))
            }
        }, {
            subscriptions.forEach { it.dispose() }
            subscriptions.clear()
        })
        return mapped
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> =
            Observable(onSubscribe, onDispose)

        @JvmStatic
        fun <T> just(value: T): Observable<T> = create(object : OnSubscribe<T> {
            // Hands the one value to each subscriber as it subscribes.
            override fun call(subscriber: (T) -> Unit) = subscriber(value)
        })
    }
}
