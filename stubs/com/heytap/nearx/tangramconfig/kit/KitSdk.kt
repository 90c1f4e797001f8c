// Stand-in for the config kit's client com.heytap.nearx.tangramconfig.kit.KitSdk (the IPC bridge to the HeyTap MSP
// app's cloud-config kit; not in the source, and the MSP app is not on the device): the kit is not there, so
// isMspSupportCloudCtrl is false and every call answers null; the SDK then fetches configs from the server itself.
package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo

object KitSdk {
    @JvmStatic
    fun isMspSupportCloudCtrl(context: Context): Boolean = false

    @JvmStatic
    fun mspVersionCode(context: Context): Long = 0L

    @JvmStatic
    fun checkUpdateConfig(context: Context, json: String?, callback: DataCallback<Boolean>) = callback.callback(null)

    @JvmStatic
    fun getConfigData(context: Context, json: String, callback: DataCallback<ConfigIpcResponse>) = callback.callback(null)

    @JvmStatic
    fun gatewayUpdate(context: Context, info: GatewayIpcInfo, callback: DataCallback<String>) = callback.callback(null)

    @JvmStatic
    fun getStrategy(context: Context, productId: String, host: String, callback: DataCallback<String>) = callback.callback(null)
}
