/*
 * Places the previous step's temporary file at the config's path and marks it ready. decompress
 * copies the file as is when the item has text content and gunzips it otherwise. onConfigure then
 * records step 4 if the result can be read. The same isInitializing flag as in the database task
 * lets a later caller reuse an existing file, and onConfigure clears it. process returns the
 * absolute path even when unpacking failed, so callers learn of success only through stat.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat

import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * description: 配置文件下载处理任务
 */
internal class FileHandleCloudTask(
    private val dirConfig: DirConfig, private val data: SourceDownRet, private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    private var isInitializing = AtomicBoolean(false)
    private val configItem by lazy { data.updateConfig!! }
    private val logic by lazy {
        FileHandleCloudTaskLogic(
            this
        )
    }

    override fun configId(): String = configItem.configId

    /**
     * Passes a fixed 2 as the third key where the database task passes the item's type.
     */
    private fun configName(): String =
        dirConfig.filePath(configItem.configId, configItem.configVersion, 2)

    override fun process(): String {
        val file = decompress(data)
        onConfigure(file)
        return file.absolutePath
    }

    fun execute(): String {
        return logic.execute()
    }

    fun enqueue(callback: Callback<String>) {
        return logic.enqueue(callback)
    }

    /**
     * 拷贝或Gzip解压缩配置文件
     */
    private fun decompress(inData: SourceDownRet): File {
        val file = File(configName())
        // With invalid data nothing is written and the path is returned as is, whether or not a
        // file exists there.
        if (inData.isDataValid) {
            stat?.setStep(2)
            // isFirst == true 第一次请求
            // file.exists() false 代表文件不存在
            val isFirst = isInitializing.compareAndSet(false, true)
            if (!isFirst && file.exists()) {
                val configFile = File(inData.tempConfigFile)
                if (configFile.exists()) {
                    configFile.delete()
                }
                return file
            }
            try {
                // 有内容时直接拷贝，否则Gzip解压
                if (!configItem.content.isNullOrEmpty()) {
                    val out = file.toSink().toBuffer()
                    val source = File(inData.tempConfigFile!!).toSource()
                    out.writeAll(source)
                    out.flush()
                    out.close()
                    source.close()
                } else {
                    val out = file.toSink().toBuffer()
                    val gzipIn = File(inData.tempConfigFile!!).toSource().toGzip()

                    out.writeAll(gzipIn)
                    out.flush()
                    out.close()
                    gzipIn.close()
                }

                // The temporary file is deleted only after a successful write and stays in place
                // when writing fails.
                inData.tempConfigFile?.let { File(it).delete() }

            } catch (e: Exception) {
                stat?.onException(e)
                // A partly written output is removed so that the reuse check above does not take
                // it for a finished file.
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        return file
    }

    /**
     * 配置文件，再次阶段可以做一些个性化配置，比如修改文件权限。
     */
    private fun onConfigure(configFile: File) {
        if (configFile.exists()) {
            stat?.setStep(3)
            try {
                configFile.setWritable(true)
                // The flag is cleared only when the file exists; otherwise it stays set from
                // decompress.
                isInitializing.set(false)
                // Step 4 with the path is recorded only for a readable file; otherwise stat stops
                // at step 3.
                if (configFile.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }
}
