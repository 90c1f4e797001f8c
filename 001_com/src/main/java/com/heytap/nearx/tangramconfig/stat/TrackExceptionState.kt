package com.heytap.nearx.tangramconfig.stat

import android.content.Context

/** Whether the SDK's exception collector is registered for the app; it is registered once per process. */
object TrackExceptionState {
    @Volatile
    var appVersion: String? = null
        private set

    fun registerExceptionCollector(context: Context, version: String) {
        // The first version wins; later calls change nothing.
        if (appVersion == null) appVersion = version
    }
}
