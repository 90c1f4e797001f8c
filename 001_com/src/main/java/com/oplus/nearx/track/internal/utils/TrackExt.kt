package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.heytap.common.LogLevel
import com.heytap.common.Logger

/** The track SDK's logger. */
val logger: Logger = Logger(LogLevel.LEVEL_WARNING, "Track")

/** The throwable with its stack, as one text. */
fun Throwable.getStackMsg(): String = Log.getStackTraceString(this)
