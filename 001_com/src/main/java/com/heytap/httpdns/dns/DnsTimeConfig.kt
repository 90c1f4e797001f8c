/*
 * Connect, read and write timeouts, all zero unless given, with overloads for Java.
 */
package com.heytap.httpdns.dns

import kotlin.jvm.JvmOverloads

data class DnsTimeConfig
@JvmOverloads constructor(
    val connectTimeout: Long = 0L,
    val readTimeout: Long = 0L,
    val writeTimeout: Long = 0L
)
