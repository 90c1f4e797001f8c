package com.heytap.nearx.tangramconfig.util

import com.heytap.baselib.cloudctrl.util.containsWildcardOrTypeVariable
import com.heytap.baselib.cloudctrl.util.rawType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// The reflection helpers of the service proxies, in both the call forms the SDK's files use (the cloud-config
// SDK of baselib.cloudctrl has them).

fun Type.getRawType(): Class<*> = rawType(this)

/**
 * index picks a type argument of type.
 */
fun getParameterUpperBound(index: Int, type: ParameterizedType): Type =
    com.heytap.baselib.cloudctrl.util.getParameterUpperBound(index, type)

/**
 * The same check as Type.hasUnresolvableType(), in the plain call form.
 */
fun hasUnresolvableType(type: Type): Boolean = type.containsWildcardOrTypeVariable()

/**
 * p is the parameter's index; the error names both the method and the parameter.
 */
fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): RuntimeException =
    com.heytap.baselib.cloudctrl.util.parameterError(method, p, message, *args)
