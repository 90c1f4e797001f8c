/*
 * Runs synchronous entity queries for one config code against the provider that the controller
 * creates for that code's type, and ObservableQueryExecutor reuses it through realQuery. For
 * database providers, the query maps are first rewritten by the entity converter when it also
 * implements QueryConverter, and each non-null row is then converted. File and plugin file
 * providers return their rows unchanged. The rows, or an empty list on any exception, are shaped
 * by the IDataWrapper passed in. newQuery chooses between this class and ObservableQueryExecutor.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description : 同步访问功能的实现
 */
internal open class QueryExecutor<T> protected constructor(private val cloudConfig: TangramConfigCtrl, val configCode: String) {

    protected val TAG = "Observable[$configCode]"

    private val entityProvider: EntityProvider<*>

    /**
     * Guards the query rewriting: it is set after the first query that has a non-empty queryMap or
     * queryLike, so later query params on the same executor are passed through unconverted.
     */
    private val isQueryConverted = AtomicBoolean(false)


    init {
        entityProvider = cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode)) as EntityProvider<Any>
    }

    /**
     * 转换查询参数
     * @param queryMap  待转换的查询参数表
     */
    private fun convertQueryParams(queryConverter: Any?, queryMap: MutableMap<String, String>?) {
        // The entries are replaced in place, so the caller's map itself ends up holding exactly
        // what convertQuery returned.
        if (null == queryMap || queryMap.isEmpty() || queryConverter !is QueryConverter) return
        val convert = queryConverter.convertQuery(queryMap)
        queryMap.run {
            clear()
            putAll(convert)
        }
    }

    private fun <T> entityConverter(queryParams: EntityQueryParams, entityClass: Class<T>): EntityConverter<T, Any>? {
        val converter = cloudConfig.entityConverter<T, Any>(entityClass, queryParams.entityType())

        queryParams.run {
            if (queryMap.isNullOrEmpty() && queryLike.isNullOrEmpty()) return converter

            if (!isQueryConverted.get()) {
                convertQueryParams(converter, queryParams.queryMap)
                convertQueryParams(converter, queryParams.queryLike)
                isQueryConverted.set(true)
            }
        }

        return converter
    }

    /**
     * 通过条件查询
     */
    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.default): R? =
            realQuery(queryParams, adapter)

    protected fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        return try {
            var result: List<Any?> = emptyList()
            when (entityProvider) {
                is EntityDBProvider ->
                    entityConverter(queryParams, CoreEntity::class.java).let { converter ->
                        result = entityProvider.queryEntities(queryParams).filterNotNull().map {
                            // A row stays as the raw entity when there is no converter or when
                            // convert returns null for it.
                            converter?.convert(it) ?: it
                        }
                    }
                is EntityPluginFileProvider -> {
                    result = entityProvider.queryEntities(queryParams)
                }
                is EntityFileProvider -> {
                    result = entityProvider.queryEntities(queryParams)
                }
            }
            cloudConfig.logger.i(
                    "Query[$configCode]",
                    "\n$queryParams, \nEntityProvider：${entityProvider::class.java.simpleName}, \nQueryResult：$result"
            )
            adapter.wrap(queryParams, result)
        } catch (e: Exception) {
            cloudConfig.logger.e(
                    "Query[$configCode]",
                    "query entities failed , reason is $e"
            )
            adapter.wrap(queryParams, emptyList<Any>())
        }
    }


    companion object {

        fun <T> newQuery(cloudConfig: TangramConfigCtrl, configCode: String, async: Boolean = false): QueryExecutor<T> =
                if (async) ObservableQueryExecutor(cloudConfig, configCode) else QueryExecutor(cloudConfig, configCode)

    }

}
