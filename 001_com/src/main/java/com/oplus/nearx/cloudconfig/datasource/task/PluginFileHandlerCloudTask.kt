/*
 * Takes a downloaded plugin package, gunzips it to a working file, unzips that into a plugin
 * directory, and checks the directory against its TapManifest. In call(), the decompress result
 * goes to convertTapManifest, and onConfigure runs only when the manifest lists plugins. The
 * isInitializing flag links decompress and onConfigure: decompress sets it and onConfigure clears
 * it. execute submits the task to NearXThreadManager with a 30 second limit and runs the callback
 * for every result state.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.bean.toBuffer
import com.oplus.nearx.cloudconfig.bean.toGzip
import com.oplus.nearx.cloudconfig.bean.toSink
import com.oplus.nearx.cloudconfig.bean.toSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.md5
import com.oplus.nearx.cloudconfig.util.unzip
import com.oplus.threadtask.NearXThreadManager
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskListener
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PluginFileHandlerCloudTask(private val dirConfig: DirConfig, private val data: SourceDownRet, private val stat: TaskStat? = null) :
    Callable<TapManifest>{
    private val TAG = "PluginFileHandlerCloudTask"
    /**
     * use for file lock
     */
    private val isInitializing = AtomicBoolean(false)

    private val configItem: ConfigData? by lazy {
        data.updateConfig
    }

    /**
     * Path of the intermediate gunzipped file; with no config the id interpolates as "null" and
     * the version falls back to -1.
     */
    private fun configName() = dirConfig.filePath("${configItem?.configId}_plugin_temp", configItem?.configVersion ?: -1, 2)



    /**
     * convert TapManifest bean
     */
    private fun convertTapManifest(pluginDir: File): TapManifest {
        // Gathers every md5 the manifest lists, so that each plugin file can be matched against
        // this set.
        val md5List = CopyOnWriteArrayList<String>()

        return if (pluginDir.exists() && pluginDir.isDirectory) {
            // Uses only a file named exactly "TapManifest"; if it is absent, unreadable or empty,
            // a default TapManifest is used instead.
            val tManifest: TapManifest = pluginDir.listFiles { dir -> dir.name.equals("TapManifest") }?.firstOrNull()?.let {
                if (it.canRead()) {
                    val bytes = it.readBytes()
                    if (bytes.isNotEmpty()) {
                        TapManifest.ADAPTER.decode(bytes)
                    } else  null
                } else null
            } ?: TapManifest()

            val pluginList = tManifest.pluginList

            if (!pluginList.isNullOrEmpty()) {
                for (item in pluginList) {
                    // A single plugin entry without an md5 rejects the whole directory with a
                    // default manifest.
                    if (item.md5.isNullOrEmpty()) {
                        stat?.onException(RuntimeException("TapManifest中${item.pluginName}插件文件MD5值为空...请检查TapManifest文件!"))
                        return TapManifest()
                    }
                    md5List.add(item.md5 ?: "")
                }
                // Matching is by set membership, not by name: with listed md5s A and B, files
                // hashing to A and C fail on C, set step -6 and return a default manifest.
                pluginDir.listFiles()?.filter { it.name != "TapManifest" }?.forEachIndexed { _, file ->
                    val md5file = file.md5()
                    if (!md5List.contains(md5file)) {
                        stat?.setStep(-6)
                        stat?.onException(RuntimeException("${file.name}文件MD5值校验失败，${file.name} MD5：$md5file PluginInfo MD5：$md5List ...请检查插件文件！"))
                        return TapManifest()
                    }
                }
                tManifest

            } else {
                TapManifest()
            }


        } else {
            TapManifest()
        }

    }

    private fun decompress(inData: SourceDownRet): File {
        // outConfigFile holds the gunzipped bytes, and zipFile is the directory the plugins are
        // unzipped into, created up front.
        val outConfigFile = File(configName())
        val zipFile = File(zipFileName())
        if (!zipFile.exists()) {
            zipFile.mkdirs()
        }

        val isDataValid = inData.isDataValid

        if (isDataValid) {
            stat?.setStep(2)

            // When the flag is already set and the working file exists, the temp file is dropped
            // and the working file is returned without decompressing again.
            if (!isInitializing.compareAndSet(false, true)) {
                if (outConfigFile.exists()) {
                    val tempFile = File(inData.tempConfigFile ?: "")
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    return outConfigFile
                }

            }

            // Any exception here is only reported to stat, and the directory is still returned for
            // validation.
            try {
                val sink = outConfigFile.toSink().toBuffer()
                val source = File(inData.tempConfigFile ?: "").toSource()

                val reade = source.toGzip()

                sink.writeAll(reade)
                sink.flush()
                sink.close()
                reade.close()
                File(inData.tempConfigFile ?: "").delete()

                val unzip: Boolean = outConfigFile.unzip(zipFile, stat)
                if (unzip) {
                    // The working file is removed only after a successful unzip, so it survives a
                    // failed unzip.
                    outConfigFile.delete()
                }

            } catch (e: Exception) {
                stat?.onException(e)

            }

        }
        // The directory is returned even when the data is invalid, so convertTapManifest validates
        // whatever it already holds.
        return zipFile

    }



    /**
     * 应用配置文件
     */
    private fun onConfigure(configFile: File) {
        // Sets step 3, clears the isInitializing flag, and sets step 4 with the path when the file
        // can be read.
        if (configFile.exists()) {
            stat?.setStep(3)
            try {
                configFile.setWritable(true)
                isInitializing.set(false)

                if (configFile.canRead()) {
                    stat?.setStep(4, configFile.absolutePath)
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }


    private fun zipFileName() = dirConfig.filePath(configItem?.configId ?: "", configItem?.configVersion ?: -1, 3)

    fun configId() = configItem?.configId ?: ""

    /**
     * The callback runs the same way on success, failure or any other state, and it receives
     * neither the manifest nor the error.
     */
    fun execute(callback: () -> Unit) {
        NearXThreadManager.getInstance().execute(this, object : TaskListener<TapManifest?> {
            override fun onComplete(resultState: ResultState?, tapManifest: TapManifest?, thread: Thread?, throwable: Throwable?) {
                when (resultState) {
                    ResultState.SUCCESS -> {
                        dirConfig.logOut("线程池执行任务成功,线程 : " + thread?.name, TAG, throwable)
                        callback.invoke()
                    }
                    ResultState.FAIL -> {
                        dirConfig.logOut("线程池执行任务失败,线程 : " + thread?.name, TAG, throwable)
                        callback.invoke()

                    }
                    else -> {
                        dirConfig.logOut("线程池执行任务异常,线程 : " + thread?.name, TAG, throwable)
                        callback.invoke()

                    }
                }

            }

        }, false, 30, TimeUnit.SECONDS)
    }

    override fun call(): TapManifest {
        val decompress = decompress(data)
        val manifest = convertTapManifest(decompress)
        // A rejected or empty manifest skips onConfigure, which leaves isInitializing set.
        if (manifest.pluginList.isNotEmpty()) {
            onConfigure(decompress)
        }
        return manifest
    }


}
