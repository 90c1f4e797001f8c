/*
 * Registers and unregisters platform network callbacks for three link kinds: cellular, Wi-Fi, and
 * the secondary Wi-Fi selected by CAPABILITY. Each callback is a NetworkCallbackWrapper tagged
 * with its kind, so every platform event reaches the shared NetworkObserverGroup together with
 * that tag. Cellular and secondary Wi-Fi use requestNetwork, which asks the system to bring up a
 * matching network. Wi-Fi uses registerNetworkCallback, which only listens. A kind is released
 * through unregisterNetwork with the same type, which hands the stored callback back to the
 * platform and clears its field.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.heytap.common.bean.NetworkType

/**
 * 用于监听网络变化
 *
 */
internal class DualNetworkMonitor {

    private val context: Context
    /**
     * Receives every event from the wrappers created here; the three callbacks share this one
     * instance.
     */
    private val networkObserverGroup: NetworkObserverGroup

    /**
     * The callback fields are volatile so a register on one thread and an unregister on another
     * see the same reference. For Wi-Fi and secondary Wi-Fi, a non-null field makes
     * registerNetwork return early.
     */
    @Volatile
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var subWifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null


    constructor(context: Context, networkObserverGroup: NetworkObserverGroup) {
        this.context = context
        this.networkObserverGroup = networkObserverGroup
    }

    @SuppressLint("WrongConstant", "MissingPermission")
    fun registerNetwork(type: NetworkType) {
        try {
            val connectivityManager = getConnectivityManager(context)
            if (NetworkType.CELLULAR == type) {
                val builder = NetworkRequest.Builder()
                val networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build()
                // The stored wrapper is the one unregisterNetwork later passes to the platform, so
                // this field must hold the same instance that was requested.
                cellularCallback = NetworkCallbackWrapper(
                    NetworkType.CELLULAR,
                    networkObserverGroup
                )
                cellularCallback?.let {
                    connectivityManager?.requestNetwork(networkRequest, it)
                }
            } else if (NetworkType.WIFI == type) {
                if (wifiCallback != null) {
                    return
                }
                val builder = NetworkRequest.Builder()
                val networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                wifiCallback = NetworkCallbackWrapper(
                    NetworkType.WIFI,
                    networkObserverGroup
                )
                wifiCallback?.let {
                    connectivityManager?.registerNetworkCallback(networkRequest, it)
                }
            } else if (NetworkType.SUB_WIFI == type) {
                if (subWifiCallback != null) {
                    return
                }
                // The secondary Wi-Fi request selects by the CAPABILITY capability rather than by
                // a transport type.
                val builder = NetworkRequest.Builder()
                val networkRequest = builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addCapability(CAPABILITY)
                    .build()
                subWifiCallback = NetworkCallbackWrapper(
                    NetworkType.SUB_WIFI,
                    networkObserverGroup
                )
                subWifiCallback?.let {
                    connectivityManager?.requestNetwork(networkRequest, it)
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Passes the stored wrapper back to the platform and then clears the field, so a later
     * registerNetwork of the same kind creates a fresh callback. Nothing happens for a kind that
     * was never registered or for any other type.
     */
    fun unregisterNetwork(type: NetworkType) {
        try {
            val connectivityManager = getConnectivityManager(context)
            if (NetworkType.CELLULAR == type) {
                cellularCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
                cellularCallback = null
            } else if (NetworkType.WIFI == type) {
                wifiCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
                wifiCallback = null
            } else if (NetworkType.SUB_WIFI == type) {
                subWifiCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
                subWifiCallback = null
            }
        } catch (t: Throwable) {
        }

    }

    companion object {
        // 副 Wifi 网络的能力标识
        const val CAPABILITY = 30
        const val TRANSPORT_WIFI_EXT = 8

        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            return context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        }
    }
}
