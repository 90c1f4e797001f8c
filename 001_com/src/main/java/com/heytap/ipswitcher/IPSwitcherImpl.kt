/*
 * Answers strategy, weight, version and refresh queries by delegating to the host configuration
 * that attach installs. Before attach, the answers fall back to "default", weight 0, null version
 * and false. attach also registers this object for network events. A failed connection then marks
 * its IP in the configuration and logs a stat event. Both fields are volatile, so calls on other
 * threads see what attach writes.
 */
package com.heytap.ipswitcher

import com.heytap.common.Event
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.ipswitcher.config.HostConfigCache
import com.heytap.ipswitcher.config.HostConfigManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.net.InetSocketAddress

class IPSwitcherImpl : IPSwitcher, INetworkEvent {

    @Volatile
    private var mConfigManager: IPSwitcher.IConfig? = null

    @Volatile
    private var statHandler: StatHandler? = null

    override fun addInterceptor(heytapCenter: HeyCenter) {
        heytapCenter.addLookupInterceptors(StrategyInterceptor(this, heytapCenter.getLogger()))
    }

    override fun attach(cloudConfigCtrl: TangramConfigCtrl, heytapCenter: HeyCenter, productId: String) {
        heytapCenter.registerEvent(this)

        // setCloudConfigCtrl runs on the configuration before it is published to the field that
        // lookups read.
        mConfigManager = HostConfigCache.get(productId, heytapCenter, cloudConfigCtrl).apply {
            this.setCloudConfigCtrl()
        }

        heytapCenter.getComponent(StatisticCallback::class.java).let { CallBack ->
            statHandler = StatHandler(
                heytapCenter.getContext(), HttpStatHelper.APP_CODE, CallBack, heytapCenter.getLogger()
            )
        }

    }

    fun ipWeight(address: String): Int {
        // An empty address gets weight 0 without consulting the configuration.
        if (address.isEmpty()) return 0

        return mConfigManager?.ipWeight(address) ?: 0
    }

    override fun dnsStrategy(hostName: String): String {
        return mConfigManager?.getStrategyByHost(hostName, false) ?: "default"
    }

    override fun getStrategyVersion(): Pair<String, Int>? {
        // Version info exists only when the configuration is a HostConfigManager; otherwise this
        // returns null.
        return (mConfigManager as? HostConfigManager)?.productVersion()
    }

    override fun notifyStrategyVersionUpdated(version: Int) {
        (mConfigManager as? HostConfigManager)?.onProductVersionUpdated(version)

    }


    override fun onEvent(event: Event, call: ICall, vararg obj: Any?) {
        when (event) {
            Event.CONNECTION_FAILED -> {
                // Only a failure whose first argument is an InetSocketAddress is handled. An
                // unresolved address gives an empty ip string, which is still passed to
                // markIpFailed.
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val address = obj[0] as InetSocketAddress
                    val ip = address.address?.hostAddress ?: ""
                    mConfigManager?.markIpFailed(ip)
                    statHandler?.let {
                        val host = address.address?.hostName ?: ""
                        it.onEvent("10002", "host" to host, "address" to ip)
                    }
                }
            }
            else -> {

            }
        }
    }

    override fun statHelper(): StatHandler? {
        return statHandler
    }

    override fun refreshAllDns(): Boolean {
        return mConfigManager?.refreshStrategy() ?: false
    }

    override fun refreshDns(domain: String): Boolean {
        mConfigManager?.let {
            // The forced lookup refreshes this domain's strategy and its result is discarded. So
            // true means only that a configuration exists.
            it.getStrategyByHost(domain, true)
            return true
        }
        return false
    }

    // Does nothing; the config is only set through attach.
    fun setIpConfig(config: IPSwitcher.IConfig) {
    }
}
