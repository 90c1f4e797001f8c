package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService

/** The httpdns addresses of each host; their cache is shared by all clients of the process. */
class DnsIPServiceLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao
) {
    companion object {
        @Volatile
        private var SINGLE_CACHE: HeyUnionCache<AddressInfo>? = null

        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<AddressInfo> {
            // Double-checked on a volatile field: the first caller's executor is kept, and
            // executors passed later are ignored.
            return SINGLE_CACHE ?: synchronized(DnsIPServiceLogic::class.java) {
                SINGLE_CACHE ?: HeyUnionCache.instance<AddressInfo>(executor = executor).also {
                    SINGLE_CACHE = it
                }
            }
        }
    }
}
