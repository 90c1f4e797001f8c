package com.heytap.common.bean

/** The network a call is bound to: the system default, Wi-Fi, the secondary Wi-Fi or cellular data. */
enum class NetworkType {
    /**
     * The declaration order sets the ordinals; keep it if anything stores or compares them.
     */
    DEFAULT, WIFI, SUB_WIFI, CELLULAR
}
