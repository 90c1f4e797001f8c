/*
 * Holds the context, logger, preferences store, device info and I/O executor as read-only
 * properties, with no behaviour of its own.
 */
package com.heytap.connect_dns

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.connect.api.IDevice
import java.util.concurrent.ExecutorService

class DeviceResource(
    val context: Context,
    val logger: Logger,
    val spConfig: SharedPreferences,
    val deviceInfo: IDevice,
    val ioExecutor: ExecutorService
)
