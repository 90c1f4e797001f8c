/*
 * Queries entities for one config code through the provider the controller creates for it, and
 * hands the results to an IDataWrapper. When a converter is registered, it also converts the
 * entities and the query keys. newQuery returns a plain synchronous executor, or the reactive
 * ObservableQueryExecutor subclass when async is set. Query keys are converted at most once per
 * executor.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.QueryConverter
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

internal open class QueryExecutor<T> protected constructor(private val cloudConfig: CloudConfigCtrl,
                                                           val configCode: String) {

    companion object {


        fun <T> newQuery(cloudConfig: CloudConfigCtrl, configCode: String, async: Boolean = false): QueryExecutor<T> {
            return if (async)
                ObservableQueryExecutor(cloudConfig, configCode)
            else
                QueryExecutor(cloudConfig, configCode)
        }

    }

    protected val TAG: String = "Observable[$configCode]"

    /**
     * Set after the first conversion of the query maps; later queries on this executor skip
     * conversion, even with different params.
     */
    private val isQueryConverted = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    private val entityProvider = cloudConfig.newEntityProvider(configCode, 0) as EntityProvider<Any>

    /**
     * Rewrites the map in place with the converter's output, so the caller's EntityQueryParams
     * sees the converted keys. Nothing happens when the map is null or empty, or when the
     * converter is not a QueryConverter.
     */
    private fun convertQueryParams(queryConverter: Any?, queryMap: MutableMap<String, String>?) {

        if (queryMap?.isNotEmpty() == true && queryConverter is QueryConverter<*>) {
            (queryConverter as QueryConverter<Map<String, String>>).convertQuery(queryMap).also { newQueryMap ->
                queryMap.clear()
                queryMap.putAll(newQueryMap)
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> entityConverter(queryParams: EntityQueryParams, entityClass: Class<T>): EntityConverter<T, Any>? {

        val converter = cloudConfig.entityConverter(entityClass, queryParams.entityType()) as EntityConverter<T, Any>?

        if (queryParams.queryMap?.isNotEmpty() != true
                && queryParams.queryLike?.isNotEmpty() != true) {
            return converter
        }

        if (!isQueryConverted.get()) {

            convertQueryParams(converter, queryParams.queryMap)
            convertQueryParams(converter, queryParams.queryLike)
            isQueryConverted.set(true)
        }

        return converter
    }


    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.Default): R? {
        return realQuery(queryParams, adapter)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {

        return try {

            // Only DB providers pass entities through the converter. File providers return their
            // results as they are, and any other provider type gives an empty list.
            val queryResults = when (entityProvider) {

                is EntityDBProvider<*> -> {

                    val entityConverter = entityConverter(queryParams, CoreEntity::class.java)

                    // Null entities are dropped first; an entity the converter maps to null is
                    // kept unchanged.
                    entityProvider.queryEntities(queryParams).filterNotNull().map { entity ->
                        entityConverter?.convert(entity) ?: entity
                    }
                }

                is EntityPluginFileProvider -> {
                    entityProvider.queryEntities<CoreEntity>(queryParams)
                }

                is EntityFileProvider -> {

                    entityProvider.queryEntities<CoreEntity>(queryParams)
                }

                else -> emptyList<Any>()
            }

            cloudConfig.logger.i("Query[$configCode]", "\n$queryParams, \nEntityProvider：${entityProvider.javaClass.simpleName}, \nQueryResult：$queryResults")
            adapter.wrap<T, R>(queryParams, queryResults as List<T>)
        } catch (e: Exception) {
            cloudConfig.logger.e("Query[$configCode]", "query entities failed , reason is $e")
            adapter.wrap<Any, R>(queryParams, emptyList())
        }
    }

}
