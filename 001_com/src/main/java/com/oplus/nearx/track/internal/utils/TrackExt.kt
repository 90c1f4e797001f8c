package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.heytap.common.LogLevel
import com.heytap.common.Logger

/** The track SDK's log. */
val logger: Logger = Logger(LogLevel.LEVEL_WARNING)

/** The stack trace of this throwable as text. */
fun Throwable.getStackMsg(): String = Log.getStackTraceString(this)
