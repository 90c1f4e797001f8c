@file:JvmName("TimeUtilKt")
package com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The wall-clock time in milliseconds (one place for the SDKs to read it). */
fun timeMillis(): Long = System.currentTimeMillis()

/** Now (or [time]) as "yyyy-MM-dd HH:mm:ss". */
fun dateWithFormat(time: Long = timeMillis(), pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.US).format(Date(time))
