// Stand-in for com.heytap.ipswitcher.strategy.IPStrategy of the TapHttp IP switcher (this package is not in the
// source, served by no registry): which addresses of a host a strategy keeps ("ipv4", "ipv6", otherwise all).
package com.heytap.ipswitcher.strategy

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class IPStrategy private constructor(private val keep: (InetAddress) -> Boolean) {
    fun filterAddressList(list: List<InetAddress>): List<InetAddress>? = list.filter(keep)

    object Factory {
        fun createStrategy(type: String): IPStrategy = when (type) {
            "ipv4" -> IPStrategy { it is Inet4Address }
            "ipv6" -> IPStrategy { it is Inet6Address }
            else -> IPStrategy { true }
        }
    }
}
