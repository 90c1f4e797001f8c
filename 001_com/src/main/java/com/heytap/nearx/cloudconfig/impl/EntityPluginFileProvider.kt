/*
 * Exposes a downloaded plugin directory as TapManifest results and hands that directory to a
 * registered listener. queryEntities first turns certain values of configTrace.currStep into one
 * failed manifest. Otherwise it decodes the "TapManifest" file inside configFile and gives each
 * listed plugin the path of a sibling file whose name contains the plugin name. onConfigChanged
 * re-reads configTrace.configPath and, if the path exists for this configId, swaps configFile and
 * notifies the listener. observeFileChanged registers the listener and fires it at once if the
 * trace state is already exist or failed.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EntityPluginFileProvider(private val configTrace: ConfigTrace) :
    EntityProvider<TapManifest> {
    private val configId = configTrace.configId
    /**
     * Captured at construction and replaced only in onConfigChanged.
     */
    private var configFile = File(configTrace.configPath)
    private var fileListener: ((configId: String, file: File) -> Unit)? = null

    override fun hasInit() = configFile.exists()

    fun observeFileChanged(fileListener: (configId: String, file: File) -> Unit) {
        // Registering the same listener again does nothing and triggers no repeat notification.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isExist(configTrace.state) || isFailed(configTrace.state))
                notifyFileChanged()
        }
    }

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val dirFile = File(this.configTrace.configPath)
        // Changes for another configId, or a path that does not exist, are ignored.
        if (!((this.configTrace.configId == configId) && dirFile.exists())
        )
            return
        this.configFile = dirFile
        notifyFileChanged()
    }

    @Throws(IOException::class)
    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
        val results = CopyOnWriteArrayList<TapManifest>()
        val dataMap = ConcurrentHashMap<String, String>()
        val pluginList = CopyOnWriteArrayList<PluginInfo>()
        val entity = TapManifest()

        // An error manifest from the current step cuts the query short before any file is read.
        downloadExceptionHandle(results)
        if (results.isNotEmpty()) {
            return results
        }
        if (configFile.exists() && configFile.isDirectory) {
            // A null listFiles result leaves both collections empty.
            configFile.listFiles()?.forEach { file ->
                when (file.name) {
                    "TapManifest" -> {
                        file.readBytes().run {
                            // Only a nonempty file is decoded with the ADAPTER.
                            if (file.canRead() && this.isNotEmpty()) {
                                results.add(TapManifest.ADAPTER.decode(this))

                            }
                        }
                    }
                    else -> {
                        // Every other file is recorded as name to absolute path for matching
                        // against plugin names.
                        val name = file.name
                        val absolutePath = file.absolutePath
                        dataMap[name] = absolutePath
                    }
                }
            }
            // A directory with no manifest yields one default TapManifest.
            if (results.isEmpty()) {
                return listOf(entity)
            }
            // Only the first decoded manifest is used.
            for ((index, pluginInfo) in results[0].pluginList.withIndex()) {
                val keyList = mutableMapOf<String, String>()
                for (entry in dataMap.entries) {
                    // This is a substring match, so plugin "core" matches both "core.apk" and
                    // "core_v2.apk", and firstOrNull takes whichever came first in dataMap's
                    // iteration. With no match the path is null, and a null pluginName throws.
                    if (entry.key.contains(pluginInfo.pluginName!!)) {
                        keyList[entry.key] = entry.value
                    }
                }
                pluginList.add(
                    pluginInfo.copy(
                        pluginInfo.pluginName,
                        pluginInfo.md5,
                        pluginInfo.size,
                        keyList.values.firstOrNull()
                    )
                )
            }
            // The manifest is rebuilt with the resolved plugin list and the fixed values true and
            // 0 in its last two fields.
            results[0] = results[0].copy(
                results[0].artifactId,
                results[0].artifactVersion,
                pluginList,
                results[0].extInfo,
                true,
                0
            )
            return results
        }
        // A missing path, or one that is not a directory, also yields the default entity.
        return listOf(entity)
    }

    // Reports a failed download step as an unsuccessful manifest
    private fun downloadExceptionHandle(return_data: MutableList<TapManifest>) {
        // Step -3 gives version -2 with final field 1, and -2 gives version -3 with final field 2.
        // Steps -8 and -1 keep the current configVersion with final field 1. Any other step adds
        // nothing.
        when (configTrace.currStep) {
            -3 -> {
                return_data.add(
                    TapManifest(
                        configId,
                        -2,
                        emptyList(),
                        null,
                        false,
                        1
                    )
                )
            }
            -8 -> {
                return_data.add(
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
            -2 -> {
                return_data.add(
                    TapManifest(
                        configId,
                        -3,
                        emptyList(),
                        null,
                        false,
                        2
                    )
                )
            }
            -1 -> {
                return_data.add(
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
    }
}
