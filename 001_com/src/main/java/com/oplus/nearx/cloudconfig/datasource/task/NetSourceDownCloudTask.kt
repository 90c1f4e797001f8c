/*
 * Downloads one cloud config file described by an UpdateConfigItem, checks its signature and saves
 * the verified body, running as a Callable on a thread pool. call() first runs downloadFile, which
 * picks either a plain download or a resumable one, and then passes the resulting temp path to
 * checkAndCopyFile, which parses the file header, verifies it against publicKey, writes the body
 * to a config path and deletes the temp file. Resumable downloads share progress and temp paths
 * stored in dirConfig under a key built from the config code and version. stat receives step
 * numbers and exceptions along the way, and the outcome is wrapped in a SourceDownRet.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.baselib.utils.SecurityUtils
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.toBuffer
import com.oplus.nearx.cloudconfig.bean.toSink
import com.oplus.nearx.cloudconfig.bean.toSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.net.DefaultHttpClient
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.IRequest
import com.oplus.threadtask.NearXThreadManager
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskListener
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * retryTimeOut only affects the read timeout, which downloadFile caps at NORMAL_READ_OUT_TIM.
 */
class NetSourceDownCloudTask(
        private val dirConfig: DirConfig,
        private val client: ICloudHttpClient,
        private val stat: TaskStat? = null,
        private val configItem: UpdateConfigItem,
        private val publicKey: String = "",
        private val retryTimeOut: Int = 30000) : Callable<SourceDownRet> {
    private val TAG = "NetSourceDownCloudTask"

    companion object {
        /**
         * Byte widths of header fields, subtracted from cloudFileLength in checkAndCopyFile to
         * find the header size.
         */
        const val CONFIG_CODE_VERSION_BYTES = 4
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_TYPE_BYTES = Byte.SIZE_BYTES


        /**
         * 25 MiB, that is 26214400 bytes; larger responses go through breakPointDownload.
         */
        private const val FILE_SIZE = 25 * 1024 * 1024
        private const val NORMAL_READ_OUT_TIM = 30 * 1000

    }

    /**
     * 断点下载
     *
     * @param request 请求
     */
    private fun breakPointDownload(progressKey: String, progress: Long, request: HttpURLConnection): String? {
        //重用key
        val tempFileKey = "${progressKey}_temp_file"
        LogUtils.d(TAG, "tempFileKey  :  $tempFileKey")
        //如果有临时文件优先获取使用
        var tempFilePath = dirConfig.getDownloadFilePath(tempFileKey)
        LogUtils.d(TAG, "临时文件sp存储路径  :  $tempFilePath")
        // With no stored temp path, a new one is built and saved under tempFileKey, so a later
        // resume writes into the same file.
        if (tempFilePath.isNullOrEmpty()) {
            tempFilePath = dirConfig.filePath(configItem.config_code
                    ?: "", configItem.version ?: -1, 0, "temp_file")
            dirConfig.updateDownloadFilePath(tempFileKey, tempFilePath)
        }
        LogUtils.d(TAG, "临时存储文件路径  :  $tempFilePath")
        val randomAccessFile = RandomAccessFile(tempFilePath, "rw")
        // Writing starts at the saved progress offset, so with progress 1000 the new bytes land
        // from offset 1000 on, after the part already on disk.
        randomAccessFile.seek(progress)
        // The cast holds because this method is only reached from the DefaultHttpClient branch of
        // downloadFile.
        val response = (client as DefaultHttpClient).sendRequest(request, dirConfig, randomAccessFile, progressKey)
        LogUtils.d(TAG, "请求完成，返回值 : 请求状态码 : ${response.code} 错误信息 : ${response.message} 下载数据: ${response.body()?.size ?: 0}")
        // A ranged request answers 206 Partial Content, which counts as success here even when
        // isSuccess is false.
        if (!response.isSuccess && response.code != HttpURLConnection.HTTP_PARTIAL) {
            LogUtils.w(TAG, "下载失败！！")
            return null
        }
        LogUtils.w(TAG, "下载成功！！")
        return tempFilePath

    }

    /**
     * 校验签名并拷贝配置文件
     *
     * @param tempFilePath 临时文件路径
     */
    private fun checkAndCopyFile(tempFilePath: String?): Pair<Boolean, String?> {
        if (tempFilePath != null) {
            try {
                stat?.setStep(1)
                val buffSource = File(tempFilePath).toSource().toBuffer()
                // The first two shorts, four bytes in all, are read and ignored.
                buffSource.readShort()
                buffSource.readShort()
                val cloudFileLength = buffSource.readInt()
                val signatureLength = buffSource.readShort().toInt()
                val signature = buffSource.readByteArray(signatureLength.toLong())
                val version = buffSource.readInt()
                val type = buffSource.readByte()
                // Header length is what cloudFileLength leaves after the fields read so far; for
                // example, cloudFileLength 100 and signatureLength 70 give 100 - 2 - 70 - 4 - 1 =
                // 23 bytes.
                val header = buffSource.readByteArray(cloudFileLength - CONFIG_CODE_LEN_BYTES - signatureLength - CONFIG_CODE_VERSION_BYTES - CONFIG_TYPE_BYTES.toLong())
                val body = buffSource.readByteArray()
                buffSource.close()
                if (!SecurityUtils.ECDSA.verify(body, header, publicKey)) {
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    return Pair(false, null)
                }
                // The output path uses the version read from the file, not configItem.version.
                val filePath = dirConfig.filePath(configId(), version, 0, "temp_config")
                val bufferedSink = File(filePath).toSink().toBuffer()
                bufferedSink.write(body)
                bufferedSink.flush()
                bufferedSink.close()
                //删除下载临时文件
                File(tempFilePath).delete()
                return Pair(true, filePath)
            } catch (e: Exception) {
                stat?.onException(e)
            }

        }
        return Pair(false, null)
    }

    /*默认下载方式*/
    private fun defaultDownload(request: IRequest): String? {
        val response = client.sendRequest(request)
        LogUtils.w(TAG, "请求完成，返回值 : 请求状态码 : ${response.code} 错误信息 : ${response.message} 下载数据: ${response.body()?.size
                ?: 0}")
        // The whole body is held in memory and written in one go; a null body leaves an empty
        // file.
        return if (response.isSuccess) {
            val tempFilePath = dirConfig.filePath(configItem.config_code
                    ?: "", configItem.version ?: -1, 0, "temp_file")

            val bufferedSink = File(tempFilePath).toSink().toBuffer()
            response.body()?.let { bufferedSink.write(it) }
            bufferedSink.flush()
            bufferedSink.close()

            LogUtils.w(TAG, "下载成功！！")
            tempFilePath
        } else {
            LogUtils.w(TAG, "下载失败！！")

            null
        }
    }

    private fun downloadFile(): String? {
        try {
            if (configItem.url == null) return null
            LogUtils.d(TAG, "开始下载 : ${configItem.url}")
            stat?.setStep(0)
            //优先获取已下载数据大小
            val progressKey = "${configItem.config_code}${configItem.version}";
            LogUtils.d(TAG, "progressKey :  $progressKey")
            val download_progress = dirConfig.getDownloadProgress(progressKey, 0)
            LogUtils.d(TAG, "download_progress :  $download_progress")
            val request = IRequest.Builder()
                    .url(configItem.url!!)
                    .setTimeOut(10000, if (retryTimeOut > NORMAL_READ_OUT_TIM)
                        NORMAL_READ_OUT_TIM else retryTimeOut, -1)
                    .build()
            LogUtils.d(TAG, "构建Requset 请求体: url: ${request.url} header:${request.header} configs:${request.configs}，准备发送请求 ")
            return if (client is DefaultHttpClient) {
                //设置断点下载请求头
                request.header["Range"] = "bytes=$download_progress-"
                // The connection is opened first only to read contentLength, which decides the
                // download mode below.
                val setRequestClient: HttpURLConnection = client.setRequestClient(request)
                //获取到请求数据总大小
                val contentLength: Int = setRequestClient.contentLength
                LogUtils.d(TAG, "请求数据size :  $contentLength")
                //请求数据不超过25M且无已下载进度时不走断点下载
                if (contentLength <= FILE_SIZE && download_progress <= 0) {
                    //移除断点任务请求头节
                    request.header.remove("Range")
                    defaultDownload(request)
                } else {
                    breakPointDownload(progressKey, download_progress, setRequestClient)
                }

            } else defaultDownload(request)
        } catch (e: Exception) {
            // Exceptions are reported and turned into a null path, which checkAndCopyFile treats
            // as failure.
            stat?.onException(e)
        }
        return null
    }

    fun configId(): String {
        // A null config_code yields the text "null".
        return configItem.config_code.toString()
    }

    /**
     * 执行网络下载和解压任务
     */
    fun execute(callback: (SourceDownRet) -> Unit) {
        // The callback receives ret in each ResultState branch; only the log message differs.
        NearXThreadManager.getInstance().execute(this, object : TaskListener<SourceDownRet> {
            override fun onComplete(state: ResultState?, ret: SourceDownRet?, thread: Thread?, e: Throwable?) {
                when (state) {
                    ResultState.SUCCESS -> {
                        dirConfig.logOut("线程池执行任务成功,线程 : ${thread?.name}", TAG, e)
                        callback(ret!!)
                    }
                    ResultState.FAIL -> {
                        dirConfig.logOut("线程池执行任务失败,线程 : ${thread?.name}", TAG, e)
                        callback(ret!!)
                    }
                    else -> {
                        dirConfig.logOut("线程池执行任务异常,线程 : ${thread?.name}", TAG, e)
                        callback(ret!!)
                    }
                }
            }
        }, false, 30L, TimeUnit.SECONDS)


    }

    override fun call(): SourceDownRet {
        // Download must finish before verification; a null path makes checkAndCopyFile return
        // (false, null).
        val downloadFile = downloadFile()
        val checkAndCopyFile = checkAndCopyFile(downloadFile)
        return SourceDownRet(checkAndCopyFile.first, checkAndCopyFile.second,
                ConfigData(configItem.config_code ?: "",
                        configItem.type ?: 0,
                        configItem.version ?: -1)
        )
    }
}
