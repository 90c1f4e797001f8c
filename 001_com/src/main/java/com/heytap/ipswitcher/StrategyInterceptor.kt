/*
 * Post-processes DNS lookups. Once the rest of the chain resolves a host, it gets the host's
 * strategy from IPSwitcherImpl, reorders the IPs by random weight and keeps only addresses the
 * strategy accepts. The rebuilt response carries the strategy object and code 100. The code is 120
 * when the strategy name is empty or no IP remains.
 */
package com.heytap.ipswitcher

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.util.randomWeight
import com.heytap.ipswitcher.strategy.IPStrategy
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

class StrategyInterceptor(
    val ipSwitcherCenter: IPSwitcherImpl,
    val logger: Logger? = null
) : ICommonInterceptor {
    private val TAG = "StrategyInterceptor"


    private val CODE_UNMATCH_STRATEGY = 120

    @Throws(UnknownHostException::class)
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val tempCode = 100

        val request = chain.request()
        // The chain proceeds first, so the strategy can only narrow what downstream resolution
        // returned.
        val response: DnsResponse = chain.proceed(request)

        var code = tempCode

        val strategyType = ipSwitcherCenter.dnsStrategy(request.dnsIndex.host)
        // An empty name can only come from an attached configuration, since without one
        // dnsStrategy returns "default". The empty name is still passed to the factory.
        if (strategyType.isEmpty()) {
            code = CODE_UNMATCH_STRATEGY
            ipSwitcherCenter.statHelper()?.onEvent(
                "strategy_unknown",
                "host" to request.dnsIndex.host,
                "strategy" to strategyType
            )

        }
        val strategy: IPStrategy = IPStrategy.Factory.createStrategy(strategyType)
        logger?.d(
            TAG, "the strategy of host ${request.dnsIndex.host} is $strategyType " +
                    "${if (code == CODE_UNMATCH_STRATEGY) ",strategy miss match" else " "}"
        )
        val srcIpInfo = response.ipInfoList()
        if (srcIpInfo.isNullOrEmpty()) {
            code = CODE_UNMATCH_STRATEGY
            logger?.d(
                TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address"
            )
        } else {
            logger?.d(TAG, "before random weight: $srcIpInfo")
            // Weights come from ipWeight, which yields 0 when no configuration is attached.
            srcIpInfo.randomWeight { ipSwitcherCenter.ipWeight(it) }
            logger?.d(TAG, "after random weight: $srcIpInfo")
        }

        val ipInfoList: MutableList<IpInfo> = filter(srcIpInfo, strategy).toMutableList()
        if (ipInfoList.isNullOrEmpty()) {
            code = CODE_UNMATCH_STRATEGY
            logger?.d(
                TAG, "unavailable host:${request.dnsIndex.host}, cannot get any ip address"
            )
            ipSwitcherCenter.statHelper()?.onEvent(
                "strategy_missed",
                "host" to request.dnsIndex.host,
                "strategy" to strategyType
            )
        }

        return response.newBuilder().code(code).obj(strategy)
            .ipList(ipInfoList).buildIpResult()
    }

    /**
     * Builds a new IpInfo from the listed fields so that filter can set the address fields on the
     * copy rather than on the source entry.
     */
    private fun copy(info: IpInfo): IpInfo {
        return IpInfo(
            info.host, info.dnsType, info.ttl, info.carrier, info.ip, info.port, info.weight,
            info.dnUnitSet, info.failCount, info.failTime, info.failMsg, info.expire
        )
    }

    /**
     * Each entry whose address list the strategy narrows to a non-empty result is copied, with
     * that list and its first address as the primary address. Entries with no list or nothing left
     * are dropped. For example, entries keeping 2 and 0 addresses give a one-entry result.
     */
    private fun filter(addresses: List<IpInfo>, ipStrategy: IPStrategy): List<IpInfo> {
        val newIpInfos = mutableListOf<IpInfo>()
        addresses.forEach { ipInfo ->
            ipInfo.inetAddressList?.let {
                ipStrategy.filterAddressList(it)?.takeIf { list -> list.isNotEmpty() }
                    ?.let { newIpList ->
                        val ip = copy(ipInfo)
                        ip.inetAddressList = CopyOnWriteArrayList(newIpList)
                        ip.inetAddress = newIpList.first()
                        newIpInfos.add(ip)
                    }
            }
        }
        return newIpInfos
    }
}
