/*
 * Tracks which Android Network currently serves Wi‑Fi, cellular and secondary Wi‑Fi, and binds
 * sockets to those networks. A lazily created singleton fills the three network fields from the
 * ConnectivityManager when it is built. After that, requestNetwork adds an InnerNetworkObserver to
 * the shared NetworkObserverGroup and asks DualNetworkMonitor to watch that type, while the
 * set*Network methods store whatever network is reported. Reads through getNetwork re-check the
 * stored network's capabilities and send onLost to the group when it no longer qualifies.
 * bindSocket records per-type bind failures, which make suggestNetwork fall back to DEFAULT until
 * a non-null network is set or a bind succeeds.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.Logger
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference
import java.net.Socket
import okhttp3.Address

/**
 * The constructor is private, so instances come only from getInstance; the default arguments
 * create one NetworkObserverGroup and pass that same group to the monitor, so both work on one
 * observer set.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class DualNetworkManager private constructor(
    val context: Context,
    private val networkObserverGroup: NetworkObserverGroup = NetworkObserverGroup(),
    private val networkMonitor: DualNetworkMonitor = DualNetworkMonitor(context, networkObserverGroup)
) {

    companion object {
        const val TAG = "DualNetworkManager"
        @Volatile
        private var sInstance: DualNetworkManager? = null

        /**
         * Never creates the instance; returns null until getInstance has run once.
         */
        @JvmStatic
        fun tryGetInstance(): DualNetworkManager? = sInstance

        @JvmStatic
        fun getInstance(context: Context): DualNetworkManager = sInstance
            ?: synchronized(DualNetworkManager::class.java) {
                // Double-checked locking on the class object; the application context is stored,
                // and once sInstance exists the context passed to later calls is ignored.
                sInstance ?: DualNetworkManager(context.applicationContext).also { sInstance = it }
            }
    }

    @Volatile
    private var dualConfig: IDualConfig? = null
    @Volatile
    internal var logger: Logger? = null
    /**
     * Last known network for each type, where null means none is known; the fields are volatile so
     * the unlocked reads in get*Network(false) see writes made under the lock.
     */
    @Volatile
    internal var cellularNet: Network? = null
    /**
     * Non-null only while the type is requested; resetCellularObserver uses this to tell whether
     * cellular was requested.
     */
    @Volatile
    private var cellularObserver: InnerNetworkObserver? = null
    @Volatile
    internal var wifiNet: Network? = null
    @Volatile
    private var wifiObserver: InnerNetworkObserver? = null
    @Volatile
    internal var subWifiNet: Network? = null
    @Volatile
    private var subWifiObserver: InnerNetworkObserver? = null

    /**
     * Set when binding a socket to that type threw, which makes suggestNetwork answer DEFAULT; it
     * is cleared by a non-null set*Network, a successful bind or unregistering the type.
     */
    @Volatile
    private var cellularBindFail: Boolean = false
    @Volatile
    private var wifiBindFail: Boolean = false
    @Volatile
    private var subWifiBindFail: Boolean = false

    // region 外部接口
    init {
        // Kotlin runs initializers in declaration order, so this init sits after the fields; if it
        // came earlier, their null initializers would overwrite the networks found here.
        initNetwork(context)
    }

    /**
     * With false the cached field is only tested for null; with true the check goes through
     * getNetwork, which re-checks capabilities and may fire onLost.
     */
    @JvmOverloads
    fun isWifiAvailable(shouldDoubleCheck: Boolean = false): Boolean =
        getWifiNetwork(shouldDoubleCheck) != null

    @JvmOverloads
    fun isCellularAvailable(shouldDoubleCheck: Boolean = false): Boolean =
        getCellularNetwork(shouldDoubleCheck) != null

    @JvmOverloads
    fun isSubWifiAvailable(shouldDoubleCheck: Boolean = false): Boolean =
        getSubWifiNetwork(shouldDoubleCheck) != null

    /**
     * A null network leaves the failure flag as it is, so a failure seen before the loss still
     * applies; any non-null network clears the flag, even if it is the same network again.
     */
    @Synchronized
    internal fun setCellularNetwork(network: Network?) {
        cellularNet = network
        if (network != null) {
            cellularBindFail = false
        }
    }

    @Synchronized
    internal fun setWifiNetwork(network: Network?) {
        wifiNet = network
        if (network != null) {
            wifiBindFail = false
        }
    }

    @Synchronized
    internal fun setSubWifiNetwork(network: Network?) {
        subWifiNet = network
        if (network != null) {
            subWifiBindFail = false
        }
    }

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    fun setDualConfig(dualConfig: IDualConfig) {
        this.dualConfig = dualConfig
    }

    /**
     * A null observer is only logged and never added.
     */
    fun registerObserver(observer: INetworkObserver?) {
        logger?.d(TAG, "registerObserver: ${observer?.type}")
        observer?.also {
            networkObserverGroup.addObserver(it)
        }
    }

    fun unregisterObserver(observer: INetworkObserver?) {
        logger?.d(TAG, "unregisterObserver: ${observer?.type}")
        observer?.also {
            networkObserverGroup.removeObserver(it)
        }
    }

    fun unregisterObservers() {
        networkObserverGroup.removeAll()
    }

    /**
     * DEFAULT and any other type are ignored.
     */
    @Synchronized
    fun requestNetwork(type: NetworkType) {
        when (type) {
            NetworkType.WIFI -> requestWifiNetwork()
            NetworkType.CELLULAR -> requestCellularNetwork()
            NetworkType.SUB_WIFI -> requestSubWifiNetwork()
            else -> {
            }
        }
    }

    @Synchronized
    fun unregisterNetwork(type: NetworkType) {
        when (type) {
            NetworkType.WIFI -> unregisterWifiNetwork()
            NetworkType.CELLULAR -> unregisterCellularNetwork()
            NetworkType.SUB_WIFI -> unregisterSubWifiNetwork()
            else -> {
            }
        }
    }

    /**
     * Acts only when cellular has already been requested; the existing observer is kept and the
     * monitor is asked to register again.
     */
    @Synchronized
    internal fun resetCellularObserver() {
        logger?.d(TAG, "resetCellularObserver")
        if (cellularObserver != null) {
            requestCellularNetwork()
        }
    }

    /**
     * Returns the type the socket was really bound to: networkType on success, or DEFAULT when no
     * usable network was found or anything threw. For example, a CELLULAR request whose network
     * fails isSatisfied returns DEFAULT, leaves the socket unbound and triggers onLost inside
     * getNetwork.
     */
    fun bindSocket(rawSocket: Socket?, networkType: NetworkType): NetworkType {
        val primaryNet = NetworkType.DEFAULT
        return try {
            logger?.d(TAG, "expected bind network: $networkType")
            val targetNet = getNetwork(networkType)
            if (targetNet != null) {
                targetNet.bindSocket(rawSocket)
                synchronized(this) {
                    if (networkType == NetworkType.CELLULAR) {
                        cellularBindFail = false
                    } else if (networkType == NetworkType.WIFI) {
                        wifiBindFail = false
                    } else if (networkType == NetworkType.SUB_WIFI) {
                        subWifiBindFail = false
                    }
                }
                logger?.d(TAG, "target network bind: $networkType")
                // Returns from the function itself, so the DEFAULT fallback below is reached only
                // when targetNet is null.
                return networkType
            }
            logger?.d(TAG, "target network is null: $primaryNet")
            primaryNet
        } catch (e: Throwable) {
            logger?.w(TAG, "bind socket error: $e")
            synchronized(this) {
                if (networkType == NetworkType.CELLULAR) {
                    cellularBindFail = true
                } else if (networkType == NetworkType.WIFI) {
                    wifiBindFail = true
                } else if (networkType == NetworkType.SUB_WIFI) {
                    subWifiBindFail = true
                }
            }
            NetworkType.DEFAULT
        }
    }

    /**
     * Rewrites the Address's requested network in place; a null address or a DEFAULT request is
     * left unchanged.
     */
    private fun suggestNetwork(request: Address?) {
        request?.also {
            val expected = it.network
            if (expected != NetworkType.DEFAULT) {
                it.network = suggestNetwork(expected)
            }
        }
    }

    internal fun getWifiNetwork(shouldCheckAvailable: Boolean): Network? =
        when (shouldCheckAvailable) {
            true -> getNetwork(NetworkType.WIFI)
            else -> wifiNet
        }

    internal fun getCellularNetwork(shouldCheckAvailable: Boolean): Network? =
        when (shouldCheckAvailable) {
            true -> getNetwork(NetworkType.CELLULAR)
            else -> cellularNet
        }

    internal fun getSubWifiNetwork(shouldCheckAvailable: Boolean): Network? =
        when (shouldCheckAvailable) {
            true -> getNetwork(NetworkType.SUB_WIFI)
            else -> subWifiNet
        }

    // endregion

    // region 内部逻辑
    private fun requestWifiNetwork() {
        // The observer is created once and then reused, but the monitor registration is repeated
        // on every call, including calls for a type that is already registered.
        synchronized(this) {
            if (wifiObserver == null) {
                wifiObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.WIFI
                ).also { observer -> networkObserverGroup.addMainObserver(observer) }
            }
            networkMonitor.registerNetwork(NetworkType.WIFI)
        }
    }

    private fun unregisterWifiNetwork() {
        synchronized(this) {
            // The monitor is stopped first, then the observer and all stored state are cleared, so
            // a later request starts with no network and no failure flag.
            networkMonitor.unregisterNetwork(NetworkType.WIFI)
            wifiObserver?.also { networkObserverGroup.removeMainObserver(it) }
            wifiObserver = null
            wifiNet = null
            wifiBindFail = false
        }
    }

    private fun requestCellularNetwork() {
        synchronized(this) {
            if (cellularObserver == null) {
                cellularObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.CELLULAR
                ).also { observer -> networkObserverGroup.addMainObserver(observer) }
            }
            networkMonitor.registerNetwork(NetworkType.CELLULAR)
        }
    }

    private fun unregisterCellularNetwork() {
        synchronized(this) {
            networkMonitor.unregisterNetwork(NetworkType.CELLULAR)
            cellularObserver?.also { networkObserverGroup.removeMainObserver(it) }
            cellularObserver = null
            cellularNet = null
            cellularBindFail = false
        }
    }

    private fun requestSubWifiNetwork() {
        synchronized(this) {
            if (subWifiObserver == null) {
                subWifiObserver = InnerNetworkObserver(
                    WeakReference(this),
                    NetworkType.SUB_WIFI
                ).also { observer -> networkObserverGroup.addMainObserver(observer) }
            }
            networkMonitor.registerNetwork(NetworkType.SUB_WIFI)
        }
    }

    private fun unregisterSubWifiNetwork() {
        synchronized(this) {
            networkMonitor.unregisterNetwork(NetworkType.SUB_WIFI)
            subWifiObserver?.also { networkObserverGroup.removeMainObserver(it) }
            subWifiObserver = null
            subWifiNet = null
            subWifiBindFail = false
        }
    }

    /**
     * 根据需求返回合适的网络
     * 如果需求网络不存在，则降级为默认网络
     */
    @Synchronized
    private fun suggestNetwork(expected: NetworkType): NetworkType {
        // For example, with expected WIFI, a wifiNet that passes isSatisfied but wifiBindFail set
        // gives DEFAULT; with wifiNet null, getNetwork returns null and DEFAULT is chosen straight
        // away.
        val effectiveNet = getNetwork(expected)
        var targetNet = if (effectiveNet != null) expected else NetworkType.DEFAULT
        // 当需求网络导致绑定可能失败, 直接降级为默认网络使用
        if ((targetNet == NetworkType.CELLULAR && cellularBindFail) ||
            (targetNet == NetworkType.WIFI && wifiBindFail) ||
            (targetNet == NetworkType.SUB_WIFI && subWifiBindFail)
        ) {
            targetNet = NetworkType.DEFAULT
            logger?.d(TAG, "request network $expected fall back to default")
        }
        return targetNet
    }


    /**
     * 根据需求返回网络
     * 当networkType需求不满足，返回null并通知该网络丢失
     * 调用方线程安全
     */
    @Synchronized
    private fun getNetwork(networkType: NetworkType): Network? {
        var network: Network? = null
        // DEFAULT and other types map to null, so the result is null and no observer is notified.
        val candidateNetwork = when (networkType) {
            NetworkType.WIFI -> wifiNet
            NetworkType.CELLULAR -> cellularNet
            NetworkType.SUB_WIFI -> subWifiNet
            else -> null
        }
        // When the candidate fails, onLost is sent only if a network of that type is stored, and
        // the stored field is not cleared here; every call keeps notifying until a setter replaces
        // it.
        if (isSatisfied(candidateNetwork, networkType)) {
            network = candidateNetwork
            logger?.d(TAG, "candidate is available")
        } else if (NetworkType.CELLULAR == networkType && cellularNet != null) {
            innerCallOnLost(cellularNet, NetworkType.CELLULAR)
        } else if (NetworkType.WIFI == networkType && wifiNet != null) {
            innerCallOnLost(wifiNet, NetworkType.WIFI)
        } else if (NetworkType.SUB_WIFI == networkType && subWifiNet != null) {
            innerCallOnLost(subWifiNet, NetworkType.SUB_WIFI)
        }
        return network
    }

    private fun innerCallOnLost(network: Network?, networkType: NetworkType) {
        networkObserverGroup.onLost(network, networkType)
    }

    /**
     * 网络是否满足要求
     */
    @SuppressLint("MissingPermission", "WrongConstant")
    private fun isSatisfied(network: Network?, networkType: NetworkType): Boolean {
        // The type flags start false, so a network without capabilities is rejected; notSuspended
        // starts true, so cellular is not checked for suspension below Android P.
        var res = false
        if (network != null) {
            var wifi = false
            var subWifi = false
            var cellular = false
            var inet = false
            var notSuspended = true

            val sdkVersion = Build.VERSION.SDK_INT

            val connectivityManager =
                DualNetworkMonitor.getConnectivityManager(context) ?: return false

            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // A network that has capability 30 is never treated as WIFI, because the wifi flag
            // then stays false even when the Wi‑Fi transport is present.
            if (networkCapabilities != null) {
                // 能力值30标识副wifi
                if (networkCapabilities.hasCapability(30)) {
                    subWifi = true
                    logger?.d(TAG, "subwifi is isSatisfied: $subWifi")
                } else {
                    wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    logger?.d(TAG, "wifi is isSatisfied: $wifi")
                }
                cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                inet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    notSuspended =
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                }
            }

            // 仅蜂窝网络要求未被挂起
            if (inet && (notSuspended || networkType != NetworkType.CELLULAR)) {
                res = when (networkType) {
                    NetworkType.WIFI -> wifi
                    NetworkType.CELLULAR -> cellular
                    NetworkType.SUB_WIFI -> subWifi
                    else -> false
                }
            }
        }
        return res
    }

    /**
     * 初始化网络
     */
    @SuppressLint("MissingPermission")
    private fun initNetwork(context: Context) {
        // Without a ConnectivityManager all three fields stay null.
        val connectivityManager = DualNetworkMonitor.getConnectivityManager(context) ?: return
        val networks = connectivityManager.allNetworks
        // Each network is tested as WIFI, then CELLULAR, then SUB_WIFI and fills at most one
        // field; if several networks match one type, the last one in allNetworks is kept.
        networks.forEach {
                if (isSatisfied(it, NetworkType.WIFI)) {
                    wifiNet = it
                } else if (isSatisfied(it, NetworkType.CELLULAR)) {
                    cellularNet = it
                } else if (isSatisfied(it, NetworkType.SUB_WIFI)) {
                    subWifiNet = it
                }
            }
    }

    // endregion
}
