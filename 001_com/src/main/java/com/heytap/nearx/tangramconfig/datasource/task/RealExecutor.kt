package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.observable.Scheduler

/** Runs one step task, at once ([execute]) or in the background ([enqueue]); the dispatcher knows it meanwhile. */
abstract class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {
    /**
     * Marks the config as running only while process() runs; the finally clears the mark even when
     * process() throws, so the dispatcher never keeps a finished or failed task marked.
     */
    fun execute(): Out {
        val dispatcher = LogicDispatcher.getInstance()
        dispatcher.running(task.configId(), true)
        try {
            return task.process()
        } finally {
            dispatcher.running(task.configId(), false)
        }
    }

    /**
     * Runs on the IO scheduler. Any Throwable goes to onFailure instead of escaping the worker,
     * including one thrown by onResult itself.
     */
    fun enqueue(callback: Callback<Out>) {
        Scheduler.executeIO {
            try {
                callback.onResult(execute())
            } catch (e: Throwable) {
                callback.onFailure(e)
            }
        }
    }
}

internal class DatabaseHandleCloudTaskLogic(task: DatabaseHandleCloudTask) : RealExecutor<SourceDownRet, Pair<Boolean, String>>(task)

internal class FileHandleCloudTaskLogic(task: FileHandleCloudTask) : RealExecutor<SourceDownRet, String>(task)

internal class ContentHandleCloudTaskLogic(task: ContentHandleCloudTask) : RealExecutor<com.heytap.nearx.tangramconfig.bean.UpdateConfigItem, SourceDownRet>(task)
