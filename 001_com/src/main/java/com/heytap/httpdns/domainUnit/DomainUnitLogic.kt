package com.heytap.httpdns.domainUnit

import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

/** The unit sets (dn_unit_set) of the white-listed hosts; [DISABLE_DN_UNITSET_VALUE] marks a host that uses none. */
class DomainUnitLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val statHelper: HttpStatHelper?
) {
    companion object {
        /**
         * A real unit set must never equal this value, or its host would be treated as using none.
         */
        const val DISABLE_DN_UNITSET_VALUE = "-1"
    }
}
