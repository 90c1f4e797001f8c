/*
 * Unpacks a downloaded gzip temp file into the file named by configName and reports progress steps
 * to the optional TaskStat. getConfigFile does the unpacking and returns the target file, even
 * when unpacking failed or the download did not succeed. finishVerify then marks the file writable
 * and resets the flag, so the next getConfigFile call unpacks again.
 */
package com.heytap.nearx.cloudconfig.datasource

import com.heytap.nearx.cloudconfig.datasource.task.SourceDownRet
import com.heytap.nearx.cloudconfig.stat.TaskStat
import java.io.File
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source

/**
 * @Desc  GZIP 文件解析校验
 */
class ConfigureVerify(
        val inData: SourceDownRet,
        val configName: String,
        val stat: TaskStat? = null) {
    private var verified = AtomicBoolean(false)

    fun getConfigFile(): File {
        val file = File(configName)
        if (inData.isSuccess()) {
            stat?.report(2)
            // The first call since the last finishVerify, or any call while the target is missing,
            // unpacks. Every other call only deletes the temp file.
            if (verified.compareAndSet(false, true) || !file.exists()) {
                try {
                    val sink = file.sink().buffer()
                    val source = File(inData.tempFilePath()!!).source()
                    val gzipSource = GzipSource(source)
                    sink.writeAll(gzipSource)
                    sink.flush()
                    sink.close()
                    gzipSource.close()
                    //处理完后删除中转文件
                    File(inData.tempFilePath()).delete()
                } catch (e: Exception) {
                    // A failed unpack is only reported, and the deletion of the temp file above is
                    // skipped.
                    stat?.reportError(e)
                }
            } else {
                //读取完后删除中转文件
                val tempFile = File(inData.tempFilePath())
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        }
        return file
    }

    fun finishVerify(configFile: File) {
        if (configFile.exists()) {
            stat?.report(3)
            try {
                configFile.setWritable(true)
                verified.set(false)
                if (configFile.canRead()) {
                    stat?.report(4, configName)
                }
            } catch (se: SQLException) {
                stat?.reportError(se)
            }
        }
    }
}
