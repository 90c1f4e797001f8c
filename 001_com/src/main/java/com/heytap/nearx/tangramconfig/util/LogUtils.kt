package com.heytap.nearx.tangramconfig.util

import com.heytap.common.Logger

/** The SDK's log: goes to the logger the config control attaches. */
object LogUtils {
    private var logger: Logger? = null

    fun attach(logger: Logger?) {
        this.logger = logger
    }

    fun d(tag: String, message: String) {
        logger?.d(tag, message)
    }
}
