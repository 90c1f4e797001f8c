/*
 * Wraps a file-backed logger behind static calls. init builds the Logger once, pointing it at a
 * per-day folder under the app's external documents directory, and keeps its simple-log instance
 * for v, d, i, w and e, which forward only while the debug flag is set and that instance exists.
 * reportUpload asks the logger to send the last hour of logs, guarded by an in-progress flag that
 * the listener callbacks clear on the main thread. The nested delegate supplies the HTTP work the
 * logger calls during upload: a GET that parses a JSON config, a bodiless POST that returns a
 * status code, and a POST that streams a file. Until init runs, the log and upload methods do
 * nothing.
 */
package com.heytap.smarthome.basic.util.logUp

import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.oplus.log.ISimpleLog
import com.oplus.log.Logger
import com.oplus.log.Settings
import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.log.uploader.UploadManager
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

import kotlin.jvm.JvmStatic

/**
 *log工具类
 */
object HLogUtil {
    /**
     * Used only for the console message in getLogPath.
     */
    private const val TAG = "HLogUtil"//测试log
    /**
     * Folder under the external documents directory that holds one subfolder per day.
     */
    private const val LOG_FILE_PATH = "h_log"//log文件的目录
    /**
     * init sets this to true, so a setDebug(false) made before init is overwritten; setDebug after
     * init silences v through e.
     */
    private var sDebug = false//是否debug模式
    /**
     * Never reset, so only the first init call takes effect.
     */
    private var sInit = false//是否已经初始化
    /**
     * Null until init runs, which makes onExitApp and reportUpload's logger calls no-ops before
     * then.
     */
    private var slogger: Logger? = null//log工具
    /**
     * The instance v through e forward to; its null check stands in for an init check.
     */
    private var sHLogInstance: ISimpleLog? = null//logInstance
    /**
     * Kept only so reportUpload can pass the key and secret from the first init call.
     */
    private var mPushKey: String? = null//推送key
    private var mPushSecret: String? = null//推送密钥
    /**
     * Only the wrapped listener callbacks clear this flag.
     */
    private var mIsUpLoading = false//是否正在上传，防止多次上传

    /**
     * 初始化log工具，只执行一次
     * @param   pushKey   推送的key
     * @param   pushSecret   推送密钥
     */
    @JvmStatic
    fun init(pushKey: String, pushSecret: String) {
        // Later calls return here, and their keys are ignored.
        if (sInit) {
            return
        }
        sDebug = true
        sInit = true
        mPushKey = pushKey
        mPushSecret = pushSecret
        // The log path is computed once here, so the day folder comes from the date when init
        // runs. Files are written from VERBOSE up and kept 7 days; console output is set to level
        // -1.
        slogger = Logger.newBuilder()
            .withHttpDelegate(DefaultHttpDelegate())
            .logFilePath(
                getLogPath()
            )
            .fileLogLevel(Log.VERBOSE)//写文件的日志等级
            .consoleLogLevel(-1) //输出到手机控制台的日志等级
            .fileExpireDays(7) //日志文件存储时间： 7天
            .setTracePkg(AppUtil.getPackageName(AppUtil.getAppContext()))
            .setProcessName(AppUtil.myProcessName(AppUtil.getAppContext()))
            .setImeiProvider { DeviceUtil.getIMEI(AppUtil.getAppContext()) }
            .setOpenIdProvider(object : Settings.IOpenIdProvider {
                // guid and ouid are reported as empty strings; only duid comes from DeviceUtil.
                override fun getGuid(): String {
                    return ""
                }

                override fun getOuid(): String {
                    return ""
                }

                override fun getDuid(): String {
                    return DeviceUtil.getDuid()
                }
            })
            .create(AppUtil.getAppContext())
        Logger.setLogPrint(true)
        sHLogInstance = slogger?.simpleLog
    }

    /**
     * 当退出app的时候，将日志写到文件
     */
    @JvmStatic
    fun onExitApp() {
        // Does nothing before init, because slogger is still null.
        slogger?.flush(false)
    }

