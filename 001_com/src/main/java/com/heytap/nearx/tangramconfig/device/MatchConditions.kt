package com.heytap.nearx.tangramconfig.device

import android.os.Build

/** The conditions a product's configs are fetched for; its text names the directory the configs are stored in. */
data class MatchConditions(
    val processName: String,
    var regionCode: String,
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
) {
    /**
     * These are read from Build on each access, not stored, so they take no part in equals,
     * hashCode or the text of this data class.
     */
    val model: String
        get() = Build.MODEL ?: ""

    val platform_os_version: String
        get() = romVersion

    val platform_android_version: String
        get() = Build.VERSION.RELEASE ?: ""

    val preview: Int
        get() = 0

    val resolution_width: Int
        get() = resolutionWidth

    val resolution_height: Int
        get() = resolutionHeight

    val map: MutableMap<String, String>
        get() = customParams

    /** The conditions as the request and statistics parameters. */
    fun toMap(): Map<String, String> = LinkedHashMap<String, String>().apply {
        // Insertion order is kept, with the fixed keys first. versionName, preview and the
        // resolution are not sent.
        put("processName", processName)
        put("regionCode", regionCode)
        put("package_name", package_name)
        put("version_code", version_code.toString())
        put("build_number", build_number)
        put("channel_id", channel_id)
        put("platform_brand", platform_brand)
        put("platform_os_version", platform_os_version)
        put("platform_android_version", platform_android_version)
        put("model", model)
        put("adg", adg.toString())
        // Custom params go last, so one named like a fixed key (for example "adg") replaces that
        // key's value.
        putAll(customParams)
    }
}
