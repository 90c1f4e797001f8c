/*
 * Provides device and app identity through IApkInfo: OS level, brand and model come from Build,
 * the ROM version from a system property, and app version, package name and metadata from
 * PackageManager lookups of the running package. Package and application info are fetched on first
 * use and cached; a failed lookup is logged once and stays null, so the getters return fallbacks
 * such as "0" or 0.
 */
package com.heytap.common.manager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.util.SystemProperty

/**
 * desc   :Apk信息
 *
 */
class ApkInfo(
    private val context: Context,
    private val logger: Logger? = null
) : IApkInfo {
    private val TAG = "Util"
    private val OBRAND_ROM_VERSION = "ro.build_bak.display.id"
    /**
     * Because lazy caches the null result, a failed lookup is never retried.
     */
    private val packageInfo: PackageInfo? by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0);
        } catch (e: Throwable) {
            logger?.e(TAG, "Failed to get PackageInfo", e);
            null
        }
    }

    /**
     * GET_META_DATA is requested so that getAppCode can read the manifest metadata bundle.
     */
    private val applicationInfo: ApplicationInfo? by lazy {
        try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: Throwable) {
            logger?.e(TAG, "Failed to get ApplicationInfo", e);
            null
        }
    }

    // Treated as debuggable when the ApplicationInfo cannot be read
    private val isDebuggable by lazy {
        // Masks the debuggable bit out of flags; any nonzero result means debuggable.
        applicationInfo?.flags?.let { it.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0 } ?: true
    }

    override fun androidVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    override fun appVersion(): String {
        return packageInfo?.versionName ?: "0"
    }

    override fun brand(): String {
        return Build.BRAND
    }

    /**
     * 获取apk Application metadata AppCode
     */
    fun getAppCode(): Int {
        // A missing bundle or key yields 0, the same as a stored 0.
        return applicationInfo?.metaData?.getInt("AppCode") ?: 0
    }

    fun isAppDebuggable() = isDebuggable

    /**
    版本号包含 "beta" "alpha"  "test" 时返回true
     */
    fun isBetaOrAlphaVersion() =
        appVersion().let {
            // The match ignores case, so "1.2.0-Beta" gives true, while the fallback "0" gives
            // false.
            it?.contains("beta", true) == true || it?.contains("alpha", true) == true || it?.contains(
                "test",
                true
            ) == true
        }

    /**
     * 判断该设备是否安装了某一应用
     *
     * @param pkgName 应用包名
     * @return true 安装  false 未安装
     */
    fun isExistPackage(pkgName: String) =
        try {
            // Only whether the lookup throws matters; any throwable, not just a missing name,
            // counts as not installed.
            context.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Throwable) {
            logger?.e(TAG, "isExistPackage NameNotFoundException")
            false
        }

    override fun model(): String {
        return Build.MODEL
    }

    override fun packageName(): String {
        return packageInfo?.packageName ?: "0"
    }

    override fun romVersion(): String {
        // Returns an empty string when the property is absent.
        return SystemProperty.get(OBRAND_ROM_VERSION, "")
    }

    override fun versionCode(): Int {
        return packageInfo?.versionCode ?: 0
    }

}
