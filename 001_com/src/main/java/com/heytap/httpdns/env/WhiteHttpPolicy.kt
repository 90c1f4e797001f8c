package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

/** The hosts the httpdns may reach over plain http (its own servers listed without https). */
object WhiteHttpPolicy {
    /**
     * Hosts are only ever added, never removed, and are matched case-sensitively.
     */
    private val hosts = CopyOnWriteArraySet<String>()

    fun addAll(list: Collection<String>) {
        hosts.addAll(list)
    }

    fun contains(host: String?): Boolean = host != null && hosts.contains(host)
}
