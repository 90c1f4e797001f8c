package com.heytap.common.bean

import java.util.concurrent.ConcurrentHashMap

/** The host and port a lookup is for. */
data class DnsIndex(val host: String, val port: Int)

/** A host lookup going down the lookup chain: the host, the request's url, and what the steps noted on it. */
class DnsRequest(val dnsIndex: DnsIndex, val url: String, val isHttpRetry: Boolean) {
    /**
     * Concurrent map because steps may note values from different threads; it takes no null keys
     * or values.
     */
    private val extras = ConcurrentHashMap<String, Any>()

    /**
     * A missing key, or a value of another type, gives the default.
     */
    fun getBoolean(key: String, default: Boolean): Boolean = extras[key] as? Boolean ?: default

    fun putBoolean(key: String, value: Boolean) {
        extras[key] = value
    }

    fun getString(key: String): String? = extras[key] as? String

    fun putString(key: String, value: String) {
        extras[key] = value
    }
}
