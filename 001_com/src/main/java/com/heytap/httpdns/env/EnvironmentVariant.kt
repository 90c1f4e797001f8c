package com.heytap.httpdns.env

import java.util.Locale

/** The server environment and region an httpdns client talks to. */
class EnvironmentVariant(val apiEnv: ApiEnv, region: String) {
    @get:JvmName("regionName")
    val region: String = region.uppercase(Locale.US)

    fun getRegion(): String = region

    fun isRegionCN(): Boolean = region == "CN"

    fun isReleaseEnv(): Boolean = apiEnv == ApiEnv.RELEASE
}
