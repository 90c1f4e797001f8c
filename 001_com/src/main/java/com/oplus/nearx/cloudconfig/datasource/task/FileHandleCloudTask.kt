/*
 * Unpacks a downloaded gzip plain-file config to its versioned path, following the same steps as
 * the database task but with no open check. call returns the absolute path whether or not the copy
 * worked, so success shows only through the stat steps: onConfigure records step 4 only when the
 * file exists and can be read. execute runs the task on the shared pool with a 30-second limit and
 * calls the callback in every outcome.
 */
package com.oplus.nearx.cloudconfig.datasource.task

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
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : Callable<String> {
    private val TAG = "FileHandleCloudTask"

    private var isInitializing = AtomicBoolean(false)

    private val configItem by lazy {
        data.updateConfig
    }

    /**
     * Type 2 is passed regardless of the config item's own type, so this is always the plain-file
     * location.
     */
    private fun configName(): String {
        val configId = configItem?.configId ?: ""
        val version = configItem?.configVersion ?: -1

        // config type 2: plain file
        return dirConfig.filePath(configId, version, 2)
    }

    fun configId(): String {
        return configItem?.configId ?: ""
    }

    private fun decompress(data: SourceDownRet): File {
        val fileName = configName()
        val file = File(fileName)

        if (data.isDataValid) {
            stat?.setStep(2)
            // compareAndSet succeeds only for the first caller; later calls made while the flag is
            // still set reuse an existing file.
            val useCache = !isInitializing.compareAndSet(false, true)
            if (useCache && file.exists()) {
                File(data.tempConfigFile ?: "")
                    .also {
                        it.takeIf { it.exists() }?.delete()
                    }
                return file
            }
            try {
                val sink = file.toSink().toBuffer()
                val source = File(data.tempConfigFile ?: "").toSource().toGzip()
                sink.writeAll(source)
                sink.flush()
                sink.close()
                source.close()
                File(data.tempConfigFile).delete()
                return file
            } catch (e: Exception) {
                stat?.onException(e)
                // A failed copy removes the partial output, so onConfigure finds no file and
                // records no further steps.
                file.delete()
            }
        }

        // Invalid data falls through to here: the target is returned untouched, whether or not it
        // exists.
        return file
    }

    private fun onConfigure(configFile: File) {
        if (configFile.exists()) {
            stat?.setStep(3)
            try {
                configFile.setWritable(true)
                // The flag is cleared only when the file exists. After a failed copy it stays set,
                // but decompress still rewrites because no file is there.
                isInitializing.set(false)
                if (configFile.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
    }

    fun execute(callback: () -> Unit) {
        NearXThreadManager.getInstance().execute(this, object : TaskListener<String> {
            override fun onComplete(
                resultState: ResultState?,
                t: String?,
                thread: Thread?,
                throwable: Throwable?
            ) {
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

    /**
     * The returned path is the same for success and failure.
     */
    override fun call(): String {
        val file = decompress(data)
        onConfigure(file)
        val path = file.absolutePath
        return path
    }
}
