package com.oplus.nearx.track.internal.utils

/** The track app id of the host app's main module. */
object AppModuleIdHelper {
    /**
     * Volatile, so a value set on one thread is seen by readers on others.
     */
    @Volatile
    @JvmStatic
    var appModuleId: Long = 0L
        private set

    @JvmStatic
    fun setAppModuleId(appId: Long) {
        appModuleId = appId
    }
}
