/*
 * Serves a multi-file configuration, a directory at the trace's config path, as TapManifest
 * entities. queryEntities returns a failure manifest for certain trace steps without touching
 * disk. Otherwise it decodes the directory's TapManifest file and gives each listed plugin the
 * path of a sibling file whose name contains the plugin name. One listener, set by
 * observeFileChanged, gets the config id and directory when onConfigChanged finds the path, or at
 * once if the trace state is existing or failed.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.PluginInfo
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.statistic.Statistics
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EntityPluginFileProvider(private val configTrace: ConfigTrace) :
        EntityProvider<TapManifest> {

    private val configId = configTrace.configId
    private var configFile = File(configTrace.configPath)

    //根据当前步骤返回失败状态的manifest
    private fun downloadExceptionHandle(returnData: MutableList<TapManifest>) {
        // Only steps -8, -3, -2 and -1 add a manifest, each with configId, an empty plugin list,
        // null extInfo and false. Steps -8 and -1 keep the trace's configVersion with 1 last, -3
        // gives version -2 with 1, and -2 gives version -3 with 2. Other steps add nothing, so the
        // directory is read.
        when (configTrace.currStep) {
            -8 ->
                returnData.add(
                        TapManifest(
                                configId,
                                configTrace.configVersion,
                                emptyList(),
                                null,
                                false,
                                1
                        )
                )
            -3 ->
                returnData.add(
                        TapManifest(
                                configId,
                                -2,
                                emptyList(),
                                null,
                                false,
                                1
                        )
                )
            -2 ->
                returnData.add(
                        TapManifest(
                                configId,
                                -3,
                                emptyList(),
                                null,
                                false,
                                2
                        )
                )
            -1 ->
                returnData.add(
                        TapManifest(
                                configId,
                                configTrace.configVersion,
                                emptyList(),
                                null,
                                false,
                                1
                        )
                )
        }
    }

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    /**
     * True once the directory exists, whether or not a TapManifest file is inside.
     */
    override fun hasInit(): Boolean {
        return configFile.exists()
    }

    private var fileListener: ((String, File) -> Unit)? = null

    /**
     * Setting the same listener again does nothing. A new one is called at once for an existing or
     * failed state, so a listener registered late still gets the directory.
     */
    fun observeFileChanged(fileListener: ((configId: String, file: File) -> Unit)) {
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                notifyFileChanged()
            }
        }
    }

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        // The path is re-read from the trace on each call; other config ids or a missing path
        // change nothing and notify no one.
        val file = File(configTrace.configPath)
        if (configTrace.configId == configId) {
            if (file.exists()) {
                configFile = file
                notifyFileChanged()
            }
        }
    }

    @Throws(IOException::class)
    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
        val returnData = CopyOnWriteArrayList<TapManifest>()
        val pluginFileMap = ConcurrentHashMap<String, String>()
        val pluginArrayList = CopyOnWriteArrayList<PluginInfo>()
        //异常错误处理
        downloadExceptionHandle(returnData)

        // A failure manifest wins over anything on disk and is recorded as "true".
        return if (!returnData.isEmpty()) {
            Statistics.recordQueryStatistic(configTrace, if (returnData.isNotEmpty()) "true" else "false")
            returnData
        } else if (configFile.exists() && configFile.isDirectory) {
            configFile.listFiles()?.forEach { file ->
                //文件夹下的文件名必须是TapManifest，用于标识多文件配置中的元数据文件
                if (file.name == "TapManifest") {
                    // File names in a directory are unique, so at most one manifest is decoded; an
                    // empty file leaves returnData empty.
                    val pbData = file.readBytes()
                    if (file.canRead() && pbData.isNotEmpty()) {
                        val tapManifest = TapManifest.ADAPTER.decode(pbData)
                        returnData.add(tapManifest)
                    }
                } else {
                    pluginFileMap[file.name] = file.absolutePath
                }
            }
            // Only the first manifest's plugins are filled; with no TapManifest file the loop is
            // skipped and an empty list is returned, recorded as "false".
            for ((index, pluginInfo) in returnData.firstOrNull()?.pluginList.orEmpty().withIndex()) {
                //校验plugin的名字
                val fileMaps = pluginFileMap.filterKeys {
                    // Substring match: plugin "abc" matches "abc_v2.apk" and also "xabc". With
                    // several matches the first the map yields gives the fourth copy argument its
                    // absolute path, and with none it is null.
                    it.contains(pluginInfo.pluginName!!)
                }
                //记录versionName
                val versionName = fileMaps.values.firstOrNull()
                pluginArrayList.add(pluginInfo.copy(pluginInfo.pluginName, pluginInfo.md5, pluginInfo.size, versionName))
            }
            //更新中间态的manifest
            if (returnData.isNotEmpty()) returnData[0] = returnData[0].copy(returnData[0].artifactId, returnData[0].artifactVersion,
                    pluginArrayList, returnData[0].extInfo, true, 0)
            // The first manifest now holds the filled plugin list, with true and 0 in its last two
            // fields.
            Statistics.recordQueryStatistic(configTrace, if (returnData.isNotEmpty()) "true" else "false")
            returnData
        } else {
            // A missing directory, or a plain file at the path, yields one default TapManifest,
            // recorded as "true".
            val list = listOf(TapManifest())
            Statistics.recordQueryStatistic(configTrace, if (list.isNotEmpty()) "true" else "false")
            list
        }
    }
}
