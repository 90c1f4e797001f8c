package com.heytap.nearx.tangramconfig.bean

import java.lang.reflect.Type

/**
 * The query a service method or a [QueryBuilder] makes on a config: column values to match exactly or with LIKE,
 * a default for no match, and the types asked (return type, its collection type, the entity type).
 */
class EntityQueryParams(
    val configCode: String,
    val queryMap: MutableMap<String, String> = mutableMapOf(),
    val queryLike: MutableMap<String, String> = mutableMapOf(),
    var defaultValue: Any? = null,
    val entityTypes: List<Type> = emptyList()
) {
    /**
     * Extra named parameters; a later extParam with the same key replaces the earlier value.
     */
    val extInfo: MutableMap<String, Any?> = mutableMapOf()

    fun extParam(key: String, value: Any?) {
        extInfo[key] = value
    }

    /** The type the caller gets back: the collection type where one is asked. */
    fun resultType(): Type? = entityTypes.getOrNull(1)

    /**
     * With fewer than three entries the entity type is Any; e.g. a list of two types gives
     * Any::class.java.
     */
    fun entityType(): Type = entityTypes.getOrElse(2) { Any::class.java }

    override fun toString(): String = "EntityQueryParams($configCode, $queryMap, like=$queryLike, default=$defaultValue, $entityTypes)"
}
