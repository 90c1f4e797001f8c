package com.heytap.httpdns.webkit.extension.internal

object Version {
    private const val prefix = "dns/"
    private const val version = "3.12.12"
    private const val subVersion = "343"

    fun userAgent() = prefix + version + "." + subVersion
}
