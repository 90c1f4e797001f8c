/*
 * Answers a config service method's query with a list of entities, either once directly or through
 * an Observable that queries again whenever invoke receives a state code. The class registers
 * itself as an observer on its ConfigTrace, and invoke decides from each code whether to emit on a
 * lazily built Observable, whose subscriber runs queryEntities. queryEntities feeds the stored
 * args to the method's parameter handlers, converts the query and filter maps, then reads from the
 * provider chosen for the config type.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.bean.isFailed
import com.heytap.nearx.cloudconfig.bean.isNoFired
import com.heytap.nearx.cloudconfig.bean.isSuccess
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class EntitiesDataSource<T>(
        private val cloudConfigCtrl: CloudConfigCtrl,
        private val methodParams: MethodParams,
        private val entityConverter: EntityConverter<CoreEntity, T>
) : IDataSource<T>, (Int) -> Unit, OnErrorSubscriber {

    /**
     * The trace and the provider are fixed at construction for this method's config id, and the
     * provider is picked by the trace's config type.
     */
    private val configTrace: ConfigTrace = cloudConfigCtrl.trace(methodParams.configId())
    private val provider = cloudConfigCtrl.newEntityProvider(methodParams.configId(),
            configTrace.configType()) as EntityProvider<Any>
    /**
     * Set after the first emission. From then on, non-success codes no longer emit, while success
     * codes still do.
     */
    private val fired = AtomicBoolean(false)
    private var args: Array<Any?>? = null
    fun withArgs(args: Array<Any?>): EntitiesDataSource<T> {
        this.args = args
        return this
    }

    /**
     * A success code, or one that the trace's checkState accepts, always emits. Any other code
     * emits only after initialization and before the first emission: a not-fired code while no
     * update runs, or a failed code.
     */
    override fun invoke(code: Int) {
        cloudConfigCtrl.logger().v("Observable", "do real invoke ...")
        if (!isSuccess(code) && !configTrace.checkState(code)) {
            if (cloudConfigCtrl.isInitialized() && !fired.get()) {
                if (isNoFired(code) && !cloudConfigCtrl.isUpdating()) {

                    fireEventInternal("fireEvent when no fired exist $code...")

                } else if (isFailed(code)) {
                    fireEventInternal("fireEvent when no fired failed $code...")
                } else {
                    cloudConfigCtrl.logger().v("Observable", "on invoke miss.. $code")
                }

            } else {
                cloudConfigCtrl.logger().v("Observable", "on invoke fired useless.. $code")
            }
        } else {
            fireEventInternal("fireEvent when success $code...")
        }
    }


    private fun fireEventInternal(message: String) {
        // The empty string is only a signal; the subscriber ignores the value and queries afresh.
        getObservable2().emit("")
        fired.set(true)
        cloudConfigCtrl.logger().v("Observable", message)
    }

    override fun <R> fireResult(isObservable: Boolean, entityType: Type, adapter: (List<T>?) -> R): R? {
        return if (isObservable) {
            // Registering lets invoke run on state changes; the callback passed to
            // Observable.create unregisters this source again.
            configTrace.registerObserver(this)
            getObservable2().scheduleOn(Scheduler.io()).subscribe {
                val dst = queryEntities(entityType)
                // A null result becomes an error on the same Observable carrying the trace's error
                // message, and the subscriber returns null.
                return@subscribe when (dst == null) {
                    true -> {
                        onError(IllegalStateException(configTrace.errorMessage()))
                        null as R
                    }
                    else -> adapter(dst)
                }
            }
        } else {
            adapter(queryEntities(entityType))
        }

    }


    override fun onError(e: Throwable) {
        getObservable2().emitError(e)

    }

    private fun queryEntities(type: Type): List<T>? {
        var entities: Any? = null
        try {
            var dst: List<T>? = null
            val entityKeyParams = EntityQueryParams(type = type)

            // Handlers and args are matched by position, so args must line up with
            // parameterHandlers. With no args set, each handler receives null.
            methodParams?.parameterHandlers()?.apply {
                var index = 0
                forEach {
                    val arg = args?.get(index++)
                    it?.handle(entityKeyParams, arg)
                }
            }
            applyConverters(entityKeyParams)

            entities = entityKeyParams.defaultValue()

            cloudConfigCtrl.logger().d("TAG: DataProvider", "ConfigID：${methodParams.configId()} ConfigType：${configTrace.configType()} provider：${provider.javaClass.name}")
            // Any provider other than the three listed yields an empty list, not null.
            dst = when (provider) {
                is EntityDBProvider -> {
                    // A converter that returns null throws here and lands in the catch below. An
                    // empty database result falls back to the default value, which may itself be
                    // null.
                    val obj = provider.query(entityKeyParams).s().map {
                        entityConverter.convert(it as CoreEntity)!!
                    }
                    if (obj.isNullOrEmpty()) {
                        entities?.toList()
                    } else {
                        obj
                    }
                }
                is EntityPluginFileProvider -> {
                    provider.query(entityKeyParams)?.toList()
                }
                is EntityFileProvider -> {
                    provider.query(entityKeyParams)?.toList()
                }
                else -> emptyList()
            }
            return dst
        } catch (e: Exception) {
            cloudConfigCtrl.logger().d("Query", "query entities failed , reason is $e")
        }
        // Reached only when the query threw, and returns the default value, or null if none was
        // set.
        return entities?.toList()
    }

    /**
     * A List is cast as it stands with no check on its elements, and any other object becomes a
     * one-element list.
     */
    private fun Any.toList(): List<T>? {

        return when (this) {
            is List<*> -> {
                this as List<T>
            }

            else -> {
                listOf<T>(this as T)
            }
        }
    }

    private fun applyConverters(entityQueryParams: EntityQueryParams) {

        // When the converter is also a QueryConverter, each non-empty map is replaced in place by
        // its converted contents.
        entityQueryParams.queryMap()?.apply {
            if (!isNullOrEmpty() && entityConverter is QueryConverter<*, *>) {
                val queryConverter = entityConverter as QueryConverter<Map<String, String>, Any>
                val converted = queryConverter.convertQuery(entityQueryParams.queryMap()!!)
                entityQueryParams.queryMap()?.clear()
                entityQueryParams.queryMap()!!.putAll(converted as Map<String, String>)
            }
        }

        entityQueryParams.filterMap()?.apply {
            if (!isNullOrEmpty() && entityConverter is QueryConverter<*, *>) {
                val queryConverter = entityConverter as QueryConverter<Map<String, String>, Any>
                val converted = queryConverter.convertQuery(entityQueryParams.filterMap()!!)
                entityQueryParams.filterMap()?.clear()
                entityQueryParams.filterMap()!!.putAll(converted as Map<String, String>)
            }
        }
    }


    /**
     * Created once per source, so every subscription shares it. On subscribe, an initialized
     * controller emits for not-fired or failed states. Before initialization, a success or failed
     * state emits and any other state is only logged.
     */
    private val observableLazy = lazy {
        Observable.create<String>(OnSubscribe<String> {
            val state = configTrace.state()
            when {
                cloudConfigCtrl.isInitialized() -> when {
                    isNoFired(state) || isFailed(state) -> {
                        fireEventInternal("fireEvent when subscribe $state")
                    }
                }
                else -> when {
                    isSuccess(state) || isFailed(state) -> {
                        fireEventInternal("fireEvent when subscribe with result $state")
                    }
                    else -> {
                        cloudConfigCtrl.logger().v("Observable", "onSubscribe miss.. $state")
                    }
                }
            }

        }) {
            configTrace.unregisterObserver(this@EntitiesDataSource)
            cloudConfigCtrl.logger().v("Observable", "unregister self...........")

        }
    }

    private fun getObservable2(): Observable<String> {
        return observableLazy.value
    }
}
