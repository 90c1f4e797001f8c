/*
 * Takes the SourceDownRet from the content step, gunzips its temporary file into a SQLite database
 * file and checks that the database opens. process runs decompress then onConfigure, and pairs the
 * result with the database path. isInitializing is shared between these calls. The first caller to
 * set it does the unpacking, later callers reuse an existing database file, and onConfigure clears
 * it once an open is attempted. execute and enqueue delegate to a lazily built
 * DatabaseHandleCloudTaskLogic.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.sqlite.SQLiteDatabase

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toGzip
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat

import java.io.File
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

internal class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig, private val data: SourceDownRet, private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {

    private var isInitializing = AtomicBoolean(false)
    /**
     * Forced non-null on first access, so a SourceDownRet without updateConfig throws as soon as a
     * path or id is needed.
     */
    private val configItem by lazy { data.updateConfig!! }
    private val logic by lazy {
        DatabaseHandleCloudTaskLogic(
            this
        )
    }

    /**
     * The path is keyed by id, version and type, so each version gets its own database file.
     */
    private fun databasePath(): String =
        dirConfig.filePath(configItem.configId, configItem.configVersion, configItem.configType)

    override fun configId(): String = configItem.configId

    override fun process(): Pair<Boolean, String> {
        val file = decompress(data)
        // A null file from decompress skips the open check and yields false; the path is returned
        // either way.
        val isSuccess = file?.run { onConfigure(this) } ?: false
        return isSuccess to databasePath()
    }

    fun execute(): Pair<Boolean, String> {
        return logic.execute()
    }

    fun enqueue(callback: Callback<Pair<Boolean, String>>) {
        return logic.enqueue(callback)
    }

    /**
     * Gzip解压缩数据库文件
     */
    private fun decompress(inData: SourceDownRet): File? {
        if (inData.isDataValid) {
            stat?.setStep(2)
            // Only the caller that flips the flag from false to true unpacks; a caller arriving
            // while it is still set reuses the file if one exists.
            val isFirst = isInitializing.compareAndSet(false, true)
            val filename = databasePath()
            val file = File(filename)
            if (!isFirst && file.exists()) {
                val configFile = File(inData.tempConfigFile)
                if (configFile.exists()) {
                    configFile.delete()
                }
                return file
            }
            val parent = file.parentFile
            // mkdirs runs only when the path has a parent and that parent is missing.
            if (parent?.exists() == false) {
                parent.mkdirs()
            }
            // 解压数据库gzip文件
            return try {
                val out = file.toSink().toBuffer()
                // The temp file is read through a gzip source, so the database file receives the
                // uncompressed bytes.
                val gizpIn = File(inData.tempConfigFile!!).toSource().toGzip()

                out.writeAll(gizpIn)
                out.flush()
                out.close()
                gizpIn.close()

                // The temporary download is removed only after a full write; on an exception it
                // stays and stat gets the error.
                inData.tempConfigFile?.let { File(it).delete() }

                file
            } catch (e: Exception) {
                stat?.onException(e)
                null
            }

        }
        // Invalid data from the previous step produces no file.
        return null
    }

    /**
     * Opens the database file to check that it is usable.
     */
    private fun onConfigure(databaseFile: File): Boolean {
        if (databaseFile.exists()) {
            stat?.setStep(3)

            try {
                // Opening read-only is enough to show the file opens as a database; it is closed
                // right after.
                databaseFile.setWritable(true)
                val db: SQLiteDatabase =
                    SQLiteDatabase.openDatabase(databaseFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)

                db.run {
                    // The flag is cleared here whether or not the open succeeded, so the next call
                    // unpacks again.
                    isInitializing.set(false)
                    if (isOpen) {
                        db.close()
                        stat?.setStep(4, databasePath())
                        return true // db file wrote to the disk.
                    }
                    return false
                }
            } catch (e: SQLException) {
                // Failures to open are reported through stat and end in false.
                isInitializing.set(false)
                stat?.onException(e)
            }
        }
        return false
    }
}
