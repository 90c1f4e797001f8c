package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.heytap.nearx.tangramconfig.util.SystemProperty

/** The app and device facts config requests are matched by. */
class DeviceInfo(private val context: Context) {
    /**
     * Looked up once. If the lookup fails it stays null, so the version getters fall back to 0 and
     * "".
     */
    private val packageInfo by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    fun getPackageName(): String = context.packageName

    /**
     * If the label can't be loaded, the package name stands in for it.
     */
    fun getAppName(): String = try {
        context.applicationInfo.loadLabel(context.packageManager).toString()
    } catch (e: Exception) {
        context.packageName
    }

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = packageInfo?.versionCode ?: 0

    fun getVersionName(): String = packageInfo?.versionName ?: ""

    /**
     * The two ROM properties are tried in this order, each skipped when unset or empty, before
     * Build.DISPLAY.
     */
    fun getRomVersion(): String =
        SystemProperty.get("ro.build.version.oplusrom")?.takeIf { it.isNotEmpty() }
            ?: SystemProperty.get("ro.build.version.opporom")?.takeIf { it.isNotEmpty() } ?: Build.DISPLAY ?: ""

    companion object {
        /** "WIFI", "MOBILE" or "UNKNOWN" (no connection). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getNetworkType(context: Context): String = try {
            // A missing service or a failed lookup gives "UNKNOWN" through the catch. Any
            // connected type other than wifi counts as "MOBILE".
            val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
            when {
                info == null || !info.isConnected -> "UNKNOWN"
                info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
                else -> "MOBILE"
            }
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }
}
