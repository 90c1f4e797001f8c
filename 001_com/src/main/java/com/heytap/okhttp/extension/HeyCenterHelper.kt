/*
 * Builds a HeyCenter networking hub from a HeyConfig and wires it into an OkHttpClient.Builder.
 * build checks the config, creates the logger and center, and registers URL parsing, request
 * handling, app info and device info. It then adds statistics, a trace interceptor and HTTP DNS
 * when each is enabled, and submits the cloud-config setup to a background executor. In that task
 * getCloudConfig uses getCloudConfigBuilder to make a TangramConfigCtrl, but only for a non-blank
 * cloud product id, and the controller is then passed to the per-product feature logics. build
 * returns the center before that task has finished.
 */
package com.heytap.okhttp.extension

import android.content.Context

import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.DetectListener
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.setUnexpectedCallback
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.default
import com.heytap.common.util.NetAccessPermission
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.isDebug
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.ipswitcher.IPSwitcher
import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.okhttp.extension.connection.IConnectionUpdate
import com.heytap.okhttp.extension.gslbconfig.GslbLogic
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.okhttp.extension.quicconfig.IQuicConfigUpdate
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.retry.RetryLogic
import com.heytap.retry.RetryLogicCache
import com.heytap.retry.RetryUpdate
import com.heytap.okhttp.extension.timeouts.ITimeoutsUpdate
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigCache
import com.heytap.okhttp.extension.tlsreuse.TlsConfigLogic
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.extension.util.HttpUrlParse
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogic
import com.heytap.okhttp.extension.weaknetdetect.cloudconfig.WeakNetLogicCache
import com.heytap.okhttp.trace.AppTraceInterceptor
import com.heytap.okhttp.trace.SettingUpdate
import com.heytap.trace.AppTraceImpl

import okhttp3.OkHttpClient
import okhttp3.internal.Version

/**
 * Holds no state of its own; each build call creates a new HeyCenter, but services added through
 * the HeyCenter companion are not tied to that instance, unlike components added with
 * regComponent.
 */
object HeyCenterHelper {
    private const val GSLB = "GSLB"
    private const val RETRY_URL = "RetryUrl"
    private const val WEAK_NET_DETECT_APP_RUNNING = "WeakNetDetect_AppRunningDetect"
    private const val WEAK_NET_DETECT_APP_BACK_RUNNING = "WeakNetDetect_AppBackRunningDetect"
    private const val HUBBLE_CONFIG = "HubbleConfig"
    private const val TLS_REUSE_CONFIG = "TlsReuseConfig"

    /**
     * Returns null when cloudProductId is blank. Otherwise it builds the controller with default
     * configs and attaches a response-header interceptor and a request-header handle, both built
     * on it, to the center.
     */
    private fun getCloudConfig(serviceCenter: HeyCenter, heyConfig: HeyConfig): TangramConfigCtrl? {
        val ipConfig = heyConfig.iPv6Config
        val appTraceConfig = heyConfig.appTraceConfig
        val logStatConfig = heyConfig.statConfig
        val env = heyConfig.apiEnv
        val cloudProductId = heyConfig.cloudProductId
        val region = heyConfig.cloudRegion
        val level = heyConfig.logLevel
        val channel = heyConfig.channelId
        val buildNo = heyConfig.builderNum
        val context = serviceCenter.context
        var cloudConfigCtrl: TangramConfigCtrl? = null
        // A whitespace-only product id also counts as blank, so it skips building, and every later
        // step guarded by cloudConfigCtrl != null is skipped too.
        if (cloudProductId.isNotBlank()) {
            getCloudConfigBuilder(
                cloudProductId,
                region,
                env,
                channel,
                buildNo,
                level,
                serviceCenter,
                logStatConfig
            ).let {
                // ControlConfig carries the IPv6 and trace settings, and each listed interface
                // class is registered as a default config type for the feature named beside it.
                it.defaultConfigs(
                    ControlConfig(ipConfig, appTraceConfig),
                    HostService::class.java, //ip switch
                    SettingUpdate::class.java, //app trace
                    RetryUpdate::class.java, //retry
                    GslbUpdate::class.java, //gslb
                    ITimeoutsUpdate::class.java, //timeouts
                    IConnectionUpdate::class.java, // connection pool
                    IQuicConfigUpdate::class.java) // quic
                cloudConfigCtrl = it.build(context)
            }
        }

        // Runs only when a controller was built, so the center gains the cloud-config header hooks
        // only when a product id is set.
        cloudConfigCtrl?.apply {
            serviceCenter.addResponseHeaderInterceptors(
                CloudConfigHeaderInterceptor(cloudProductId, this)
            )

            serviceCenter.addRequestHeaderHandle(CloudConfigRequestHandle(this))
        }

        return cloudConfigCtrl
    }

