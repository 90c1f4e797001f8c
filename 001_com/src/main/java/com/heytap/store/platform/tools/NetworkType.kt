package com.heytap.store.platform.tools

/** The kind of connection a SimpleNetworkInfo describes. */
enum class NetworkType {
    /**
     * NETWORK_NO means not connected; NETWORK_UNKNOWN means connected by another transport.
     */
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
}
