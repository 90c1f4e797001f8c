package com.heytap.httpdns.serverHost

import com.heytap.connect_dns.IWeight

/** One httpdns server for a preset host and carrier: where it is, its weight and when it expires. */
data class ServerHostInfo(var presetHost: String = "", var carrier: String = "") : IWeight {
    var scheme: String = ""
    var host: String = ""
    var port: Int = 0
    var weight: Int = 0
    var expiredAt: Long = 0L

    override fun weight(): Int = weight

    /**
     * An expiry of 0 counts as expired.
     */
    fun isExpired(): Boolean = expiredAt < System.currentTimeMillis()

    /**
     * Case-insensitive. A null host or carrier never matches, since both fields are non-null.
     */
    fun isMatched(host: String?, netCarrier: String?): Boolean =
        host.equals(presetHost, true) && netCarrier.equals(carrier, true)

    /**
     * An entry with weight 0 is invalid.
     */
    fun isValid(): Boolean = scheme.isNotEmpty() && host.isNotEmpty() && port > 0 && weight > 0
}
