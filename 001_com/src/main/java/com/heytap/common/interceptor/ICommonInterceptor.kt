package com.heytap.common.interceptor

import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse

/** One step of a host lookup: answers the request or hands it on down the chain. */
interface ICommonInterceptor {
    fun intercept(chain: Chain): DnsResponse

    interface Chain {
        fun request(): DnsRequest

        /**
         * Hands the request, possibly changed, to the next step and returns that step's answer.
         */
        fun proceed(request: DnsRequest): DnsResponse
    }
}
