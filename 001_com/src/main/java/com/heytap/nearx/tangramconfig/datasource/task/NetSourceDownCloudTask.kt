package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import java.io.File

/**
 * Downloads one config from its url, checks the ECDSA signature of the body and copies the body to
 * a temp file. The result carries success and that path.
 */
class NetSourceDownCloudTask(
        private val dirConfig: DirConfig,
        private val client: ICloudHttpClient,
        private val stat: TaskStat? = null,
        private val configItem: UpdateConfigItem,
        private val publicKey: String = "",
        private val retryTimeOut: Int = 30 * 1000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    companion object {
        /**
         * Byte sizes of the header fields that the length int counts besides the id and the
         * signature.
         */
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_CODE_VERSION_BYTES = 4
        const val CONFIG_TYPE_BYTES = 1
    }

    /**
     * 下载config
     */
    private fun downloadFile(): String? {
        try {
            val url = configItem.url
            url?.let {
                // Step 0 is the download. A null url skips it and gives null.
                stat?.setStep(0)
                val builder = IRequest.Builder().url(url)
                // The second timeout is capped at 30000 ms whatever retryTimeOut is.
                val request = builder.setTimeOut(10 * 1000, retryTimeOut.coerceAtMost(30 * 1000), -1).build()
                val response = client.sendRequest(request)
                if (response.isSuccess) {
                    // A null config_code or version throws here and is reported like a failed
                    // download.
                    val path = dirConfig.filePath(configItem.config_code!!, configItem.version!!, endfix = "temp_file")
                    val sink = File(path).toSink().toBuffer()
                    val bytes = response.body
                    // A null body still leaves an empty file, and its path is returned.
                    bytes?.let {
                        sink.write(bytes)
                    }
                    sink.flush()
                    sink.close()
                    return path
                }
            }

        } catch (e: Exception) {
            stat?.onException(e)
        }

        // A failed response or any exception gives null, which checkAndCopyFile turns into a
        // failed result.
        return null
    }

    /**
     * 校验并拷贝文件
     */
    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        try {
            filePath?.let {

                stat?.setStep(1)

                val sourceFile = File(it)
                val bufferedSourceFile = sourceFile.toSource().toBuffer()

                // Same layout as the asset header: two shorts, the length int, the id length and
                // the id, an int and a byte, then the signature and the body.
                val configCode = bufferedSourceFile.readShort()
                val code = bufferedSourceFile.readShort()
                val effectTime = bufferedSourceFile.readInt()
                val modLen = bufferedSourceFile.readShort()
                val modTag = bufferedSourceFile.readByteArray(modLen.toLong())

                val cdnModTag = bufferedSourceFile.readInt()
                var token = bufferedSourceFile.readByte()
                // Example: effectTime 80 and modLen 9 give 80 - 2 - 9 - 4 - 1 = 64 signature
                // bytes.
                val sigLen = effectTime - CONFIG_CODE_LEN_BYTES - modLen - CONFIG_CODE_VERSION_BYTES - CONFIG_TYPE_BYTES//SIG_LEN
                val configSign = bufferedSourceFile.readByteArray(sigLen.toLong())

                val rawData = bufferedSourceFile.readByteArray()//RAW_DATA
                bufferedSourceFile.close()

                val success = SecurityUtils.ECDSA.verify(rawData, configSign, publicKey)
                if (!success) {
                    stat?.setStep(-101)
                    stat?.onException(
                        IllegalArgumentException(
                            "配置项文件头部签名校验失败....请检查下载配置项文件是否正常"
                        )
                    )
                    return false to null
                }

                val path =
                    dirConfig.filePath(configId(), cdnModTag, endfix = "temp_config")
                val destinationFile = File(path)
                val bufferedDestinationFile = destinationFile.toSink().toBuffer()
                bufferedDestinationFile.write(rawData)
                bufferedDestinationFile.flush()
                bufferedDestinationFile.close()

                // The downloaded file is deleted only after the body is copied.
                sourceFile.delete()

                return true to path
            }
        } catch (e: Exception) {
            stat?.onException(e)
        }
        return false to null
    }

    override fun configId(): String = configItem.config_code.toString()

    private val logic by lazy { object : RealExecutor<UpdateConfigItem, SourceDownRet>(this) {} }

    fun enqueue(callback: Callback<SourceDownRet>) = logic.enqueue(callback)

    fun execute(): SourceDownRet = logic.execute()

    override fun process(): SourceDownRet {

        // downloadFile 将下载下来的配置文件存入临时路径，checkAndCopyFile 校验文件签名并拷贝数据部分
        val (success, tempPath) = checkAndCopyFile(downloadFile())

        // A null type or version throws from process itself, outside both catch blocks.
        return SourceDownRet(success, tempPath, ConfigData(configItem.config_code!!, configItem.type!!, configItem.version!!))
    }
}
