/*
 * Adapts a platform NetworkCallback to INetworkObserver by forwarding onAvailable and onLost with
 * the fixed type given at construction, which tells the receiver which registration produced the
 * event. A null observer makes both forwards do nothing.
 */
package com.heytap.okhttp.extension.dual

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.heytap.annotation.RequiresApi
import com.heytap.common.bean.NetworkType

/**
 * 内部封装类，用来包装NetworkCallback
 *
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
internal class NetworkCallbackWrapper : ConnectivityManager.NetworkCallback {

    private val networkObserver: INetworkObserver?
    private val type: NetworkType // network type tag


    /**
     * network type tag
     * @param type NetworkType.CELLULAR 或者 NetworkType.WIFI 或者 NetworkType.SUB_WIFI
     */
    constructor(type: NetworkType, networkObserver: INetworkObserver?) {
        this.type = type
        this.networkObserver = networkObserver
    }

    override fun onAvailable(network: Network) {
        networkObserver?.onAvailable(network, type)
    }

    override fun onLost(network: Network) {
        networkObserver?.onLost(network, type)
    }
}
