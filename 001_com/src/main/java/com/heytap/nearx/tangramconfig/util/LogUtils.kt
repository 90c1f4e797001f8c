package com.heytap.nearx.tangramconfig.util

import com.heytap.common.Logger

/** The SDK's log: goes to the logger the config control attaches. */
object LogUtils {
    private var logger: Logger? = null

    fun attach(logger: Logger?) {
        // Until a logger is attached, or after null is attached, every log is dropped.
        this.logger = logger
    }

    fun d(tag: String, message: String) {
        logger?.d(tag, message)
    }

    fun i(tag: String, message: String) {
        logger?.i(tag, message)
    }

    fun e(tag: String, message: String, e: Throwable? = null) {
        logger?.e(tag, message, e)
    }

    fun w(tag: String, message: String, e: Throwable? = null) {
        logger?.w(tag, message, e)
    }
}
