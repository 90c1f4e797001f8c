/*
 * Fans out network events in two stages. First the event goes to internal InnerNetworkObserver
 * instances whose type matches its tag; then, for each kind they return, it goes to external
 * INetworkObserver instances registered for that kind. Both lists are copy-on-write, so observers
 * can be added or removed while an event is dispatched. For example, a WIFI event reclassified as
 * SUB_WIFI reaches only external observers whose getType is SUB_WIFI.
 */
package com.heytap.okhttp.extension.dual

import android.net.Network
import com.heytap.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 封装 InnerNetworkObserver 列表
 * Wifi、Cellular 和 SubWifiNetwork 类
 *
 */
@RequiresApi(21)
class NetworkObserverGroup : INetworkObserver {

    private val mainObservers = CopyOnWriteArrayList<InnerNetworkObserver>()
    private val networkObservers = CopyOnWriteArrayList<INetworkObserver>()

    fun addMainObserver(observer: InnerNetworkObserver) {
        mainObservers.add(observer)
    }

    fun removeMainObserver(observer: InnerNetworkObserver) {
        mainObservers.remove(observer)
    }

    fun addObserver(observer: INetworkObserver) {
        networkObservers.add(observer)
    }

    fun removeObserver(observer: INetworkObserver) {
        networkObservers.remove(observer)
    }

    /**
     * Clears only the external observers; main observers stay registered.
     */
    fun removeAll() {
        networkObservers.clear()
    }

    override fun getType(): NetworkType {
        return NetworkType.DEFAULT
    }

    override fun onAvailable(network: Network?, type: NetworkType) {
        // Matching observers are copied first and called afterwards, so the calls use the set that
        // matched when the event arrived.
        val tmpObserves1 = ArrayList<InnerNetworkObserver>()
        for (innerNetworkObserver in mainObservers) {
            if (innerNetworkObserver.getType() == type) {
                tmpObserves1.add(innerNetworkObserver)
            }
        }
        for (innerNetworkObserver in tmpObserves1) {
            val real_type = innerNetworkObserver.onAvailable(network, type)
            // A null result stops forwarding for that internal observer only. If several internal
            // observers match, external observers are notified once for each of them.
            real_type?.let {
                val tmpObserves2 = ArrayList<INetworkObserver>()
                for (networkObserver in networkObservers) {
                    if (networkObserver.getType() == real_type) {
                        tmpObserves2.add(networkObserver)
                    }
                }
                for (networkObserver in tmpObserves2) {
                    networkObserver.onAvailable(network, real_type)
                }
            }
        }
    }

    /**
     * Mirrors onAvailable, with the internal observer clearing the stored network and returning
     * the kind to notify.
     */
    override fun onLost(network: Network?, type: NetworkType) {
        val tmpObserves1 = ArrayList<InnerNetworkObserver>()
        for (innerNetworkObserver in mainObservers) {
            if (innerNetworkObserver.getType() == type) {
                tmpObserves1.add(innerNetworkObserver)
            }
        }
        for (innerNetworkObserver in tmpObserves1) {
            val real_type = innerNetworkObserver.onLost(network, type)
            real_type?.let {
                val tmpObserves2 = ArrayList<INetworkObserver>()
                for (networkObserver in networkObservers) {
                    if (networkObserver.getType() == real_type) {
                        tmpObserves2.add(networkObserver)
                    }
                }
                for (networkObserver in tmpObserves2) {
                    networkObserver.onLost(network, real_type)
                }
            }
        }
    }
}
