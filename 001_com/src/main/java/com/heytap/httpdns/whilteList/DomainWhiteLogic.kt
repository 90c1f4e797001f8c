/*
 * Keeps the HTTP DNS host whitelist and answers whether a host is on it. The list is read from the
 * database into a memory cache that every instance shares, and it is fetched by POST from the DNS
 * server when it is missing or more than seven days old. A successful non-empty fetch is written
 * to the database and its time is stored in shared preferences. That time decides both whether the
 * list has expired and whether a lookup should start a background fetch. An atomic flag makes sure
 * only one fetch runs at a time.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.DatabaseCacheLoader
import com.heytap.common.HeyUnionCache
import com.heytap.common.RequestDataLoader
import com.heytap.common.util.dateWithFormat
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.common.iinterface.IApkInfo
import com.heytap.httpdns.GlobalDnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class DomainWhiteLogic(
    val dnsEnv: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient?,
    val statHelper: HttpStatHelper?
) {

    private val logger by lazy { deviceResource.logger }

    /**
     * Comes from getCacheInstance, so every DomainWhiteLogic instance reads and writes the same
     * memory entries under WHITE_DOMAIN_IN_CACHE_KEY.
     */
    val cache: HeyUnionCache<DomainWhiteEntity> by lazy {
        getCacheInstance(deviceResource.ioExecutor)
    }

    /**
     * requestNetList and refreshWhiteList both claim this flag with compareAndSet and clear it
     * after their call, so a second caller returns at once instead of sending a duplicate request.
     */
    private val isRequestFlying: AtomicBoolean = AtomicBoolean(false)

    /**
     * Is null when no IApkInfo service is registered, and is then passed through default() before
     * being sent as the TAP-APP header.
     */
    private val packageName: String by lazy {
        val service = HeyCenter.getService(IApkInfo::class.java)
        service?.packageName().default()
    }

    private val whiteRequest: DnsServerRequest<List<DomainWhiteEntity>> by lazy {
        DnsServerRequest<List<DomainWhiteEntity>>(
            ServerConstants.HttpDnsPath.DN_LIST,
            isPOST = true,
            extraHeaders = mutableMapOf(Pair("TAP-APP", packageName))
        ).run {
            // Rejects a null or empty parsed list.
            check { whiteList -> !whiteList.isNullOrEmpty() }
            // First reports success or failure to the stat helper from the response flag, then
            // splits the body on commas and drops blank pieces. For example, "a.com,,b.com" gives
            // two entities. If there is no body text, the result stays null.
            parse {
                var result: List<DomainWhiteEntity>? = null
                if (it?.success == true) {
                    reportDomainWhiteSuccess(path, "", it.msg)
                } else {
                    reportDomainWhiteFail(path, "", it?.msg)
                }
                it?.bodyText?.let { wl ->
                    val split = wl.split(",")
                        .filter { it.isNotBlank() }
                        .map { DomainWhiteEntity(host = it) }
                    result = ArrayList(split)
                }
                result
            }
        }
    }

    private val databaseLoader: DatabaseCacheLoader<DomainWhiteEntity> by lazy {
        // Stores the database list under the same memory key as the network loader, so either
        // source fills the one entry that lookups read.
        cache.database { databaseHelper.getWhiteDomainList() }
            .saveInMem(WHITE_DOMAIN_IN_CACHE_KEY)
    }

    private val requestNetList: RequestDataLoader<DomainWhiteEntity> by lazy {
        cache.http {
            // If a fetch is already in flight, this returns an empty list right away instead of
            // waiting for it.
            if (isRequestFlying.compareAndSet(false, true)) {
                logger.v(TAG, "send white list request.")
                val callResult = dnsServiceClient?.call(whiteRequest)

                if (dnsServiceClient != null && callResult != null) {
                    // Only a non-empty result is saved and refreshes the pull time. An empty
                    // result is still returned, but the stored data and its expiry are left as
                    // they were.
                    if (callResult.isNotEmpty()) {
                        databaseHelper.updateWhiteDomainList(callResult)
                        updateExpireTime()
                        logger.d(
                            TAG,
                            "get white list from net ,size is ${callResult.size},update time ${dateWithFormat()}"
                        )
                    }
                    callResult
                } else {
                    emptyList()
                }.also {
                    isRequestFlying.set(false)
                }
            } else {
                logger.v(TAG, "has already request white ..")
                emptyList<DomainWhiteEntity>()
            }
        }.expireIf {
            isWhiteDomainDataExpire()
        }.saveInMem(WHITE_DOMAIN_IN_CACHE_KEY)
    }

    companion object {
        const val TAG = "WhiteDnsLogic"
        const val WHITE_DOMAIN_IN_CACHE_KEY = "white_domain_cache_key"
        const val KEY_DN_LIST_PULL_TIME = "dn_list_pull_time"

        @Volatile
        private var SINGLE_CACHE: HeyUnionCache<DomainWhiteEntity>? = null

        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            // Double-checked locking on the volatile field, so concurrent first calls create only
            // one cache, whichever executor they pass.
            return SINGLE_CACHE ?: synchronized(DomainWhiteLogic::class.java) {
                SINGLE_CACHE ?: HeyUnionCache.instance<DomainWhiteEntity>(executor = executor).also {
                    SINGLE_CACHE = it
                }
            }
        }
    }

    private fun reportDomainWhiteFail(path: String, host: String, msg: String?) {
        statHelper?.reportHttpDns(
            false, path, host, dnsEnv.getRegion(),
            deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg
        )
    }

    private fun reportDomainWhiteSuccess(path: String, host: String, msg: String?) {
        statHelper?.reportHttpDns(
            true, path, host, dnsEnv.getRegion(),
            deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg
        )
    }

    @Synchronized
    private fun updateExpireTime() {
        deviceResource.spConfig.edit()
            .putLong(KEY_DN_LIST_PULL_TIME, timeMillis())
            .apply()
    }

    /**
     * Joins the host, the carrier and aug(), using "-1" when aug() is blank. For example, host
     * "a.com", carrier "X" and a blank aug give "a.comX-1". A null carrier is written as "null".
     */
    fun createCacheKey(host: String, carrier: String?): String {
        return "$host$carrier${dnsConfig.aug().run {
            if (isBlank()) "-1" else this
        }}"
    }

    fun inDnList(host: String): Boolean {
        // A value of 0 means the list has never been pulled from the network.
        val lastUpdateTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)
        val hostList = databaseLoader.get().map { it.host }
        return when {

            (hostList.contains(host)) -> {
                logger.d(TAG, "host:$host hit cache ,last update time is $lastUpdateTime")
                /**如果最新的更新时间是空*/
                if (lastUpdateTime == 0L)
                    // The host is found, but the list has only ever come from a local source, so a
                    // background fetch starts while the call still returns true.
                    requestNetList.async()
                true
            }

            else -> {
                // A miss against a list that was already pulled and is non-empty counts as a real
                // miss. If the list was never pulled or is empty, a background fetch starts, and
                // this call still returns false.
                if (lastUpdateTime != 0L && hostList.isNotEmpty()) {
                    logger.d(TAG, "host:$host cache not hit ,last update time is $lastUpdateTime")

                } else {
                    logger.d(
                        TAG,
                        "host:$host not hit cache，local size is ${hostList.size},last update time is $lastUpdateTime and will send request "
                    )
                    requestNetList.async()
                }
                false
            }
        }
    }

    fun init() {
        // Uses get() rather than async(), so the fetch runs in the caller's flow when the database
        // is empty or the data has expired.
        if (databaseLoader.get().isEmpty() || isWhiteDomainDataExpire()) {
            requestNetList.get()
        }
    }

    fun isForceLocalDns(host: String): Boolean {
        // Reads a per-host preference whose key is "gslb_force_local_dns_" followed by the host,
        // and defaults to false.
        return deviceResource.spConfig
            .getBoolean("gslb_force_local_dns_$host", false)
    }

    @Synchronized
    fun isWhiteDomainDataExpire(): Boolean {
        val lastPullTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)
        // expires seven days after the last pull
        return timeMillis() - lastPullTime >= 604800000L
    }

    /**
     * Returns true only when a non-empty list was fetched. It returns false when another fetch
     * holds the flag, the client is null, or the result is empty.
     */
    fun refreshWhiteList(): Boolean {
        var needUpdate = false
        if (isRequestFlying.compareAndSet(false, true)) {
            logger.d(TAG, "resend white list request.")
            val call = dnsServiceClient?.call(whiteRequest)
            needUpdate = if (call != null) {
                logger.d(
                    TAG,
                    "refresh white list from net ,size is ${call.size},update time ${dateWithFormat()}"
                )
                if (call.isNotEmpty()) {
                    databaseHelper.updateWhiteDomainList(call)
                    updateExpireTime()
                    // Writes straight to memory, because this path does not go through the cache
                    // loaders. It then notifies listeners.
                    cache.memory().put(WHITE_DOMAIN_IN_CACHE_KEY, call)
                    GlobalDnsEventDispatcher.notifyWhiteListChange(call.map { it.host })
                    // For each whitelisted host, clears latelyIp on the cached IP entries stored
                    // under that host's key for the current carrier.
                    call.forEach { host ->
                        createCacheKey(
                            host.host,
                            deviceResource.deviceInfo.carrierName
                        ).let {
                            DnsIPServiceLogic.getCacheInstance(deviceResource.ioExecutor)
                                .memory().get(it).forEach {
                                    it.latelyIp = null
                                }
                        }
                    }
                    true
                } else false
            } else false
            isRequestFlying.set(false)
        }

        return needUpdate

    }


    /**
     * Appends the host to both the database and the memory list, with no duplicate check here.
     */
    fun saveInWhiteList(host: String) {
        databaseHelper.addWhiteList(
            listOf(
                DomainWhiteEntity(
                    host = host
                )
            )
        )
        val mutableList =
            cache.memory().get(WHITE_DOMAIN_IN_CACHE_KEY).toMutableList()
        mutableList.add(
            DomainWhiteEntity(
                host = host
            )
        )
        cache.memory().put(WHITE_DOMAIN_IN_CACHE_KEY, mutableList)
    }

    fun setInnerWhiteList(dnList: List<String>?) {
        if (dnList != null) {
            val whiteHostList = databaseHelper.getWhiteDomainList()
            val lastUpdateTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0)
            // Seeds the database only when it is empty and no network pull has ever happened, so a
            // built-in list never replaces fetched data. The memory cache is not touched here.
            if (whiteHostList.isEmpty() && lastUpdateTime == 0L) {
                logger.d(TAG, "setInnerWhiteList:$dnList")
                val domainWhiteList = ArrayList<DomainWhiteEntity>()
                for (host in dnList) {
                    domainWhiteList.add(
                        DomainWhiteEntity(
                            host = host
                        )
                    )
                }
                databaseHelper.updateWhiteDomainList(domainWhiteList)
            }
        }
    }

}
