/*
 * Turns a pushed config item into a temporary file for the later handling steps. process writes
 * the item's content bytes to a scratch file and runs ZipUtility.zipFile on it into a second path
 * built from the config code and version. It then deletes the scratch file and returns that path
 * with a ConfigData built from the item's fields. execute hands the work to a lazily built
 * ContentHandleCloudTaskLogic that receives this task. checkAndCopyFile holds a separate
 * signed-header path: it parses the file layout, checks an ECDSA signature with publicKey and
 * records step 1 or -101 on stat.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.util.Log

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.ZipUtility

import java.io.File

import okio.ByteString

internal class ContentHandleCloudTask(
    private val dirConfig: DirConfig,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Built on first use with this task as its argument, so the logic object always sees a fully
     * constructed task.
     */
    private val logic by lazy {
        ContentHandleCloudTaskLogic(
            this
        )
    }

    /**
     * Returns true and the new path only when the signature check passes; a null path, a failed
     * check or any exception from reading or writing gives false to null, and the exception goes
     * to stat.
     */
    private fun checkAndCopyFile(originFile: String?): Pair<Boolean, String?> {
        if (originFile != null) {
            try {
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 1")
                stat?.setStep(1)
                val source = File(originFile).toSource().toBuffer()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 000")
                // 解析文件头，随后校验签名
                source.readShort()
                source.readShort()
                // Header as read here: two shorts skipped, an int total length, a short signature
                // length, that many bytes, an int config id, one skipped byte, then the rest of
                // the declared length; whatever follows is taken as the signature.
                val bodyLength = source.readInt()
                val signatureLength = source.readShort().toInt()
                val bodyByteBuffer = source.readByteArray(signatureLength.toLong())
                val configId = source.readInt()
                source.readByte()
                // The remainder subtracts the fields counted in bodyLength: 2 for the length
                // short, the signature bytes, 4 for the id and 1 for the skipped byte; e.g.
                // bodyLength 100 with a 64-byte signature leaves 100-2-64-4-1 = 29 bytes.
                val headerByteBuffer =
                    source.readByteArray((bodyLength - 2 - signatureLength - 4 - 1).toLong())
                // readByteArray with no count drains the buffer, so it must follow every
                // fixed-size read.
                val originSign = source.readByteArray()
                source.close()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 111")
                // Verification covers only headerByteBuffer; the id read from the file then picks
                // the output path.
                if (SecurityUtils.ECDSA.verify(originSign, headerByteBuffer, publicKey)) {
                    Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 222")
                    // The output name combines this task's config code with the id parsed from the
                    // file, under the temp_config ending.
                    val configFileName = dirConfig.filePath(configId(), configId, endfix = "temp_config")
                    Log.e("CloudConfig", "checkAndCopyFile configFileName : $configFileName")
                    val out = File(configFileName).toSink().toBuffer()
                    out.write(originSign)
                    out.flush()
                    out.close()
                    // The downloaded original is removed only after the copy is flushed and
                    // closed.
                    File(originFile).delete()
                    Log.e("CloudConfig", "checkAndCopyFile 111 configFileName : $configFileName")
                    return true to configFileName
                } else {
                    // -101 marks a failed header signature before the exception is reported to
                    // stat.
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                }
            } catch (e: Exception) {
                Log.e("CloudConfig", "checkAndCopyFile Exception : ${e.message}")
                stat?.onException(e)
            }
        }
        return false to null
    }

    /**
     * A nullable config code passed through toString gives the text null rather than throwing.
     */
    override fun configId(): String = configItem.config_code.toString()

    fun execute(): SourceDownRet {
        return logic.execute()
    }

    fun writeByteStringToFile(byteString: ByteString, filePath: String) {
        val out = File(filePath).toSink().toBuffer()
        out.use {
            it.write(byteString)
        }
    }

    /**
     * Both paths come from the same code and version with different endings, so the scratch file
     * and the result never share a path; the !! calls throw if either field is missing. It always
     * reports true, so isDataValid in process only depends on no exception being thrown.
     */
    internal fun writeToFile(content: ByteString): Pair<Boolean, String> {
        val unZipPath = dirConfig.filePath(
            configItem.config_code!!,
            configItem.version!!,
            endfix = "temp_un_file"
        )
        val tempFilePath = dirConfig.filePath(
            configItem.config_code!!,
            configItem.version!!,
            endfix = "temp_file"
        )
        Log.e("CloudConfig", "writeToFile configFileName : $tempFilePath")
        Log.e("CloudConfig", "writeToFile content : $content")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")
        val unZipFile = File(unZipPath)
        val out = unZipFile.toSink().toBuffer()
        out.use {
            it.write(content)
        }
        // The scratch file is only input for zipping and is removed afterwards; the returned path
        // points at the output of ZipUtility.zipFile.
        ZipUtility.zipFile(unZipFile, tempFilePath)

        if(unZipFile.exists()) {
            unZipFile.delete()
        }

        val file = File(tempFilePath)
        if(file .exists()) {
            Log.e("CloudConfig", "checkAndCopyFile ${file.exists()}")
        }
        return true to tempFilePath
    }

    /**
     * Exceptions from writeToFile or the !! checks reach the caller; the content string in
     * ConfigData falls back to an empty string when content is null.
     */
    override fun process(): SourceDownRet {
        val pair = writeToFile(configItem.content)
        val isDataValid = pair.first
        val tempConfigFile = pair.second
        val updateConfig = ConfigData(
            configItem.config_code!!,
            configItem.type!!,
            configItem.version!!,
            configItem.config_version!!,
            configItem.content?.toString() ?: ""
        )
        return SourceDownRet(isDataValid, tempConfigFile, updateConfig)
    }

}
