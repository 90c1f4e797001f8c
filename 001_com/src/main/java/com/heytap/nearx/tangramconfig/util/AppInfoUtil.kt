package com.heytap.nearx.tangramconfig.util

import android.os.SystemClock

/** App facts the SDK checks: whether verbose logs are asked for, whether the device has only just booted. */
object AppInfoUtil {
    /** Verbose logging, asked for by the system property log.tag.cloudconfig=V. */
    val logEnable: Boolean by lazy { SystemProperty.get("log.tag.cloudconfig") == "V" }

    /** The first two minutes after boot, when the kit is not asked. */
    fun inBootTime(): Boolean = SystemClock.elapsedRealtime() < 2 * 60 * 1000L
}
