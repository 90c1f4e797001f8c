/*
 * Sets up one shared HTTP DNS client and turns its lookup results into IpInfo entries, each with
 * an InetAddress built from the returned IP. attach takes the HTTP client, device and executor
 * from TapConnectClient and hands them to init, which builds the single instance. Building the
 * instance runs init(), which starts asynchronous setup using the lazily built config. httpDns
 * stays null until that setup succeeds, so lookups return null and result reports do nothing
 * before then. The initialized callback is called when the context is null, when an instance
 * already exists, and from the setup callback whether setup succeeds or fails.
 */
package com.heytap.connect_dns

import android.content.Context
import com.heytap.connect.Env
import com.heytap.connect.TapConnectClient
import com.heytap.connect.api.ConnectResult
import com.heytap.connect.api.IDevice
import com.heytap.connect.api.logger.Logger
import com.heytap.connect.api.request.IHttpClient
import com.heytap.connect.config.executor.IExecutor
import com.heytap.httpdns.webkit.extension.api.CallbackNearX
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.util.LogUtil
import java.net.InetAddress
import java.net.UnknownHostException

class HttpDnsLogic private constructor(
    context: Context,
    private val logger: Logger,
    private val env: Env,
    private val iHttpClient: IHttpClient,
    private val threadExecutor: IExecutor,
    private val httpDnsInitalizedCallback: HttpDnsInitalizedCallback,
    private val heyTapId: String
) {
    companion object {
        /**
         * Written only inside the synchronized block in init.
         */
        private var sSimpleInstance: HttpDnsLogic? = null
        private var TAG = "HttpDnsLogic"


        @JvmStatic
        fun attach(context: Context, tapClientClient: TapConnectClient,env: Env, logger: Logger, httpDnsInitalizedCallback: HttpDnsInitalizedCallback, heyTapId: String): HttpDnsLogic? {
            return init(
                env,
                context,
                tapClientClient.getComponent(IHttpClient::class.java),
                tapClientClient.getComponent(IDevice::class.java),
                tapClientClient.`executor$connect_lib`,
                logger,
                httpDnsInitalizedCallback,
                heyTapId
            )

        }


        /**
         * A null context returns null and builds nothing. The check is repeated inside the lock so
         * only one instance is built. Later calls ignore their arguments, get the existing
         * instance and have their callback invoked at once. A null httpClient falls back to
         * IHttpClient.DEFAULT.
         */
        fun init(env: Env, context: Context?, httpClient: IHttpClient?, deviceInfo: IDevice?, ioExecutor: IExecutor, logger: Logger, httpDnsInitalizedCallback: HttpDnsInitalizedCallback, heyTapId: String): HttpDnsLogic? {
            if (context == null) {
                httpDnsInitalizedCallback.onHttpDnsInitalized()
                return null;
            }
            if (sSimpleInstance == null) {
                synchronized(
                    HttpDnsLogic::class.java
                ) {
                    if (sSimpleInstance == null) {
                        sSimpleInstance = HttpDnsLogic(context,logger,env, httpClient ?: IHttpClient.DEFAULT,ioExecutor,httpDnsInitalizedCallback, heyTapId)
                    }
                    else {
                        httpDnsInitalizedCallback.onHttpDnsInitalized()
                    }
                }
            }
            else {
                httpDnsInitalizedCallback.onHttpDnsInitalized()
            }
            return sSimpleInstance
        }

    }

    /**
     * Lazy, so it is first read when init() runs during construction.
     */
    private val mAppContext: Context by lazy { context.applicationContext }

    /**
     * Null until setup reports success with a non-null instance; every use goes through a safe
     * call, so calls made before then are no-ops.
     */
    var httpDns: HttpDnsNearX?=null

    /**
     * Built on first access from init(). Env.RELEASE selects DnsEnv.RELEASE; any other env selects
     * DnsEnv.TEST.
     */
    private val config: ConfigNearX by lazy {
        ConfigNearX.Builder()
            .setRequestHandler(DefaultRequestHandler(iHttpClient))
            .setRegion("CN")
            .setApiEnv(if (env == Env.RELEASE) {DnsEnv.RELEASE} else {DnsEnv.TEST})
            .setLogLevel(DnsLogLevel.LEVEL_DEBUG)
            .setLogHook(LogHook(logger))
            .setHeyTapId(heyTapId)
            .build()
    }


    /**
     * Returns null when httpDns is unset or lookup gives null. Each record keeps its ttl, ip, port
     * and weight. inetAddress stays unset when the IP is neither IPv4 nor valid IPv6, or when
     * creating the address fails.
     */
    internal fun getDnsList(host: String) : MutableList<IpInfo>? {
        httpDns?.lookup(host)?.let { dnsList ->
            val list = dnsList.mapTo(ArrayList(dnsList.size)) {
                val ipInfo = IpInfo(host = host, ttl = it.ttl, ip = it.ip, port = it.port, weight = it.weight)
                createAddressSocket(ipInfo)
                return@mapTo ipInfo
            }
            return list.toMutableList()
        }
        return null
    }

    /**
     * Same mapping as the single-argument overload, but passes dnsPort through to lookup.
     */
    internal fun getDnsList(host: String,dnsPort: Int) : MutableList<IpInfo>? {
        LogUtil.d("dnsPort : $dnsPort")

        httpDns?.lookup(host,dnsPort)?.let { dnsList ->
            val list = dnsList.mapTo(ArrayList(dnsList.size)) {
                val ipInfo = IpInfo(host = host, ttl = it.ttl, ip = it.ip, port = it.port, weight = it.weight)
                createAddressSocket(ipInfo)
                return@mapTo ipInfo
            }
            return list.toMutableList()
        }
        return null
    }

    /**
     * Runs after httpDns is set to null above, so a callback that arrives during this call is not
     * overwritten by that initializer.
     */
    init {
        init()
    }

    /**
     * An empty url is ignored. The report runs on threadExecutor rather than on the caller's
     * thread.
     */
    internal fun reportDnsResult(url: String,ip: String,result: ConnectResult) {
        if (url.isEmpty()) {
            return
        }
        threadExecutor.executeTask(object : Runnable {
            override fun run() {
                // Result code 2 is reported as 200, anything else as 501
                val port = if (result.result() == 2) { 200 } else { 501 }
                httpDns?.markResponse(url,ip,port,emptyMap())
            }
        })
    }

    /**
     * For IPv4, getByAddress attaches the host name to bytes from textToByteV4. For IPv6,
     * getByName parses the literal. On UnknownHostException it logs and returns null, leaving
     * inetAddress unchanged.
     */
    private fun createAddressSocket(ipInfo: IpInfo): InetAddress? {
        try {
            when {
                isIpv4(ipInfo.ip) -> {
                    ipInfo.inetAddress = InetAddress.getByAddress(ipInfo.host, textToByteV4(ipInfo.ip))
                }
                isValidIpv6(ipInfo.ip) -> {
                    ipInfo.inetAddress = InetAddress.getByName(ipInfo.ip)
                }
            }
            return ipInfo.inetAddress
        } catch (e: UnknownHostException) {
            logger.e(TAG, "create inetAddress fail ${ipInfo.ip}")
        }
        return  null
    }

    /**
     * If setup fails, or succeeds with a null instance, httpDns keeps its previous value. The
     * initialized callback still runs in every branch.
     */
    fun init() {
        HttpDnsNearX.init(mAppContext, config, object : CallbackNearX {
            override fun callback(result: Boolean, instance: HttpDnsNearX?, error: String) {
                if (!result) {
                    logger.d("HttpDnsNearX.init", "HttpDNSRequestCallBack fail")
                } else if (instance != null) {
                    httpDns = instance
                    logger.d("HttpDnsNearX.init", "HttpDNSRequestCallBack success")
                }
                httpDnsInitalizedCallback.onHttpDnsInitalized()
            }
        })
    }
}
