package com.heytap.nearx.tangramconfig.device

/** Identifies one config control: the product and the build it serves. */
data class BuildKey(val productId: String, val region: String, val channelId: String, val buildNo: String)
