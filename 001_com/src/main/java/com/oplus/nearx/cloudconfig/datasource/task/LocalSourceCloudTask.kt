/*
 * Reads a bundled config package from a stream on a thread pool and parses a binary header: two
 * skipped shorts, a signed-length int, the id length and id bytes, a version int and a type byte,
 * followed by a signature and the content. The package is skipped if it was already handled for
 * that version or a local file of the same or newer version exists. Otherwise it must pass ECDSA
 * verification against the public key before the content is written to a temp file. execute
 * submits this Callable with a 60-second timeout, and call turns the resulting trace into a
 * SourceDownRet.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.baselib.utils.SecurityUtils
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.toBuffer
import com.oplus.nearx.cloudconfig.bean.toSink
import com.oplus.nearx.cloudconfig.bean.toSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.threadtask.NearXThreadManager
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * Reads a bundled config package from a stream, verifies its signature and copies
 * its content into a temporary config file.
 */
class LocalSourceCloudTask internal constructor(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: (String) -> ConfigTrace
) : Callable<SourceDownRet> {
    /**
     * Stays empty until checkAndCopyStream parses the id from the stream, so configId() only has a
     * value after the task has run.
     */
    private var configId: String = ""
    private val TAG = "LocalSourceCloudTask"
    fun configId() = configId

    @Throws(IOException::class)
    private fun checkAndCopyStream(inputStream: InputStream): ConfigTrace? {
        try {
            val source = inputStream.toSource().toBuffer()
            source.readShort()
            source.readShort()

            val signedLength = source.readInt()

            val idLength = source.readShort()
            val idBytes = source.readByteArray(idLength.toLong())

            val codeVersion = source.readInt()
            val type = source.readByte().toInt()

            // The signed length covers the id-length short (2), the id bytes, the version int (4),
            // the type byte (1) and the signature; for example, signedLength 80 with idLength 5
            // leaves 80-2-5-4-1 = 68 signature bytes.
            val signLength = signedLength - 2 - idLength - 4 - 1

            val sign = source.readByteArray(signLength.toLong())
            // Whatever remains in the buffer after the signature is taken as the config content.
            val content = source.readByteArray()
            source.close()

            configId = String(idBytes, Charsets.UTF_8)

            // A package already marked handled for this id and version returns null, which call
            // reports as a failure.
            if (dirConfig.isAssetsHandled(configId, codeVersion)) {
                return null
            }

            //check version
            val currentVersion = dirConfig.configVersion(configId)
            val currentPath = dirConfig.filePath(configId, currentVersion, type)
            // Returns null when an existing file of equal or newer version is present, so the
            // local file stays as it is.
            if (currentVersion >= codeVersion && File(currentPath).exists()) {
                val trace = newTrace(configId)
                trace.configType = type
                trace.configVersion = currentVersion
                trace.configPath = currentPath
                return null
            }

            // check sign
            if (!SecurityUtils.ECDSA.verify(content, sign, publicKey)) {
                return null
            }

            // The temp path always uses type 0 and the temp_config suffix; the package's real type
            // is recorded only on the trace.
            val tempPath = dirConfig.filePath(configId, codeVersion, 0, "temp_config")

            val sink = File(tempPath).toSink().toBuffer()
            sink.write(content)
            sink.flush()
            sink.close()

            val trace = newTrace(configId)
            trace.configType = type
            trace.configVersion = codeVersion
            trace.configPath = tempPath

            // Marking the package handled happens only after a successful write, so a later run
            // with the same version stops at the isAssetsHandled check.
            trace.dirConfig.markAssetsHandled(trace.configId, codeVersion)
            return trace
        } catch (e: Exception) {
            LogUtils.w("CloudConfig", "异常信息:  " + e.message)
            return null
        } finally {
            inputStream.close()
        }
    }

    fun execute(callback: (SourceDownRet) -> Unit) {
        NearXThreadManager.getInstance().execute(this, object : TaskListener<SourceDownRet> {
            override fun onComplete(
                result: ResultState?,
                sourceDownRet: SourceDownRet,
                thread: Thread?,
                e: Throwable?
            ) {
                // Every outcome logs with the thread name and passes the result to the callback;
                // only the log text differs.
                when (result) {

                    ResultState.SUCCESS -> {
                        dirConfig.logOut("线程池执行任务成功,线程 : ${thread?.name}", TAG, e)
                        callback(sourceDownRet)
                    }
                    ResultState.FAIL -> {
                        dirConfig.logOut("线程池执行任务失败,线程 : ${thread?.name}", TAG, e)
                        callback(sourceDownRet)
                    }
                    else -> {
                        dirConfig.logOut("线程池执行任务异常,线程 : ${thread?.name}", TAG, e)
                        callback(sourceDownRet)
                    }

                }
            }
        }, false, 60, TimeUnit.SECONDS)
    }

    @Throws(IOException::class)
    override fun call(): SourceDownRet {
        // A null trace becomes a failed result with an empty path and no config data.
        val trace = checkAndCopyStream(inputStream)
                ?: return SourceDownRet(false, "", null)

        return SourceDownRet(
                true,
                trace.configPath,
                ConfigData(trace.configId, trace.configType, trace.configVersion)
        )
    }
}
