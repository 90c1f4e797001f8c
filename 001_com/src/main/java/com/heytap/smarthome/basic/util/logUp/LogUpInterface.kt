package com.heytap.smarthome.basic.util.logUp

/**
 * What records the app's log lines for upload and uploads them (the app gives LogRecordManager).
 */
interface LogUpInterface {
    fun d(tag: String, message: String?)

    fun i(tag: String, message: String?)

    fun e(tag: String, message: String?)

    fun v(tag: String, message: String?)

    fun w(tag: String, message: String?)

    /**
     * Uploads the recorded log tagged with reason; the listener may be null.
     */
    fun reportUpload(reason: String, onLogUpListener: LogUpListener?)

    /**
     * Receives the debug switch from LogUpManager.
     */
    fun setDebug(isdebug: Boolean)

    fun onExitApp()
}
