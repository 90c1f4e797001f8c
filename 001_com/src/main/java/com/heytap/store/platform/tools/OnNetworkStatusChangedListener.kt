package com.heytap.store.platform.tools

/** Told when the device's network connection comes or goes. */
interface OnNetworkStatusChangedListener {
    /**
     * networkInfo may be null, so a connect can arrive without details.
     */
    fun onConnected(networkInfo: SimpleNetworkInfo?)
    fun onDisconnected()
}
