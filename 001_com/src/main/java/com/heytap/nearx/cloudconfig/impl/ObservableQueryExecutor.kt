/*
 * Asynchronous variant of the query executor. `queryEntities` registers this object on the
 * config's trace and returns an observable rather than data. Each emission re-runs `realQuery` on
 * the io scheduler. Emissions come from two places: subscription (`call`), which checks the
 * current state, and state changes (`invoke(Int)`). `firedEvent` records that an emission has gone
 * out, so that non-success states after the first fire are ignored. A null result, or a file with
 * an empty name, is sent to `onError` instead.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import com.heytap.nearx.cloudconfig.bean.isSuccess
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(
    private val cloudConfig: CloudConfigCtrl,
    configCode: String
) : QueryExecutor<T>(cloudConfig, configCode), Function1<Int, Unit>, OnErrorSubscriber {

    private val trace = cloudConfig.trace(configCode)

    /**
     * Set by every emission and never cleared here; it gates the repeat-suppression in `invoke`.
     */
    private val firedEvent: AtomicBoolean = AtomicBoolean(false)

    private val observable: Observable<String> =
            Observable.create(onSubscribe = object : OnSubscribe<String> {
                override fun call(subscriber: (String) -> Unit) {
                    // When initialised, it fires only if the state is exist or failed. When not
                    // yet initialised, it fires only if the state is success or failed.
                    val state = trace.getState()
                    if (cloudConfig.isInitialized) {
                        if (state.isExist() || state.isFailed()) {
                            invokeAndSet("onConfigSubscribed, fireEvent user localResult " + trace.errorInfo())
                        }
                    } else {
                        if (!state.isSuccess() && !state.isFailed()) {
                            cloudConfig.logger.v(TAG, "onConfigSubscribed, wait for Init ...")
                            // Leaves the subscriber waiting; a later state change through `invoke`
                            // will fire instead.
                            return
                        } else {
                            invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
                        }
                    }
                }
            }, onDisposed = {
                trace.unregisterObserver(this)
                cloudConfig.logger.v(TAG, "onDisposed, unregister current observable ... ")
            })

    /**
     * Emits the config code itself; the `map` step ignores that value and runs the query.
     */
    private fun invokeAndSet(message: String) {
        observable.invoke(configCode)
        firedEvent.set(true)
        cloudConfig.logger.v(TAG, message)
    }

    /**
     * Success and exception states always fire. Otherwise nothing fires before init or after a
     * first emission. After that, a state that is not exist, or any state when `fireUntilFetched`
     * is set, fires only if failed. A plain exist state fires once.
     */
    override fun invoke(state: Int) {
        if (!state.isSuccess() && !trace.isException(state)) {
            if (!cloudConfig.isInitialized || firedEvent.get()) {
                cloudConfig.logger.v(
                    TAG,
                    "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}"
                )
            } else {
                if (!state.isExist() || cloudConfig.fireUntilFetched) {
                    if (state.isFailed()) {
                        invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(
                                true
                            )}")
                    } else {
                        cloudConfig.logger.v(
                            TAG,
                            "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}"
                        )
                    }
                } else {
                    invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
                }
            }
        } else {
            invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
        }
    }

    /**
     * Receives errors reported through the trace and forwards them to the observable's
     * subscribers.
     */
    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        // Registration makes state changes reach `invoke`; the observable's `onDisposed`
        // unregisters it.
        trace.registerObserver(this)
        // The observable itself is cast to `R`, so callers of this executor receive a stream
        // rather than a value.
        return observable.observeOn(Scheduler.io())
            .map {
                val result = realQuery<Any?>(queryParams, adapter)
                if (result == null) {
                    // No match is reported as an error, and the mapped value is null.
                    onError(IllegalStateException("未匹配到符合条件的数据"))
                    return@map null
                } else if (result is File) {
                    // A file result with an empty name counts as no match, just like a null
                    // result.
                    if (result.name.isNullOrEmpty()) {
                        onError(IllegalStateException("未匹配到符合条件的文件"))
                        return@map null
                    }
                    result
                } else {
                    result
                }
            } as R?
    }
}
