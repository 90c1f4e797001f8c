package com.heytap.baselib.cloudctrl.device

import android.content.Context
import android.content.res.Configuration
import android.os.Build

/** What the config server matches about the phone. */
class DeviceInfo(context: Context) {
    val model: String = Build.MODEL ?: ""
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()
    /**
     * Platform fields can be null at runtime; the elvis keeps every matched condition a non-null
     * string.
     */
    val packageName: String = context.packageName ?: ""
    val brand: String = Build.BRAND ?: ""
    val romVersion: String = Build.DISPLAY ?: ""
    val osVersion: String = Build.VERSION.RELEASE ?: ""

    /** 0 = phone, 1 = tablet (large screen). */
    val deviceType: Int = if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
        Configuration.SCREENLAYOUT_SIZE_LARGE) 1 else 0
}
