package com.heytap.nearx.tangramconfig.net

/** Whether the app lets the SDK use the network now. */
interface INetworkCallback {
    fun isNetworkAvailable(): Boolean

    companion object {
        @JvmField
        val DEFAULT: INetworkCallback = object : INetworkCallback {
            // The default never holds the SDK back: the network always counts as available.
            override fun isNetworkAvailable(): Boolean = true
        }
    }
}
