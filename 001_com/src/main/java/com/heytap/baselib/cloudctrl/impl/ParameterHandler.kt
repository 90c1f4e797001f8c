package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.util.parameterError
import java.lang.reflect.Method

/** Puts one argument of a service method into the query: a column to match, a map of them, or the default value. */
abstract class ParameterHandler<T> {

    abstract fun apply(params: EntityQueryParams, value: T?)

    class QueryName<T>(private val method: Method, private val p: Int, private val name: String) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // A null argument leaves the query map as it is. A non-null one replaces any earlier
            // value stored under the same name.
            if (value != null) params.getQueryMap()[name] = value.toString()
        }
    }

    class QueryMap<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // A null or non-map argument fails the call, and so does a null key or value. Entries
            // overwrite earlier ones of the same name.
            val map = value as? Map<*, *> ?: throw parameterError(method, p, "Query map was null.")
            map.forEach { (k, v) ->
                if (k == null || v == null) throw parameterError(method, p, "Query map contained a null key or value.")
                params.getQueryMap()[k.toString()] = v.toString()
            }
        }
    }

    class DefaultValue<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            // The value is passed on as given, null included.
            params.setDefaultValue(value)
        }
    }
}
