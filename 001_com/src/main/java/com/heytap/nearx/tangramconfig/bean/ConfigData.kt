package com.heytap.nearx.tangramconfig.bean

/**
 * configVersion is the only mutable field; the rest are fixed at construction.
 */
data class ConfigData(
        val configId: String,
        val configType: Int = 0,
        var configVersion: Int = 0,
        val configMaxVersion: Int = 0,
        val content: String? = null
)
