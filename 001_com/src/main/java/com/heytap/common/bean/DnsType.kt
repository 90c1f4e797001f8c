package com.heytap.common.bean

/** Where an address came from: the system resolver, the HeyTap httpdns server or the all-net httpdns. */
enum class DnsType(private val code: Int) {
    TYPE_LOCAL(1), TYPE_HTTP(2), TYPE_HTTP_ALLNET(3);

    fun value(): Int = code

    companion object {
        /**
         * An unknown or null code reads as TYPE_LOCAL.
         */
        @JvmStatic
        fun typeOf(code: Int?): DnsType = values().firstOrNull { it.code == code } ?: TYPE_LOCAL
    }
}
