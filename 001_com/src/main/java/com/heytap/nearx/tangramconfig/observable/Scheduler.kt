package com.heytap.nearx.tangramconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Where an [Observable] runs its source or delivers its values; [executeIO] runs the SDK's background work. */
class Scheduler private constructor(private val executor: () -> Executor) {

    /**
     * The executor is resolved on each call, so IO picks up a pool set later by ioExecutor.
     */
    fun schedule(task: Runnable) = executor().execute(task)

    companion object {
        @Volatile
        private var ioPool: ExecutorService? = null

        // Double-checked on a volatile field, so only one default pool is made.
        private fun pool(): ExecutorService = ioPool ?: synchronized(this) {
            // Daemon threads, so pending SDK work does not keep the process alive.
            ioPool ?: Executors.newCachedThreadPool { r -> Thread(r, "tcg-io").apply { isDaemon = true } }.also { ioPool = it }
        }

        private val IO = Scheduler { pool() }
        // Posted tasks run on the main thread.
        private val MAIN = Scheduler { Executor { Handler(Looper.getMainLooper()).post(it) } }

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun main(): Scheduler = MAIN

        /** Lets the app give the pool the SDK's background work runs on. */
        @JvmStatic
        fun ioExecutor(executorService: ExecutorService) {
            // Used for work scheduled from now on; tasks already given to the earlier pool stay
            // there.
            ioPool = executorService
        }

        @JvmStatic
        fun executeIO(task: () -> Unit) {
            pool().execute(task)
        }
    }
}
