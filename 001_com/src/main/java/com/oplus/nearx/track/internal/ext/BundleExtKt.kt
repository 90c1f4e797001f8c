/*
 * Wraps Bundle reads so that any exception from a getter yields the given default, or null,
 * instead of propagating. It also adds a put that stores key/value pairs by their runtime type and
 * returns the same Bundle for chaining.
 */
package com.oplus.nearx.track.internal.ext

import android.os.Bundle
import android.os.Parcelable

/**
 * A missing key and a thrown exception both give default; e.g. getIntSafely("n", 7) on an empty
 * Bundle returns 7.
 */
fun Bundle.getBoolSafely(param: String?, default: Boolean = false) =
  runCatching { getBoolean(param, default) }.getOrDefault(default)

fun Bundle.getFloatSafely(param: String?, default: Float = 0f) =
  runCatching { getFloat(param, default) }.getOrDefault(default)

fun Bundle.getIntSafely(param: String?, default: Int = 0) =
  runCatching { getInt(param, default) }.getOrDefault(default)

fun Bundle.getLongArraySafely(param: String?) =
  runCatching { getLongArray(param) }.getOrNull()

fun Bundle.getLongSafely(param: String?, default: Long = 0) =
  runCatching { getLong(param, default) }.getOrDefault(default)

fun Bundle.getStringArrayListSafely(param: String?) =
  runCatching { getStringArrayList(param) }.getOrNull()

fun Bundle.getStringSafely(param: String?) =
  runCatching { getString(param) }.getOrNull()

fun Bundle.put(vararg params: Pair<String, Any>) = apply {
  params.forEach {
    // Branches are tried in order, so a String matches CharSequence first and is stored through
    // putCharSequence. A nested Bundle's entries are merged at top level and the pair's key is
    // ignored, and values of unlisted types are skipped.
    when (val value = it.second) {
      is Int -> putInt(it.first, value)
      is IntArray -> putIntArray(it.first, value)
      is Long -> putLong(it.first, value)
      is LongArray -> putLongArray(it.first, value)
      is CharSequence -> putCharSequence(it.first, value)
      is String -> putString(it.first, value)
      is Float -> putFloat(it.first, value)
      is FloatArray -> putFloatArray(it.first, value)
      is Double -> putDouble(it.first, value)
      is DoubleArray -> putDoubleArray(it.first, value)
      is Char -> putChar(it.first, value)
      is CharArray -> putCharArray(it.first, value)
      is Short -> putShort(it.first, value)
      is ShortArray -> putShortArray(it.first, value)
      is Boolean -> putBoolean(it.first, value)
      is BooleanArray -> putBooleanArray(it.first, value)
      is Parcelable -> putParcelable(it.first, value)
      is Bundle -> putAll(value)
      // Only arrays of Parcelable are stored; other object arrays are skipped
      is Array<*> -> if (value.isArrayOf<Parcelable>()) {
        // isArrayOf has already checked the element type, so this cast holds.
        @Suppress("UNCHECKED_CAST")
        putParcelableArray(it.first, value as Array<Parcelable>)
      }
    }
  }
}
