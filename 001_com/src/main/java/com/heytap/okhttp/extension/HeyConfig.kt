package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.iinterface.DetectListener
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.dns.DnsTimeConfig
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import java.util.concurrent.ExecutorService

/** Whether a client switches between IPv4 and IPv6 addresses by the host strategies of [strategyConfigCode]. */
data class IPv6Config @JvmOverloads constructor(
    val useIpv6Switcher: Boolean = false,
    val strategyConfigCode: String = "IPv6HostStrategy"
)

/** Whether a client traces its calls, with the trace settings of [traceConfigCode]. */
data class AppTraceConfig @JvmOverloads constructor(
    val enableTrace: Boolean = false,
    val traceConfigCode: String = "AppTraceConfig"
)

/**
 * The TapHttp settings of an OkHttpClient: environment, log level, httpdns and the cloud-config product
 * the client's network settings come from. Built with [Builder].
 */
class HeyConfig private constructor(builder: Builder, val context: Context) {
    val apiEnv: ApiEnv = builder.apiEnv
    val logLevel: LogLevel = builder.logLevel
    val logHook: Logger.ILogHook? = builder.logHook
    val httpDnsConfig: HttpDnsConfig = builder.httpDnsConfig
    val cloudProductId: String = builder.cloudProductId
    val cloudRegion: String = builder.cloudRegion
    val channelId: String = builder.channelId
    /**
     * The fields from here on are not settable through Builder. Every HeyConfig gets these fixed
     * values.
     */
    val builderNum: String = ""
    val appId: String = ""
    val heyTapId: String? = null
    val allUseGlsbKey: Boolean = false
    val dnsTimeConfig: DnsTimeConfig = DnsTimeConfig()
    /**
     * This is built from httpDnsConfig, so it must stay below that field: Kotlin initialises
     * properties in declaration order.
     */
    val extDnsConf: AllnetDnsConfig = AllnetDnsConfig(false, httpDnsConfig.region)
    val iPv6Config: IPv6Config = IPv6Config()
    val appTraceConfig: AppTraceConfig = AppTraceConfig()
    val statConfig: HttpStatConfig = HttpStatConfig()
    val threadPool: ExecutorService? = null
    val enableNetDetect: Boolean = false
    val detectListener: DetectListener? = null
    val enableCollector: Boolean = false
    val defUserAgent: String? = null
    val unexpectedCallback: ((String, Throwable) -> Unit)? = null

    class Builder {
        internal var apiEnv = ApiEnv.RELEASE
        internal var logLevel = LogLevel.LEVEL_WARNING
        internal var logHook: Logger.ILogHook? = null
        internal var httpDnsConfig = HttpDnsConfig()
        /**
         * Stays empty until setCloudConfig is called. The Long product id is kept as its decimal
         * string.
         */
        internal var cloudProductId = ""
        /**
         * The region is CN unless setCloudConfig names another one.
         */
        internal var cloudRegion = AreaCode.CN.name
        internal var channelId = ""

        fun setEnv(env: ApiEnv) = apply { apiEnv = env }
        fun setLogLevel(level: LogLevel) = apply { logLevel = level }
        fun setLogHook(hook: Logger.ILogHook) = apply { logHook = hook }
        fun useHttpDns(config: HttpDnsConfig) = apply { httpDnsConfig = config }
        fun setCloudConfig(productId: Long, region: AreaCode) = apply {
            cloudProductId = productId.toString()
            cloudRegion = region.name
        }
        fun setChannelId(channel: String) = apply { channelId = channel }

        /**
         * The application context is kept when there is one, so the config does not hold an
         * Activity. The given context is used only when that is null.
         */
        fun build(context: Context): HeyConfig = HeyConfig(this, context.applicationContext ?: context)
    }
}
