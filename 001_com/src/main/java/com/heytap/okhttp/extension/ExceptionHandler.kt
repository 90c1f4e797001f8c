package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.tangramconfig.api.ExceptionHandler as CloudExceptionHandler

/** Logs what the cloud config caught and hands it to the client's unexpected-exception callback. */
class ExceptionHandler(private val center: HeyCenter) : CloudExceptionHandler {
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        center.logger.e("CloudConfig", msg, throwable)
        // The callback is optional. Without one, the exception is only logged and is not rethrown
        // here.
        center.unexpectedCallback?.invoke(msg, throwable)
    }
}
