package com.heytap.httpdns.serverHost

import com.heytap.common.iinterface.IUrlParse
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Where [DnsServerClient] sends a request: the server hosts (addresses with the domain to send as Host), then
 * the domain itself, then the retry addresses.
 */
class DnsServerHostGet(
    private val hostList: () -> List<ServerHostInfo>,
    private val lastHost: () -> String,
    private val retryIps: () -> List<String>?
) {
    fun getHostListInner(): List<ServerHostInfo> = hostList()

    fun getLastHostInner(): String = lastHost()

    fun getRetryIpListInner(): List<String>? = retryIps()

    /** The url base of an address and the domain to send as its Host header. */
    fun createRealHost(info: ServerHostInfo): Pair<String, String?>? {
        // Entries with no scheme, host, port or weight give null.
        if (!info.isValid()) return null
        // Null when no IUrlParse service is registered or the preset host does not parse.
        val domain = HeyCenter.getService(IUrlParse::class.java)?.parse(info.presetHost)?.host
        return Pair("${info.scheme}://${info.host}:${info.port}", domain)
    }

    companion object {
        fun dnsServerHost(env: EnvironmentVariant, hostManager: ServerHostManager?): DnsServerHostGet {
            val preset = ServerConstants.httpDnsHost(env)
            return DnsServerHostGet(
                { hostManager?.getServerHostList(preset) ?: emptyList() },
                { preset },
                { ServerConstants.retryIps(env) }
            )
        }

        /** The all-net httpdns service: no server list, only its domain. */
        fun extDnsServerHost(env: EnvironmentVariant): DnsServerHostGet =
            DnsServerHostGet({ emptyList() }, { ServerConstants.extDnsHost(env) }, { emptyList() })
    }
}
