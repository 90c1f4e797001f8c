/*
 * Sends debug and error messages to logcat or to an injected logger, but only while the
 * develop-mode flag is set. setLogger stores the logger, and console reads it on every call.
 */
package com.heytap.connect.statistics.utils

import android.util.Log
import com.heytap.connect.api.logger.Logger
import com.heytap.connect.statistics.Constant

object ELogger {
    private var logger: Logger? = null
    fun console(tag: String, message: String?) {
        // Every output path is dropped when the flag is off, including the error path below.
        if (!Constant.DEVELOP_MODE) {
            return
        }
        if (message == null || logger == null) {
            Log.d(tag, "null")
        } else {
            logger!!.d(tag, message)
        }
    }

    /**
     * Error messages never use the injected logger and go straight to android.util.Log at error
     * level.
     */
    fun logError(tag: String, message: String?) {
        if (!Constant.DEVELOP_MODE) {
            return
        }
        if (message == null) {
            Log.e(tag, "null")
        } else {
            Log.e(tag, message)
        }
    }

    fun logWrite(tag: String, message: String?) {
        // Delegating to console means this call obeys the same flag and logger checks.
        console(tag, message)
    }

    fun setLogger(logger: Logger) {
        ELogger.logger = logger
    }
}
