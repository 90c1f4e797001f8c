/*
 * Runs a config query reactively, on the io scheduler, each time the internal observable emits the
 * config code. An emission fires when a subscriber arrives and the config state already allows it,
 * or when the trace reports a state change through invoke. firedEvent records that an emission has
 * happened, which stops any later first-time emission for loaded or failed states. queryEntities
 * registers this executor as a trace observer, and disposing the observable unregisters it.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.isExist
import com.oplus.nearx.cloudconfig.bean.isFailed
import com.oplus.nearx.cloudconfig.bean.isSuccess
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.observable.OnErrorSubscriber
import com.oplus.nearx.cloudconfig.observable.OnSubscribe
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.util.ConfigCodeException
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(private val cloudConfig: CloudConfigCtrl,
                                          configCode: String) : QueryExecutor<T>(cloudConfig, configCode), (Int) -> Unit, OnErrorSubscriber {

    private val firedEvent: AtomicBoolean = AtomicBoolean(false)
    private val trace = cloudConfig.trace(configCode)

    private val observable = Observable.create(object : OnSubscribe<String> {
        override fun call(subscriber: (String) -> Unit) {

            // Once the controller is initialized, only an existing or failed state emits. Before
            // that, only success or failure emits, and other states wait for invoke.
            val state = trace.state

            if (cloudConfig.isInitialized()) {

                if (state.isExist() || state.isFailed()) {
                    val desc = trace.errorInfo()
                    invokeAndSet("onConfigSubscribed, fireEvent user localResult $desc")
                }
                return
            }

            if (state.isSuccess() || state.isFailed()) {
                invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
            } else {
                cloudConfig.logger.v(TAG, "onConfigSubscribed, wait for Init ...")
            }
        }

    }, disposed = {
        trace.unregisterObserver(this)
        cloudConfig.logger.v(TAG, "onDisposed, unregister current observable ... ")
    })

    private fun invokeAndSet(message: String) {
        observable(configCode)
        firedEvent.set(true)
        cloudConfig.logger.v(TAG, message)
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {

        // Registering before subscribing lets state changes reach invoke, which emits again.
        trace.registerObserver(this)

        return observable.observeOn(Scheduler.io()).map {

            realQuery<Any>(queryParams, adapter).takeIf {
                // If the trace is in an exception state after the query, the result is dropped and
                // subscribers get an error carrying the trace's error info and current step, so
                // this step yields null.
                !trace.isException(trace.state)
            } ?: run {
                this.onError(ConfigCodeException(trace.errorInfo(), trace.currStep))
                null
            }

        } as? R
    }

    override operator fun invoke(state: Int) {

        // Success and exception states always emit, even after an earlier emission.
        if (state.isSuccess() || trace.isException(state)) {
            invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}" + "...")
            return
        }

        // Any other state emits at most once, and only after initialization.
        if (!cloudConfig.isInitialized() || firedEvent.get()) {
            cloudConfig.logger.v(TAG, "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}")
            return
        }

        when {
            // With fireUntilFetched set, an existing local config does not emit here; the listener
            // waits for a fetched or failed result.
            state.isExist() && !cloudConfig.fireUntilFetched -> {
                invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
            }
            state.isFailed() -> {
                invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
            }
            else -> {
                cloudConfig.logger.v(TAG, "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}")
            }
        }
    }

}
