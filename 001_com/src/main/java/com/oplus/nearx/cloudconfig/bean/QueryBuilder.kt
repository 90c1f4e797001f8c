/*
 * Builds one query against the config named by configCode, keeping exact conditions, like
 * conditions and an optional default value in the builder. A terminal call (query, queryList,
 * observable, observableList) records the entity class, plus a list marker for the list forms,
 * checks the default against it, then packs everything into EntityQueryParams for a QueryExecutor.
 * The query forms return the result directly, and the observable forms ask the executor for an
 * Observable. Builder state stays on the instance, so a collectionType set by a list call is still
 * set for any later call on the same builder.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.impl.QueryExecutor
import com.oplus.nearx.cloudconfig.observable.Observable
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private and instances come from the internal from factory, so callers outside
 * the module get a builder only through code that calls it.
 */
class QueryBuilder private constructor(private val cloudConfig: CloudConfigCtrl, private val configCode: String) {

    private val TAG = "QueryBuild"

    private val queryMap = ConcurrentHashMap<String, String>()
    private val queryLike = ConcurrentHashMap<String, String>()

    /**
     * Any is only a placeholder, since each terminal call overwrites it before the query is built.
     */
    private var entityType: Class<*> = Any::class.java
    private var collectionType: Type? = null
    private var defaultValue: Any? = null

    /**
     * Only logs warnings and never rejects the value. With entityType String, a default of "abc"
     * passes, but with entityType Any the check String.isAssignableFrom(Any) fails and a warning
     * is logged.
     */
    private fun checkDefaultValue() {
        val defaultValueNotNull: Any = defaultValue ?: return
        val collectionType = this.collectionType
        if (collectionType != null) {
            if (defaultValueNotNull !is List<*>) {
                cloudConfig.logger.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
            }
            (defaultValueNotNull as List<*>).let { list ->
                val isSameClass: Boolean = list.firstOrNull()?.javaClass?.isAssignableFrom(entityType) ?: false
                // An empty list is never flagged, and only the first element's class is compared
                // with the entity class.
                if (list.isNotEmpty() && !isSameClass) {
                    cloudConfig.logger.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityType>")
                }
            }
        } else if (!defaultValueNotNull.javaClass.isAssignableFrom(entityType)) {
            cloudConfig.logger.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")

        }
    }

    /**
     * Returns this builder via apply so the call can be chained with where and whereLike.
     */
    fun defaultValue(value: Any) = apply {
        defaultValue = value
    }

    /**
     * 观察一个实体对象的更新。
     */
    fun <T> observable(entityClass: Class<T>): Observable<T?>? {
        entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    /**
     * 观察一个实体List的更新。
     */
    fun <T> observableList(entityClass: Class<T>): Observable<List<T?>>? {
        entityType = entityClass
        collectionType = MutableList::class.java
        checkDefaultValue()
        return realObservable()
    }

    fun <T> query(entityClass: Class<T>): T? {
        entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    fun <T> queryList(entityClass: Class<T>): List<T>? {
        entityType = entityClass
        collectionType = MutableList::class.java
        checkDefaultValue()
        return realQuery()
    }

    /**
     * Conditions from repeated calls are merged, and a key given again replaces its earlier value.
     */
    fun where(condition: Map<String, String>): QueryBuilder {
        queryMap.putAll(condition)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        queryLike.putAll(condition)
        return this
    }

    private fun <R> realQuery(): R? {
        val executor = QueryExecutor.newQuery(cloudConfig, configCode)
        // For queryList(Foo) the types become [java.util.List, java.util.List, Foo]; for
        // query(Foo) they are [Foo, Foo, Foo].
        val queryType = collectionType ?: entityType

        val entityParams = EntityQueryParams<R?>(configCode, queryMap, queryLike, defaultValue,
                types = listOf(queryType, queryType, entityType))
        return executor.queryEntities(entityParams)
    }

    private fun <R> realObservable(): Observable<R?>? {
        // Unlike realQuery, the executor is created with a third argument of true, and the first
        // type is Observable instead of the query type.
        val executor = QueryExecutor.newQuery(cloudConfig, configCode, true)
        val queryType = collectionType ?: entityType
        val entityParams = EntityQueryParams<R?>(configCode, queryMap,
                queryLike, defaultValue, types = listOf(Observable::class.java, queryType, entityType))
        return executor.queryEntities(entityParams)
    }

    companion object {
        internal fun from(cloudConfig: CloudConfigCtrl, configCode: String) = QueryBuilder(cloudConfig, configCode)
    }
}
