/*
 * Describes which permission groups a screen needs and builds a prompt naming the ones still
 * missing. buildTips checks location, nearby devices, notifications and camera in that order. It
 * skips nearby devices below API 31 and notifications below API 33, and it adds a fragment for
 * each group that still has an ungranted permission. It also sets title as a side effect, so title
 * is meaningful only after buildTips has run. The companion holds lazily built presets for
 * particular screens.
 */
package com.heytap.smarthome.cyber

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.util.RuntimePermissionUtil

data class CyberPermissionWrapper(val isLocation: Boolean = false,
                                  val isNearDevice: Boolean = false,
                                  val isPost: Boolean = false,
                                  val isCamera: Boolean = false) {
    companion object {
        /**
         * 首页权限包装，包括定位，蓝牙（附近设备），通知
         */
        val HomePermission by lazy {
            CyberPermissionWrapper(isLocation = true, isNearDevice = true, isPost = true)
        }

        /**
         * 添加设备页面权限包装及包括定位，蓝牙（附近设备）
         */
        val AddDevice by lazy {
            CyberPermissionWrapper(isLocation = true, isNearDevice = true)
        }

        /**
         * 扫描二维码页面权限包装，包括摄像头
         */
        val ScanQrCode by lazy { CyberPermissionWrapper(isCamera = true) }

        /**
         * 左滑 位置或者添加家庭页面地图页面权限
         */
        val FamilyLocation by lazy { CyberPermissionWrapper(isLocation = true) }
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy; a copy
     * starts with an empty title.
     */
    private var _dialogTitle = ""
    val title: String get() = _dialogTitle

    /**
     * True when at least one permission in the array is not granted; an empty array gives false.
     */
    private fun checkPermission(context: Context, any: Array<String>): Boolean {
        return any.firstOrNull {
            !(ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED)
        } != null
    }

    private fun isNeedNearDevice(): Boolean {
        // Greater than R means API 31 and above; below that, the nearby-device group never counts
        // as missing.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R
    }

    private fun isNeedPost(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    /**
     * For example, with location and nearby devices both missing on API 31, count becomes 2 and
     * the result is head, location, semicolon, nearby, then period, with the generic title. With
     * only camera missing, the result is head plus the camera fragment, with the camera title and
     * no period. With nothing missing, the method returns null and title stays empty.
     */
    fun buildTips(context: Context): String? {
        _dialogTitle = ""
        var count = 0
        var permissionTips = context.getString(R.string.cyber_security_tips_head)
        if (isLocation && checkPermission(context = context, RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
            count++
            _dialogTitle = context.getString(R.string.cyber_security_tips_single_location)
            permissionTips += context.getString(R.string.cyber_security_tips_permission_location)
        }
        if (isNearDevice && isNeedNearDevice() && checkPermission(context, RuntimePermissionUtil.NEARBY_PERMISSION)) {
            if (count > 0) {
                permissionTips += context.getString(R.string.cyber_security_tips_semicolon)
            }
            count++
            _dialogTitle = context.getString(R.string.cyber_security_tips_single_nearby_device)
            permissionTips += context.getString(R.string.cyber_security_tips_permission_near_device)
        }
        // When notifications are the only missing group, the title is the generic title rather
        // than a single-permission one.
        if (isPost && isNeedPost() && checkPermission(context, RuntimePermissionUtil.POST_NOTIFICATIONS)) {
            if (count > 0) {
                permissionTips += context.getString(R.string.cyber_security_tips_semicolon)
            }
            count++
            _dialogTitle = context.getString(R.string.cyber_security_tips_title)
            permissionTips += context.getString(R.string.cyber_security_tips_permission_notify)
        }

        // Camera has no API-level gate, unlike nearby devices and notifications.
        if (isCamera && checkPermission(context, RuntimePermissionUtil.CAMERA_PERMISSIONS)) {
            if (count > 0) {
                permissionTips += context.getString(R.string.cyber_security_tips_semicolon)
            }
            count++
            _dialogTitle = context.getString(R.string.cyber_security_tips_single_camera)
            permissionTips += context.getString(R.string.cyber_security_tips_permission_camera)
        }
        if (count == 0) {
            return null
        }
        if (count > 1) {
            _dialogTitle = context.getString(R.string.cyber_security_tips_title)
            permissionTips += context.getString(R.string.cyber_security_tips_period)
        }
        return permissionTips
    }
}
