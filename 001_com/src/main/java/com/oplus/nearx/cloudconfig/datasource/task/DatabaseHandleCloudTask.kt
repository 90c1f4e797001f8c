/*
 * Unpacks a downloaded gzip database config into its versioned path and checks that SQLite can
 * open it read-only. execute submits the task to the shared thread pool with a 30-second limit.
 * call runs decompress, then onConfigure, and returns the open result paired with the database
 * path. The isInitializing flag is set by the first decompress and cleared by onConfigure, so a
 * repeat decompress while it is set reuses an existing file. The callback given to execute is
 * called in every onComplete branch and never sees the result pair.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.oplus.nearx.cloudconfig.bean.toBuffer
import com.oplus.nearx.cloudconfig.bean.toGzip
import com.oplus.nearx.cloudconfig.bean.toSink
import com.oplus.nearx.cloudconfig.bean.toSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.NearXThreadManager
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskListener
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : Callable<Pair<Boolean, String>> {
    private val TAG = "DatabaseHandleCloudTask"

    /**
     * False until decompress claims it with compareAndSet; while it is true, decompress takes the
     * cache path.
     */
    private var isInitializing = AtomicBoolean(false)

    private val configItem by lazy {
        data.updateConfig
    }

    /**
     * With no updateConfig, this asks dirConfig for an empty id, version -1 and type 0.
     */
    private fun databasePath(): String {
        val configId = configItem?.configId ?: ""
        val version = configItem?.configVersion ?: -1

        return dirConfig.filePath(configId, version, configItem?.configType ?: 0)
    }

    fun configId(): String {
        return configItem?.configId ?: ""
    }

    private fun decompress(data: SourceDownRet): File? {
        if (data.isDataValid) {
            stat?.setStep(2)
            val useCache = !isInitializing.compareAndSet(false, true)
            val databaseFile = File(databasePath())
            // Cache hit: the existing database is kept and the temp download is deleted if
            // present.
            if (useCache && databaseFile.exists()) {
                File(data.tempConfigFile ?: "")
                    .also {
                        it.takeIf { it.exists() }?.delete()
                    }
                return databaseFile
            }
            // Parent folders are created first so that opening the sink does not fail on a missing
            // directory.
            databaseFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
            try {

                // Streams the gunzipped temp file into the database file. An exception here is
                // recorded on stat and leads to the null return.
                val sink = databaseFile.toSink().toBuffer()
                val source = File(data.tempConfigFile ?: "").toSource().toGzip()
                sink.writeAll(source)
                sink.flush()
                sink.close()
                source.close()
                File(data.tempConfigFile).delete()

                return databaseFile
            } catch (e: Exception) {
                stat?.onException(e)
            }
        }

        return null
    }

    private fun onConfigure(databaseFile: File): Boolean {
        if (databaseFile.exists()) {
            stat?.setStep(3)
            try {
                databaseFile.setWritable(true)
                // Opening read-only only checks that the file is a readable SQLite database; the
                // handle is closed right away.
                val db = SQLiteDatabase.openDatabase(
                    databaseFile.absolutePath,
                    null,
                    SQLiteDatabase.OPEN_READONLY
                )
                isInitializing.set(false)
                if (db.isOpen) {
                    db.close()
                    stat?.setStep(4, databasePath())
                    return true
                }
            } catch (e: SQLException) {
                isInitializing.set(false)
                stat?.onException(e)
            }
            return false
        }
        return false
    }

    fun execute(callback: () -> Unit) {
        NearXThreadManager.getInstance().execute(this, object : TaskListener<Pair<Boolean, String>> {
            override fun onComplete(resultState: ResultState?, t: Pair<Boolean, String>?, thread: Thread?, throwable: Throwable?) {
                when (resultState) {
                    ResultState.SUCCESS -> {
                        dirConfig.logOut("线程池执行任务成功,线程 : ${thread?.name}", TAG, throwable)
                        callback()
                    }
                    ResultState.FAIL -> {
                        dirConfig.logOut("线程池执行任务失败,线程 : ${thread?.name}", TAG, throwable)
                        callback()
                    }
                    else -> {
                        dirConfig.logOut("线程池执行任务异常,线程 : ${thread?.name}", TAG, throwable)
                        callback()
                    }
                }
            }
        }, false, 30L, TimeUnit.SECONDS)
    }

    override fun call(): Pair<Boolean, String> {
        val zipFile = decompress(data)
        // A null file from decompress yields false without opening anything; the path is returned
        // either way.
        val result = zipFile?.let {
            onConfigure(zipFile)
        } ?: false
        val path = databasePath()
        return Pair(result, path)
    }
}
