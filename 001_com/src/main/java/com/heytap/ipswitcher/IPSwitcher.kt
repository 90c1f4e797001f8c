/*
 * Defines how callers pick a DNS strategy per host, weight and mark IPs, and refresh strategies.
 * create returns the one shown implementation, whose answers fall back to defaults until attach
 * runs.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface IPSwitcher {

    companion object {
        fun create(): IPSwitcher {
            return IPSwitcherImpl()
        }
    }

    fun attach(cloudConfigCtrl: TangramConfigCtrl, heytapCenter: HeyCenter, productId: String = "")

    fun addInterceptor(heytapCenter: HeyCenter)

    fun refreshAllDns(): Boolean

    fun refreshDns(domain: String): Boolean

    /**
     * for stat
     */
    fun statHelper(): StatHandler?

    fun dnsStrategy(hostName: String): String

    fun getStrategyVersion(): Pair<String, Int>?

    fun notifyStrategyVersionUpdated(version: Int)

    /**
     * Backing source of strategies, IP weights and failures that the implementation delegates
     * every such call to.
     */
    interface IConfig {
        fun getStrategyByHost(host: String, forceRefresh: Boolean): String
        fun ipWeight(ip: String): Int
        fun markIpFailed(ip: String)
        fun refreshStrategy(): Boolean
    }
}
