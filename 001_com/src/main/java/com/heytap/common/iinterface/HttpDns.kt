package com.heytap.common.iinterface

/**
 * The httpdns a client's HeyCenter holds (HttpDnsCore): which hosts it resolves (white list), their unit sets and
 * address lists, and what the connections to its addresses made of them.
 */
interface HttpDns {
    fun getDnUnitSet(host: String): String?

    fun getMaxRetryTime(host: String): Int

    fun inWhiteList(host: String): Boolean

    /**
     * port is nullable, so a result can be marked for an ip without knowing its port.
     */
    fun markResponseResult(host: String, port: Int?, connIp: String, connectionSucc: Boolean, errorMsg: String)

    fun refreshDnUnitSet(host: String, sync: Boolean): Boolean

    fun refreshWhiteList(force: Boolean, sync: Boolean): Boolean

    fun reportConnectResult(url: String, ip: String, dnsTypeRet: Int, tlsRet: Boolean, socketRet: Boolean, error: String)

    /**
     * The unit set is saved together with its expiry time and type.
     */
    fun saveDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, type: String, sync: Boolean): Boolean

    fun saveWhiteList(host: String)

    fun updateDnsList(host: String, sync: Boolean): Boolean
}
