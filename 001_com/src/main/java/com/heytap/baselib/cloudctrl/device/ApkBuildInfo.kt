package com.heytap.baselib.cloudctrl.device

/** The build a product's configs are matched against: its channel, build number and region. */
data class ApkBuildInfo @JvmOverloads constructor(
    val channelId: String = "",
    val buildNo: String = "",
    val region: String? = "CN"
)
