/*
 * Boolean checks of whether the running platform is at or above a given API level; each getter
 * reads SDK_INT on every access.
 */
package com.heytap.smarthome.basic.util.utils

import android.os.Build
import kotlin.jvm.JvmStatic

object VersionUtil {

    @JvmStatic
    val isN: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    val isN_MR1: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    @JvmStatic
    val isO: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    val isO_MR1: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1

    @JvmStatic
    val isP: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @JvmStatic
    val isQ: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    val isR: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    val isS: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * isT and isU compare against the raw API levels 33 and 34 rather than named VERSION_CODES
     * constants.
     */
    @JvmStatic
    val isT: Boolean
        get() = Build.VERSION.SDK_INT >= 33

    @JvmStatic
    val isU: Boolean
        get() = Build.VERSION.SDK_INT >= 34
}
