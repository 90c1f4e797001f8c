/*
 * Resolves host names through a per-host external DNS lookup, turns the returned IP strings into
 * InetAddress values, and reports connection outcomes to callbacks on a background executor. The
 * companion holds one instance, created by init. Until then, the static getDnsList, maxRetry and
 * reportAllnetDnsResult calls have no instance to delegate to. A lookup first passes region,
 * empty-host, global-switch and literal-IP checks, then reaches a cached AllnetDnsSub, which is
 * dropped from the map once it stops working. Region, global callback and the global switch are
 * shared companion state, and the two setters change them only while the stored region is exactly
 * "CN".
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.default
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIP
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.textToByteV4
import com.heytap.httpdns.ConnectResult
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import okhttp3.httpdns.IpInfo

class AllnetHttpDnsLogic(
    val envVariant: EnvironmentVariant,
    val httpDnsDao: HttpDnsDao,
    val deviceResource: DeviceResource,
    val allnetDnsConfig: AllnetDnsConfig
) {

    /**
     * Fixed once at construction from the environment's region check, and gates lookups, retries
     * and reporting. A later setRegion call does not change it.
     */
    private val isExtDnsSupport : Boolean
    private val mAppContext: Context by lazy {
        deviceResource.context.applicationContext
    }
    private val logger: Logger by lazy { deviceResource.logger }
    private val threadExecutor: ExecutorService by lazy { deviceResource.ioExecutor }
    /**
     * One AllnetDnsSub per host name, reused across lookups for as long as it reports itself
     * working.
     */
    private val subMap: ConcurrentHashMap<String, AllnetDnsSub> = ConcurrentHashMap()

    /**
     * An empty appId or appSecret throws IllegalArgumentException. When this happens inside the
     * companion init, the exception propagates and sSimpleInstance stays null.
     */
    init {
        if (allnetDnsConfig.appId.isEmpty()) {
            throw IllegalArgumentException("appId cannot be null")
        }
        if (allnetDnsConfig.appSecret.isEmpty()) {
            throw IllegalArgumentException("appSecret cannot be null")
        }
        logger.d(TAG, "init. appId:${allnetDnsConfig.appId}")
        isExtDnsSupport = envVariant.isRegionCN()
    }

    /**
     * An IPv4 string is converted to bytes and paired with the host name, so no resolver lookup
     * happens. An IPv6 literal goes through getByName. A string in neither format leaves both
     * address fields untouched, and an UnknownHostException is only logged.
     */
    private fun IpInfo.createAddressSocket() {
        try {
            if (isIpv4(ip)) {
                val address = InetAddress.getByAddress(host, textToByteV4(ip))
                inetAddress = address
                inetAddressList = CopyOnWriteArrayList(listOf(address))
            } else if (isValidIpv6(ip)) {
                val address = InetAddress.getByName(ip)
                inetAddress = address
                inetAddressList = CopyOnWriteArrayList(listOf(address))
            }
        } catch (e: UnknownHostException) {
            logger.e(TAG, "create inetAddress fail $ip")
        }
    }

    /**
     * Returns null without a lookup when the region is unsupported, the host is empty, the global
     * switch is off, or the host is already an IP literal. Otherwise every returned IpInfo gets
     * its address fields filled in before being returned.
     */
    private fun getDnsList(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
        if (!isExtDnsSupport) {
            return null
        }
        if (host.isEmpty()) {
            logger.v(TAG, "ignore empty host. url:$url")
            return null
        }
        if (!globalEnabled) {
            logger.d(TAG, "allnet global disabled. ignore host:$host")
            return null
        }
        if (isValidIP(host)) {
            logger.v(TAG, "ignore ip. host($host)")
            return null
        }
        val r: List<IpInfo>? = getDnsListInner(host, url, onlyCache)
        if (r != null) {
            for (ipInfo in r) {
                ipInfo.createAddressSocket()
            }
            if (r.size.default() > 0) {
                logger.i(TAG, "lookup ext dns $r")
            }
        }
        return r
    }

    private fun getDnsListInner(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
        var allnetDnsHost: AllnetDnsSub? = null
        if (!globalEnabled) {
            return null
        }
        // Reusing the existing sub keeps its state across calls for the same host.
        if (subMap.containsKey(host)) {
            allnetDnsHost = subMap[host]!!
            logger.d(TAG, "get exist sub($host)")
        } else {
            allnetDnsHost = AllnetDnsSub(host, envVariant, deviceResource, httpDnsDao)
            subMap[host] = allnetDnsHost
            logger.d(TAG, "create sub($host)")
        }
        // The result is taken before the working check, so a sub that is released right after
        // still has its answer returned.
        val result: List<IpInfo>? = allnetDnsHost.getDnsListLocked(url, onlyCache, allnetDnsConfig.appId, allnetDnsConfig.appSecret)
        if (!allnetDnsHost.isWorking()) {
            allnetDnsHost.release()
            subMap.remove(host)
            logger.d(TAG, "sub ($host) cache release")
        } else {
            logger.d(TAG, "sub($host) still in the cache")
        }
        return result
    }

    /**
     * Yields 1 only when the region is supported and the global switch is on; otherwise 0.
     */
    private fun getMaxRetryTimes(): Int {
        if (!isExtDnsSupport) {
            return 0
        }
        return if (globalEnabled) 1 else 0
    }

    private fun reportAllnetDnsResult(privateCallback: AllnetHttpDnsCallback?, url: String, ip: String, result: ConnectResult) {
        if (!isExtDnsSupport) {
            return
        }
        if (url.isEmpty()) {
            return
        }
        reportExtDnsResultInner(privateCallback, url, ip, result)
    }

    /**
     * Both callbacks run on the IO executor, the per-call one first and then the global one, and
     * either may be absent.
     */
    private fun reportExtDnsResultInner(privateCallback: AllnetHttpDnsCallback?, url: String, ip: String, result: ConnectResult) {
        threadExecutor.execute {
            privateCallback?.onAllnetHttpDnsStat(
                mAppContext, url, ip, result.socketSucc, result.tlsSucc, result.msg.default()
            )
            globalCallback?.onAllnetHttpDnsStat(
                mAppContext, url, ip, result.socketSucc, result.tlsSucc, result.msg.default()
            )
        }
    }

    companion object {
        private const val TAG = "AllnetHttpDnsLogic"
        private var sSimpleInstance: AllnetHttpDnsLogic? = null
        private var regionForExtDns: String = ""
        private var globalCallback: AllnetHttpDnsCallback? = null
        private var globalEnabled: Boolean = true

        /**
         * Double-checked creation under the class lock. A null context returns null without
         * creating anything. Once an instance exists, later calls ignore their arguments and
         * return it. The region is uppercased only for EnvironmentVariant, so "cn" builds a CN
         * environment while isSupport, comparing the raw "cn" to "CN", stays false.
         */
        fun init(context: Context?, region: String, appId: String, appSecret: String, executor: ExecutorService, deviceResource: DeviceResource): AllnetHttpDnsLogic? {
            context ?: return null
            var instance: AllnetHttpDnsLogic? = null
            if (null == sSimpleInstance) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (null == sSimpleInstance) {
                        regionForExtDns = region
                        val env = EnvironmentVariant(ApiEnv.RELEASE, region.uppercase())
                        val httpDnsDao = HttpDnsDao.getDataBase(context)
                        val allnetDnsConfig = AllnetDnsConfig(true, region, appId, appSecret)
                        sSimpleInstance = AllnetHttpDnsLogic(env, httpDnsDao, deviceResource, allnetDnsConfig)
                    }
                    instance = sSimpleInstance
                }
            } else {
                instance = sSimpleInstance
            }
            return instance
        }

        private fun isSupport(): Boolean {
            return (regionForExtDns == "CN")
        }

        fun getDnsList(host: String, url: String, onlyCache: Boolean): List<IpInfo>? {
            return sSimpleInstance?.getDnsList(host, url, onlyCache)
        }

        fun maxRetry(): Int {
            return sSimpleInstance?.getMaxRetryTimes().default()
        }

        fun reportAllnetDnsResult(privateCallback: AllnetHttpDnsCallback?, url: String, ip: String, result: ConnectResult) {
            sSimpleInstance?.reportAllnetDnsResult(privateCallback, url, ip, result)
        }

        /**
         * Returns false when no global callback has been set.
         */
        fun forbidHttpdns(context: Context?, host: String?, port: Int?, url: String?): Boolean {
            return globalCallback?.forbidHttpdns(context, host, port, url) ?: false
        }

        /**
         * Changes only the companion region used by isSupport, not the existing instance's
         * isExtDnsSupport.
         */
        fun setRegion(region: String) {
            regionForExtDns = region
        }

        fun setGlobalCallback(callback: AllnetHttpDnsCallback) {
            if (!isSupport()) {
                return
            }
            globalCallback = callback
        }

        /**
         * The switch is read in both getDnsList and getDnsListInner, so turning it off stops new
         * lookups at the first check.
         */
        fun setGlobalEnabled(enabled: Boolean) {
            if (!isSupport()) {
                return
            }
            globalEnabled = enabled
        }


    }
}
