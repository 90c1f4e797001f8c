package com.heytap.httpdns.whilteList

/** A host on the httpdns white list (only those are resolved through the server). */
data class DomainWhiteEntity(var host: String = "", var aug: String = "")
