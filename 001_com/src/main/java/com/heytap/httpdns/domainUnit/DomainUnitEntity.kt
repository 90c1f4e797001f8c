package com.heytap.httpdns.domainUnit

/** The unit set (dn_unit_set) the httpdns server assigned a host, per [aug]; stored by HttpDnsDao. */
data class DomainUnitEntity(
    var host: String = "",
    var aug: String? = "",
    var dnUnitSet: String = "",
    var expiredTime: Long = 0L,
    var timestamp: Long = 0L
)
