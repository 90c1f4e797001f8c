package com.heytap.nearx.tangramconfig.util

import java.util.concurrent.Executors

/** The pool update listeners are told on. */
object ThreadUtil {
    /**
     * A single thread, so listeners are told one at a time, in the order tasks were queued.
     */
    private val pool by lazy { Executors.newSingleThreadExecutor { r -> Thread(r, "tcg-notify").apply { isDaemon = true } } }

    fun executeInThreadPool(task: Runnable) {
        pool.execute(task)
    }
}
