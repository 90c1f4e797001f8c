package com.oplus.nearx.track.internal.common

/** On which networks an event may be uploaded. */
enum class EventNetType(private val value: Int) {
    /**
     * Wi-Fi tables map to 1 in getEventNetTypeByClazz, all others to 0.
     */
    NET_TYPE_ALL_NET(0),
    NET_TYPE_WIFI(1);

    fun value(): Int = value
}
