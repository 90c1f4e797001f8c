package com.heytap.okhttp.extension

import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * Reads the product's config version a response announces ("TAP-APP-CONF-VER: productId:version") and tells
 * the cloud config, which updates when the server's version is newer.
 */
class CloudConfigHeaderInterceptor(private val productId: String, private val ctrl: TangramConfigCtrl) : IRspHeaderChain {
    override fun handleRspHeader(url: String, headerGet: (String) -> String?) {
        val value = headerGet(TangramConfigCtrl.CLOUD_CONFIG_VER) ?: return
        // For example, with productId "12" the header "12:3, 34:5" notifies version 3. An entry
        // without exactly one colon, or with a version that is not a number, is skipped.
        value.split(",").forEach { entry ->
            val parts = entry.split(":")
            if (parts.size == 2 && parts[0].trim() == productId) {
                parts[1].trim().toIntOrNull()?.let { ctrl.notifyProductUpdated(it) }
            }
        }
    }
}
