package com.heytap.httpdns.webkit.extension.internal

import android.content.Context

import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.a as setUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.a
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

internal object HeyWebkitHelper {

    /**
     * A null config yields null; otherwise the new center is always returned, because also returns
     * its receiver after the setup block runs.
     */
    fun build(context: Context, config: ConfigNearX?): HeyCenter? {
        if (config == null) return null

        val logger = Logger(config.logLevel.toLogLevel()).apply {
            config.logHook?.let { a(it.toLogHook()) }
        }
        return HeyCenter(context, logger).also { center ->
            HeyCenter.l.a(IUrlParse::class.java, HttpUrlParse())
            config.requestHandler?.let {
                HeyCenter.l.a(IRequestHandler::class.java, it.toIRequestHandler())
            }
            HeyCenter.l.a(IApkInfo::class.java, ApkInfo(context, logger))
            center.a(IDevice::class.java, DeviceInfo(context, logger, config.heyTapId))

            // A null or blank productId gives an empty suffix, otherwise an underscore prefix:
            // "abc" gives "_abc" here and "abc" on the next line.
            val productSuffix = "${if (config.productId.isNullOrBlank()) "" else "_${config.productId}"}"
            val processProductId = if (config.productId.isNullOrBlank()) "" else config.productId!!
            val properties = ProcessProperties(context, logger, processProductId)
            // The preferences file name comes from the product-scoped ProcessProperties, so each
            // productId gets its own file.
            val sharedPreferences = context.getSharedPreferences(properties.c(), Context.MODE_PRIVATE)
            val database = HttpDnsDao.getDataBase(context, logger, properties.d(), productSuffix)

            // The stat helper is built only when statConfig is present and enable is true, so the
            // flag passed to HttpStatConfig is always true.
            config.statConfig?.let {
                if (it.enable) {
                    center.a(
                        HttpStatHelper::class.java,
                        HttpStatHelper(
                            center,
                            HttpStatConfig(it.enable, null, it.sampleRatio),
                            sharedPreferences
                        )
                    )
                }
            }

            // Only the environment gets the upper-cased region; HttpDnsConfig below gets
            // config.region as written.
            val env = EnvironmentVariant(config.apiEnv.toEnv(), config.region.toUpperCase())
            // The safe call leaves apkVersion null when no IApkInfo is found under that key.
            val apkVersion = HeyCenter.l.a(IApkInfo::class.java)?.e()

            val httpdnsConfig = HttpDnsConfig(
                true,
                config.region,
                apkVersion.a(),
                true,
                config.isSyncUpdateDnsList
            )
            val allnetConfig = AllnetDnsConfig(false, "")
            val httpDnsCore = HttpDnsCore(center, env, httpdnsConfig, allnetConfig, database, sharedPreferences, null, null)
            // The core is started before it is handed to the center.
            httpDnsCore.init()
            center.a(HttpDns::class.java, httpDnsCore)
            center.setUserAgent(Version.userAgent())
            // The url argument is ignored: every request gets the same GSLB-OKHTTP header, set to
            // the same user agent string as the line above.
            center.a(object : IReqHeaderChain {
                override fun addRequestHeader(url: String) =
                    mapOf("GSLB-OKHTTP" to Version.userAgent())
            })
        }
    }
}
