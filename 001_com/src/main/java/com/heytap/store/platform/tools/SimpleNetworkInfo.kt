/*
 * Holds a snapshot of network state as nullable, mutable fields, so any flag or the NetworkType
 * may be unknown (null); toString prints every field, including nulls, in a braced key=value form.
 */
package com.heytap.store.platform.tools

/**
 * <pre>
 * @desc: 简单的网络状态
 * <pre>
 */
data class SimpleNetworkInfo(
    /**
     * 网络是否可用
     */
    var isAvailable: Boolean?,

    /**
     * 是否是WI-FI连接
     */
    var isWifi: Boolean?,

    /**
     * 是否是连接Portal的WI-FI
     */
    var isPortal: Boolean?,

    /**
     * 是否是机场WI-FI
     */
    var isAir: Boolean?,

    /**
     * 网络类型
     */
    var type: NetworkType?
) {
    override fun toString(): String {
        return "SimpleNetworkInfo{" +
                "isAvailable=" + isAvailable +
                ", isWifi=" + isWifi +
                ", isPortal=" + isPortal +
                ", isAir=" + isAir +
                ", type=" + type +
                '}'
    }
}
