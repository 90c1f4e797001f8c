/*
 * Keeps a DualNetworkManager's record of the current Wi-Fi, cellular and secondary Wi-Fi networks
 * up to date as platform events arrive, and tells its caller which kind each event really belongs
 * to. An event tagged WIFI is reclassified as SUB_WIFI when the network's capabilities include
 * DualNetworkMonitor.CAPABILITY. The matching setter on the manager is then called with the
 * network on availability, or with null on loss. The return value drives NetworkObserverGroup's
 * forwarding: null suppresses it, and any other value means observers of that kind are notified.
 * The manager is held weakly, so once it is collected, events pass through without updates and the
 * incoming type is returned unchanged.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import com.heytap.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference

/**
 * 监听网络变化，系统接口
 *
 */
@RequiresApi(21)
internal class InnerNetworkObserver {

    private val networkType: NetworkType
    private val networkManagerRef: WeakReference<DualNetworkManager> // 弱引用，防止内存泄漏

    constructor(
        networkManagerRef: WeakReference<DualNetworkManager>,
        networkType: NetworkType
    ) {
        this.networkManagerRef = networkManagerRef
        this.networkType = networkType
    }

    /**
     * 判断当前网络监听回调是否是 Ext Wifi 网络
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    private fun isSubWifi(context: Context, network: Network?): Boolean {
        // Stays false when the connectivity service or the capabilities are unavailable, so such a
        // network is treated as ordinary Wi-Fi.
        var result = false
        DualNetworkMonitor.getConnectivityManager(context)?.let {
            val nc = it.getNetworkCapabilities(network)
            result = (nc?.hasCapability(DualNetworkMonitor.CAPABILITY) == true)
        }
        return result
    }

    fun onAvailable(network: Network?, type: NetworkType): NetworkType? {
        val dualNetworkManager = networkManagerRef.get()
        if (dualNetworkManager != null) {
            dualNetworkManager.logger?.d("DualNetworkManager", "onAvailable: $type , id: $network")
            var real_type = type
            if (NetworkType.WIFI == real_type) {
                if (isSubWifi(dualNetworkManager.context, network)) {
                    real_type = NetworkType.SUB_WIFI
                }
            }
            dualNetworkManager.logger?.d("DualNetworkManager", "onAvailable: real $real_type")
            // A WIFI event for the network already stored as secondary Wi-Fi, compared by string
            // form, returns null. It is then neither recorded as primary Wi-Fi nor forwarded to
            // Wi-Fi observers.
            if (real_type === NetworkType.WIFI && network.toString() == dualNetworkManager.getSubWifiNetwork(false).toString()) {
                return null
            }
            if (NetworkType.WIFI == real_type) {
                // Only the change from no Wi-Fi to some Wi-Fi also calls resetCellularObserver; a
                // later Wi-Fi network just replaces the stored one.
                if (dualNetworkManager.wifiNet == null) {
                    dualNetworkManager.setWifiNetwork(network)
                    dualNetworkManager.resetCellularObserver()
                } else {
                    dualNetworkManager.setWifiNetwork(network)
                }
            } else if (NetworkType.CELLULAR == real_type) {
                dualNetworkManager.setCellularNetwork(network)
            } else if (NetworkType.SUB_WIFI == real_type) {
                dualNetworkManager.setSubWifiNetwork(network)
            }
            return real_type
        }
        return type
    }

    fun onLost(network: Network?, type: NetworkType): NetworkType? {
        val dualNetworkManager = networkManagerRef.get()
        if (dualNetworkManager != null) {
            dualNetworkManager.logger?.d("DualNetworkManager", "onLost: $type , id: $network")
            var real_type = type
            if (NetworkType.WIFI == real_type) {
                if (isSubWifi(dualNetworkManager.context, network)) {
                    real_type = NetworkType.SUB_WIFI
                }
            }
            dualNetworkManager.logger?.d("DualNetworkManager", "onLost: real $real_type")
            // Applies the same secondary Wi-Fi check as onAvailable, so losing that network does
            // not clear the primary Wi-Fi record.
            if (real_type === NetworkType.WIFI && network.toString() == dualNetworkManager.getSubWifiNetwork(false).toString()) {
                return null
            }
            if (NetworkType.WIFI == real_type) {
                dualNetworkManager.setWifiNetwork(null)
            } else if (NetworkType.CELLULAR == real_type) {
                dualNetworkManager.setCellularNetwork(null)
            } else if (NetworkType.SUB_WIFI == real_type) {
                dualNetworkManager.setSubWifiNetwork(null)
            }
            return real_type
        }
        return type
    }

    fun getType(): NetworkType {
        return networkType
    }
}
