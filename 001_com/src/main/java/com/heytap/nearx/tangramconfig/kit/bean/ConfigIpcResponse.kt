package com.heytap.nearx.tangramconfig.kit.bean

/** The kit's answer for a product: its version and the configs it holds. */
class ConfigIpcResponse {
    var productId: String? = null
    var productMaxVersion: Int? = null
    var configDatas: List<IpcConfigData>? = null

    /**
     * Prints only the count of configs, not their content; the count prints as null when the list
     * is unset.
     */
    override fun toString(): String = "ConfigIpcResponse($productId:$productMaxVersion, ${configDatas?.size} configs)"
}
