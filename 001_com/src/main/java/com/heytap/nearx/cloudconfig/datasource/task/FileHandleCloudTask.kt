/*
 * Inflates a downloaded gzip config into a plain file and returns that file's path. process
 * returns the dirConfig path even when the data is invalid or inflation fails, so the returned
 * string alone does not show success; stat steps record how far the work got. As in the database
 * task, isInitializing lets a repeat run on this instance reuse an existing file, and onConfigure
 * clears it once the file exists.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.stat.TaskStat
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@Description 解压文件类型的配置
 */
class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null) : ICloudStepTask<SourceDownRet, String> {
    private val logic by lazy { object : RealExecutor<SourceDownRet, String>(this) {} }
    private var isInitializing = AtomicBoolean(false) // 是否正在初始化
    private val configItem by lazy { data.updateConfig!! }

    override fun configId(): String = configItem.configId

    fun enqueue(callback: Callback<String>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): String = logic.execute()

    override fun process(): String {
        val decompress = decompress(this.data)
        onConfigure(decompress)
        return decompress.absolutePath
    }

    private fun configName(): String {
        // Uses a fixed type of 2 rather than configItem.configType, so the path does not follow
        // the type that the download reported.
        return dirConfig.filePath(configItem.configId, configItem.configVersion, 2)
    }

    private fun decompress(inData: SourceDownRet): File {
        val configFile = File(configName())
        // Invalid data skips inflation but still returns the path, whether or not a file is there.
        if (!inData.isDataValid()) {
            return configFile
        }
        stat?.setStep(2) // 进入解压步骤
        val compareAndSet = isInitializing.compareAndSet(false, true)
        // 已有任务在处理且文件已存在时，直接使用已有文件
        if (!compareAndSet && configFile.exists()) {
            val tempFile: File = File(inData.tempConfigFile!!)
            if (tempFile.exists()) {
                tempFile.delete()
            }
            return configFile
        }

        try {
            //启动解压缩服务
            val fileSink = configFile.toSink().toBuffer()
            val file = File(inData.tempConfigFile!!)
            val source = file.toSource().toGzip()
            fileSink.writeAll(source)
            fileSink.flush()

            fileSink.close()
            source.close()
            val tempFile: File = File(inData.tempConfigFile!!)
            tempFile.delete()
        } catch (e: Exception) {
            // Deletes a partly written target so onConfigure finds no file and skips the success
            // step; the temporary file is left in place.
            configFile.delete()
            stat?.onException(e)
        }
        return configFile
    }

    private fun onConfigure(configFile: File) {
        val canRead = configFile.exists()
        if (canRead) {
            stat?.setStep(3) // 进入配置步骤
            try {
                configFile.setWritable(true)
                isInitializing.set(false)
                // Step 4 is recorded only for a readable file; nothing is returned, so success is
                // visible only through stat.
                if (configFile.canRead()) {
                    stat?.setStep(4, configName()) // 配置成功
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }
}