    private fun getCloudConfigBuilder(
        cloudProductId: String,
        cloudRegion: String,
        apiEnv: ApiEnv,
        channelId: String,
        buildNo: String,
        logLevel: LogLevel,
        serviceCenter: HeyCenter,
        statConfig: HttpStatConfig
    ): TangramConfigCtrl.Builder {
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        // Debug environments map to Env.TEST and all others to Env.RELEASE; the statistic handler
        // is paired with the stat config's sampleRatio, and exceptions go to a handler bound to
        // the center.
        return TangramConfigCtrl.Builder()
            .productId(cloudProductId)
            .areaHost(DynamicAreaHost())
            .apiEnv(if (isDebug(apiEnv)) Env.TEST else Env.RELEASE)
            .logLevel(logLevel)
            .setBuildInfo(ApkBuildInfo(channelId, buildNo, cloudRegion))
            .statisticHandler(
                StatisticHandler(statConfig), statConfig.sampleRatio
            ).exceptionHandler(
                ExceptionHandler(serviceCenter)
            )
    }

    /**
     * Returns null when config is null or shared preferences cannot be opened, and throws
     * IllegalArgumentException when config has no context. Steps are ordered so that services
     * exist before anything reads them; the DNS init task is submitted to the executor before the
     * cloud-config task.
     */
    fun build(builder: OkHttpClient.Builder, config: HeyConfig?): HeyCenter? {
        config ?: return null
        (config.context
            ?: throw IllegalArgumentException("ensure you have set correct application Context !!"))
        // The optional log hook is installed before the center is created, so the config dump
        // logged just below already goes through it.
        val logger = Logger(logLevel = config.logLevel).apply {
            config.logHook?.apply { setLogHook(this) }
        }
        val center = HeyCenter(config.context, logger)
        logger.d("HeyTap init", "config is $config")

        // Added through the HeyCenter companion rather than on center, unlike the components
        // registered with regComponent below.
        HeyCenter.addService(IUrlParse::class.java, HttpUrlParse())

        // getCloudConfigBuilder looks this service up, so it must be added before the background
        // task runs.
        HeyCenter.addService(
            IRequestHandler::class.java,
            OKHttpRequestHandler(config.dnsTimeConfig)
        )

        // Derives the preference file name and process flag from the context and appId; both are
        // used for shared preferences and the DNS database below.
        val properties = ProcessProperties(
            config.context,
            logger,
            config.appId
        )
        // If opening preferences throws, the message is logged and build returns null; the
        // services already added stay registered.
        val sharedPref = try {
            config.context.getSharedPreferences(properties.getPrefName(), Context.MODE_PRIVATE)
        } catch (throwable: Throwable) {
            logger.e("HeyTap init", throwable.message.default())
            return null
        }

        HeyCenter.addService(IApkInfo::class.java, ApkInfo(config.context, logger))
        // Falls back to the default when heyTapId is null, gets the shared preferences, is
        // registered as the IDevice component, and is also passed to HttpStatHelper.
        val deviceInfo = DeviceInfo(
            config.context, logger, config.heyTapId.default(),
            config.allUseGlsbKey, sharedPref
        ).apply {
            center.regComponent(IDevice::class.java, this)
        }

        // A non-empty appId such as demo becomes _demo, while an empty appId is used unchanged.
        val appNameKey = if (config.appId.isEmpty()) config.appId else "_${config.appId}"
        // Keyed by the process flag and the app key above; it is opened even when HTTP DNS is off
        // and is only passed to HttpDnsCore below.
        val httpDnsDao =
            HttpDnsDao.getDataBase(
                config.context,
                center.logger,
                properties.getProcessFlag(),
                appNameKey
            )

        if (config.statConfig.enable) {
            val statConfig = config.statConfig
            center.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(center, statConfig, sharedPref, deviceInfo)
            )
        }
        //如果外部设置了线程池，则使用外部设置的
        val mThreadPool = config.threadPool ?: HeyCenter.IOExcPool
        val ipSwitcher = IPSwitcher.create()
        // With the switcher enabled it is hooked into the center now, and the background task
        // attaches it to the cloud controller later.
        if (config.iPv6Config.useIpv6Switcher) {
            ipSwitcher.addInterceptor(center)
        }
        var tracer: AppTraceImpl? = null
        if (config.appTraceConfig.enableTrace) {
            // The store is fetched by cloudProductId; the background task fetches it again with
            // the same key to set its cloudControl.
            val store = TraceSettingCache.get(config.cloudProductId, logger)
            tracer = AppTraceImpl(store)
            //避免添加多个AppTraceInterceptor
            val iterator = builder.interceptors().iterator()
            // Removing through the iterator avoids a ConcurrentModificationException, and clearing
            // every existing AppTraceInterceptor means a builder reused across build calls ends up
            // with only the new one.
            while (iterator.hasNext()) {
                if (iterator.next() is AppTraceInterceptor) {
                    iterator.remove()
                }
            }
            builder.addInterceptor(AppTraceInterceptor(logger, tracer))
        }

