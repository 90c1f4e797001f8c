package com.heytap.store.platform.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.concurrent.CopyOnWriteArrayList

/** The device's network state as the store pages read it, and the listeners told of its changes. */
object NetworkUtils {

    /**
     * Copy-on-write, so adding or removing listeners during iteration does not throw.
     */
    private val listeners = CopyOnWriteArrayList<OnNetworkStatusChangedListener>()

    @Suppress("DEPRECATION")
    @JvmStatic
    val activeNetworkInfo: NetworkInfo?
        get() = (ContextGetterUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isAvailable(): Boolean = activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val info = cm.activeNetworkInfo ?: return false
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun simplizeNetworkInfo(context: Context?, info: NetworkInfo?): SimpleNetworkInfo {
        val connected = info?.isConnected == true
        val type = when {
            // Not connected is checked before any type, so a null info gives NETWORK_NO.
            !connected -> NetworkType.NETWORK_NO
            info?.type == ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            info?.type == ConnectivityManager.TYPE_MOBILE -> NetworkType.NETWORK_MOBILE
            info?.type == ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
            else -> NetworkType.NETWORK_UNKNOWN
        }
        return SimpleNetworkInfo(connected, type == NetworkType.NETWORK_WIFI, false, false, type)
    }

    @JvmStatic
    fun registerNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        // Null and duplicate listeners are ignored, and a duplicate gets no extra callback.
        if (listener == null || listeners.contains(listener)) return
        listeners.add(listener)
        // A new listener is told the current state at once through onConnected.
        listener.onConnected(simplizeNetworkInfo(ContextGetterUtils.getApp(), activeNetworkInfo))
    }

    @JvmStatic
    fun unregisterNetworkStatusChangedListener(listener: OnNetworkStatusChangedListener?) {
        // Removing a null or unregistered listener does nothing.
        listeners.remove(listener)
    }
}
