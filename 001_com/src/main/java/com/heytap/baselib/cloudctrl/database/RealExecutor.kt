package com.heytap.baselib.cloudctrl.database

import com.heytap.baselib.cloudctrl.observable.Scheduler
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one step task on its input, at once ([execute]) or on the io scheduler ([enqueue]); the dispatcher knows it meanwhile. */
abstract class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) : IExecutor<In, Out> {

    private val executed = AtomicBoolean(false)

    @Volatile
    private var canceled = false

    @Throws(IOException::class)
    override fun execute(): Result<Out> {
        // Set before running, and it stays true if the task throws.
        executed.set(true)
        // Start and stop are paired in finally, so the dispatcher's count drops even when the task
        // throws.
        LogicDispatcher.instance.running(task.configId(), true)
        try {
            return task.run(input)
        } finally {
            LogicDispatcher.instance.running(task.configId(), false)
        }
    }

    override fun enqueue(callback: Callback<Out>) {
        Scheduler.io().execute(Runnable {
            try {
                val result = execute()
                // Cancel only stops the callback; the task still runs to the end.
                if (!canceled) callback.onSuccess(result)
            } catch (e: Throwable) {
                if (!canceled) callback.onFailure(e)
            }
        })
    }

    override fun cancel() {
        canceled = true
    }

    override fun isExecuted(): Boolean = executed.get()
}
