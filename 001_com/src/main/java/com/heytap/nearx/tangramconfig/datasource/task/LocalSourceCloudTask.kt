package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.toBuffer
import com.heytap.nearx.cloudconfig.bean.toSink
import com.heytap.nearx.cloudconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 *@Description 读取本地预置的配置流，校验签名后拷贝到临时文件
 */
class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: (configId: String) -> ConfigTrace
) : ICloudStepTask<InputStream, SourceDownRet> {
    private val logic by lazy { object : RealExecutor<InputStream, SourceDownRet>(this) {} }
    /**
     * Empty until checkAndCopyStream has read the id from the stream header.
     */
    private var configId = ""

    override fun configId(): String = configId

    fun enqueue(callback: Callback<SourceDownRet>) = logic.enqueue(callback)

    @Throws(IOException::class)
    fun execute(): SourceDownRet = logic.execute()

    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        // A null trace covers three cases: an already handled asset, an unchanged version whose
        // file exists, or a failed read or signature.
        val trace = checkAndCopyStream(inputStream)
        return if (trace == null) {
            SourceDownRet(false,"",null)
        } else {
            SourceDownRet(true,trace.configPath,ConfigData(trace.configId,trace.configType,trace.configVersion))
        }
    }

    private fun checkAndCopyStream(inputStream: InputStream?): ConfigTrace? {

        try {
            val reader = inputStream!!.toSource().toBuffer()

            // 跳过头部的两个 short 字段
            reader.readShort()
            reader.readShort()

            // Counts the bytes from the id length through the signature: 2 for the length, the id,
            // 4 for the version, 1 for the type, then the signature.
            val lengthAndSignature = reader.readInt()
            val configIdSize = reader.readShort().toInt()
            val configIdBytes = reader.readByteArray(configIdSize.toLong())
            val configVersion = reader.readInt()
            val configType = reader.readByte().toInt()
            // Example: a value of 80 with a 9-byte id leaves 80 - 2 - 9 - 4 - 1 = 64 signature
            // bytes. A negative count makes the read throw, which ends in null.
            val lengthReaders = lengthAndSignature - 2 - configIdSize - 4 - 1
            val signature = reader.readByteArray(lengthReaders.toLong())
            // The rest of the stream is the body that the signature covers.
            val byteArray = reader.readByteArray()

            reader.close()

            // From here on configId() reports this id, even if the stream is then rejected.
            configId = String(configIdBytes, Charsets.UTF_8)

            //1.判断配置是否已经处理了
            if (!dirConfig.isAssetsHandled(configId, configVersion)) {

                //2.判断当前的版本是否是最新的
                val nowConfigVersion = dirConfig.configVersion(configId)

                //获取当前版本配置的文件路径
                val path = dirConfig.filePath(configId, nowConfigVersion, configType)

                //本地配置没有更新那么就不用去做读取，直接使用原来的数据
                val isNewConfigData = nowConfigVersion < configVersion
                // 不是更新的版本并且文件已存在
                return if (!isNewConfigData && File(path).exists()) {
                    // The trace points at the existing file, yet null is returned, so the result
                    // is a failure that carries no path.
                    newTrace(configId).apply {
                        this.configType = configType
                        this.configVersion = nowConfigVersion
                        this.configPath = path
                    }
                    null
                } else if (SecurityUtils.ECDSA.verify(byteArray, signature, publicKey)) { //数据的签名是否合法
                    // Named with the stream's version, not the stored one.
                    val configFileName = dirConfig.filePath(configId, configVersion, 0, "temp_config")
                    val file = File(configFileName)
                    val fileSink: BufferedSink = file.toSink().toBuffer()
                    fileSink.write(byteArray)
                    fileSink.flush()
                    fileSink.close()

                    newTrace(configId).apply {
                        this.configType = configType
                        this.configVersion = configVersion
                        this.configPath = configFileName
                        // Marked handled only after the copy is written, so a failed write leaves
                        // the asset to be tried again.
                        dirConfig.markAssetsHandled(configId, configVersion)
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // 读取或校验失败时返回 null
        } finally {
            // The stream is closed on every path, including early returns and exceptions.
            inputStream?.close()
        }
        return null
    }
}
