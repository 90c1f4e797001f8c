/*
 * Immutable settings value: only enable and region are required, and the other three fields have
 * defaults.
 */
package com.heytap.httpdns.allnetHttpDns

data class AllnetDnsConfig(
    val enable: Boolean,
    val region: String,
    val appId: String = "",
    val appSecret: String = "",
    val extDnsCallback: AllnetHttpDnsCallback? = null
)
