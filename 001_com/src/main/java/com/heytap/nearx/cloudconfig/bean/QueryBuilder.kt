/*
 * Builds one query on the config named by configCode and hands it to QueryExecutor. Callers chain
 * where, whereLike and defaultValue, then finish with one of four terminal calls. Each terminal
 * call sets the entity class (and for the list forms the List collection type), checks the default
 * value against them, and passes everything on as EntityQueryParams. The observable forms ask for
 * a result wrapped in Observable, and the query forms return it directly.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.impl.QueryExecutor
import com.heytap.nearx.cloudconfig.observable.Observable
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class QueryBuilder private constructor(
    private val cloudConfig: CloudConfigCtrl,
    private val configCode: String
) {
    //查询条件
    private val queryMap: MutableMap<String, String> = ConcurrentHashMap<String, String>()
    /**
     * Conditions given through whereLike, kept apart from the exact ones and passed as their own
     * argument.
     */
    private val queryLike: MutableMap<String, String> = ConcurrentHashMap<String, String>()
    private var defaultValue: Any? = null
    /**
     * Set to List by the list calls and never cleared, so after one of those, any later terminal
     * call on this builder also expects a List.
     */
    private var collectionType: Type? = null
    private var entityType: Class<*> = Any::class.java

    /**
     * Throws IllegalArgumentException before any query runs. For lists only the first element is
     * checked: an empty list or one starting with null passes, so listOf(null, 5) is accepted for
     * a String entity.
     */
    private fun checkDefaultValue() {
        when {
            defaultValue == null -> {
                return
            }
            collectionType != null -> {
                if (defaultValue is List<*>) {
                    if (!((defaultValue as List<*>).isEmpty() || (defaultValue as List<*>).first().let { it == null || entityType.isInstance(it) })) {
                        throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<${entityType}>")
                    }
                } else {
                    throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
                }
            }
            !(entityType.isInstance(defaultValue)) -> {
                throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")
            }
        }
    }

    fun defaultValue(value: Any): QueryBuilder {
        this.defaultValue = value
        return this
    }

    fun <T> observable(entityClass: Class<T>): Observable<T> {
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>> {
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    fun <T> query(entityClass: Class<T>): T? {
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    fun <T> queryList(entityClass: Class<T>): List<T>? {
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    /**
     * Keys already present are replaced by the new values.
     */
    fun where(condition: Map<String, String>): QueryBuilder {
        queryMap.putAll(condition)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        queryLike.putAll(condition)
        return this
    }

    /**
     * types holds the outer type, the collection or entity type and the entity type, and here the
     * outer type is Observable. Because of !!, a null result from queryEntities throws
     * NullPointerException.
     */
    private fun <R> realObservable(): Observable<R> {
        return QueryExecutor.newQuery(cloudConfig, configCode, true).queryEntities<Observable<R>>(
            EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                types = listOf(
                    Observable::class.java,
                    collectionType ?: entityType,
                    entityType
                )
            )
        )!!
    }

    /**
     * Uses the same parameters as realObservable, but the outer slot repeats the collection or
     * entity type, and a null result is returned as is.
     */
    private fun <R> realQuery(): R? {
        return QueryExecutor.newQuery(cloudConfig, configCode).queryEntities(
            EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                types = listOf(
                    collectionType?.let { it } ?: entityType,
                    collectionType?.let { it } ?: entityType,
                    entityType,
                )
            )
        )
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to create a builder, and being
         * internal it is reachable only within this module.
         */
        internal fun from(cloudConfig: CloudConfigCtrl, configCode: String): QueryBuilder {
            return QueryBuilder(cloudConfig, configCode)
        }
    }
}
