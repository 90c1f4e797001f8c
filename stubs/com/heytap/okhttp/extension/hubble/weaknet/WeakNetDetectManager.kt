// Stand-in for com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager of the TapHttp okhttp extension (this
// package is not in the source, served by no registry): the Hubble weak-network reporter; it keeps the switch.
package com.heytap.okhttp.extension.hubble.weaknet

import com.heytap.common.Logger

class WeakNetDetectManager private constructor(val logger: Logger?) {
    @Volatile
    var hubbleOpen = false
        private set

    fun setHubbleOpen(open: Boolean) {
        hubbleOpen = open
    }

    companion object {
        @Volatile
        private var instance: WeakNetDetectManager? = null

        @JvmStatic
        fun getInstance(logger: Logger?): WeakNetDetectManager? =
            instance ?: synchronized(this) { instance ?: WeakNetDetectManager(logger).also { instance = it } }
    }
}
