package com.heytap.httpdns.dnsList

import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

/** The addresses known for a host, dns type and carrier; the ips themselves are stored as [IpInfo] rows. */
data class AddressInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var carrier: String = "",
    var timeStamp: Long = System.currentTimeMillis()
) {
    /**
     * Transient: the addresses are stored as their own IpInfo rows, not with this object.
     */
    @Transient
    val ipList: CopyOnWriteArrayList<IpInfo> = CopyOnWriteArrayList()

    var latelyIp: IpInfo? = null

    /**
     * False for an empty list.
     */
    val isAddressAvailable: Boolean get() = ipList.any { it.isAvailable }
}
