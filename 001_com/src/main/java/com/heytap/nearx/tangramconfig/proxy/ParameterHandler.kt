package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.Method

/** Puts one argument of a service method into the query: a column to match, a map of them (exact or LIKE), or the default. */
abstract class ParameterHandler<T> {

    abstract fun apply(params: EntityQueryParams, value: T?)

    class QueryName<T>(private val method: Method, private val p: Int, private val name: String) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // A null argument leaves the column out instead of matching null; other values go in
            // as toString().
            if (value != null) params.queryMap[name] = value.toString()
        }
    }

    class QueryMap<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // Entries merge into the exact-match map; a same key from another parameter is
            // overwritten.
            putAll(method, p, value, params.queryMap)
        }
    }

    class QueryLike<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // Entries merge into the LIKE map, keys and values as toString().
            putAll(method, p, value, params.queryLike)
        }
    }

    class DefaultValue<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // A null argument clears any default set earlier.
            params.defaultValue = value
        }
    }

    companion object {
        private fun putAll(method: Method, p: Int, value: Any?, into: MutableMap<String, String>) {
            // An argument that is not a Map fails like null, with an error naming the method and
            // parameter.
            val map = value as? Map<*, *> ?: throw parameterError(method, p, "Query map was null.")
            map.forEach { (k, v) ->
                if (k == null || v == null) throw parameterError(method, p, "Query map contained a null key or value.")
                // For example, {"id": 7} becomes queryMap["id"] = "7".
                into[k.toString()] = v.toString()
            }
        }
    }
}
