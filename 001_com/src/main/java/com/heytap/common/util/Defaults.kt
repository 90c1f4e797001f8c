@file:JvmName("DefaultsKt")
package com.heytap.common.util

/** Null-safe defaults the network SDKs use on nullable values. */
fun String?.default(): String = this ?: ""
fun Int?.default(): Int = this ?: 0
fun Long?.default(): Long = this ?: 0L
fun Boolean?.default(): Boolean = this ?: false
fun <T> List<T>?.default(): List<T> = this ?: emptyList()

/**
 * The underscored variants behave exactly like default(); only the names differ.
 */
fun String?.default_(): String = this ?: ""
fun Int?.default_(): Int = this ?: 0
fun Long?.default_(): Long = this ?: 0L

fun String?.default__(): String = this ?: ""
fun Int?.default__(): Int = this ?: 0