        // HttpDnsCore is created when either HTTP DNS or the external DNS config is enabled. It is
        // registered right away while its init runs on the executor, so it can be looked up before
        // init has finished.
        if (config.httpDnsConfig.enableHttpDns || config.extDnsConf.enable) {
            // Combines the API environment with the DNS config's regionUpper value.
            val envVariant = EnvironmentVariant(
                config.apiEnv,
                config.httpDnsConfig.regionUpper
            )
            val httpDnsConfig =
                config.httpDnsConfig
            val extDnsConf = config.extDnsConf
            val httpDns = HttpDnsCore(
                center, envVariant,
                httpDnsConfig, extDnsConf, httpDnsDao,
                sharedPref,
                tracer,
                mThreadPool
            )
            mThreadPool.execute {
                // init is skipped when network access permission is missing, but OpenIdHelper.init
                // runs either way.
                if (NetAccessPermission.hasAccessNetPermission()) {
                    httpDns.init()
                }
                OpenIdHelper.init(config.context, logger)
            }
            center.regComponent(HttpDns::class.java, httpDns)
        }

        // Runs asynchronously, so the cloud controller and every component registered below may
        // not exist yet when build returns.
        mThreadPool.execute {
            Thread.currentThread().name = "HeyCenterHelper"
            // Null when cloudProductId is blank, which makes most blocks below skip.
            val cloudConfigCtrl = getCloudConfig(center, config)

            if (config.iPv6Config.useIpv6Switcher && cloudConfigCtrl != null) {
                ipSwitcher.attach(cloudConfigCtrl, center, config.cloudProductId)
            }
            // Gives the controller to the trace store that the interceptor's tracer was created
            // from.
            if (config.appTraceConfig.enableTrace && cloudConfigCtrl != null) {
                val store = TraceSettingCache.get(config.cloudProductId, logger)
                store.cloudControl = cloudConfigCtrl
            }
            // Depends on the cloud controller; if creating the detector throws, neither the
            // detector nor the detect listener is registered, and setup continues with the next
            // block.
            if (config.enableNetDetect) {
                try {
                    val networkDetectorManager = HttpDetector.create(
                        config.context, config.cloudProductId,
                        cloudConfigCtrl!!
                    )

                    center.regComponent(NetworkDetectorManager::class.java, networkDetectorManager)

                    config.detectListener?.let {
                        center.regComponent(DetectListener::class.java, it)
                    }

                } catch (e: Throwable) {
                }
            }

            // Each feature logic below is fetched by product id and then registered, either
            // through HeyCenter.addService or on this center with regComponent. After that it
            // receives the controller.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic =
                    ConnectionLogicCache.get(config.cloudProductId)
                HeyCenter.addService(
                    ConnectionConfigLogic::class.java,
                    configLogic
                )
                configLogic.setCloudConfigCtrl(
                    cloudConfigCtrl,
                    config,
                    logger
                )
            }
            // Timeouts logic follows the same pattern and receives the full config.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic = TimeoutsLogicCache.get(
                    config.cloudProductId
                )
                HeyCenter.addService(TimeoutsLogic::class.java, configLogic)
                configLogic.setCloudConfigCtrl(cloudConfigCtrl, config, logger)
            }
            // QUIC logic receives the context instead of the config.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic =
                    QuicConfigLogicCache.get(config.cloudProductId)
                HeyCenter.addService(
                    QuicConfigLogic::class.java,
                    configLogic
                )
                configLogic.setCloudConfigCtrl(
                    cloudConfigCtrl,
                    config.context,
                    logger
                )
            }
            // GSLB logic is neither added as a service nor registered on the center here; it only
            // receives the controller and the center.
            if (config.cloudProductId.isNotBlank()) {
                val configLogic =
                    GslbLogicCache.get(config.cloudProductId)
                configLogic.setCloudConfigCtrl(cloudConfigCtrl!!, center)
            }
            // Retry logic is registered on this center before it receives the controller.
            if (config.cloudProductId.isNotBlank()) {
                val configLogic =
                    RetryLogicCache.get(config.cloudProductId)
                center.regComponent(
                    RetryLogic::class.java, configLogic
                )
                configLogic.setCloudConfigCtrl(cloudConfigCtrl!!)
            }
            // Hubble logic is registered on the center and receives the center along with the
            // controller.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic =
                    HubbleLogicCache.get(config.cloudProductId)
                center.regComponent(
                    HubbleConfigLogic::class.java,
                    configLogic
                )
                configLogic.setCloudConfigCtrl(
                    cloudConfigCtrl,
                    center
                )
            }
            // Weak-network logic is handled the same way as the Hubble logic above.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic =
                    WeakNetLogicCache.get(config.cloudProductId)
                center.regComponent(
                    WeakNetLogic::class.java,
                    configLogic
                )
                configLogic.setCloudConfigCtrl(
                    cloudConfigCtrl,
                    center
                )
            }
            // TLS reuse logic, like QUIC, is added as a service and receives the context.
            if (config.cloudProductId.isNotBlank() && cloudConfigCtrl != null) {
                val configLogic =
                    TlsConfigCache.get(config.cloudProductId)
                HeyCenter.addService(
                    TlsConfigLogic::class.java,
                    configLogic
                )
                configLogic.setCloudConfigCtrl(
                    cloudConfigCtrl,
                    config.context,
                    logger
                )
            }
            // Exception collection is set up last in the task, using HttpStatHelper.APP_CODE.
            if (config.enableCollector) {
                TrackException.initExceptionProcess(config.context, HttpStatHelper.APP_CODE)
            }

        }
        // The user agent is set synchronously, before the background task completes; a null or
        // empty defUserAgent falls back to OkHttp's Version.userAgent().
        if (config.defUserAgent.isNullOrEmpty()) {
            center.setDefaultUserAgent(Version.userAgent())
        } else {
            center.setDefaultUserAgent(config.defUserAgent)
        }
        // Set only when the config supplies a callback.
        config.unexpectedCallback?.apply {
            center.setUnexpectedCallback(this)
        }
        // May be returned while the executor tasks are still running.
        return center
    }
}
