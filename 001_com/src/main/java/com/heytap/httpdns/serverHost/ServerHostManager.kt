/*
 * Keeps lists of HTTPDNS server entries for each preset host, serving them from a memory and
 * database union cache and refreshing them from a remote server-list endpoint. getServerHostList
 * loads the entries for a preset host and uses selectValidIps to split them by carrier and expiry.
 * It adds their hosts to WhiteHttpPolicy, and when they are expired or empty in the CN region it
 * schedules a background refresh through checkUpdateServerHost. The refresh parses the response
 * body line by line, writes the entries to the memory cache and the database, and stores a
 * per-host expiry time in SharedPreferences. updatingHost marks preset hosts whose refresh is
 * running, and init copies the stored entries into memory asynchronously.
 */
package com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import android.text.TextUtils

import com.heytap.common.CacheAsyncCallback
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.bean.ListWithExpired
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.httpdns.serverHost.ServerConstants.HttpDnsPath
import com.heytap.httpdns.serverHost.ServerConstants.SecuritySign.SECURITY_HEADER_KEY
import com.heytap.httpdns.serverHost.ServerConstants.SecuritySign.SECURITY_HEADER_VALUE
import com.heytap.httpdns.serverHost.ServerConstants.httpDnsHost
import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A null statHelper turns both report methods into no-ops.
 */
