/*
 * Builds HTTP DNS requests and turns the server's answers into lists of IpInfo for a host.
 * getRequest sends an MD5-signed query and reads a JSON body through parseData. getDnsIPRequest
 * reads a plain-text body line by line through parseIpInfo, tagging each entry with the device's
 * carrier name. Both attach a check that rejects null or empty result lists. mMap is emptied by
 * release, and mWorkCount is read under COUNT_LOCK by isWorking.
 */
package com.heytap.connect_dns

import com.heytap.common.Logger
import com.heytap.connect.Env
import com.heytap.connect.api.IDevice
import com.heytap.connect.api.request.IHttpClient
import com.heytap.connect_dns.request.DnsHost
import com.heytap.connect_dns.request.DnsServerClient
import com.heytap.connect_dns.request.DnsServerRequest
import com.heytap.connect_dns.request.IUrlParse
import com.heytap.connect_dns.request.ServerHostResponse
import java.util.concurrent.ExecutorService
import org.json.JSONObject

internal class DnsSub(private val env: Env,
                      httpClient: IHttpClient?,
                      private val host: String,
                      private val logger: Logger,
                      private val ioExecutor: ExecutorService,
                      private val deviceInfo: IDevice,
                      private val database: HttpDnsDao
) {

    /**
     * Lock object for mWorkCount, so isWorking reads the count under the same monitor used to
     * change it.
     */
    private val COUNT_LOCK = Any()

    private var mInited: Boolean = false
    private var mWorkCount = 0
    /**
     * release clears this map; nothing else in the class reads it.
     */
    private val mMap: MutableMap<String, List<IpInfo>> = mutableMapOf()
    private var mLastReqTime: Long = 0

    /**
     * Lazy, so the DnsServerClient is built on first use; httpClient is kept only through this
     * initializer.
     */
    private val requestClient by lazy { DnsServerClient(env, httpClient, logger) }

    @Deprecated("allNet HttpDns is useless")
    private fun getRequest(url: String, host: String): DnsServerRequest<List<IpInfo>> {
        var confURL: String? = null
        IUrlParse.DEFAULT.parse(url)?.let { info ->
            val scheme = info.scheme
            val port = info.port
            val portSpan: String = if (scheme == "http" && port == 80
                || scheme == "https" && port == 443
            ) {
                ""
            } else {
                ":$port"
            }
            confURL = "$scheme://$host$portSpan"
        }
        // confURL stays null when the url cannot be parsed, so the uri parameter then comes from
        // default(null).
        val ipConfURL = default(confURL)
        val request: DnsServerRequest<List<IpInfo>> = DnsServerRequest(DnsHost.HTTPDNS_PATH_GET, false)
        // The check predicate returns false for a null or empty result list.
        request.check { result ->
            if (result == null || result.isEmpty()) {
                return@check false
            }
            return@check true
        }
        // Yields an empty list unless the response succeeded and the JSON ret equals 200.
        val parsedRequest = request.parse { response ->
            var result = listOf<IpInfo>()
            if (response != null) {
                if (response.success) {
                    val localResult = parseData(host, response.bodyText)
                    if (localResult.success()) {
                        result = localResult.list
                    }
                }
            }
            result
        }

        val ts = timeMillis().toString()
        // The signature covers the same ts string sent as the ts parameter, so both must come from
        // this one timestamp.
        val sign = "dn=${host}&ts=${ts}".calcMD5()
        parsedRequest.param("dn", host)
        parsedRequest.param("ts", ts)
        parsedRequest.param("sign", sign)
        parsedRequest.param("uri", ipConfURL)
        parsedRequest.param("f", "json")

        return parsedRequest
    }
    private fun getDnsIPRequest(host: String): DnsServerRequest<List<IpInfo>> {
        val request: DnsServerRequest<List<IpInfo>> =
            DnsServerRequest(DnsHost.HTTPDNS_PATH_GET_SET_AND_IP, true)
        request.check { result ->
            if (result == null || result.isEmpty()) {
                return@check false
            }
            return@check true
        }
        // A failed response is only logged here; its body is still parsed by the run block below.
        val parsedRequest = request.parse { res: ServerHostResponse? ->
            if (res == null) {
                logger.e(TAG, "$host->ServerHostResponse is null")
            } else {
                if (!res.success) {
                    logger.e(TAG, "$host->ServerHostResponse is null, error is " + res.msg)
                }
            }
            res?.run {
                val body = bodyText
                if (body != null) {
                    val lines = body.lines()
                    // realLines only detects an all-blank body; the mapping uses every line, and
                    // parseIpInfo returns null for blank ones.
                    val realLines = lines.filterNot { it.isBlank() }
                    if (realLines.isEmpty()) {
                        logger.d(TAG, "body is empty")
                        null
                    } else {
                        val defaultCarrierName = deviceInfo.carrierName
                        lines.mapNotNull { parseIpInfo(host, default(defaultCarrierName), it)}
                    }
                } else null
            } ?: let {
                // no response or nothing parsed from the body
                logger.w(TAG, "response is empty")
                null
            }
        }

        parsedRequest.param("dn", default(host))
        parsedRequest.param("region", "CN")
        // Reduces the hash to a remainder below 100000 in magnitude; for example, hashCode -123456
        // gives 123456 % 100000 = 23456.
        parsedRequest.param("adg", (Math.abs(deviceInfo.adg().hashCode()) % 100000).toString())

        return parsedRequest
    }

    private fun parseIpInfo(host: String, carrier: String, dnsLine: String): IpInfo? {
        if (dnsLine.isEmpty()) {
            logger.d(TAG, "parseIpInfo empty line.")
            return null
        }
        val line = dnsLine.trim { it <= ' ' }
        val temp = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (temp.isEmpty()) {
            return null
        }
        if (temp.size < 5) {
            val ip = temp[0]
            if (ip.isEmpty()) {
                return null
            }
            return IpInfo(host, 3600L, carrier, ip)
        }
        try {
            val ip = temp[0]
            val speed = temp[1].toInt()
            val ttl = temp[2].toLong()
            val quality = temp[3].toInt()
            // 忽略第5个字段，保留
            val ext = if (temp.size > 5) temp[5] else ""
            return IpInfo(host, ttl, carrier, ip, speed, quality, ext).apply {
                logger.d(TAG, "parseIpInfo--line:$dnsLine, info:$this")
            }
        } catch (e: Throwable) {
            logger.e(TAG, "parseIpInfo--Exception:", e)
            return null
        }
    }

    fun release() {
        mMap.clear()
    }

    fun isWorking(): Boolean {
        synchronized(COUNT_LOCK) { return mWorkCount > 0 }
    }

    /**
     * ret starts at -1, so the result counts as failed unless the JSON sets it to 200.
     */
    private data class ExtDnsResult(
        var ret: Int = -1,
        var msg: String? = null,
        var version: Int = 0,
        val list: MutableList<IpInfo> = mutableListOf(),

        var white: Boolean = false,
        var black: Boolean = false,
        var ecFilter: Boolean = false) {
        internal fun success(): Boolean {
            return ret == 200
        }
    }

    private fun parseData(host: String, bodyText: String?): ExtDnsResult {
        val result = ExtDnsResult()
        if (bodyText.isNullOrEmpty()) {
            result.msg = "empty body"
            return result
        }
        try {
            val json = JSONObject(bodyText)
            // ret and version are required; if either is missing, getInt throws and the catch
            // below marks the result failed.
            result.ret = json.getInt(KEY_RET)
            result.version = json.getInt(KEY_VERSION)
            if (json.has(KEY_ERRMSG)) {
                result.msg = json.getString(KEY_ERRMSG)
            }

            if (json.has(KEY_RESULT)) {
                val r = json.getJSONObject(KEY_RESULT)
                val ttl = r.getInt(KEY_TTL)
                // A ttl of zero or less throws, which makes the whole result fail in the catch.
                if (ttl <= 0) {
                    throw IllegalArgumentException("Error: ttl <= 0")
                }

                var x: String? = null
                if (r.has(KEY_IP)) {
                    x = r.getString(KEY_IP)
                }
                if (x != null && x.isNotEmpty()) {
                    val ips = x.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // An empty host adds no entries; each IP is kept only if it is non-empty and
                    // isExpire reports it as not expired.
                    if (host.isNotEmpty()) {
                        for (i in ips) {
                            val address = IpInfo(host, ttl.toLong(), deviceInfo.carrierName, i)
                            if (i.isNotEmpty() && !address.isExpire()) {
                                result.list.add(address)
                            }
                        }
                    }
                }

                // These flags are optional and keep false when absent.
                if (r.has(KEY_WHITE)) {
                    result.white = r.getBoolean(KEY_WHITE)
                }
                if (r.has(KEY_BLACK)) {
                    result.black = r.getBoolean(KEY_BLACK)
                }
                if (r.has(KEY_EC_FILTER)) {
                    result.ecFilter = r.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (t: Throwable) {
            // Any parse error forces ret to -1 so success() is false, but IPs added to list before
            // the throw stay in it.
            result.ret = -1
            result.msg = t.message
            logger.e(TAG, "parse ext dns data $result")
        }
        return result
    }

    companion object {
        const val TAG = "DnsLogic"

        private const val KEY_RET = "ret"
        private const val KEY_VERSION = "version"
        private const val KEY_ERRMSG = "errmsg"
        private const val KEY_RESULT = "result"
        private const val KEY_TTL = "ttl"
        private const val KEY_IP = "ip"
        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"
    }
}
