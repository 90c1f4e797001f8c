package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/** The name of the process the track SDK runs in. */
object ProcessUtil {

    fun getProcessName(): String {
        val context = GlobalConfigHelper.context
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Falls back to the package name when there is no activity manager or no entry for this
        // pid.
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: context.packageName
    }
}
