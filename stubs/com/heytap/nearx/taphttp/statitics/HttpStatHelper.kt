// Stand-in for com.heytap.nearx.taphttp.statitics.HttpStatHelper of the HeyTap TapHttp core (not in the
// source, served by no registry): reports the outcome of the httpdns server calls to the SDK's statistics; here it
// logs them.
package com.heytap.nearx.taphttp.statitics

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice
import com.heytap.nearx.taphttp.core.HeyCenter

class HttpStatHelper(private val logger: Logger) {
    constructor(center: HeyCenter, config: HttpStatConfig, sp: SharedPreferences, device: IDevice) : this(center.logger)

    fun reportHttpDns(
        success: Boolean, path: String, host: String, region: String, adg: String, aug: String, msg: String?
    ) {
        logger.d("HttpStatHelper", "httpdns $path host=$host region=$region adg=$adg aug=$aug success=$success msg=$msg")
    }

    companion object {
        const val APP_CODE = 20214
    }
}
