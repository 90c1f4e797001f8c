package com.heytap.httpdns.whilteList

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.env.DnsRequestConstant

/** First step of a lookup: notes whether the host is on the httpdns white list or forced to the local dns. */
class DomainWhiteInterceptor(
    private val whiteLogic: DomainWhiteLogic,
    private val logger: Logger? = null
) : IDnsInterceptor {
    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        val host = request.dnsIndex.host
        // Set only when forced. The white-list flag below is put every time, true or false.
        if (whiteLogic.isForceLocalDns(host)) {
            request.putBoolean(DnsRequestConstant.FORCE_LOCAL, true)
        }
        val inWhiteList = whiteLogic.inDnList(host)
        logger?.d(TAG, "host:$host in white list:$inWhiteList")
        request.putBoolean(DnsRequestConstant.HOST_IN_WHITE_LIST, inWhiteList)
        // Both flags are on the request before the rest of the chain runs.
        return chain.proceed(request)
    }
}
