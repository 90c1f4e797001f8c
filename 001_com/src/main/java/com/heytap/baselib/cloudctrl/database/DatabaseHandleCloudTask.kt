/*
 * Turns a downloaded, gzip-compressed database into the app's database for one config item and
 * returns that database's name. run first decompresses the temp file into the database path and
 * deletes the temp file, then test-opens the result read-only. executeBlocking and executeAsync
 * pass the work to an executor built from this task, with data as its input. The initialized flag
 * links the extract and verify steps.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.IOException
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source

class DatabaseHandleCloudTask(private val context: Context, private val data: NetSourceDownRet, private val paramMd5: String = "heytap") : ICloudStepTask<NetSourceDownRet, String> {


    /**
     * The first compareAndSet in extractDatabase sets this to true and a successful verify sets it
     * back to false, so the skip path runs only while it is already true.
     */
    private val initialized = AtomicBoolean(false)


    /**
     * Read lazily from data, and both configId and the database name come from it.
     */
    private val configItem by lazy {
        data.updateConfig
    }

    private val logic by lazy {
        object : RealExecutor<NetSourceDownRet, String>(this) {
            override val input: NetSourceDownRet
                get() = this@DatabaseHandleCloudTask.data
        }
    }


    private fun databaseName(): String {
        return configItem.databaseName(paramMd5)
    }

    fun getDatabaseName(): String {
        return databaseName()
    }


    override fun configId(): String {
        return configItem.id.toString()
    }


    @Throws(IOException::class)
    private fun extractDatabase(ret: NetSourceDownRet) {
        if (ret.isDbValid) {
            // Already extracted and the database file is present: only drop the downloaded file.
            if (initialized.compareAndSet(false, true).not() && context.getDatabasePath(databaseName()).exists()) {
                File(ret.tempDbFile).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                return
            }
            // okio's sink truncates any existing file at the database path.
            val databasePath = context.getDatabasePath(databaseName())
            val sink = databasePath.sink().buffer()
            // The downloaded file is gzip-compressed.
            val gzipSource = GzipSource(File(ret.tempDbFile!!).source())
            sink.writeAll(gzipSource)
            sink.flush()
            sink.close()
            gzipSource.close()
            // Reached only after both streams close, so an earlier IOException leaves the temp
            // file in place and propagates out of run.
            File(ret.tempDbFile).delete()
        }
    }

    private fun verifyDatabase(ret: NetSourceDownRet) {
        val path = context.getDatabasePath(databaseName())
        if (path.exists()) {
            try {
                path.setWritable(true)
                // An SQLException here is printed and swallowed, so run still returns the name.
                SQLiteDatabase.openDatabase(path.absolutePath, null, SQLiteDatabase.OPEN_READONLY).let {
                    initialized.set(false)
                    if (it.isOpen) {
                        it.close()
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun executeBlocking(): String {
        return logic.execute().data
    }

    fun executeAsync(callback: Callback<String>) {

        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    override fun run(inData: NetSourceDownRet): Result<String> {
        // Order matters because verifyDatabase checks the file that extractDatabase writes.
        extractDatabase(inData)
        verifyDatabase(inData)
        return Result(getDatabaseName())
    }

}
