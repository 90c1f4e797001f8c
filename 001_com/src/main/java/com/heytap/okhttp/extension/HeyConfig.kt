package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig

/**
 * The TapHttp settings of an OkHttpClient: environment, log level, httpdns and the cloud-config product
 * the client's network settings come from. Built with [Builder].
 */
class HeyConfig private constructor(builder: Builder, val context: Context) {
    val apiEnv: ApiEnv = builder.apiEnv
    val logLevel: LogLevel = builder.logLevel
    val logHook: Logger.ILogHook? = builder.logHook
    val httpDnsConfig: HttpDnsConfig = builder.httpDnsConfig
    val cloudProductId: Long = builder.cloudProductId
    val cloudRegion: AreaCode = builder.cloudRegion
    val channelId: String = builder.channelId

    class Builder {
        internal var apiEnv = ApiEnv.RELEASE
        internal var logLevel = LogLevel.LEVEL_WARNING
        internal var logHook: Logger.ILogHook? = null
        internal var httpDnsConfig = HttpDnsConfig()
        internal var cloudProductId = 0L
        internal var cloudRegion = AreaCode.CN
        internal var channelId = ""

        fun setEnv(env: ApiEnv) = apply { apiEnv = env }
        fun setLogLevel(level: LogLevel) = apply { logLevel = level }
        fun setLogHook(hook: Logger.ILogHook) = apply { logHook = hook }
        fun useHttpDns(config: HttpDnsConfig) = apply { httpDnsConfig = config }
        fun setCloudConfig(productId: Long, region: AreaCode) = apply {
            cloudProductId = productId
            cloudRegion = region
        }
        fun setChannelId(channel: String) = apply { channelId = channel }

        fun build(context: Context): HeyConfig = HeyConfig(this, context.applicationContext ?: context)
    }
}
