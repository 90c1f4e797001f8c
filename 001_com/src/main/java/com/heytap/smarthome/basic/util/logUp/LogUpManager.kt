package com.heytap.smarthome.basic.util.logUp

import com.heytap.smarthome.basic.util.LogUtil

/**
 * The one place the app's log lines for upload and the upload requests go; it hands them to the
 * recorder the app sets ([setLogUpInstance]), and only writes them to logcat until one is set.
 */
class LogUpManager private constructor() {

    @Volatile
    private var logUpInstance: LogUpInterface? = null

    @Volatile
    private var debug = false

    fun setLogUpInstance(instance: LogUpInterface?) {
        logUpInstance = instance
    }

    fun setDebug(isDebug: Boolean) {
        debug = isDebug
        logUpInstance?.setDebug(isDebug)
    }

    fun d(tag: String, message: String?) {
        LogUtil.d(tag, message)
        logUpInstance?.d(tag, message)
    }

    fun i(tag: String, message: String?) {
        LogUtil.i(tag, message)
        logUpInstance?.i(tag, message)
    }

    fun e(tag: String, message: String?) {
        LogUtil.e(tag, message)
        logUpInstance?.e(tag, message)
    }

    fun v(tag: String, message: String?) {
        LogUtil.v(tag, message)
        logUpInstance?.v(tag, message)
    }

    fun w(tag: String, message: String?) {
        LogUtil.w(tag, message)
        logUpInstance?.w(tag, message)
    }

    fun reportUpload(reason: String, listener: LogUpListener?) {
        val up = logUpInstance
        if (up == null) {
            LogUtil.w(TAG, "reportUpload without a recorder: $reason")
            listener?.onFailed(-1, "no log recorder")
            return
        }
        up.reportUpload(reason, listener)
    }

    fun onExitApp() {
        logUpInstance?.onExitApp()
    }

    companion object {
        private const val TAG = "LogUpManager"

        @get:JvmName("instance")
        val instance: LogUpManager by lazy { LogUpManager() }

        fun getInstance(): LogUpManager = instance
    }
}
