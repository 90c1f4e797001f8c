package com.oplus.nearx.track.internal.common.content

import android.content.Context

/** What the track SDK keeps for the whole process: the application context it was started with, the install's ids. */
object GlobalConfigHelper {
    @JvmField
    val apkBuildInfo = ApkBuildInfo()

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = context ?: throw IllegalStateException("the track SDK is not started")
}
