/*
 * Serves per-host IP strategy names and per-IP weights to IPSwitcher. setCloudConfigCtrl loads
 * host and strategy pairs once from HostService on the io scheduler into domainMap, and
 * getStrategyByHost reads them, falling back to "default". A refresh asked for before any strategy
 * is loaded is remembered in isSyncStrategy and replayed after the load. Weights are kept per IP
 * and carrier and only go down as failures are marked.
 */
package com.heytap.ipswitcher.config

import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default_
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.ConcurrentHashMap

class HostConfigManager(val heyCenter: HeyCenter, val cloudConfigCtrl: TangramConfigCtrl) :
    IPSwitcher.IConfig {

    private val TAG = "HostConfigManager"
    /**
     * Written from the io thread by the load and read by callers on other threads.
     */
    private var domainMap = ConcurrentHashMap<String, String>()
    private val ipWeightMap: MutableMap<Pair<String, String>, Float> = mutableMapOf()
    /**
     * Set when a refresh finds no strategies yet; checked once the load delivers rows.
     */
    private var isSyncStrategy = false
    private val logger: Logger by lazy { heyCenter.logger }
    private val hostService: HostService by lazy {
        cloudConfigCtrl.create(
            HostService::class.java
        )
    }

    internal fun onProductVersionUpdated(version: Int) {
        cloudConfigCtrl.notifyProductUpdated(version)
    }

    internal fun productVersion(): Pair<String, Int> = cloudConfigCtrl.productVersion()

    /**
     * @return false if no strategies are loaded yet; the refresh then runs once they are loaded from db
     */
    override fun refreshStrategy(): Boolean {
        if (domainMap.isEmpty()) {
            isSyncStrategy = true
            return false
        }

        logger.d(TAG, "sync local hosts ip strategy..")
        isSyncStrategy = false
        cloudConfigCtrl.checkUpdate()
        return true
    }

    @Volatile
    private var hasInit = false

    fun setCloudConfigCtrl() {
        if (hasInit) {
            return
        }
        // The volatile fast path skips the lock, and the flag set under the lock ensures only one
        // caller subscribes to the load.
        synchronized(this) {
            if (hasInit) {
                return
            }
            hasInit = true
        }
        logger.d(TAG, "load ip strategy configs from db..")
        hostService.getAllHostStrategyConfig()
            .observeOn(Scheduler.io())
            .subscribe { list: MutableList<HostEntity> ->
                if (list.isNotEmpty()) {
                    list.forEach {
                        domainMap[it.host] = it.strategy
                    }
                    logger.i(TAG, "list of strategy is ${domainMap.toString()}")
                    // refreshStrategy now sees a non-empty map, clears the flag and calls
                    // checkUpdate.
                    if (isSyncStrategy) {
                        refreshStrategy()
                    }
                }
            }
    }

    // IP weights are kept per ip and current carrier
    private fun key(ip: String): Pair<String, String> {
        // The carrier name is part of the key, so the same IP keeps a separate weight on each
        // carrier.
        return ip to (heyCenter.getComponent(IDevice::class.java)?.getCarrierName().default_())
    }

    override fun ipWeight(ip: String): Int {
        // toInt truncates toward zero, so one failure at -0.3 still reads 0, and four failures at
        // -1.2 read -1.
        return (ipWeightMap[key(ip)] ?: 0f).toInt()
    }

    override fun markIpFailed(ip: String) {
        val ipKey = key(ip)
        ipWeightMap[ipKey] = (ipWeightMap[ipKey] ?: 0f) - 0.3f
    }

    override fun getStrategyByHost(host: String, forceRefresh: Boolean): String {
        if (host.isBlank()) {
            return "default"
        }
        // The lookup below still reads the map as it is at this moment.
        if (forceRefresh) {
            refreshStrategy()
        }
        return domainMap[host] ?: "default"
    }

    fun clearStrategies() {
    }
}
