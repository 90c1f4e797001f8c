package com.heytap.httpdns

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the parts of the httpdns that listen when the server's white list of hosts has changed. */
object GlobalDnsEventDispatcher {
    /**
     * Copy-on-write, so a listener can be added while a change is being dispatched.
     */
    private val whiteListListeners = CopyOnWriteArrayList<(List<String>) -> Unit>()

    fun addWhiteListListener(listener: (List<String>) -> Unit) {
        whiteListListeners.add(listener)
    }

    fun notifyWhiteListChange(hosts: List<String>) {
        // Listeners run on the caller's thread, in the order they were added.
        whiteListListeners.forEach { it(hosts) }
    }
}
