package com.heytap.okhttp.extension.dual

import com.heytap.common.bean.NetworkType

/**
 * Answered per NetworkType; the meaning for each type is given below.
 */
interface IDualConfig {

    /**
     * cellular network whether need compensation, cellular network compensation wifi
     * subWifiNetwork network whether need compensation, subWifi network compensation cellular
     */
    fun isDualNetworkCompensation(type: NetworkType): Boolean
}
