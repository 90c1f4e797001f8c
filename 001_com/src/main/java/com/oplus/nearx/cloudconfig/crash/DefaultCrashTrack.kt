/*
 * A no-op crash tracker that only writes a debug log line saying the default crash module is in
 * use.
 */
package com.oplus.nearx.cloudconfig.crash

import android.content.Context
import com.oplus.nearx.cloudconfig.util.LogUtils

object DefaultCrashTrack : CrashTrackException {

    override fun registerExceptionCollector(context: Context, version: String) {
        LogUtils.d("DefaultCrashTrack", "使用默认奔溃统计模块")
    }
}