class ServerHostManager constructor(
    private val envariant: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: HttpDnsDao,
    val statHelper: HttpStatHelper?
) {

    companion object {
        /**
         * A host equal to this marker makes getServerHostList return null instead of a list.
         */
        private const val SPECIAL_IP = "-"
        /**
         * Used for all three request timeouts, in milliseconds.
         */
        val TIME_OUT_MILL = 3000

        /**
         * The preset host is appended to this prefix, so each preset host has its own stored
         * refresh time.
         */
        const val KEY_SERVER_HOST_EXPIRED_AT = "server_host.expired_at"

        private const val TAG = "DnsServerHost.Manager"
    }

    private val spConfig: SharedPreferences by lazy {
        deviceResource.spConfig
    }


    private val logger: Logger by lazy {
        deviceResource.logger
    }

    private val deviceInfo: IDevice by lazy {
        deviceResource.deviceInfo
    }

    /**
     * Concurrent set of the preset hosts whose refresh is running, shared by callers and io
     * threads.
     */
    private val updatingHost = CopyOnWriteArraySet<String>()

    val cacheLoader: HeyUnionCache<ServerHostInfo> by lazy {
        HeyUnionCache.instance<ServerHostInfo>()
    }


    private fun checkUpdateServerHost(presetHost: String) {
        // A missing key reads as 0, so a host that was never refreshed is always due.
        val expiredAt = spConfig.getLong(KEY_SERVER_HOST_EXPIRED_AT + presetHost, 0)
        if (expiredAt < timeMillis()) {
            // The carrier name is read on the calling thread before the work is handed to the
            // executor.
            val carrierName = deviceInfo.getCarrierName()
            deviceResource.ioExecutor.execute {
                updateServerHostThread(presetHost, carrierName)
            }
        }
    }


    /**
     * Parses a line of the form `host,ttlSeconds,scheme`, where a scheme of 1 means https.
     */
    private fun parseServerHostLine(presetHost: String, carrier: String, line: String): ServerHostInfo? {
        if (line.isEmpty()) {
            return null
        }
        // "h,60,1" splits into three parts, and the trailing empty piece of "h,60,1," is dropped
        // by dropLastWhile. Fewer than three parts is rejected, and parts after the third are
        // ignored.
        val ips = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ips.size < 3) {
            return null
        }
        val info = ServerHostInfo(presetHost, carrier).apply {
            try {
                host = ips[0]
                // A ttl that is not a number throws and is caught below. Because apply is inline,
                // these return-null statements leave parseServerHostLine itself.
                val ttl = ips[1].toInt()
                if (ttl <= 0) {
                    return null
                }
                // A ttl of 600 gives an expiry 600000 ms after now.
                expiredAt = ttl * 1000 + timeMillis()
                scheme = if (ips[2].toInt() == 1) {
                    "https"
                } else {
                    "http"
                }

            } catch (e: Throwable) {
                return null
            }
            // The port follows the scheme (443 for https, 80 otherwise), but updateServerHost may
            // replace it with a debug port.
            port = if ("https" == scheme) 443 else 80
            weight = 1
        }
        return info
    }


    /**
     * Both report methods send the region, device and config values alongside the outcome.
     */
    private fun reportServerHostFail(path: String, host: String, msg: String) {
        statHelper?.reportHttpDns(false,
            path,
            host,
            envariant.getRegion(),
            deviceResource.deviceInfo.adg(),
            dnsConfig.aug(),
            msg)
    }

    private fun reportServerHostSuccess(path: String, host: String, msg: String) {
        statHelper?.reportHttpDns(true,
            path,
            host,
            envariant.getRegion(),
            deviceResource.deviceInfo.adg(),
            dnsConfig.aug(),
            msg)
    }

    /**
     * Splits the entries matching presetHost and carrier into valid and expired ones,
     * removing invalid entries from ips.
     */
    private fun selectValidIps(presetHost: String,
                               carrier: String,
                               ips: MutableList<ServerHostInfo>?): ListWithExpired<ServerHostInfo> {
        val expired = ListWithExpired<ServerHostInfo>()
        // Null or empty input yields a ListWithExpired left at its defaults.
        if (ips == null || ips.isNullOrEmpty()) return expired

        val valids = mutableListOf<ServerHostInfo>()
        val expiredList = mutableListOf<ServerHostInfo>()
        val invalidList = mutableListOf<ServerHostInfo>()

        // Entries for another preset host or carrier are skipped and stay in ips untouched.
        ips.forEach {
            if (!it.isMatched(presetHost, carrier)) {
                return@forEach
            }
            if (!it.isValid()) {
                invalidList.add(it)
            } else if (it.isExpired()) {
                expiredList.add(it)
            } else {
                valids.add(it)
            }
        }

        // Invalid entries are removed after the loop, not during it, and this is the only change
        // made to the caller's list.
        invalidList.forEach {
            ips.remove(it)
        }

        // Fresh entries take priority. With two fresh entries and one expired, the result holds
        // the two with expired=false. Expired entries come back only when none are fresh, flagged
        // so the caller refreshes.
        if (valids.isNotEmpty()) {
            expired.list = valids
            expired.expired = false
        } else {
            expired.list = expiredList
            expired.expired = true
        }

        // if is null or empty, it need try query from server
        return expired
    }

    private fun updateServerHost(presetHost: String,
                                 carrier: String?): MutableList<ServerHostInfo>? {
        var realCarrier = carrier
        // On wifi, finalCarrierName may be replaced by the TAP-GSLB-KEY response header, and that
        // name is what the parsed entries are stored under.
        var finalCarrierName = carrier
        val url = "${httpDnsHost(envariant)}${HttpDnsPath.GET_HTTPDNS_SERVER_LIST}?region=${envariant.getRegion()}"
        val builder = IRequest.Builder().url(url).apply {
            setTimeOut(TIME_OUT_MILL, TIME_OUT_MILL, TIME_OUT_MILL)
            addHeader("Connection", "Close")
            addHeader(SECURITY_HEADER_KEY, SECURITY_HEADER_VALUE)
            addHeader("Package-Name", HeyCenter.getService(IApkInfo::class.java)!!.packageName())
            addHeader("TAP-GSLB-KEY", deviceResource.tapGslbKey())

            // The case-insensitive "https:" prefix check asks the server to force https.
            if (presetHost.startsWith("https:", true)) {
                addHeader("forceHttps", "1")
            }
        }

        logger.d(TAG, "request host server. url:$url ,header:${builder.header}")

        var port: Int? = null

        var response: ServerHostResponse
        try {
            val resp = builder.build().sendRequest()
            val headerValue = resp.header?.get("TAP-GSLB-KEY")
            if (realCarrier == "wifi" && !TextUtils.isEmpty(headerValue)) {
                finalCarrierName = headerValue
            }
            // The returned key is saved so that later requests send it in their TAP-GSLB-KEY
            // header.
            deviceResource.saveTapGslbKey(headerValue)
            // The debug port is applied to entries only outside the release environment.
            port = resp.header!!.get("httpdns_debug_port")?.toIntOrNull()
            response =
                ServerHostResponse.checkResponseValid(TAG, url, resp, true, envariant, logger)
        } catch (e: Exception) {
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            // Any exception becomes a failed response, so the failure report and log below still
            // run.
            response = ServerHostResponse(null, false, null, e.toString())
        }

        if (response.success) {
            reportServerHostSuccess(HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", response.msg.default())
            val body = response.bodyText
            if (!body.isNullOrEmpty()) {
                val now = timeMillis()
                // A provisional expiry five minutes ahead is written before parsing. If no line
                // parses, the method returns null and the next refresh waits 300000 ms.
                spConfig.edit().putLong(KEY_SERVER_HOST_EXPIRED_AT + presetHost, now + 300_000).apply()
                var expiredAt = Long.MAX_VALUE
                val list = mutableListOf<ServerHostInfo>()
                // The body splits on LF or CRLF, and blank lines are dropped by
                // parseServerHostLine.
                body!!.split(Regex("\\r?\\n")).forEach {
                    val ip = parseServerHostLine(presetHost, finalCarrierName.default(), it)
                    if (ip != null && ip.isValid()) {
                        if (!envariant.isReleaseEnv() && port != null) {
                            ip.port = port.default()
                        }
                        list.add(ip)
                        // Tracks the earliest expiry among the new entries.
                        if (expiredAt > ip.expiredAt) {
                            expiredAt = ip.expiredAt
                        }
                    }
                }

                if (list.isNotEmpty()) {
                    // The memory cache for this preset host is replaced before the database is
                    // updated.
                    cacheLoader.memory().put(presetHost, list)
                    databaseHelper.updateServerHostList(presetHost, finalCarrierName, list)
                    // The database is queried without a host filter, so the stored expiry becomes
                    // the minimum over every stored entry. New entries expiring at now+600000 plus
                    // a stored one at now+60000 give now+60000.
                    val dbList = databaseHelper.queryServerHostList()
                    dbList?.forEach {
                        if (it.expiredAt < expiredAt) {
                            expiredAt = it.expiredAt
                        }
                    }
                    if (expiredAt != Long.MAX_VALUE) {
                        spConfig.edit().putLong(KEY_SERVER_HOST_EXPIRED_AT + presetHost, expiredAt).apply()
                    }
                    return list
                }
            } else {
                logger.i(TAG, "updateServerHostThread success but body empty. msg:${response.msg.default()}")

            }
        } else {
            reportServerHostFail(HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", response.msg.default())
            logger.w(TAG, "updateServerHostThread failed. msg:${response.msg.default()}")
        }
        return null
    }

    /**
     * Updates the server hosts of presetHost unless an update for it is already running.
     */
    private fun updateServerHostThread(presetHost: String, carrier: String?) {

        // A refresh already running for this preset host makes this call return at once, and the
        // mark is removed after updateServerHost returns.
        if (updatingHost.contains(presetHost)) {
            return
        }
        updatingHost.add(presetHost)
        updateServerHost(presetHost, carrier)
        updatingHost.remove(presetHost)
    }

    /**
     * Clears the in-progress marks without stopping tasks that are already on the executor.
     */
    fun dispose() {
        updatingHost.clear()
    }

    fun getServerHostList(presetHost: String?) : List<ServerHostInfo>? {
        if (presetHost.isNullOrEmpty()) return null
        // The database loader supplies rows for this preset host, and saveInMem keys them by
        // presetHost. toMutableList gives a new list that selectValidIps can prune.
        val info = cacheLoader.database {
            databaseHelper.queryServerListByHost(presetHost) ?: emptyList()
        }.saveInMem(presetHost).get().toMutableList()

        val expired = selectValidIps(presetHost, deviceInfo.getCarrierName().default(), info)

        if (expired.list.isNullOrEmpty().not()) {
            WhiteHttpPolicy.addAll(expired.list!!.map { it.host }.filterNotNull())
            WhiteHttpPolicy.addAll(expired.list!!.filter { it.scheme != "https" }.map {
                it.presetHost.replace("http://", "")
            })
        }

        logger.d(TAG,"get ip list $presetHost from cache:${expired.list},$expired")

        // In CN, an expired or empty result schedules a refresh. It returns the current list
        // unless that list is empty, or is expired and contains the marker host. Outside CN,
        // execution falls through.
        if (expired.expired || expired.list.isNullOrEmpty()) {
            if (envariant.isRegionCN()) {
                checkUpdateServerHost(presetHost)
                return expired.list?.takeIf { it.isNotEmpty() }?.let { list ->
                    if (expired.expired && list.find { it.host == SPECIAL_IP } != null) {
                        null
                    } else {
                        expired.list
                    }
                }
            }
        }

        // Any marker host among the selected entries makes the result null.
        expired.list?.forEach {
            if (it.host == SPECIAL_IP) {
                return null
            }
        }

        return expired.list
    }

    fun init() {
        cacheLoader.database {
            //load server hosts from db to pool
            databaseHelper.queryServerHostList() ?: emptyList()
        }.async(object : CacheAsyncCallback<ServerHostInfo> {
            // Rows are grouped by preset host, and each group is put into memory under its preset
            // host key.
            override fun call(data: List<ServerHostInfo>) {
                data.forEach { _ ->
                    val serverHosts = data.groupBy { serverHostInfo -> serverHostInfo.presetHost }
                    serverHosts.entries.forEach {
                        cacheLoader.memory().put(it.key, it.value)
                    }
                }
            }
        })
    }

    /**
     * Resolves the IRequestHandler service from HeyCenter on every call and delegates the request
     * to it.
     */
    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse {
        val handler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        return handler.doRequest(this)
    }
}
