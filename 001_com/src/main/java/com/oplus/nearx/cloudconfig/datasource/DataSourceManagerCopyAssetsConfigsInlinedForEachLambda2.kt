/*
 * Reacts to one result of checking a bundled asset config. A valid result is logged and handed to
 * the file, database or plugin task that matches its config type. That task runs off-thread and
 * then resumes through a follow-up object built from this handler and the result. An invalid
 * result is logged, and the callback gets the shared success list straight away. The manager
 * supplies logging and the directory config that each task writes into.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.SourceDownRet
import java.util.concurrent.CopyOnWriteArrayList

internal class DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2 constructor(
    internal val manager: DataSourceManager,
    internal val successConfigs: CopyOnWriteArrayList<ConfigData>,
    internal val callback: (CopyOnWriteArrayList<ConfigData>) -> Unit
) : Function1<SourceDownRet, Unit> {
    override fun invoke(result: SourceDownRet) {
        // Only valid results are unpacked. A configType outside 1, 2 and 3, or a null
        // updateConfig, matches no branch, so nothing is run or called back for that result.
        if (result.isDataValid) {
            // 2 = plain file, 1 = database, 3 = plugin zip
            when (result.updateConfig?.configType) {
                2 -> {
                    manager.print(
                        "Local unzip ConfigItem[${result.updateConfig.configId}] and copy to file dir: $result",
                        "Asset"
                    )
                    // The task is given no stat, so its step tracking is skipped. The callback is
                    // not invoked here; it is left to the follow-up object.
                    FileHandleCloudTask(
                        manager.dirConfig,
                        result,
                        null
                    ).execute(DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2x1(this, result))
                }
                1 -> {
                    manager.print(
                        "Local unzip ConfigItem[${result.updateConfig.configId}] and copy to database dir: $result",
                        "Asset"
                    )
                    DatabaseHandleCloudTask(
                        manager.dirConfig,
                        result,
                        null
                    ).execute(DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2x2(this, result))
                }
                3 -> {
                    manager.print(
                        "Local unzip ConfigItem[${result.updateConfig!!.configId}] and copy to ZipFile dir: $result",
                        "Asset"
                    )
                    PluginFileHandlerCloudTask(
                        manager.dirConfig,
                        result,
                        null
                    ).execute(DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2x3(this, result))
                }
            }
        } else {
            manager.print(
                "Local ConfigItem[${result.updateConfig?.configId}] ,$result taskName:LocalSourceCloudTask checkFileFailed",
                "Asset"
            )
            // The success list goes back unchanged, without this config added.
            callback(successConfigs)
        }
    }

}
