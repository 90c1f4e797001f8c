/*
 * Wraps an okhttp Dns so that names resolve through HeyCenter when one is present, with the
 * wrapped resolver passed in as its fallback. The per-lookup context (port, retry flag and URL)
 * lives in mutable fields. Callers therefore go attachBeforeLookup, lookup, dnsLookupType, then
 * detachAfterLookup to reset it. reportConnectResult sends connection outcomes to the HttpDns
 * component.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.default
import com.heytap.httpdns.ConnectResult
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.RequestExtFunc

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.Dns
import okhttp3.Request
import okhttp3.Route
import okhttp3.httpdns.IpInfo

class DnsStub(val heyCenter: HeyCenter?, val dns: Dns) : Dns {
    companion object {
        const val TAG = "DnsStub"

        @JvmStatic
        fun newInstance(dns: Dns, heyCenter: HeyCenter?): Dns {
            // Unwraps an existing DnsStub so that stubs never nest; the new HeyCenter replaces the
            // old one.
            return if (dns is DnsStub) DnsStub(heyCenter, dns.dns) else DnsStub(heyCenter, dns)
        }
    }

    private var socketPort = 80
    private var retryRequest = false
    private var dnsType = 0
    private var url = ""

    fun attachBeforeLookup(port: Int, request: Request? = null) {
        socketPort = port
        dnsType = DnsType.TYPE_LOCAL.value()
        // Without a request, url and retryRequest keep their earlier values.
        request?.let {
            url = it.url().toString()
            retryRequest = RequestExtFunc.getRetryStatus(it)
        }
    }

    fun detachAfterLookup() {
        dnsType = DnsType.TYPE_LOCAL.value()
        socketPort = 80
        retryRequest = false
        url = ""
    }

    fun dnsLookupType(): Int = dnsType

    override fun lookup(hostname: String): List<InetAddress> {
        val heyCenter = heyCenter
        // With no HeyCenter, this is a plain delegate lookup, and dnsType stays as attach set it.
        if (heyCenter == null) {
            return dns.lookup(hostname)
        }
        val ipInfoList: List<IpInfo>? = heyCenter.lookup(
            hostname, socketPort, retryRequest, url
        ) {
            val host = it
            dns.lookup(host).map { inetAddress ->
                IpInfo(
                    host = hostname,
                    source = DnsType.TYPE_LOCAL.value(),
                    inetAddress = inetAddress,
                    inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
                )
            }
        }
        if (ipInfoList.isNullOrEmpty()) {
            heyCenter.getLogger().e(TAG, "hey dns lookup is empty")
            // Logs the failure and returns an empty list instead of throwing.
            return mutableListOf()
        } else {
            // The first entry's type stands for the whole result.
            dnsType = ipInfoList.firstOrNull()?.dnsType ?: DnsType.TYPE_LOCAL.value()
            val lookupList = mutableListOf<InetAddress>()
            // Flattens each entry's address list; an entry with a null list adds nothing.
            ipInfoList.forEach { ipInfo ->
                ipInfo.inetAddressList?.forEach { inetAddress ->
                    lookupList.add(inetAddress)
                }
            }
            return lookupList
        }
    }

    fun reportConnectResult(
        route: Route,
        result: ConnectResult
    ) {
        // host is the full URL string of the route's address, and ip is empty when the socket
        // address is unresolved.
        val host = route.address().url().toString()
        val ip = route.socketAddress().address?.hostAddress ?: ""
        val dnsType = route.dnsType
        heyCenter?.getComponent(HttpDns::class.java)?.apply {
            this.reportConnectResult(
                host,
                ip,
                dnsType,
                result.tlsSucc,
                result.socketSucc,
                result.msg.default()
            )
        }
    }
}
