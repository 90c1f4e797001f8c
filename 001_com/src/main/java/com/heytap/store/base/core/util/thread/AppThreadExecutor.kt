package com.heytap.store.base.core.util.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The store's shared threads for background work off the main thread. */
class AppThreadExecutor private constructor() {

    /**
     * A cached pool starts a thread when none is idle and reuses idle ones, with no limit on
     * thread count.
     */
    private val normal: ExecutorService = Executors.newCachedThreadPool()

    fun executeNormalTask(task: Runnable) {
        normal.execute(task)
    }

    companion object {
        /**
         * lazy is synchronized by default, so there is one instance per process, made on the first
         * getInstance.
         */
        private val sInstance by lazy { AppThreadExecutor() }

        @JvmStatic
        fun getInstance(): AppThreadExecutor = sInstance
    }
}
