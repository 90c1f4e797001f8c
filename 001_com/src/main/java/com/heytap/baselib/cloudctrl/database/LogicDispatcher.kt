package com.heytap.baselib.cloudctrl.database

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the config tasks that are running (by config id) and the work waiting for them: each registered
 * runnable runs once no task runs any more.
 */
class LogicDispatcher private constructor() {

    private val runningIds = ConcurrentHashMap<String, Int>()
    private val waiting = CopyOnWriteArrayList<Runnable>()

    fun register(task: Runnable) {
        // A runnable already in the list is not added again.
        if (!waiting.contains(task)) waiting.add(task)
    }

    fun unregister(task: Runnable) {
        waiting.remove(task)
    }

    /** Whether a task of this config id is running now. */
    fun isWaiting(configId: String): Boolean = (runningIds[configId] ?: 0) > 0

    internal fun running(configId: String, started: Boolean) {
        // Counts per id. Returning null removes the entry, so finished ids leave the map, and a
        // stop with no start never goes below zero.
        runningIds.compute(configId) { _, n -> ((n ?: 0) + if (started) 1 else -1).takeIf { it > 0 } }
        if (!started && runningIds.isEmpty()) {
            // Runs on the thread that finished last, one after the other. The runnables stay
            // registered and run again each time all tasks finish.
            waiting.forEach { it.run() }
        }
    }

    companion object {
        @JvmStatic
        val instance: LogicDispatcher by lazy { LogicDispatcher() }
    }
}
