package com.heytap.baselib.cloudctrl.util

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest

/** Lower-case hex MD5 of [text] ("" on failure). */
fun md5(text: String): String = try {
    // Bytes are UTF-8. "%02x" prints a negative byte unsigned, so each byte gives two digits, 32
    // in total.
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    ""
}

/** A process name usable in a file name. */
fun sanitizeName(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")

/** Checks that a service class is an interface that extends no other (as a proxy needs). */
fun <T> Class<T>.safeGet(): Class<T> {
    // A dynamic proxy can only be built for an interface.
    require(isInterface) { "API declarations must be interfaces." }
    // Methods from parent interfaces would not be parsed, so extending another interface is
    // refused.
    require(interfaces.isEmpty()) { "API interfaces must not extend other interfaces." }
    return this
}

/**
 * List<String> gives List. List<String>[] gives the array class of List, taken from a zero-length
 * array. T gives Object. "? extends X" gives raw X.
 */
fun rawType(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as Class<*>
    is GenericArrayType -> java.lang.reflect.Array.newInstance(rawType(type.genericComponentType), 0).javaClass
    is TypeVariable<*> -> Any::class.java
    is WildcardType -> rawType(type.upperBounds[0])
    else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
}

fun Type.getRawType(): Class<*> = rawType(this)

fun getTypeArgument(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }
    val paramType = types[index]
    // "? extends Foo" yields Foo; "?" and "? super Foo" yield Object.
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
}

fun getParameterUpperBound(index: Int, type: ParameterizedType): Type = getTypeArgument(index, type)

/**
 * Type variables and wildcards count as unresolvable, even when nested, as in List<? extends X>.
 */
fun Type.hasUnresolvableType(): Boolean = when (this) {
    is Class<*> -> false
    is ParameterizedType -> actualTypeArguments.any { it.hasUnresolvableType() }
    is GenericArrayType -> genericComponentType.hasUnresolvableType()
    else -> true
}

fun Type.containsWildcardOrTypeVariable(): Boolean = hasUnresolvableType()

/**
 * [message] goes through String.format, so a literal '%' must be written "%%".
 */
fun methodError(method: Method, cause: Throwable?, message: String, vararg args: Any?): RuntimeException =
    IllegalArgumentException(String.format(message, *args) + "\n    for method " + method.declaringClass.simpleName +
        "." + method.name, cause)

/**
 * [p] is zero-based; p = 0 reads "(parameter #1)".
 */
fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): RuntimeException =
    methodError(method, null, "$message (parameter #${p + 1})", *args)

fun reportMethodError(method: Method, message: String, vararg args: Any?): Nothing = throw methodError(method, null, message, *args)
