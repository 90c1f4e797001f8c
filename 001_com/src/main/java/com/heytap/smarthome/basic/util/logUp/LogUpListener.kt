package com.heytap.smarthome.basic.util.logUp

/**
 * Told whether a log upload went through.
 */
interface LogUpListener {
    fun onSuccess()

    /**
     * The HLog path sends code -1, and msg may be null.
     */
    fun onFailed(code: Int, msg: String?)
}
