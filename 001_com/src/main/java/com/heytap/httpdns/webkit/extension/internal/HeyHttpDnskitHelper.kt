/*
 * Builds a HeyCenter wired for HTTP DNS from a ConfigNearX, returning null when no config is given
 * or SharedPreferences cannot be opened. The steps run in a fixed order: logger, center,
 * process-wide services on HeyCenter.Companion, then instance components for device info, optional
 * statistics and the HttpDnsCore. Last come the user agent and an extra request header. Services
 * added to the companion are read back later in the same call, so their registration must come
 * before that use.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NetAccessPermission
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.Locale

object HeyHttpDnskitHelper {

    fun build(context: Context, config: ConfigNearX?): HeyCenter? {
        if (config == null) return null
        val logger = Logger(config.logLevel.toLogLevel()).apply {
            config.logHook?.let { logHook = it.toLogHook() }
        }

        val heyCenter = HeyCenter(context, logger)
        val heyCenterCompanion = HeyCenter.Companion
        // URL parsing and the optional request handler go on the companion, not on this instance.
        heyCenterCompanion.run {
            addService(IUrlParse::class.java, HttpUrlParse())
            config.requestHandler?.let { addService(IRequestHandler::class.java, it.toIRequestHandler()) }
        }

        val processProperties = ProcessProperties(
            context, logger, if (config.productId.isNullOrBlank()) "" else config.productId
        )
        // Any failure here aborts the whole build with null after logging the message.
        val sp = try {
            context.getSharedPreferences(processProperties.prefName, Context.MODE_PRIVATE)
        } catch (e: Throwable) {
            logger.e("HeyTap init", e.message.default())
            return null
        }

        val apkInfo = ApkInfo(context, logger)
        // IApkInfo must be registered before the appVersion lookup further down, which reads it
        // back from the companion.
        heyCenterCompanion.run {
            addService(IApkInfo::class.java, apkInfo)
        }

        val deviceInfo = DeviceInfo(
            context, logger, config.heyTapId, config.allUseGlsbKey, sp
        )

        heyCenter.run {
            regComponent(
                IDevice::class.java,
                deviceInfo
            )
        }

        // Database name suffix: productId "abc" gives "_abc", while a null or blank productId
        // gives an empty suffix.
        val productDB = config.productId?.isNotBlank()?.let { if (it) "_${config.productId}" else "" }
            ?: ""
        val httpDnsDao = HttpDnsDao.getDataBase(
            context, logger, processProperties.processFlag, productDB
        )

        // Statistics are registered only when a statConfig is present and enabled; its enable flag
        // and sampleRatio are passed on to HttpStatConfig.
        config.statConfig?.let {
            if (it.enable) {
                heyCenter.regComponent(
                    HttpStatHelper::class.java,
                    HttpStatHelper(
                        heyCenter,
                        HttpStatConfig(it.enable, null, it.sampleRatio),
                        sp,
                        deviceInfo
                    )
                )
            }
        }
        // Region is uppercased with the default locale for the environment, but HttpDnsConfig
        // below receives it unchanged.
        val dnsEnv = EnvironmentVariant(
            config.apiEnv.toEnv(),
            config.region.uppercase(Locale.getDefault())
        )

        val appVersion = heyCenterCompanion.getService(IApkInfo::class.java)?.appVersion()
        val httpDnsConfig = HttpDnsConfig(
            true,
            config.region,
            appVersion.default(),
            true,
            config.isSyncUpdateDnsList
        )

        HttpDnsCore(
            heyCenter,
            dnsEnv,
            httpDnsConfig,
            AllnetDnsConfig(false, ""),
            httpDnsDao,
            sp,
            null,
            null
        ).also {
            // Without network permission the core is not initialised, yet it is still registered
            // as the HttpDns component that the response and redirect handlers look up.
            if (NetAccessPermission.hasAccessNetPermission()) {
                it.init()
            }
            heyCenter.regComponent(
                HttpDns::class.java,
                it
            )
        }

        heyCenter.setDefaultUserAgent(Version.userAgent())
        // The added handler returns a GSLB-OKHTTP header carrying the same user-agent string for
        // any URL.
        heyCenter.addRequestHeaderHandle(object : IReqHeaderChain {
            override fun addRequestHeader(url: String): Map<String, String> =
                mapOf("GSLB-OKHTTP" to Version.userAgent())
        })
        return heyCenter
    }
}
