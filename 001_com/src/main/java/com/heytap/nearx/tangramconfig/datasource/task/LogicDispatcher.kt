package com.heytap.nearx.tangramconfig.datasource.task

import java.util.concurrent.ConcurrentHashMap

/** Keeps which configs have a loading step running. */
class LogicDispatcher private constructor() {
    private val running = ConcurrentHashMap<String, Int>()

    fun existRunningLogic(configId: String): Boolean = (running[configId] ?: 0) > 0

    internal fun running(configId: String, started: Boolean) {
        // compute updates each key atomically. A count that drops to 0 or below maps to null and
        // removes the key, so an extra finish never leaves a negative count.
        running.compute(configId) { _, n -> ((n ?: 0) + if (started) 1 else -1).takeIf { it > 0 } }
    }

    companion object {
        private val INSTANCE by lazy { LogicDispatcher() }

        @JvmStatic
        fun getInstance(): LogicDispatcher = INSTANCE
    }
}
