package com.heytap.nearx.tangramconfig.kit.bean

/** A product version the gateway announced, handed to the kit. */
class GatewayIpcInfo {
    var productId: String? = null
    var productMaxVersion: Int = 0
    /**
     * Always present, so extra params can be added without a null check.
     */
    val extraParmaMap: MutableMap<String, String> = HashMap()
}
