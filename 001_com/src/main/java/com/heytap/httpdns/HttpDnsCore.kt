/*
 * Connects an HTTP DNS subsystem to a HeyCenter. The constructor builds one shared DeviceResource,
 * a server host manager and whitelist logic. If HTTP DNS or allnet DNS is enabled, it also builds
 * the combined DNS, domain unit and IP service logic. It registers lookup interceptors and request
 * and response header hooks on the center. Outgoing requests get TAP-SET, version and Route-Data
 * headers, and response headers TAP-GSLB and TAP-GSLB-KEY feed commands and a key back. Connection
 * results mark cached IPs and may start an async refresh, and init() must be called separately to
 * initialise the whitelist logic.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.IAppTrace
import kotlin.text.Charsets
import java.util.concurrent.ExecutorService

/**
 * When executorService is null, HeyCenter.IOExcPool is used both for DeviceResource and for allnet
 * DNS initialisation.
 */
class HttpDnsCore(
        val heyCenter: HeyCenter,
        private val envVar: EnvironmentVariant,
        private val httpDnsConfig: HttpDnsConfig,
        private val allnetDnsConfig: AllnetDnsConfig,
        val dnsDao: HttpDnsDao,
        val spConfig: SharedPreferences,
        private val appTrace: IAppTrace?,
        private val executorService: ExecutorService?
) : HttpDns {
    /**
     * Built first in init, because every logic object below takes it as a dependency.
     */
    val deviceResource: DeviceResource
    val whiteDnsLogic: DomainWhiteLogic
    /**
     * Stays null unless enableHttpDns or allnet DNS is enabled, so every use goes through a safe
     * call and falls back to null, false or a freshly built AddressInfo.
     */
    var dnsCombineLogic: DnsCombineLogic? = null
    var hostManager: ServerHostManager? = null
    var dnUnitLogic: DomainUnitLogic? = null
    var dnsIPServiceLogic: DnsIPServiceLogic? = null
    /**
     * Created on first use, either when a TAP-GSLB response header arrives or when
     * makeSpecialHeaders asks for version headers.
     */
    val glsbHandler by lazy { GslbHandler(this) }

    init {
        // The !! makes construction throw if no IDevice component is registered on the center.
        val device = heyCenter.getComponent(IDevice::class.java)!!
        val httpStatHelper = heyCenter.getComponent(HttpStatHelper::class.java)

        deviceResource = DeviceResource(heyCenter.context, heyCenter.logger, spConfig,
                device, executorService ?: HeyCenter.IOExcPool)
        //3、初始化ServerHost
        hostManager = ServerHostManager(envVar, httpDnsConfig, deviceResource, dnsDao, httpStatHelper)
        // The client is built lazily, but reading value returns the same instance each time, so
        // the whitelist logic and the combine logic share one client. It reads hostManager, which
        // is assigned just above.
        val dnsServiceClient = lazy {
            DnsServerClient(envVar, deviceResource.logger, appTrace, DnsServerHostGet.dnsServerHost(envVar, hostManager), deviceResource)
        }
        // 5、初始化 domainWhitelistLogic
        whiteDnsLogic = DomainWhiteLogic(envVar, httpDnsConfig, deviceResource, dnsDao, dnsServiceClient.value, httpStatHelper).apply {
            // The inner whitelist is loaded on the IO executor, so inWhiteList may not include it
            // right after construction returns.
            this@HttpDnsCore.deviceResource.ioExecutor.execute {
                setInnerWhiteList(httpDnsConfig.innerWhiteList)
            }
        }
        // This interceptor is registered whatever the enable flags are, so whitelist checks always
        // run during lookups.
        heyCenter.addLookupInterceptors(DomainWhiteInterceptor(whiteDnsLogic, heyCenter.logger))

        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            //6、初始化 dns service
            dnsCombineLogic = DnsCombineLogic(envVar, httpDnsConfig, deviceResource, dnsDao, dnsServiceClient.value, httpStatHelper)
            // The combine interceptor gets both enable flags, so it can choose between the HTTP
            // DNS path and the allnet path per lookup.
            AllnetHttpDnsLogic.setRegion(envVar.region)
            heyCenter.addLookupInterceptors(DnsCombineInterceptor(dnsCombineLogic!!, heyCenter.logger, httpDnsConfig.enableHttpDns,
                    allnetDnsConfig.enable, allnetDnsConfig.extDnsCallback))
            dnUnitLogic = DomainUnitLogic(httpDnsConfig, deviceResource, dnsDao, httpStatHelper)
            dnsIPServiceLogic = DnsIPServiceLogic(httpDnsConfig, deviceResource, dnsDao)
        }

        // 初始化AllnetDns相关逻辑
        if (allnetDnsConfig.enable) {
            // This region comes from allnetDnsConfig, while setRegion above took envVar.region.
            AllnetHttpDnsLogic.init(deviceResource.context, allnetDnsConfig.region, allnetDnsConfig.appId,
                    allnetDnsConfig.appSecret,
                    executorService
                            ?: HeyCenter.IOExcPool,
                    deviceResource
            )
        }

        // 注册请求头
        heyCenter.addRequestHeaderHandle(object : IReqHeaderChain{
            // Runs for every request the center builds and returns whatever makeSpecialHeaders
            // produces for the URL.
            override fun addRequestHeader(url:String): Map<String, String> {
                return makeSpecialHeaders(url)
            }
        })

        // 注册响应头
        heyCenter.addResponseHeaderInterceptors(object : IRspHeaderChain {
            // Passes the header lookup function through, so handleResponseHeader reads only the
            // headers it needs.
            override fun handleRspHeader(url:String, headerGet: (String) -> String?) {
                handleResponseHeader(url, headerGet)
            }

        })
    }

    /**
     * The flag is stored per host under a key built from the host name, and it defaults to false
     * when absent.
     */
    private fun isForceLocalDns(host: String?): Boolean {
        return deviceResource.spConfig.getBoolean("gslb_force_local_dns_$host", false)
    }

    /**
     * Acts only on whitelisted hosts whose stored unit is null or blank, and starts a non-blocking
     * refresh for them.
     */
    private fun requestDomainUnitWhenMakeHeader(host: String) {
        if(inWhiteList(host)) {
            val dnunit = getDnUnitSet(host)
            if(dnunit==null || dnunit.isBlank()) {
                deviceResource.logger.d("HttpDnsCore", "async refresh dn unit when make special for empty dnunit")
                refreshDnUnitSet(host, false)
            }
        }
    }


    private fun routeDataHeader() : String {
        // 版本号，adg,应用版本号，
        val sb = StringBuilder().append("1")
                .append("\u0001").append(deviceResource.deviceInfo.adg())// adg
                .append("\u0001").append(httpDnsConfig.appVersion)// version code
                .append("\u0001").append(deviceResource.deviceInfo.model())// 机型
                .append("\u0001").append(deviceResource.deviceInfo.brand())// 品牌
                .append("\u0001").append(httpDnsConfig.region)// 地区
                .append("\u0001").append(httpDnsConfig.aug())

        // NO_WRAP keeps the Base64 output on one line, so it can be sent as a single header value.
        return String(Base64.encode(sb.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
    }

    /**
     * Returns null when the combine logic was never created, meaning both DNS modes are disabled.
     */
    override fun getDnUnitSet(host: String): String? {
        return dnsCombineLogic?.getDnUnitLocal(host)
    }

    override fun getMaxRetryTime(host: String): Int {
        if(!httpDnsConfig.enableHttpDns && !allnetDnsConfig.enable) {
            return 0
        }
        var maxRetry = 0
        // If no IUrlParse service exists, parse is null, the check != true passes, and the host is
        // treated as a domain name.
        val parse = HeyCenter.getService(IUrlParse::class.java)
        if (httpDnsConfig.enableHttpDns && inWhiteList(host)) {
            maxRetry=1
        } else if(parse?.verifyAsIpAddress(host) != true && allnetDnsConfig.enable) {
            maxRetry = AllnetHttpDnsLogic.maxRetry()
        }
        return maxRetry
    }

    /**
     * The two headers are handled independently, so either one may be absent without affecting the
     * other.
     */
    fun handleResponseHeader(url: String, headerGet: (String) -> String?) {
        val gslbCombine = headerGet("TAP-GSLB")
        gslbCombine?.let {
            glsbHandler.handleCommandAsync(url, it)
        }
        val key = headerGet("TAP-GSLB-KEY")
        key?.let {
            deviceResource.saveTapGslbKey(key)
        }
    }

    override fun inWhiteList(host: String): Boolean {
        return whiteDnsLogic.inDnList(host)
    }

    /**
     * Must be called after construction; the constructor does not call it.
     */
    fun init() {
        whiteDnsLogic.init()
    }

    /**
     * A URL with no host or an empty host yields an empty map, so no headers are added.
     */
    fun makeSpecialHeaders(url: String) : Map<String, String> {
        Uri.parse(url).host?.let { host ->
            if(host.isEmpty()) {
                return emptyMap()
            }
            val headers = mutableMapOf<String, String>()
            if (!isForceLocalDns(host)) {
                // TAP-SET is sent empty by default. It is replaced only when a stored unit exists
                // and differs from the disable value. Hosts forced to local DNS get no TAP-SET at
                // all.
                headers.put("TAP-SET", "")
                getDnUnitSet(host)?.let { unitSet ->
                    if (unitSet != DomainUnitLogic.DISABLE_DN_UNITSET_VALUE)
                        headers["TAP-SET"] = unitSet
                }
            }
            // Version headers and Route-Data are added even for hosts forced to local DNS.
            headers.putAll(glsbHandler.getVersionForHeader(host))
            headers["Route-Data"] = routeDataHeader()
            return headers
        }
        return emptyMap()
    }

    /**
     * Ignores hosts that are not whitelisted. If nothing is cached, it builds a new AddressInfo of
     * HTTP type for the current carrier.
     */
    override fun markResponseResult(host: String, port: Int?, connIp: String, connectionSucc: Boolean, errorMsg: String) {
        if (!inWhiteList(host)) {
            return
        }
        val currAddress = dnsCombineLogic?.getLocalAddressInfo(host) ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), deviceResource.deviceInfo.carrierName.default())
        val currentCarrier = deviceResource.deviceInfo.carrierName
        val dnUnit = dnsCombineLogic?.getDnUnitLocal(host).default()
        // Keeps IPs on the current carrier (compared with case) whose resolved addresses include
        // connIp, and also on the given port when one is passed.
        val currIpList = currAddress.ipList
            .filter {
                val addressList = it.inetAddressList?.map { add -> add.hostAddress }
                it.carrier.equals(currentCarrier, false) && addressList?.contains(connIp) ?: false
            }
            .filter { port == null || it.port == port }
            .filter {
                if(connectionSucc) {
                    currAddress.latelyIp = it
                    if (it.markSuccess()) {
                        deviceResource.logger.d("HttpDnsCore", "mark ip success:$it")
                        return@filter true
                    }
                } else {
                    it.markFailed(1, timeMillis(), errorMsg)
                    deviceResource.logger.i("HttpDnsCore", "mark IP failed:$it")
                    return@filter true
                }
                false
            }
        // 更新至数据库
        dnsDao.updateIpInfo(currIpList)
        // 检测结果，重新拉取
        deviceResource.ioExecutor.execute {
            //如果无可用IP且连接失败，触发刷新
            if(!currAddress.isAddressAvailable && !connectionSucc) {
                deviceResource.logger.i("HttpDnsCore", "refresh dns dnSet $dnUnit for has not available ip info")
                // With unit sets disabled the refresh always runs. With them enabled it runs only
                // when a unit for the host is known.
                if (!httpDnsConfig.isEnableDnUnitSet || dnUnit.length>0) {
                    dnsCombineLogic?.refreshDnUnitAndDnsList(currAddress, false, false, false)
                }
            }
        }
    }

    /**
     * A sync call returns the refresh result. An async call returns false at once, and so does a
     * missing combine logic.
     */
    override fun refreshDnUnitSet(host: String, sync: Boolean): Boolean {
        dnsCombineLogic?.let { combine ->
            if(sync) {
                return combine.refreshDnUnitAndDnsList(host, false, true, true)
            }
            deviceResource.ioExecutor.execute {
                combine.refreshDnUnitAndDnsList(host, false, true, true)
            }
        }
        return false
    }

    /**
     * A sync call returns the refresh result. An async call queues it and returns false.
     */
    override fun refreshWhiteList(force: Boolean, sync: Boolean): Boolean {
        val refresh = { whiteDnsLogic.refreshWhiteList() }
        return if (sync) {
            refresh()
        } else {
            deviceResource.ioExecutor.execute { refresh() }
            false
        }
    }

    /**
     * Only results for hosts resolved by allnet DNS are forwarded, and only while allnet DNS is
     * enabled.
     */
    override fun reportConnectResult(url: String, ip: String, dnsTypeRet: Int, tlsRet: Boolean, socketRet: Boolean, error: String) {
        if(dnsTypeRet==DnsType.TYPE_HTTP_ALLNET.value()) {
            val result = ConnectResult().apply {
                socketSucc = socketRet
                tlsSucc = tlsRet
                msg = error
            }
            if(allnetDnsConfig.enable) {
                AllnetHttpDnsLogic.reportAllnetDnsResult(allnetDnsConfig.extDnsCallback, url, ip, result)

            }
        }
    }

    /**
     * The host's DNS list is refreshed synchronously only after directSave reports success.
     * Otherwise the method returns false.
     */
    override fun saveDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, type: String, sync: Boolean): Boolean {
        if(dnsCombineLogic?.directSave(host, dnUnitSet, expiredTime, type, sync) == true) {
            dnsCombineLogic?.let { return it.refreshDnUnitAndDnsList(host, force = false, sync = true, statistic = false) }
        }
        return false
    }

    override fun saveWhiteList(host: String) {
        whiteDnsLogic.saveInWhiteList(host)
    }

    override fun updateDnsList(host: String, sync: Boolean): Boolean {
        // Refreshes without forcing and without statistics, and returns false when no combine
        // logic exists.
        return dnsCombineLogic?.refreshDnUnitAndDnsList(host, false, sync, false) ?: false
    }

    companion object {

        /**
         * Double-checked locking on a volatile field creates one shared cache. The executor is
         * used only by the call that creates it, and later arguments are ignored.
         */
        @Volatile
        private var HEADE_CACHE: HeyUnionCache<String>? = null
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<String>? {
            if(HEADE_CACHE==null) {
                synchronized(HttpDnsCore::class.java) {
                    if (HEADE_CACHE == null) {
                        HEADE_CACHE = HeyUnionCache.instance(executor)
                    }
                }
            }
            return HEADE_CACHE
        }

    }
}
