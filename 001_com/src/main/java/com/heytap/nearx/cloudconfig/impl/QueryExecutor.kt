/*
 * Runs entity queries for one config code. The provider created once in `init` decides how
 * `realQuery` fetches data. DB rows pass through an entity converter, while file and plugin
 * providers return their results directly. The resulting list is handed to an `IDataWrapper` to
 * shape the return value. Any exception is logged and replaced by an empty list, so the wrapper's
 * default handling applies. `newQuery` picks this class or its observable subclass.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Query processor for database query, queue binding, parameter injection
 */
internal open class QueryExecutor<T> protected constructor(
    private val cloudConfig: CloudConfigCtrl,
    val configCode: String
) {

    /**
     * Log tag shared with the observable subclass.
     */
    protected val TAG: String = "Observable[$configCode]"

    /**
     * Fixed for the executor's lifetime; its runtime type selects the branch in `realQuery`.
     */
    private val entityProvider: EntityProvider<*>

    /**
     * Set after the first conversion, so later queries on the same executor pass their maps
     * through unconverted.
     */
    private val isQueryConverted: AtomicBoolean = AtomicBoolean(false)

    init {
        // Unchecked cast; the actual provider type is only examined later, in the `when` branches.
        @Suppress("UNCHECKED_CAST")
        entityProvider = cloudConfig.newEntityProvider(configCode, 0) as EntityProvider<Any>
    }

    @Suppress("UNCHECKED_CAST")
    private fun convertQueryParams(queryConverter: Any?, queryMap: MutableMap<String, String>?) {
        // The map is left unchanged unless the converter exists, implements `QueryConverter`, and
        // the map has entries.
        if (queryConverter != null && !queryMap.isNullOrEmpty()) {
            if (queryConverter is QueryConverter) {
                val convertQueryMap = (queryConverter.convertQuery(queryMap) as Map<String, String>)
                // Replaces the contents in place so the caller's `queryParams` carries the
                // converted keys. For example, if `{a=1}` converts to `{b=1}`, the map then holds
                // only `b`.
                queryMap.clear()
                queryMap.putAll(convertQueryMap)
            }
        }

    }

    private fun <T> entityConverter(queryParams: EntityQueryParams, entityClass: Class<T>): EntityConverter<T, Any> {
        // The converter is looked up for the target class and the query's entity type on every
        // call; only the parameter rewrite is one-time.
        val entityConverter = cloudConfig.entityConverter(entityClass, queryParams.entityType())
        if (!queryParams.queryMap.isNullOrEmpty() || !queryParams.queryLike.isNullOrEmpty()) {
            if (!isQueryConverted.get()) {
                convertQueryParams(entityConverter, queryParams.queryMap)
                convertQueryParams(entityConverter, queryParams.queryLike)
                isQueryConverted.set(true)
            }
        }
        return entityConverter
    }

    /**
     * Use existing data first
     * When "Performing the sql query" throws an exception or does not query data, default value for the queryParams would be return.
     *
     * @param queryParams requirements for query
     * @param adapter data wrapper
     * @return Object
     */
    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.Default): R? {
        return realQuery(queryParams, adapter)
    }

    /**
     * Use existing data first
     * When "Performing the sql query" throws an exception or does not query data, default value for the queryParams would be return.
     *
     * @param queryParams requirements for query
     * @param adapter data wrapper
     * @return Object
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        return try {
            // The plugin provider is tested before the plain file provider, so the plugin branch
            // wins if a provider matches both.
            when (entityProvider) {
                is EntityDBProvider<*> -> {
                    // Null rows are dropped, and each row whose conversion returns null is kept as
                    // the raw `CoreEntity`.
                    val defaultEntityConverter = entityConverter(queryParams, CoreEntity::class.java)
                    (entityProvider as EntityDBProvider<CoreEntity>)
                        .queryEntities(queryParams).filterNotNull().map { coreEntity ->
                            defaultEntityConverter.convert(coreEntity) ?: coreEntity
                        }
                }
                is EntityPluginFileProvider -> {
                    (entityProvider as EntityPluginFileProvider).queryEntities(queryParams)
                }
                is EntityFileProvider -> {
                    (entityProvider as EntityFileProvider).queryEntities(queryParams)
                }
                else -> {
                    // An unrecognised provider yields an empty list, which the default wrapper
                    // replaces with the query's default value.
                    listOf<Any>()
                }
            }.also {
                cloudConfig.logger.i(
                    "Query[$configCode]",
                    "\n$queryParams, \n" +
                            "EntityProvider：${entityProvider::class.java.simpleName}, \n" +
                            "QueryResult：$it"
                )
            }.let {
                // The wrapper decides between returning the list or its first element, and applies
                // defaults for an empty result.
                adapter.wrap<Any?, R>(queryParams, it)
            }
        } catch (e: Exception) {
            cloudConfig.logger.e(
                "Query[$configCode]",
                "query entities failed , reason is $e"
            )
            // Failures are turned into an empty result instead of propagating, so the caller sees
            // the default value or null.
            adapter.wrap<Any, R>(queryParams, listOf<Any>())
        }
    }

    companion object {
        /**
         * With `async` true the caller gets the observable executor, whose `queryEntities` returns
         * a stream; otherwise the result is synchronous.
         */
        fun <T> newQuery(cloudConfig: CloudConfigCtrl, configCode: String, async: Boolean = false): QueryExecutor<T> {
            return if (async) ObservableQueryExecutor<T>(cloudConfig, configCode) else QueryExecutor(cloudConfig, configCode)
        }
    }

}
