/*
 * Inflates a downloaded, gzip-compressed database config into a SQLite file and reports whether
 * that file opens. process checks the download first. It then inflates the temporary file into the
 * path that dirConfig builds from the config's id, version and type, and deletes the temporary
 * file. Last, it opens the result read-only to confirm it is a database. The isInitializing flag
 * is set when inflation starts and cleared after a successful open, so a repeat run on this
 * instance while it is set reuses an existing file. Progress and exceptions go to the optional
 * stat.
 */
package com.heytap.nearx.cloudconfig.datasource.task

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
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
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@Description 解压数据库类型的配置文件并校验其能否打开
 */
class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {
    /**
     * enqueue and execute both go through this executor, built on first use around this task.
     */
    private val logic by lazy { object : RealExecutor<SourceDownRet, Pair<Boolean, String>>(this) {} }
    private var isInitializing = AtomicBoolean(false) // 是否正在初始化
    /**
     * Throws if the download carried no config; being lazy, that happens on the first call to
     * configId or databasePath.
     */
    private val configItem by lazy { data.updateConfig!! }

    override fun configId(): String = configItem.configId

    fun enqueue(callback: Callback<Pair<Boolean, String>>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): Pair<Boolean, String> = logic.execute()

    override fun process(): Pair<Boolean, String> {
        val decompress = decompress(this.data)
        // A null file from invalid data or failed inflation gives false without an open attempt,
        // and the path is returned either way.
        val isConfigured = decompress?.run { onConfigure(decompress) } ?: false
        val databasePath = this.databasePath()
        return isConfigured to databasePath
    }

    private fun databasePath(): String {
        return dirConfig.filePath(configItem.configId, configItem.configVersion, configItem.configType)
    }

    private fun decompress(inData: SourceDownRet): File? {
        if (!inData.isDataValid()) {
            return null
        }
        stat?.setStep(2) // 进入解压步骤
        // True only for the caller that finds the flag clear; it then stays set until onConfigure
        // clears it.
        val compareAndSet = isInitializing.compareAndSet(false, true)
        val databasePath = databasePath()
        val configFile = File(databasePath)
        // 已有任务在处理且文件已存在时，直接使用已有文件
        if (!compareAndSet && configFile.exists()) {
            val tempFile: File = File(inData.tempConfigFile!!)
            if (tempFile.exists()) {
                tempFile.delete()
            }
            return configFile
        }

        val dir = configFile.parentFile
        // Creates missing parent directories so the sink can create the target file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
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
            // The temporary gzip is deleted only after a full write; on an exception it is kept
            // and null is returned.
            val tempFile: File = File(inData.tempConfigFile!!)
            tempFile.delete()
        } catch (e: Exception) {
            stat?.onException(e)
            return null
        }
        return configFile
    }

    private fun onConfigure(databaseFile: File): Boolean {
        var isConfigured = false
        val canRead = databaseFile.exists()
        if (canRead) {
            stat?.setStep(3) // 进入配置步骤
            try {
                databaseFile.setWritable(true)
                // A read-only open checks that the file really is a SQLite database; a corrupt
                // file throws SQLException, caught below, and the result stays false.
                val dbDeleteFile = SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                // Reached only when openDatabase did not throw, so a failed open leaves the flag
                // set.
                isInitializing.set(false)
                if (dbDeleteFile.isOpen) {
                    dbDeleteFile.close()
                    isConfigured = true
                    stat?.setStep(4, databasePath()) // 配置成功
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }

        return isConfigured
    }
}
