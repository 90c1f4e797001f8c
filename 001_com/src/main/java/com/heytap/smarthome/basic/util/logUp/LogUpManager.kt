package com.heytap.smarthome.basic.util.logUp

import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.log.uploader.UploadManager

/**
 * The one place the app's log lines for upload and the upload requests go; it hands them to the
 * recorder the app sets ([setLogUpInstance], LogRecordManager), and to the HLog SDK ([HLogUtil]) of
 * its process until one is set (so on ColorOS, where PlatformManager sets none).
 */
class LogUpManager private constructor() {

    @Volatile
    private var logUpInstance: LogUpInterface? = null

    @Volatile
    private var debug = false

    /** HLog of this process, started on first use (the push key and secret HLog's service checks are not in the tree). */
    private fun hlog(): Boolean {
        // With no app context, HLog cannot start; the line still reaches LogUtil but is not
        // recorded for upload.
        if (AppUtil.getAppContext() == null) {
            return false
        }
        // Runs on every fallback write, not only the first.
        HLogUtil.init("", "")
        return true
    }

    fun setLogUpInstance(instance: LogUpInterface?) {
        logUpInstance = instance
    }

    fun setDebug(isDebug: Boolean) {
        debug = isDebug
        // Read once into a local, so a concurrent setLogUpInstance cannot change the target
        // between the check and the call.
        val up = logUpInstance
        if (up != null) up.setDebug(isDebug) else HLogUtil.setDebug(isDebug)
    }

    fun d(tag: String, message: String?) {
        // Every line reaches the local log first, whichever recorder takes it next.
        LogUtil.d(tag, message)
        val up = logUpInstance
        if (up != null) up.d(tag, message) else if (hlog()) HLogUtil.d(tag, message)
    }

    fun i(tag: String, message: String?) {
        LogUtil.i(tag, message)
        val up = logUpInstance
        if (up != null) up.i(tag, message) else if (hlog()) HLogUtil.i(tag, message)
    }

    fun e(tag: String, message: String?) {
        LogUtil.e(tag, message)
        val up = logUpInstance
        if (up != null) up.e(tag, message) else if (hlog()) HLogUtil.e(tag, message)
    }

    fun v(tag: String, message: String?) {
        LogUtil.v(tag, message)
        val up = logUpInstance
        if (up != null) up.v(tag, message) else if (hlog()) HLogUtil.v(tag, message)
    }

    fun w(tag: String, message: String?) {
        LogUtil.w(tag, message)
        val up = logUpInstance
        if (up != null) up.w(tag, message) else if (hlog()) HLogUtil.w(tag, message)
    }

    /** Uploads the recent log with the reason; the listener hears back on the main thread. */
    fun reportUpload(reason: String, listener: LogUpListener?) {
        val up = logUpInstance
        // A recorder that has been set takes the upload; the HLog path runs only when none is set.
        if (up != null) {
            up.reportUpload(reason, listener)
            return
        }
        if (!hlog()) {
            LogUtil.w(TAG, "reportUpload without a log service: $reason")
            return
        }
        HLogUtil.i(TAG, "reportUpload: $reason")
        HLogUtil.reportUpload(reason, object : UploadManager.ReportUploaderListener {
            override fun onReporterSuccess(responseWrapper: ResponseWrapper?) {
                listener?.onSuccess()
            }

            override fun onReporterFailed(msg: String?, reportBody: UploadManager.ReportBody?) {
                // HLog gives no failure code, so the listener always gets -1.
                listener?.onFailed(-1, msg)
            }
        })
    }

    fun onExitApp() {
        val up = logUpInstance
        if (up != null) up.onExitApp() else HLogUtil.onExitApp()
    }

    companion object {
        private const val TAG = "LogUpManager"

        /**
         * JvmName keeps Java callers on LogUpManager.instance(). The default lazy mode builds the
         * instance once under a lock.
         */
        @get:JvmName("instance")
        val instance: LogUpManager by lazy { LogUpManager() }

        fun getInstance(): LogUpManager = instance
    }
}
