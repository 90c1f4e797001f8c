/*
 * Resolves one host to IP addresses through an external HTTP DNS server, keeping results in a
 * memory map keyed by host plus carrier name, seeded once from the database and written back to it
 * in the background. getDnsListLocked counts the caller and serializes lookups on the instance,
 * then getDnsListImpl tries unexpired cached entries before asking the server. Server requests are
 * limited to one per host per 60 seconds through a companion map shared by all instances.
 * getRequest builds the signed request, and its parse step calls parseData to turn the JSON body
 * into IpInfo entries.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.calcMD5
import com.heytap.common.util.default_
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

class AllnetDnsSub(
        private val host: String,
        private val env: EnvironmentVariant,
        private val deviceResource: DeviceResource,
        private val database: HttpDnsDao) {
    /**
     * Set on the first lookup so the database is read only once per instance; it is only touched
     * under the instance lock taken in getDnsListLocked.
     */
    private var mInited = false
    /**
     * Lookups and stores use the key host followed directly by the carrier name, with no
     * separator.
     */
    private val mMap = LinkedHashMap<String, List<IpInfo>>()

    private val COUNT_LOCK = Any()
    /**
     * Counts callers inside getDnsListLocked, including those still waiting for the instance lock;
     * isWorking reads it under COUNT_LOCK.
     */
    private var mWorkCount = 0
    /**
     * ret starts at -1, so a result counts as failed unless a body with ret 200 was parsed.
     */
    private data class ExtDnsResult(var ret: Int = -1, var msg: String? = null, var version: Int = 0
                                    , val list: MutableList<IpInfo> = mutableListOf()
                                    , var white: Boolean = false, var black: Boolean = false, var ecFilter: Boolean = false) {
        internal fun success(): Boolean {
            return ret == 200
        }
    }
    private val logger: Logger by lazy {
        deviceResource.getLogger()
    }
    private val ioExecutor: ExecutorService by lazy {
        deviceResource.getIoExecutor()
    }
    private val deviceInfo: IDevice by lazy {
        deviceResource.getDeviceInfo()
    }
    private val requestClient: DnsServerClient by lazy {
        DnsServerClient(env, logger, null, DnsServerHostGet.extDnsServerHost(env), deviceResource)
    }

    private fun getDnsListImpl(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        //read from db
        val carrierName = deviceInfo.getCarrierName()
        if (!mInited) {
            mInited = true
            val dbList = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            mMap.putAll(dbList)
            logger.d(TAG, "getDnsListImpl. read from db to cache. host:$host,$dbList,carrier:$carrierName")
        }
        // Copied, so filtering and the later clear and refill never change the list already stored
        // in the map.
        var ipList = mMap["$host$carrierName"]?.toMutableList()
        if (!ipList.isNullOrEmpty()) {
            logger.d(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrierName")
            val tempList = ArrayList<IpInfo>()
            ipList.forEach {
                // Expired entries are skipped; if every entry has expired, the lookup falls
                // through to the server.
                if (!it.isExpired) {
                    tempList.add(it)
                }
            }
            if (tempList.isNotEmpty()) {
                logger.d(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrierName, hasValid")
                return tempList
            }
        }
        //read from server
        if (onlyCache) {
            logger.d(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }
        //limit req gap
        if (timeMillis() - (sLastReqTime[host] ?: 0L) < 60000L) {
            logger.d(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrierName")
            return null
        }
        logger.d(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carrierName")
        //request from server
        val ret = requestClient.call(getRequest(url, host, appId, appSecret))
        // Recorded whether or not the call returned addresses, so a failed request also blocks
        // that host for 60 seconds.
        sLastReqTime[host] = timeMillis()
        // A null or empty server result leaves the cache and database untouched.
        if (ret != null && ret.isNotEmpty()) {
            logger.d(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carrierName")
            if (ipList == null) {
                ipList = mutableListOf()
            }
            ipList.clear()
            ipList.addAll(ret)
            mMap["$host$carrierName"] = ipList
            logger.d(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            val cp = ret
            // The database write runs on the IO executor, so the caller returns without waiting
            // for it.
            ioExecutor.execute {
                database.insertOrReplaceIpInfo(cp)
            }
        }
        // A cache hit returns a plain list, while a server result is wrapped read-only; null means
        // the call gave nothing.
        return ret?.let { Collections.unmodifiableList(it) }
    }

    private val httpUrl: IUrlParse? by lazy {
        HeyCenter.getService(IUrlParse::class.java)
    }

    private fun getRequest(url: String, host: String, appId: String, appSecret: String): DnsServerRequest<List<IpInfo>> {
        val uri = httpUrl?.parse(url)?.run {
            "${scheme}://$host${if ((scheme == "http" && port == 80) || (scheme == "https" && port == 443)) "" else ":$port"}"
        }.default_()
        val ret = DnsServerRequest<List<IpInfo>>(ServerConstants.ExtDnsPath.HTTPDNS_GET, false, retry = true)
        // A null or empty parsed list fails this check.
        ret.check {
            !it.isNullOrEmpty()
        }
        ret.parse {
            // An unsuccessful response or a body whose ret is not 200 yields an empty list, which
            // the check above rejects.
            if (it?.success == true) {
                val data = parseData(host, it?.bodyText)
                if (data.success()) {
                    data.list
                } else
                    emptyList()
            } else
                emptyList()
        }
        val timestamp = timeMillis().toString()
        // The MD5 signature covers the secret, but only appId, ts and sign are sent, so the same
        // timestamp must go into both the signature and the ts parameter.
        val sigTxt = "appId=$appId&appSecret=$appSecret&dn=$host&ts=$timestamp"
        val sig = sigTxt.calcMD5()
        ret.param("dn", host)
        ret.param("ts", timestamp)
        ret.param("appId", appId)
        ret.param("sign", sig)
        ret.param("uri", uri)
        ret.param("f", "json")
        return ret
    }

    private fun parseData(host: String, bodyText: String?): ExtDnsResult {
        val ret = ExtDnsResult()
        if (bodyText.isNullOrEmpty()) {
            ret.msg = "empty body"
            return ret
        }
        try{
            // getInt throws when ret or version is missing; the catch below then marks the whole
            // result as failed.
            val json = JSONObject(bodyText!!)
            ret.ret = json.getInt(KEY_RET)
            ret.version = json.getInt(KEY_VERSION)
            if (json.has(KEY_ERRMSG)) {
                ret.msg = json.getString(KEY_ERRMSG)
            }
            if (json.has(KEY_RESULT)) {
                val resJson = json.getJSONObject(KEY_RESULT)
                // A missing or non-positive ttl throws, which discards every address in the body.
                val ttl = resJson.getInt(KEY_TTL).takeIf { it > 0 } ?: throw IllegalArgumentException("Error: ttl <= 0")
                val ip = if (resJson.has(KEY_IP)) resJson.getString(KEY_IP) else null
                if (ip != null && ip.isNotEmpty()) {
                    // The field is a comma-separated list: "a,b," becomes [a, b] after trailing
                    // empties are dropped, and empty middle entries are skipped by the isNotEmpty
                    // check below.
                    ip.split(",")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                        .let {
                            if (host.isNotEmpty()) {
                                it.forEach {
                                    val ipInfo = IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), ttl, deviceInfo.getCarrierName(), it)
                                    if (it.isNotEmpty() && !ipInfo.isExpired) {
                                        ret.list.add(ipInfo)
                                    }
                                }
                            }
                        }
                }
                // These flags are parsed into the result, but getRequest returns only the list.
                if (resJson.has(KEY_WHITE)) {
                    ret.white = resJson.getBoolean(KEY_WHITE)
                }
                if (resJson.has(KEY_BLACK)) {
                    ret.black = resJson.getBoolean(KEY_BLACK)
                }
                if (resJson.has(KEY_EC_FILTER)) {
                    ret.ecFilter = resJson.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (e: Throwable) {
            // Any parse error, including the ttl check, resets ret so success() is false.
            ret.ret = -1
            ret.msg = e.message
            logger.e(TAG, "parse ext dns data $ret")
        }
        return ret
    }

    /**
     * COUNT_LOCK is held only briefly, while the instance lock serializes whole lookups. The
     * counter rises before waiting, so isWorking already reports true for queued callers.
     */
    fun getDnsListLocked(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        synchronized(COUNT_LOCK) {
            mWorkCount++
        }
        try {
            synchronized(this) {
                logger.d(TAG, "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                return getDnsListImpl(url, onlyCache, appId, appSecret)
                        .also {
                            logger.d(TAG, "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                        }
            }
        } catch (e: Throwable) {
            throw e
        } finally {
            // The decrement runs on every exit path, whether the lookup returned or threw.
            synchronized(COUNT_LOCK) {
                mWorkCount--
            }
        }
    }

    fun isWorking(): Boolean {
        return synchronized(COUNT_LOCK) {
            mWorkCount > 0
        }
    }

    fun release() {
        // Clears only the memory cache; mInited stays true, so the next lookup does not reload the
        // database.
        mMap.clear()
    }

    companion object {
        internal val TAG = "AllnetDnsSub"
        // a sub lives for one lookup: the last server request of each host outlasts it
        private val sLastReqTime = ConcurrentHashMap<String, Long>()
        private val KEY_RET = "ret"
        private val KEY_ERRMSG = "errmsg"
        private val KEY_VERSION = "version"
        private val KEY_RESULT = "result"
        private val KEY_IP = "ip"
        private val KEY_TTL = "ttl"
        private val KEY_WHITE = "white"
        private val KEY_BLACK = "black"
        private val KEY_EC_FILTER = "ecFilter"

    }
}
