package com.heytap.nearx.tangramconfig.device

/** The conditions a product's configs are fetched for; its text names the directory the configs are stored in. */
data class MatchConditions(
    val processName: String,
    val regionCode: String,
    val package_name: String,
    val version_code: Int,
    val build_number: String,
    val channel_id: String,
    val platform_brand: String,
    val romVersion: String = "",
    val adg: Int = 0,
    val customParams: MutableMap<String, String> = mutableMapOf(),
    val versionName: String = "",
    val resolutionWidth: Int = 0,
    val resolutionHeight: Int = 0
)
