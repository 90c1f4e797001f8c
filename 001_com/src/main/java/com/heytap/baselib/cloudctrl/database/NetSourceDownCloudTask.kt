/*
 * Downloads the file at the config item's URL into a per-process private temp directory, checks
 * its ECDSA signature against publicKey, and on success copies the signed payload into a second
 * temp file. run chains the download and then the verification, and wraps the validity flag, the
 * payload path and the config item in a Result. execute and enqueue hand that work to a
 * RealExecutor whose input is always configItem. A failed download yields a null path, which
 * verification turns into (false, null).
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import com.heytap.baselib.utils.SecurityUtils
import java.io.File
import okio.buffer
import okio.sink
import okio.source

/**
 * 数据库文件下载和验证的核心类。
 */
class NetSourceDownCloudTask(
    private val context: Context,
    val client: ICloudHttpClient,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, NetSourceDownRet> {

    private val tempDir by lazy {
        val processName = ProcessProperties.getProcessName(context)
        // The directory name is the md5 of the process name plus a suffix, so processes with
        // different names use separate directories; a null process name is hashed as an empty
        // string.
        context.getDir(md5(processName ?: "") + "_cloud_temp", Context.MODE_PRIVATE)
    }

    init {
        // Touches tempDir during construction, so the directory is resolved before any download.
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }
    }

    private val logic by lazy {
        object : RealExecutor<UpdateConfigItem, NetSourceDownRet>(this@NetSourceDownCloudTask) {
            override val input: UpdateConfigItem
                get() = configItem
        }
    }

    override fun configId(): String {
        return configItem.id.toString()
    }

    fun execute(): NetSourceDownRet {
        return logic.execute().data
    }

    fun enqueue(callback: Callback<NetSourceDownRet>) {
        logic.enqueue(callback)
    }

    override fun run(inData: UpdateConfigItem): Result<NetSourceDownRet> {
        val tempFilePath = downloadToTempFile()
        val verify = verifyAndSaveDb(tempFilePath)
        return Result(NetSourceDownRet(verify.first, verify.second, configItem))
    }

    /**
     * 下载配置文件到临时目录，返回文件路径，失败返回null
     */
    private fun downloadToTempFile(): String? {
        val url = configItem.url
        if (url != null) {
            val request = IRequest.Builder().url(url).build()
            val response = client.execute(request)
            if (response.isSuccess) {
                // The timestamp and the config id in the name keep successive downloads from
                // writing to the same file.
                val path = "$tempDir${File.separator}temp_file_${System.currentTimeMillis()}_${configItem.id}.gz"
                val sink = File(path).sink().buffer()
                val bytes = response.body
                // A successful response with no body still produces an empty file and returns its
                // path.
                if (bytes != null) {
                    sink.write(bytes)
                }
                sink.flush()
                sink.close()
                return path
            }
        }
        return null
    }

    /**
     * 校验下载文件的签名，通过后把数据库内容写入新的临时文件
     */
    private fun verifyAndSaveDb(path: String?): Pair<Boolean, String?> {
        if (path != null) {
            val source = File(path).source().buffer()
            // 文件头依次为 int、long、int，签名长度为首个 int 减去 12
            val headerLength = source.readInt()
            val fileId = source.readLong()
            source.readInt()
            // The 12 bytes are the long and the second int read above; for example, a header
            // length of 84 leaves a 72-byte signature.
            val signatureLength = headerLength - 12L
            // Rejects a negative length, or one larger than the whole file, before the signature
            // buffer is allocated.
            if (signatureLength < 0L || signatureLength > File(path).length()) {
                source.close()
                return Pair(false, null)
            }
            val signature = source.readByteArray(signatureLength)
            // Everything after the signature is the payload, which is verified and then saved.
            val data = source.readByteArray()
            source.close()
            if (!SecurityUtils.ECDSA.verify(data, signature, publicKey)) {
                return Pair(false, null)
            }
            val dbPath = "$tempDir${File.separator}temp_db_${System.currentTimeMillis()}_$fileId.gz"
            val sink = File(dbPath).sink().buffer()
            sink.write(data)
            sink.flush()
            sink.close()
            File(path).delete()
            return Pair(true, dbPath)
        }
        return Pair(false, null)
    }
}
