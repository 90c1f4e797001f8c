package com.heytap.common.util

/** Whether the network SDKs may go on the network at start (the app may hold them back until the user agrees). */
object NetAccessPermission {
    /**
     * Volatile so a change made on one thread is seen by the others.
     */
    @Volatile
    private var allowed = true

    @JvmStatic
    fun setAccessNetPermission(allow: Boolean) {
        allowed = allow
    }

    @JvmStatic
    fun hasAccessNetPermission(): Boolean = allowed
}
