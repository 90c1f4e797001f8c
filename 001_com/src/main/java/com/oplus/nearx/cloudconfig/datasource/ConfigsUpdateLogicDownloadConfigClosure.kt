/*
 * Handles a finished source download for one config item. A valid download goes to a handling task
 * chosen by config.type, and when that task completes, logic.checkIsSuccess judges the outcome
 * from the shared taskStat. Invalid downloads and unknown types skip handling and are judged at
 * once. Every path stores the outcome in success before calling callback.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet
import com.oplus.nearx.cloudconfig.stat.TaskStat
import java.util.concurrent.atomic.AtomicReference

internal class ConfigsUpdateLogicDownloadConfigClosure(val logic: ConfigsUpdateLogic,
                                 val tag: String,
                                 val config: UpdateConfigItem,
                                 val taskStat: TaskStat,
                                 val success: AtomicReference<Boolean?>,
                                 val context: Context,
                                 val callback: (Boolean) -> Unit
) : (SourceDownRet) -> Unit {
    override fun invoke(downloadRet: SourceDownRet) {
        // Only data passing isDataValid reaches a handling task.
        if (downloadRet.isDataValid()) {
            logic.print("配置项 [${downloadRet.updateConfig?.configId}]下载校验成功，文件目录为: ${downloadRet.tempConfigFile}", tag)
            // config type: 1 = database, 2 = file, 3 = plugin package
            when (config.type) {
                1 -> {
                    logic.print("解压配置项[${downloadRet.updateConfig?.configId}] 并存放至 数据库", tag)
                    DatabaseHandleCloudTask(logic.dirConfig, downloadRet, taskStat)
                            .execute {
                                // The outcome is stored before callback runs, so the success
                                // reference already holds it during the call.
                                success.set(logic.checkIsSuccess(taskStat, config, context, tag))
                                callback(success.get()!!)
                            }
                }
                2 -> {
                    logic.print("解压配置项[${downloadRet.updateConfig?.configId}] 并存放至文件目录", tag)
                    FileHandleCloudTask(logic.dirConfig, downloadRet, taskStat)
                            .execute {
                                success.set(logic.checkIsSuccess(taskStat, config, context, tag))
                                callback(success.get()!!)
                            }
                }
                3 -> {
                    logic.print("解压配置项[${downloadRet.updateConfig?.configId}] 存放至插件包目录", tag)
                    PluginFileHandlerCloudTask(logic.dirConfig, downloadRet, taskStat)
                            .execute {
                                success.set(logic.checkIsSuccess(taskStat, config, context, tag))
                                callback(success.get()!!)
                            }
                }
                else -> {
                    // No handling task runs for any type other than 1, 2 or 3, such as 0 or 4.
                    // checkIsSuccess judges from taskStat alone, and the log line is written only
                    // after callback returns.
                    success.set(logic.checkIsSuccess(taskStat, config, context, tag))
                    callback(success.get()!!)
                    logic.print("未知的配置项${downloadRet.updateConfig?.configId}]，解压失败", tag)
                }
            }

        } else {
            // A failed validation still takes its outcome from checkIsSuccess and taskStat, not
            // from a fixed false.
            success.set(logic.checkIsSuccess(taskStat, config, context, tag))
            callback(success.get()!!)
            logic.print("配置项 [${downloadRet.updateConfig?.configId}] 下载失败...", tag)
        }
    }

}
