package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice
import java.util.concurrent.ExecutorService

/**
 * What the httpdns parts share: context, logger, its preferences, the device info, the io executor, and the
 * GSLB key the server hands out (header TAP-GSLB-KEY, kept and sent back) and the GSLB command version per host.
 */
class DeviceResource(
    val context: Context,
    val logger: Logger,
    val spConfig: SharedPreferences,
    val deviceInfo: IDevice,
    val ioExecutor: ExecutorService
) {
    companion object {
        const val KEY_TAP_GSLB_KEY = "tap_gslb_key"
        const val KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_"
    }

    fun tapGslbKey(): String = spConfig.getString(KEY_TAP_GSLB_KEY, "") ?: ""

    fun saveTapGslbKey(key: String?) {
        if (!key.isNullOrEmpty()) {
            spConfig.edit().putString(KEY_TAP_GSLB_KEY, key).apply()
        }
    }

    fun tapGlsbVersion(host: String): String = spConfig.getLong(KEY_GSLB_CMD_VER_HOST + host, 0L).toString()
}
