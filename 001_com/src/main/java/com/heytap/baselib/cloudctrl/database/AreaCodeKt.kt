/*
 * Maps an area code to the base URL for config downloads, and any unlisted area gets one default
 * host.
 */
package com.heytap.baselib.cloudctrl.database

fun AreaCode.configUrl() = when (this) {
    AreaCode.SA -> "https://appconf-in.cdn.example"
    AreaCode.EU -> "https://appconf-eu.cdn.example"
    AreaCode.SEA -> "https://appconf-sgp.cdn.example"
    else -> "https://appconf.download.example"
}
