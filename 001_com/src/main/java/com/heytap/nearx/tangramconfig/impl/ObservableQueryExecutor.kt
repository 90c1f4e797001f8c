/*
 * Turns a config query into an observable whose emission waits for the config's trace state.
 * queryEntities registers this executor as a state observer on the trace and returns the
 * observable. That observable is switched to the io scheduler and mapped through realQuery from
 * the base class. Emission starts either on subscription, when the current state is already
 * usable, or later in invoke, when the trace reports a state change. Both paths go through
 * invokeAndSet, which invokes the observable with configCode and records in firedEvent that an
 * event went out. A null result or a File with an empty name is routed to onError, and disposal
 * unregisters the observer from the trace.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnErrorSubscriber
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description : 异步访问功能的实现
 */
internal class ObservableQueryExecutor<T> internal constructor(private val cloudConfig: TangramConfigCtrl, configCode: String) : QueryExecutor<T>(cloudConfig, configCode), Function1<Int, Unit>, OnErrorSubscriber {

    /**
     * Every fire sets this flag, but only the non-success, non-exception branch of invoke reads
     * it, so a success or exception state can still fire after it is true.
     */
    private val firedEvent = AtomicBoolean(false) //只调用一次回调

    private val trace: ConfigTrace = cloudConfig.trace(configCode)

    private val observable: Observable<String> = Observable.create((object : OnSubscribe<String> {
        override fun call(subscriber: ((String) -> Unit)) {
            with(trace.state) {
                // Once the controller is initialized, an existing local result or a failure is
                // enough to fire; before that, only a success or a failure fires, and otherwise
                // the subscriber waits for invoke.
                if (cloudConfig.isInitialized()) {
                    if (isExist() || isFailed()) {
                        invokeAndSet("onConfigSubscribed, fireEvent user localResult ${trace.errorInfo()}")
                    }
                } else {
                    if (isSuccess() || isFailed()) {
                        invokeAndSet("onConfigSubscribed, fireEvent with netResult $this")
                    } else {
                        cloudConfig.logger.v(TAG, "onConfigSubscribed, wait for Init ...")
                    }
                }
            }

        }
    }), {
        trace.unregisterObserver(this)//unSubscribe
        cloudConfig.logger.v(TAG, "onDisposed, unregister current observable ... ")
    })

    private fun invokeAndSet(message: String) {
        observable(configCode)
        firedEvent.set(true)
        cloudConfig.logger.v(TAG, message)
    }

    /**
     * 配置状态变化回调：成功或异常时总会触发；其余情况仅在 [firedEvent] 尚未触发时首次触发
     */
    override fun invoke(p1: Int) {

        if (p1.isSuccess().or(trace.isException(p1))) {
            invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
        } else {
            with(p1) {
                // Intermediate states are ignored before initialization, and also once a first
                // event has gone out.
                if (!cloudConfig.isInitialized() || firedEvent.get()) {
                    cloudConfig.logger.v(TAG, "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}")
                } else {
                    when {
                        // With fireUntilFetched set, an existing local config is not enough, so
                        // the event waits for a later success or failure state.
                        isExist() && !cloudConfig.fireUntilFetched -> {
                            invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
                        }

                        isFailed() -> {
                            invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
                        }

                        else -> cloudConfig.logger.v(TAG, "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}")

                    }
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        trace.registerObserver(this)
        return observable
                .observeOn(Scheduler.io())
                .map {
                    when (val result = realQuery<Any?>(queryParams, adapter)) {
                        // After onError the map falls through to the final null, so the mapped
                        // value is null.
                        null -> onError(IllegalStateException("未匹配到符合条件的数据"))
                        is File -> {
                            if (result.name.isNullOrEmpty()) {
                                onError(IllegalStateException("未匹配到符合条件的文件"))
                            } else {
                                return@map result
                            }
                        }
                        else -> return@map result
                    }

                    null
                } as R
    }
}
