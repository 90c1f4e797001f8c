package com.heytap.okhttp.extension.dual

import android.net.Network
import com.heytap.common.bean.NetworkType

interface INetworkObserver {

    /**
     * 监听到网络可用回调
     * @param network  当前设备可用平台
     * @param type wifi 或 cellular 或者 subWifi
     */
    fun onAvailable(network: Network?, type: NetworkType)

    /**
     * 监听到网络断开回调
     * @param network 断开的网络
     * @param type wifi 或 cellular 或者 subWifi
     */
    fun onLost(network: Network?, type: NetworkType)

    /**
     * NetworkObserverGroup calls an observer only for events whose resolved type equals this
     * value.
     */
    fun getType(): NetworkType
}
