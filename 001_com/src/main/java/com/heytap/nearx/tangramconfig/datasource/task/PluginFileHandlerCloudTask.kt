package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.md5
import com.heytap.nearx.tangramconfig.util.unzip
import java.io.File
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Unpacks a plugin config: gunzips the temp file into an archive and unzips it into a directory.
 * Each file's MD5 is checked against the TapManifest inside. Returns that manifest, or an empty
 * one on any failure.
 */
class PluginFileHandlerCloudTask(
        private val dirConfig: IFilePath,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, TapManifest> {

    /**
     * Throws on first use when data carries no updateConfig.
     */
    private val configItem: ConfigData by lazy { data.updateConfig!! }

    private fun configName() =
            dirConfig.filePath("${configItem.configId}_plugin_temp", configItem.configVersion, 2)

    private fun zipFileName() =
            dirConfig.filePath("${configItem.configId}", configItem.configVersion, 3)

    /**
     * 解压文件
     */
    private fun decompress(inData: SourceDownRet): File {
        val configFilePath = configName()
        var configFile = File(configFilePath)

        val zipFilePath = zipFileName()
        val zipFile = File(zipFilePath)
        // The target directory must exist before unzip writes into it.
        if (!zipFile.exists()) {
            zipFile.mkdirs()
        }

        if (inData.isDataValid) {
            stat?.setStep(2)

            // compareAndSet raises the flag on the first call. A later call on this task, while
            // the archive still exists, deletes the temp file and returns the archive instead of
            // the directory.
            if (!isInitializing.compareAndSet(false, true) && configFile.exists()) {
                val file = File(inData.tempConfigFile)
                if (file.exists()) {
                    file.delete()
                }
                return configFile
            }

            try {
                val destinationFile = configFile.toSink().toBuffer()
                // The temp file is gzip; its gunzipped bytes are the zip archive.
                val inputFile = File(inData.tempConfigFile!!).toSource().toGzip()
                destinationFile.writeAll(inputFile)

                destinationFile.flush()
                destinationFile.close()
                inputFile.close()

                val inputTempFile = File(inData.tempConfigFile)
                // The temp file is deleted once the archive is written, before unzip runs.
                inputTempFile.delete()

                //解压文件
                val success = unzip(configFile, zipFile, stat)
                // The archive is kept when unzip fails.
                if (success) {
                    configFile.delete()
                }
            } catch (e: Exception) {
                stat?.onException(e)
            }
        }
        // The directory is returned even when nothing was unpacked; convertTapManifest then finds
        // no manifest and returns an empty one.
        return zipFile
    }

    private fun onConfigure(configFile: File) {
        if (configFile.exists()) {
            stat?.setStep(3)
            try {
                configFile.setWritable(true)
                // Clears the flag raised in decompress, so a later decompress on this task unpacks
                // again.
                isInitializing.set(false)

                // Step 4 is reported only for a readable directory.
                if (configFile.canRead()) stat?.setStep(4, configFile.absolutePath)

            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }

    private fun convertTapManifest(file: File): TapManifest {
        val pluginListMd5 = CopyOnWriteArrayList<String>()
        // Returned on every failure. Its empty pluginList makes process skip onConfigure.
        val builder = TapManifest()
        if (file.exists() && file.isDirectory) {
            val manifest = file.listFiles { f ->
                f.name == "TapManifest"
            }?.firstOrNull()

            val tapManifest = if (manifest != null && manifest.canRead()) {
                val data = manifest.readBytes()
                if (data.isNotEmpty()) {
                    TapManifest.ADAPTER.decode(data)
                } else {
                    null
                }
            } else {
                null
            }

            val realTapManifest = tapManifest ?: TapManifest()
            realTapManifest.pluginList?.let {
                if (it.isNotEmpty()) {
                    for (pluginInfo in it) {
                        // One plugin entry without an MD5 fails the whole manifest.
                        if (pluginInfo.md5.isNullOrEmpty()) {
                            stat?.onException(
                                    RuntimeException("TapManifest中${pluginInfo.pluginName}插件文件MD5值为空...请检查TapManifest文件!")
                            )
                            return builder
                        } else {
                            pluginListMd5.add(pluginInfo.md5!!)
                        }
                    }
                    // Every file except TapManifest must match some listed MD5; one unmatched file
                    // fails the whole manifest with step -6. Matching is by membership, so two
                    // files with the same content both pass.
                    file.listFiles { p0 -> p0.name != "TapManifest" }?.forEachIndexed { _, f ->
                        val itemMd5 = f.md5()
                        if (!pluginListMd5.contains(itemMd5)) {
                            stat?.setStep(-6)

                            stat?.onException(
                                    RuntimeException(
                                            "${f.name}文件MD5值校验失败，${f.name} MD5：$itemMd5 " +
                                                    "PluginInfo MD5：$pluginListMd5 ...请检查插件文件！"
                                    )
                            )
                            return builder
                        }
                    }
                    // Reached only when the list is non-empty and every file matched.
                    return realTapManifest
                }
            }
        }
        return builder
    }

    /**
     * 处理文件
     */
    override fun process(): TapManifest {

        val file = decompress(data)
        val manifest = convertTapManifest(file)
        // An empty manifest means a failure, so onConfigure runs only after a manifest that passed
        // its checks.
        if (manifest.pluginList.isNotEmpty()) {
            onConfigure(file) // 应用文件
        }
        return manifest
    }

    private var isInitializing: AtomicBoolean = AtomicBoolean(false)

    private val logic by lazy { object : RealExecutor<SourceDownRet, TapManifest>(this) {} }

    override fun configId(): String = configItem.configId

    fun enqueue(callback: Callback<TapManifest>) = logic.enqueue(callback)

    fun execute(): TapManifest = logic.execute()
}
