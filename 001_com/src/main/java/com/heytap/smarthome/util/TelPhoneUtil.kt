/*
 * Wakes the screen and dismisses the keyguard, but only after a permission check. On Android U and
 * later, the app's own package must have the app op mapped from TURN_SCREEN_ON set to allowed;
 * earlier versions skip the check. wakeupScreenAndUnlock calls checkTurnScreenOnPermission, which
 * calls checkAppOpsPermission, and the wake lock and keyguard calls run only when that chain
 * returns true.
 */
package com.heytap.smarthome.util

import android.app.AppOpsManager
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.utils.VersionUtil
import kotlin.jvm.JvmStatic

object TelPhoneUtil {
    private const val TAG = "TelPhoneUtil"
    private const val TURN_SCREEN_ON_PERMISSION = "android.permission.TURN_SCREEN_ON"

    /**
     * Returns true only when the op mode is MODE_ALLOWED. A MODE_DEFAULT result is queried once
     * more with isRepeat set. A second MODE_DEFAULT, an empty op name or any exception, such as a
     * package that cannot be found, gives false.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun checkAppOpsPermission(
        context: Context,
        packageName: String,
        isRepeat: Boolean = false
    ): Boolean {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0);
            val appOpsManager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager //获取到AppOps服务
            val method: String? = AppOpsManager.permissionToOp(TURN_SCREEN_ON_PERMISSION) //权限转换为 op
            if (!TextUtils.isEmpty(method)) {
                val mode = appOpsManager.unsafeCheckOpNoThrow(
                    method!!,
                    applicationInfo.uid,
                    applicationInfo.packageName
                ) // 查询该权限，对应的开启状态
                LogUtil.d(TAG, "checkAppOpsPermission mode = $mode")

                if (mode == AppOpsManager.MODE_DEFAULT) {
                    if (isRepeat) {
                        LogUtil.w(TAG, "checkAppOpsPermission AppOpsManager = MODE_DEFAULT")
                        false
                    } else {
                        checkAppOpsPermission(context, packageName, true)
                    }
                } else {
                    mode == AppOpsManager.MODE_ALLOWED
                }
            } else {
                LogUtil.d(TAG, "checkAppOpsPermission $method == null")
                false
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "checkAppOpsPermission ${e.message}")
            false
        }
    }

    /**
     * Android U 及以上检查是否授予 TURN_SCREEN_ON 权限，其他版本直接返回 true
     */
    private fun checkTurnScreenOnPermission(context: Context): Boolean {
        return if (VersionUtil.isU) {
            val packageName = AppUtil.getPackageName()
            checkAppOpsPermission(context, packageName)
        } else {
            true
        }
    }

    @JvmStatic
    fun wakeupScreenAndUnlock(context: Context) {
        LogUtil.w(TAG, "wakeupScreenAndUnlock")
        if (checkTurnScreenOnPermission(context)) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Only a non-interactive screen gets the wake lock. ACQUIRE_CAUSES_WAKEUP makes
            // acquiring it turn the screen on, and the one-second timeout caps how long it can be
            // held.
            if (!pm.isInteractive) {
                @Suppress("DEPRECATION") val wl = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            or PowerManager.ACQUIRE_CAUSES_WAKEUP, "ScreenOn"
                )
                wl.acquire(1000L)
                wl.release()
            }
            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val kl = km.newKeyguardLock("unLock")
            // The keyguard is re-enabled first and then disabled through this lock, so the lock
            // always ends in the disabled state.
            @Suppress("DEPRECATION") kl.reenableKeyguard()
            @Suppress("DEPRECATION") kl.disableKeyguard()
        } else {
            LogUtil.w(TAG, "No permission, cancel wakeup.")
        }
    }
}
