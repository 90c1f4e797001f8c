package com.heytap.baselib.cloudctrl.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Where an [Observable] runs its source or hands on its values: a shared worker pool or the main thread. */
class Scheduler private constructor(private val executor: Executor) {

    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        private val IO by lazy {
            // Unbounded pool of daemon threads, shared by every stream; idle threads end on their
            // own.
            Scheduler(Executors.newCachedThreadPool { r -> Thread(r, "cloudctrl-io").apply { isDaemon = true } })
        }
        private val MAIN by lazy {
            val handler = Handler(Looper.getMainLooper())
            // Already on the main thread the task runs inline and synchronously. Otherwise it is
            // posted.
            Scheduler(Executor { task -> if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task) })
        }

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun main(): Scheduler = MAIN
    }
}
