/*
 * Collects display, system and app facts as labelled pairs for a debug screen. getDeviceInfo is
 * the only public entry; it calls the private helpers, which read Build, the display metrics or
 * DeviceUtil on each call and keep no state.
 */
package com.heytap.smarthome.debugger.presenter

import android.content.Context
import android.os.Build
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.debugger.utils.removeLast
import java.util.Locale

class DevicePresenter {

    private fun getAndroidOSVersion(): String = "Android " + Build.VERSION.RELEASE

    /**
     * Width comes first, in pixels, from the context's resources, for example "1080 x 2400".
     */
    private fun getScreenDisplay(context: Context): String {
        val display = context.resources.displayMetrics
        return "${display.widthPixels} x ${display.heightPixels}"
    }

    /**
     * Each ABI is followed by a comma, so arm64-v8a and armeabi-v7a build "arm64-v8a,armeabi-v7a,"
     * before removeLast. The result is upper-cased with the default locale.
     */
    private fun getSupportAbi(): String {
        val abiBuilder = StringBuffer()
        Build.SUPPORTED_ABIS.forEach {
            abiBuilder.append(it)
            abiBuilder.append(",")
        }
        return abiBuilder.removeLast().toString().uppercase(Locale.getDefault())
    }

    /**
     * The order of the adds is the order of the returned list.
     */
    fun getDeviceInfo(context: Context): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().apply {
            add("分辨率" to getScreenDisplay(context))
            add("ColorOS" to "V" + DeviceUtil.getColorOSVersion())
            add("Android" to getAndroidOSVersion())
            val value = "2.9.0_9f982e6_250917"
            add("App Version" to value)
            add("Support ABI" to getSupportAbi())
        }
    }
}
