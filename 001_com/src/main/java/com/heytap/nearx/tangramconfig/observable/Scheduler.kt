package com.heytap.nearx.tangramconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Where an [Observable] runs its source or delivers its values. */
class Scheduler private constructor(private val executor: Executor) {

    fun schedule(task: Runnable) = executor.execute(task)

    companion object {
        private val IO = Scheduler(Executors.newCachedThreadPool())
        private val MAIN = Scheduler(Executor { Handler(Looper.getMainLooper()).post(it) })

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun main(): Scheduler = MAIN
    }
}
