package com.heytap.store.platform.tools

import android.os.Build

/** The phone: screen size in px, brand and model. */
object DeviceUtils {
    @JvmStatic
    fun getScreenWidth(): Int = ContextGetterUtils.getApp().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = ContextGetterUtils.getApp().resources.displayMetrics.heightPixels

    /**
     * An empty string instead of null, so callers need no null check.
     */
    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getPhoneModel(): String = Build.MODEL ?: ""
}