    /**
     * 设置是否需要输出log
     * @param   isDebug   true表示需要输出，false表示不需要
     */
    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        sDebug = isDebug
    }

    /**
     * 判断是否需要输出log
     * @return  true表示需要输出，false表示不需要
     */
    @JvmStatic
    fun isDebug(): Boolean {
        return sDebug
    }

    /**
     * verbose
     */
    @JvmStatic
    fun v(tag: String, msg: String?) {
        // Both checks are needed: sDebug can be true from setDebug while the instance is still
        // null before init.
        if (sDebug && null != sHLogInstance ) {
            sHLogInstance?.v(tag,msg)
        }
    }

    /**
     * debug
     */
    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (sDebug && null != sHLogInstance) {
            sHLogInstance?.d(tag,msg)
        }
    }

    /**
     * info
     */
    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (sDebug && null != sHLogInstance ) {
            sHLogInstance?.i(tag,msg)
        }
    }

    /**
     * warn
     */
    @JvmStatic
    fun w(tag: String, msg: String?) {
        if (sDebug && null != sHLogInstance ) {
            sHLogInstance?.w(tag,msg)
        }
    }

    /**
     * error
     */
    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (sDebug && null != sHLogInstance ) {
            sHLogInstance?.e(tag,msg)
        }
    }

    /**
     * 获取当前使用的log路径
     * @return
     */
    private fun getLogPath(): String {
        // Returns an empty string when external storage is unavailable, and init passes that to
        // the builder unchanged.
        val rootFile: File = AppUtil.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            ?: return ""
        if (!rootFile.exists()) {//根目录
            rootFile.mkdirs()
        }
        //得到当前时间日期，并将其作为日志文件夹：一天一个log文件夹
        val calendar = Calendar.getInstance()
        // 年-月-日
        val year = calendar[Calendar.YEAR].toString()
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3. Values are not zero-padded:
        // month 3, day 5 ends the folder name in "-3-5".
        val month = (calendar[Calendar.MONTH] + 1).toString() // 月份从0开始
        val day = calendar[Calendar.DAY_OF_MONTH].toString()
        // The path is root/h_log/year-month-day.
        val logFile = File(
            rootFile.absoluteFile.toString() + File.separator
                    + LOG_FILE_PATH + File.separator + year + "-" + month + "-" + day
        )
        if (!logFile.exists()) {//log文件
            logFile.mkdirs()
        }
        Log.d(TAG, "getLogPath " + logFile.absoluteFile)
        return logFile.absolutePath
    }

    /**
     * 上传最近一小时的log，上传中时忽略重复调用
     * @param reportReason 此次上传的原因
     * @param listener 上传log成功或者失败回调
     */
    @JvmStatic
    fun reportUpload(reportReason: String, listener: UploadManager.ReportUploaderListener?) {
        // A call made while an upload is running returns at once, and its listener is never
        // invoked.
        if (mIsUpLoading) return
        mIsUpLoading = true
        // Replaces any earlier listener on the logger. Both callbacks post to the main looper, so
        // the flag is cleared and the caller's listener runs on the main thread.
        slogger?.setReporterListener(object : UploadManager.ReportUploaderListener {
            override fun onReporterSuccess(responseWrapper: ResponseWrapper?) {
                Handler(Looper.getMainLooper()).post {
                    mIsUpLoading = false
                    listener?.onReporterSuccess(responseWrapper)
                }
            }

            override fun onReporterFailed(msg: String?, reportBody: UploadManager.ReportBody?) {
                Handler(Looper.getMainLooper()).post {
                    mIsUpLoading = false
                    listener?.onReporterFailed(msg, reportBody)
                }
            }
        })
        val endTime = System.currentTimeMillis()
        // 60 * 60 * 1000 = 3,600,000 ms, so the window is the hour ending now.
        val startTime = endTime - 60 * 60 * 1000
        slogger?.reportUpload("HeyTapSmartHome", "", startTime, endTime, false, "",
            mPushKey, reportReason, mPushSecret
        )
    }


    /**
     * Each method opens its own HttpURLConnection, and each call blocks until the request
     * finishes.
     */
    class DefaultHttpDelegate : IHttpDelegate {
        /**
         * 检测是否上传
         */
        override fun checkUpload(url: String): UserTraceConfigDto {
            // Reads the whole response body into one string, then parses it with Gson into the
            // config. If any step throws, respData keeps whatever it held, possibly still empty,
            // and is parsed anyway.
            var `is`: InputStream? = null
            var respData = ""
            try {
                val clUrl = URL(url)
                val conn = clUrl.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                // Only the connect timeout is set (5 seconds); reads use the connection's default.
                conn.connectTimeout = 5 * 1000
                conn.setRequestProperty("Accept", "application/json")
                conn.connect()
                val responseCode = conn.responseCode
                val message = conn.responseMessage
                Log.d("ysd", "executeByGET_code:$responseCode,message:$message")
                `is` = conn.inputStream
                val builder = StringBuilder()
                val reader =
                    BufferedReader(InputStreamReader(`is`))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
                respData = builder.toString()
                conn.disconnect()
            } catch (e: Exception) {
                if (Logger.isDebug()) {
                    e.printStackTrace()
                }
            } finally {
                if (null != `is`) {
                    `is`.close()
                }
            }
            val config = Gson().fromJson(
                respData,
                UserTraceConfigDto::class.java
            )
            return config
        }


        /***
         * 是否可以上传：返回码
         * @param url
         */
        override fun uploadCode(url: String): ResponseWrapper? {
            // Sends a POST with no body and keeps only the status code. Any exception leaves the
            // result null.
            var responseWrapper: ResponseWrapper? = null
            try {
                val clUrl = URL(url)
                val conn = clUrl.openConnection() as HttpURLConnection
                //允许输入流
                conn.doInput = true
                //允许输出流
                conn.doOutput = true
                //不允许使用缓存
                conn.useCaches = false
                //请求方式
                conn.requestMethod = "POST"
                //设置编码
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.setRequestProperty("Charset", "UTF-8")
                conn.setRequestProperty("Accept", "application/json")
                conn.connect()
                // Reading the response code is what sends the request and waits for the reply.
                val responseCode = conn.responseCode
                responseWrapper = ResponseWrapper(responseCode)
            } catch (e: Exception) {
                // 请求失败时返回null
            }
            return responseWrapper
        }

        /***
         * 上传文件：同步阻塞
         * @param url
         */
        override fun uploadFile(url: String, file: File): ResponseWrapper? {
            // Copies the file into the request body in 1024-byte chunks, then reads the reply into
            // a ResponseWrapper holding the status code and the body text.
            var ouputStream: DataOutputStream? = null
            var fileInputStream: FileInputStream? = null
            var `is`: InputStream? = null
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var length = -1
            var responseWrapper: ResponseWrapper? = null
            try {
                val clUrl = URL(url)
                val conn = clUrl.openConnection() as HttpURLConnection
                //允许输入流 默认为true
                conn.doInput = true
                //允许输出流
                conn.doOutput = true
                //不允许使用缓存
                conn.useCaches = false
                //请求方式
                conn.requestMethod = "POST"
                //设置编码
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.setRequestProperty("Charset", "UTF-8")
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                conn.setRequestProperty("Accept", "application/json")
                ouputStream = DataOutputStream(conn.outputStream)
                fileInputStream = FileInputStream(file)
                // read returns the number of bytes it filled, or -1 at end of file. A 2500-byte
                // file is written as 1024, 1024 and then 452 bytes.
                while (fileInputStream.read(buffer).also { length = it } != -1) {
                    ouputStream.write(buffer, 0, length)
                }
                ouputStream.flush()
                // HttpURLConnection throws here for status codes of 400 and above, which sends
                // control to the catch, so error replies return null.
                `is` = conn.inputStream
                val builder = StringBuilder()
                val reader =
                    BufferedReader(InputStreamReader(`is`))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
                val json = builder.toString()
                responseWrapper = ResponseWrapper(conn.responseCode, json)
            } catch (e: Exception) {
                // The finally block still runs after this return, so the streams are closed on
                // failure too.
                return null
            } finally {
                if (null != fileInputStream) {
                    fileInputStream.close()
                }
                if (null != ouputStream) {
                    ouputStream.close()
                }
                if (null != `is`) {
                    `is`.close()
                }
            }
            return responseWrapper
        }
    }

}
