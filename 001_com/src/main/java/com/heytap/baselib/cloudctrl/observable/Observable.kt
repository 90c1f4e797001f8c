package com.heytap.baselib.cloudctrl.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small push stream of the cloud-config SDK: the source runs when a subscriber comes (on the scheduler of
 * [subscribeOn]); values the source gives or that [emit] pushes later reach every subscriber that has not
 * disposed (on the scheduler of [observeOn]).
 */
class Observable<T> private constructor(private val onSubscribe: (subscriber: (T) -> Unit) -> Unit) {

    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()
    /**
     * These are not volatile; set them before subscribing, from the subscribing thread.
     */
    private var subscribeScheduler: Scheduler? = null
    private var observeScheduler: Scheduler? = null

    @Volatile
    private var disposed = false

    /** Takes back, at [dispose], the subscriptions [map] made upstream. */
    private val upstreamDisposers = CopyOnWriteArrayList<() -> Unit>()

    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        subscribeScheduler = scheduler
        return this
    }

    fun observeOn(scheduler: Scheduler): Observable<T> {
        observeScheduler = scheduler
        return this
    }

    fun <R> map(transform: (T) -> R): Observable<R> {
        val upstream = this
        lateinit var mapped: Observable<R>
        // `mapped` is read only when a subscriber arrives, which is after it has been assigned.
        mapped = Observable { down ->
            val up = upstream.add { down(transform(it)) }
            // Disposing the mapped stream removes its forwarding subscriber from upstream, so
            // upstream emits stop reaching it.
            mapped.upstreamDisposers.add { upstream.subscribers.remove(up) }
        }
        return mapped
    }

    fun subscribe(action: (T) -> Unit): Observable<T> {
        add(action)
        return this
    }

    private fun add(action: (T) -> Unit): (T) -> Unit {
        // Subscribing again after [dispose] revives the stream.
        disposed = false
        val subscriber: (T) -> Unit = { value ->
            if (!disposed) {
                val scheduler = observeScheduler
                // Checked again on the scheduler, because [dispose] may run between posting the
                // value and delivering it.
                if (scheduler == null) action(value) else scheduler.execute(Runnable { if (!disposed) action(value) })
            }
        }
        subscribers.add(subscriber)
        val source = Runnable { onSubscribe(subscriber) }
        // Without [subscribeOn] the source runs on the caller's thread before subscribe returns.
        subscribeScheduler?.execute(source) ?: source.run()
        return subscriber
    }

    /** Hands [value] to the subscribers; false when there are none. */
    fun emit(value: T): Boolean {
        // Always false after [dispose].
        if (disposed || subscribers.isEmpty()) return false
        // Iterates over a snapshot, so subscribers added during this emit miss this value.
        subscribers.forEach { it(value) }
        return true
    }

    fun dispose() {
        disposed = true
        subscribers.clear()
        // Clearing subscribers first stops further delivery before upstream links are cut.
        upstreamDisposers.forEach { it() }
        upstreamDisposers.clear()
    }

    companion object {
        @JvmStatic
        fun <T> create(onSubscribe: (subscriber: (T) -> Unit) -> Unit): Observable<T> = Observable(onSubscribe)

        /** A stream whose source gives the one value [source] computes. */
        @JvmStatic
        fun <T> fromCallable(source: () -> T): Observable<T> = Observable { it(source()) }
    }
}
