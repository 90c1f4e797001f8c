package com.oplus.nearx.track.internal.common.content

import android.content.Context

/** The track SDK's global settings: the application context [com.oplus.nearx.track.TrackApi.staticInitIfUninitialized] was given,
 * the install's ids. */
object GlobalConfigHelper {
    @JvmField
    val apkBuildInfo = ApkBuildInfo()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var context: Context
}
