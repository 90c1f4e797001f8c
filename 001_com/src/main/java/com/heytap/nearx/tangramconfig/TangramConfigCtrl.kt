/*
 * Builds and runs one cloud configuration controller per build key. Builder gathers settings and
 * either reuses a live instance from the weak-reference map or constructs a new one, registers its
 * components and starts initialization. Initialization validates local configs, then picks the
 * first request from network state, kit mode, gateway mode and whether a product version is
 * stored. Manual checks and gateway notifications meet in innerForceUpdate, which calls the data
 * source manager at once or posts a randomly delayed message to a private HandlerThread. One
 * shared last-check timestamp throttles both request paths.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.DefaultStatisticHandler
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.tangramconfig.api.ICloudConfig
import com.heytap.nearx.tangramconfig.api.ICloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.api.IConfigUpdateListener
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.api.StatisticHandler
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.QueryBuilder
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.business.ErrorHelper
import com.heytap.nearx.tangramconfig.business.IFileCallBack
import com.heytap.nearx.tangramconfig.business.IFileService
import com.heytap.nearx.tangramconfig.business.IJSonFileService
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.device.BuildKey
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.tangramconfig.impl.EntityConverterImpl
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import com.heytap.nearx.tangramconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.proxy.ProxyManager
import com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TrackExceptionState
import com.heytap.nearx.tangramconfig.statistic.Statistics
import com.heytap.nearx.tangramconfig.strategy.KitHelper
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.heytap.nearx.tangramconfig.util.ScreenUtil
import com.heytap.nearx.tangramconfig.util.SystemProperty
import com.heytap.nearx.tangramconfig.util.getStorageContext
import com.heytap.nearx.tangramconfig.util.isMainThread
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Instances come only from Builder.build through the private constructor. Two MatchConditions are
 * taken: matchConditions, whose regionCode updateRegionCode can change and which goes to DirConfig
 * and DataSourceManager, and matchConditiones, which goes only to DirConfig.
 */
class TangramConfigCtrl private constructor(
    context: Context,
    apiEnv: Env,
    logger: Logger,
    statisticRatio: Int,
    providerFactory: EntityProvider.Factory<*>,
    entityConverterFactory: EntityConverter.Factory,
    adapterFactories: MutableList<EntityAdapter.Factory>,
    localConfigs: MutableList<IHardcodeSources>,
    defaultConfigs: List<Class<*>>,
    val productId: String,
    configRootDir: String,
    matchConditions: MatchConditions,
    matchConditiones: MatchConditions,
    val fireUntilFetched: Boolean = false,
    val networkChangeUpdateSwitch: Boolean = false,
    processName: String,
    isGatewayUpdate: Boolean = false,
    enableRandomTimeRequest: Boolean = false,
    provider: IIdProvider,
    defaultIntervalParams: String,
    defaultConfigcodes: List<String>
) : ICloudConfigCtrl, ICloudConfig {

    val context: Context = context

    val apiEnv: Env = apiEnv

    val logger: Logger = logger

    private val providerFactory: EntityProvider.Factory<*> = providerFactory

    private val entityConverterFactory: EntityConverter.Factory = entityConverterFactory

    private val adapterFactories: MutableList<EntityAdapter.Factory> = adapterFactories

    private val localConfigs: MutableList<IHardcodeSources> = localConfigs

    private val defaultConfigs: List<Class<*>> = defaultConfigs

    private var matchConditions: MatchConditions = matchConditions

    private val matchConditiones: MatchConditions = matchConditiones

    var isGatewayUpdate: Boolean = isGatewayUpdate
    var enableRandomTimeRequest: Boolean = enableRandomTimeRequest
    val defaultIntervalParams: String = defaultIntervalParams

    /**
     * Holds exactly one factory, so nextEntityConverter either gets a converter from it or throws.
     */
    private val converterFactories = listOf<EntityConverter.ConverterFactory>(EntityConverterImpl.coreEntityFactory)

    /**
     * Builds service proxies, keeps the config code registered for each service and owns the file
     * service that watches providers.
     */
    private val proxyManager = ProxyManager(this)

    /**
     * Registry filled by regComponent during Builder.build; getComponent returns null for an
     * unregistered class, and callers here guard with ?. for that case.
     */
    private val runtimeComponents = NearXServiceManager()

    /**
     * Entity providers keyed by config code; newEntityProvider fills or replaces entries and
     * destroy clears them all.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()

    /**
     * Config code to config type as recorded by create; newEntityProvider lets this value override
     * the type it is called with.
     */
    private val configsCodeTypeCache = ConcurrentHashMap<String, Int>()

    /**
     * Time in ms of the last successful check or kit-mode gateway notification.
     * isMinCheckUpdateInterval and isMinGatewayRequestInterval both measure from it, so one
     * request throttles both paths.
     */
    private var lastCheckUpdateTime = 0L

    /**
     * Built in a property initializer after matchConditions is assigned; dataSourceManager below
     * needs it, so this declaration must stay above it.
     */
    internal val dirConfig: DirConfig = DirConfig(
        context,
        apiEnv,
        productId,
        configRootDir,
        this.matchConditions,
        logger,
        networkChangeUpdateSwitch,
        processName,
        matchConditiones
    )

    val dataSourceManager: DataSourceManager = DataSourceManager.create(
        this,
        productId,
        statisticRatio,
        dirConfig,
        this.matchConditions,
        defaultConfigcodes
    )

    /**
     * Set in cloudInit: at once when fireUntilFetched is false, otherwise on the offline branch or
     * after the initial forced update starts. Preloading in newEntityProvider and
     * preloadIfConfigUnExists is skipped while it is false.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Guards the lazy creation of discreteDelayThread and mDelayHandler in innerForceUpdate;
     * destroy uses the instance monitor instead.
     */
    private val lock = Any()
    /**
     * Preference keys are scoped by productId. For product "p1" they are "p1-intervalParameter"
     * and "p1-lastCheckUpdateTime", so instances for different products keep separate timing
     * state.
     */
    private val intervalParamsKey: String = "$productId-intervalParameter"
    private val lastCheckUpdateTimeKey: String = "$productId-lastCheckUpdateTime"
    /**
     * When true, checkUpdate skips its network and interval test, and innerForceUpdate never
     * disperses the request.
     */
    private var disableInterval = false

    val idProvider: IIdProvider = provider

    /**
     * Created lazily by innerForceUpdate and named from productId and the creation time. It is
     * quit and cleared in destroy or when its looper is unusable.
     */
    private var discreteDelayThread: HandlerThread? = null

    internal val discreteTimeManager: DiscreteTimeManager = DiscreteTimeManager(this)

    /**
     * Set by compareAndSet when a delayed request is queued. In this class it is cleared when the
     * dispatched check or the initial forced update fails. A last check older than 120 s also lets
     * a new delay through while it is still set.
     */
    internal var isTaskRunning: AtomicBoolean = AtomicBoolean(false)
    private var mDelayHandler: Handler? = null


    /**
     * Codes added by mergeConfigs. It can hold duplicates, which innerForceUpdate and the data
     * source manager call sites pass through distinct or in full.
     */
    private val aggConfigcodes = CopyOnWriteArrayList<String>()

    /**
     * Codes registered through create; every innerForceUpdate adds them to its dispersal check.
     */
    private val extConfigcodes = CopyOnWriteArrayList<String>()

    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null

    val kitHelper = KitHelper(this, dirConfig)

    val errorHelper = ErrorHelper(this, dirConfig)

    val innerConfigUpdateListener = InnerConfigUpdateListener(this)

    /**
     * Runs when Builder.build reuses an instance. A null or empty array does nothing. Otherwise
     * the classes' config codes are handed to dataSourceManager and a forced update is requested,
     * except in gateway mode when a product version is already stored.
     */
    private fun appendDefaultConfigs(configs: Array<out Class<*>>?) {
        if (configs != null && !configs.isEmpty()) {
            val configCodes = ArrayList<String>(configs.size)
            for (config in configs) {
                configCodes.add(innerConfigInfo(config).first)
            }
            dataSourceManager.onConfigBuild(configCodes)
            if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                logger.d("appendDefaultConfigs", "使用内存已有tangram，初始化不进行请求更新")
            } else {
                innerForceUpdate(false)
            }
        }
    }

    /**
     * Order matters. Preferences are initialized for the process before the timing parameters are
     * loaded. The kit helper is set up before any canUseKitMode check. The AreaHost, retry policy
     * and update listener read here must already be registered by Builder.build.
     */
    private fun cloudInit() {
        SPUtils.init(context, matchConditions.processName)
        discreteTimeManager.initProductTimeParams(
            enableRandomTimeRequest,
            intervalParamsKey,
            lastCheckUpdateTimeKey,
            defaultIntervalParams
        )
        kitHelper.init()
        getComponent(AreaHost::class.java)?.onAttach(this)
        TrackExceptionState.registerExceptionCollector(context, "unspecified")
        getComponent(IRetryPolicy::class.java)?.attach(this, context, matchConditions.toMap())
        getComponent(IConfigUpdateListener::class.java)?.let {
            innerConfigUpdateListener.addConfigUpdateListener(it)
        }

        // Each default class is mapped to its config code, the first element of innerConfigInfo.
        val defaultConfigcodes = ArrayList<String>(defaultConfigs.size)
        defaultConfigs.forEach {
            defaultConfigcodes.add(innerConfigInfo(it).first)
        }
        // The callback runs once local configs are validated, and its branches choose the first
        // network request.
        dataSourceManager.validateLocalConfigs(context, localConfigs, defaultConfigcodes) { _, stateListener ->
            if (!fireUntilFetched) {
                // Without fireUntilFetched the instance counts as initialized as soon as local
                // data is validated, before any fetch.
                isInitialized.set(true)
            }
            stateListener.invoke()
            // Offline: initialization completes now and only kit mode can still fetch; otherwise
            // the state listeners are told the check failed.
            if (!isNetworkAvailable()) {
                isInitialized.compareAndSet(false, true)
                if (kitHelper.canUseKitMode()) {
                    dataCheckUpdate(false)
                } else {
                    dataSourceManager.callOnCheckFailed()
                }
            } else if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                // Gateway mode with a stored product version makes no request here and waits for
                // notifyProductUpdated, though kit mode still checks.
                logger.d("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                if (kitHelper.canUseKitMode()) {
                    dataCheckUpdate(false)
                }
            } else {
                logger.d("InitCheckUpdate", "初始化进行请求更新")
                // No stored product version: dataCheckUpdate goes straight to the data source
                // manager and skips the interval and random delay. This branch does not set
                // isInitialized.
                if (dirConfig.productVersion() == 0) {
                    logger.d("InitCheckUpdate", "本地无缓存，初始化进行请求更新")

                    dataCheckUpdate(false)
                } else {
                    // With cached data the update goes through innerForceUpdate, so it may be
                    // randomly delayed. The initialized flag is set whatever the result; on
                    // failure isTaskRunning is released and the failure listeners are notified.
                    val checkupdate = innerForceUpdate(false)
                    isInitialized.compareAndSet(false, true)
                    if (!checkupdate) {
                        this.isTaskRunning.set(false)
                    }
                    print(
                        "on ConfigInstance initialized , net checkUpdating ${if (checkupdate)
                            "success"
                        else
                            "failed"}, and fireUntilFetched[${this.fireUntilFetched}]\n"
                    )
                    if (!checkupdate) {
                        dataSourceManager.callOnCheckFailed()
                    }
                }
            }
        }
    }

    /**
     * Checks with an empty key list. lastCheckUpdateTime moves only when the manager reports
     * success, so a failed attempt does not start the 120 s throttle.
     */
    private fun dataCheckUpdate(isSync: Boolean): Boolean {
        val update = dataSourceManager.checkUpdate(context, CopyOnWriteArrayList())
        if (update) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return update
    }

    /**
     * Logs at warning level with a caller-chosen tag; the interval checks pass a per-product tag
     * such as "Update(p1)".
     */
    private fun error(msg: Any, tag: String = "CloudConfig") {
        logger.w(tag, msg.toString())
    }

    /**
     * Called from Builder.build. On the main thread the compatibility step and cloudInit move to
     * the IO scheduler; on any other thread they run inline. In both cases needCompatibles comes
     * before cloudInit.
     */
    private fun init() {
        if (isMainThread()) {
            Scheduler.executeIO {
                dirConfig.needCompatibles()
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            }
        } else {
            dirConfig.needCompatibles()
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }
    }

    /**
     * A blank code is logged and dropped without calling the callback. The service is created with
     * config type 2, which also records the code in extConfigcodes. Values go to a closure that
     * gets the callback, the zip flag, this controller, a shared switch and the code.
     */
    private fun <E> innerDataList(configCodes: String, clazz: Class<E>, callback: AbsJSonCallBack<E>?, isSub: Boolean = false, isZip: Boolean = true) {
        if (configCodes.isBlank()) {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
            return
        }
        val switch = AtomicReference<Boolean?>(true)
        val disposable = create(IJSonFileService::class.java, configCodes, 2).getJSonFile().subscribe(
            TangramConfigCtrlInnerDataListClosure(callback, isZip, this, switch, configCodes, clazz),
            { throwable ->
                logger.e("CloudConfig", "CloudConfig JSon 获取数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}")
                // A stream error reaches the callback as code -1 with the throwable.
                callback?.onError(-1, throwable)
            })
        // Non-subscribing calls dispose as soon as subscribe returns, so only what arrives during
        // subscribe is delivered. The subscribe variants keep the subscription so later emissions
        // still arrive.
        if (!isSub) {
            disposable.dispose()
        }
    }

    /**
     * Same flow as innerDataList but with a different closure that gets the raw class. isZip
     * defaults to false here, while getData and subcribeData both pass true.
     */
    private fun <E> innerGetData(configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>?, isSub: Boolean = false, isZip: Boolean = false) {
        if (configCodes.isBlank()) {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
            return
        }
        val switch = AtomicReference<Boolean?>(true)
        val disposable = create(IJSonFileService::class.java, configCodes, 2).getJSonFile().subscribe(
            TangramConfigCtrlInnerGetDataClosure(callback, isZip, this, switch, configCodes, clsName),
            { throwable ->
                logger.e("CloudConfig", "CloudConfig JSon 获取数据 ${throwable.localizedMessage} ${throwable.message}${throwable.stackTrace}")
                callback?.onError(-1, throwable)
            })
        if (!isSub) {
            disposable.dispose()
        }
    }

    /**
     * Passes when more than MIN_UPDATE_INTERVAL (120000 ms) has elapsed since the last successful
     * check, or when inner is true. Example: last check at 1000 and now 100000 gives 99000, so the
     * call is refused and logs "in last 120 seconds".
     */
    private fun isMinCheckUpdateInterval(inner: Boolean): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_UPDATE_INTERVAL ||
            inner
        ) {
            true
        } else {
            error(
                "you has already requested in last ${MIN_UPDATE_INTERVAL / 1000} " +
                        "seconds from CheckUpdate",
                tag = "Update($productId)"
            )
            false
        }
    }

    /**
     * Same test against MIN_REQUEST_INTERVAL_GATEWAY, with no bypass flag. With the default 90000
     * ms, a notification 60 s after a check is refused.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        return if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY) {
            true
        } else {
            error(
                "you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} " +
                        "seconds [Gateway version checker] form Gateway",
                tag = "Update($productId)"
            )
            false
        }
    }

    /**
     * Walks adapterFactories from the entry after skipPast and returns the first non-null adapter.
     * A null skipPast gives indexOf -1, so the search starts at 0. Example: [A, B, C] with
     * skipPast B starts at index 2 and tries only C.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<Annotation>?
    ): EntityAdapter<*, *> {
        // requireNotNull throws IllegalArgumentException with these messages, so null input fails
        // before any factory is asked.
        requireNotNull(returnType) { "returnType == null" }
        requireNotNull(annotations) { "annotations == null" }

        val start = adapterFactories.indexOf(skipPast) + 1
        var i = start
        val count = adapterFactories.size
        while (i < count) {
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
            i++
        }

        // No factory matched. The message lists the skipped factories (only when skipPast is
        // given) and the tried ones, then IllegalArgumentException is thrown, so this method never
        // returns normally without an adapter.
        val builder = StringBuilder("Could not locate call adapter for ").append(returnType).append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (j in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[j].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        i = start
        var count2 = adapterFactories.size
        while (i < count2) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            i++
        }
        throw java.lang.IllegalArgumentException(builder.toString())
    }

    /**
     * Mirrors nextEntityAdapter over converterFactories. The return type is nullable, yet a miss
     * throws IllegalArgumentException instead of returning null.
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?,
        inType: Type?,
        outType: Type?
    ): EntityConverter<In, Out>? {
        val start = converterFactories.indexOf(skipPast) + 1
        var i = start
        val count = converterFactories.size
        while (i < count) {
            val converter = converterFactories[i].createConverter<In, Out>(this, inType, outType)

            if (converter!= null) {
                return converter
            }
            i++
        }

        val builder = StringBuilder("Could not locate converter from ").append(inType).append(" to ").append(outType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (j in 0 until start) {
                builder.append("\n   * ").append(converterFactories[j].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        i = start
        var count2 = converterFactories.size
        while (i < count2) {
            builder.append("\n   * ")
                .append(converterFactories[i].javaClass.name)
            i++
        }
        throw java.lang.IllegalArgumentException(builder.toString())
    }

    private fun print(msg: Any?, tag: String = "CloudConfig") {
        logger.d(tag, msg.toString())
    }

    /**
     * A factory already present is ignored. An index at or beyond the size appends, and a negative
     * index is clamped to 0. Example: with size 2, index 5 appends at position 2 and index -3
     * inserts first. Earlier factories win in nextEntityAdapter, so position sets priority.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory)) {
            return
        }
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else {
            adapterFactories.add(Math.max(0, index), entityAdapterFactory)
        }
    }

    /**
     * Adds to the list given at construction and returns this for chaining.
     */
    fun appendHardcodeSource(iSource: IHardcodeSources): TangramConfigCtrl {
        localConfigs.add(iSource)
        return this
    }

    override fun checkUpdate(): Boolean = checkUpdate(false)

    /**
     * Reports progress 1 first and 100 when refused. The condition groups as ((network or kit) and
     * interval passed) or disableInterval, so disableInterval forces the update even offline.
     * retryState bypasses the interval here and the random delay in innerForceUpdate.
     */
    internal fun checkUpdate(retryState: Boolean): Boolean {
        updateProgress(1)
        return if ((isNetworkAvailable() || kitHelper.canUseKitMode()) && isMinCheckUpdateInterval(retryState) || disableInterval) {
            innerForceUpdate(retryState)
        } else {
            updateProgress(100)
            false
        }
    }

    override fun conditions(): Map<String, String> {
        return dataSourceManager.matchConditionsMap()
    }

    /**
     * Pairs "<productId>_<configCode>" with the stored version; productId "p1" and code "c" give
     * "p1_c".
     */
    override fun configCodeVersion(configCode: String): Pair<String, Int> {
        return "$productId" + "_" + configCode to dirConfig.configVersion(configCode)
    }

    fun configStateListener(): IConfigStateListener {
        return dataSourceManager.stateListener
    }

    override fun <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    override fun debuggable(): Boolean {
        return apiEnv.isDebug()
    }

    /**
     * Runs under the instance monitor shared with notifyProductUpdated and
     * notifyConditionDimenChanged. Pending delayed requests are removed first. The thread and
     * handler are dropped only when the thread is still alive.
     */
    override fun destroy() {
        synchronized(this) {
            if (mDelayHandler != null) {
                mDelayHandler?.removeMessages(CLOUD_HANDLER_WHAT_TAG)
                if (discreteDelayThread != null && discreteDelayThread!!.isAlive) {
                    discreteDelayThread?.quit()
                    discreteDelayThread = null
                    mDelayHandler = null
                }
            }

            // Removing this instance from ccMap makes the next Builder.build for the same key
            // construct a new controller instead of returning this one.
            ccMap.values.removeAll { it.get() === this }
            configsCache.clear()
            proxyManager.clear()
            dataSourceManager.destroy()
            // The receiver is unregistered only when network-change updates are on and a receiver
            // is held.
            if (networkChangeUpdateSwitch && mNetStateChangeReceiver != null) {
                context.unregisterReceiver(mNetStateChangeReceiver)
                mNetStateChangeReceiver = null
            }
        }
    }

    fun disableIntervalTime(disable: Boolean) {
        this.disableInterval = disable
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> {
        return nextEntityAdapter(null, returnType, annotations)
    }

    fun <In, Out> entityConverter(inType: Type, outType: Type): EntityConverter<In, Out>? {
        return nextEntityConverter(null, inType, outType)
    }

    fun from(configCode: String): QueryBuilder {
        return QueryBuilder.from(this, configCode)
    }

    override fun <T> getComponent(clazz: Class<T>): T? {
        return runtimeComponents.getService(clazz)
    }

    /**
     * Returns 0 for a code never registered through create.
     */
    fun getConfigsCodeType(configCode: String): Int {
        return if (configsCodeTypeCache.containsKey(configCode))
            configsCodeTypeCache.get(configCode) ?: 0
        else {
            0
        }
    }

    fun <E> getData(configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>) = innerGetData(configCodes, clsName, callback, isZip = true)

    fun <E> getDataList(configCodes: String, clazz: Class<E>, callback: AbsJSonCallBack<E>) = innerDataList(configCodes, clazz, callback, isZip = true)

    val dataMgr: DataSourceManager
        get() = dataSourceManager

    /**
     * Returns a deduplicated copy of the codes registered through create.
     */
    fun getExtConfigs(): List<String> {
        return extConfigcodes.distinct()
    }

    /**
     * One-shot: a blank code is logged and dropped, and the subscription is disposed when
     * subscribe returns. A file goes through errorHelper.errorCode; a stream error passes null to
     * it instead.
     */
    fun getFile(configCodes: String, callback: IFileCallBack) {
        if (configCodes.isBlank()) {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
            return
        }
        create(IFileService::class.java, configCodes, 2).getFile().subscribe(
            { f: File ->
                callback?.let { it.onFile(errorHelper.errorCode(configCodes, f)) }
            }, {
                callback?.let { it.onFile(errorHelper.errorCode(configCodes, null)) }

            }
        ).dispose()
    }

    /**
     * Reads one ROM version system property and falls back to a second when the first is null or
     * empty. Yields an empty string when the second is null.
     */
    fun getOSVersion(): String? {
        var osVersion: String? = SystemProperty.get("ro.build.version.oplusrom")
        if (osVersion == null || osVersion.isEmpty()) {
            osVersion = SystemProperty.get("ro.build.version.opporom")
        }
        return osVersion ?: ""
    }

    fun getStatisticMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * The first element of the pair is the config code used as the key for providers and types
     * throughout this class.
     */
    @JvmName("innerConfigInfo")
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        return proxyManager.configInfo(service)
    }

    /**
     * Requests a config update; when random-time requests are enabled the request is
     * delayed on a discrete handler thread instead of being sent right away.
     */
    @JvmName("innerForceUpdate")
    fun innerForceUpdate(retryState: Boolean, keyList: List<String> = CopyOnWriteArrayList()): Boolean {
        // The key list is widened with the distinct ext and agg codes only to decide dispersal.
        // The delayed message and immediate checks still carry the caller's keyList.
        var canDisperseRequest = true
        var list = keyList
        try {
            if (extConfigcodes.isNotEmpty()) {
                list = list + extConfigcodes.distinct()
            }
            if (aggConfigcodes.isNotEmpty()) {
                list = list + aggConfigcodes.distinct()
            }
            if (list.isNotEmpty()) {
                for (key in list) {
                    if (TextUtils.isEmpty(key)) continue
                    // A code with no stored max version gets the Int.MIN_VALUE default back,
                    // meaning it was never fetched, so dispersal is turned off and the request
                    // goes out at once. Any exception in this scan is swallowed and leaves the
                    // flag as it was.
                    if (dirConfig.configMaxVersion(key, Int.MIN_VALUE) == Int.MIN_VALUE) {
                        logger.d("CloudConfig", "说明存在未拉取过的配置,不需要离散")
                        canDisperseRequest = false
                        break
                    }
                }
            }

        } catch (e: Throwable) {
        }
        // Dispersal needs a non-retry call, the interval not disabled, no kit mode and every
        // listed code fetched before; otherwise the check runs immediately. Random timing off also
        // checks at once. A refusal from the limit reports progress 100 and returns false.
        if (!retryState && !disableInterval && !kitHelper.canUseKitMode() && canDisperseRequest) {
            if (discreteTimeManager.enableRandomTimeRequest()) {
                if (discreteTimeManager.isAllowRequestWithLimit()) {
                    var msg: Message?
                    try {
                        // Thread and handler are created at most once under lock. A thread that is
                        // not alive or has no looper triggers an immediate check and is quit and
                        // cleared, and the call returns false whatever that check did.
                        synchronized(lock) {
                            if (mDelayHandler == null) {
                                if (discreteDelayThread == null) {
                                    discreteDelayThread =
                                        HandlerThread("${productId}_dd_${System.currentTimeMillis()}")
                                    logger.d("Delay", "state : ${discreteDelayThread!!.state}")
                                    discreteDelayThread!!.start()
                                }
                                logger.d("Delay", "state : ${discreteDelayThread!!.state}")
                                logger.d("Delay", "live : ${discreteDelayThread!!.isAlive}")
                                logger.d("Delay", "looper : ${discreteDelayThread!!.looper}")
                                if (!discreteDelayThread!!.isAlive || discreteDelayThread!!.looper == null) {
                                    logger.d("Delay", "创建离散线程不成功")
                                    dataCheckUpdate(keyList)
                                    if (discreteDelayThread != null) {
                                        discreteDelayThread!!.quitSafely()
                                        discreteDelayThread = null
                                    }
                                    if (mDelayHandler != null) {
                                        mDelayHandler = null
                                    }
                                    return false
                                }
                                mDelayHandler =
                                    Handler(discreteDelayThread!!.looper, DispatchCallBack(this))

                            }
                        }
                        // Second guard outside the lock: with no handler, the request is sent
                        // directly and the thread released.
                        if (mDelayHandler == null) {
                            logger.d("Delay", "没有准备好离散，直接发送请求")
                            dataCheckUpdate(keyList)
                            if (discreteDelayThread != null) {
                                discreteDelayThread!!.quitSafely()
                                discreteDelayThread = null
                            }
                            return false
                        }
                    } catch (e: Throwable) {
                        logger.e("Delay", "离散线程异常", e)
                    }
                    // Only one delayed request may be pending. A new one is queued when no task is
                    // marked running or more than 120 s have passed since the last successful
                    // check. It carries keyList and fires after getDiscreteTime() ms in
                    // DispatchCallBack. Example: flag set and last check 30 s ago, so it logs and
                    // returns false.
                    if (!mDelayHandler!!.hasMessages(CLOUD_HANDLER_WHAT_TAG)) {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (isTaskRunning.compareAndSet(false, true) || (currentTimeMillis - lastCheckUpdateTime) > MIN_UPDATE_INTERVAL) {
                            msg = mDelayHandler?.obtainMessage()
                            msg?.let {
                                it.what = CLOUD_HANDLER_WHAT_TAG
                                it.obj = keyList
                                mDelayHandler?.sendMessageDelayed(it, discreteTimeManager.getDiscreteTime())
                            }
                            return true
                        } else {
                            logger.d("Delay", "当前有任务尚未完成，请稍后重试。")
                        }
                    } else {
                        logger.d("Delay", "正在延迟期间，请稍后重试。")
                    }
                }
                // Reached when the limit refuses, a delay is already pending or a task is running:
                // progress is closed at 100 and false returned.
                updateProgress(100)
                return false
            }
            return dataCheckUpdate(keyList)
        } else {
            return dataCheckUpdate(keyList)
        }
    }

    internal fun isInitialized(): Boolean {
        return isInitialized.get()
    }

    @Deprecated("this api will not support anymore", ReplaceWith("this api will not support anymore"))
    fun isModuleInitialized(service: Class<*>): Boolean {
        // Looks up the provider by the class's config code; false when none has been created.
        val provider = configsCache[innerConfigInfo(service).first]
        return provider?.hasInit() ?: false
    }

    /**
     * False both when no INetworkCallback is registered and when it reports no network.
     */
    fun isNetworkAvailable(): Boolean {
        val network = getComponent(INetworkCallback::class.java)
        return network != null && network.isNetworkAvailable()
    }

    /**
     * Empty input is a no-op. The whole list is appended unless every code is already present, so
     * a partly known list adds duplicates, and the manager gets the full aggregated list.
     * syncUpdate is passed as retryState, so a synchronous merge skips the interval and the random
     * delay.
     */
    fun mergeConfigs(configs: List<String>, syncUpdate: Boolean = false) {
        if (configs.isEmpty()) return
        print("mergeConfigs list : $configs")
        if (!aggConfigcodes.containsAll(configs)) {
            aggConfigcodes.addAll(configs)
            dataSourceManager.mergeConfigList(aggConfigcodes)
        }
        if (syncUpdate) {
            innerForceUpdate(syncUpdate)
        }
    }

    /**
     * Delegates to the factory set through Builder.convertFactory, passing this controller.
     */
    internal fun <T> newEntityConverter(type: Type, annotations: Array<Annotation>): EntityConverter<CoreEntity, T>? {
        return entityConverterFactory.entityConverter(type, annotations, this)
    }

    /**
     * Returns the cached provider unless newEntity forces a rebuild. The trace's configType is
     * filled from type only while it is 0, then overridden by any type recorded through create.
     * Example: after create with type 2, a call with type 1 still builds with type 2.
     */
    internal fun newEntityProvider(moduleId: String, type: Int, newEntity: Boolean = false): EntityProvider<*>? {
        if (!newEntity) {
            configsCache[moduleId]?.let { return it }
        }
        val configTrace = trace(moduleId)
        if (configTrace.configType == 0) {
            configTrace.configType = type
        }
        // Preloading happens only once initialization is marked and only when the trace asks for
        // it.
        if (isInitialized.get() && configTrace.needPreload()) {
            preloadIfConfigUnExists(moduleId)
        }
        if (configsCodeTypeCache.containsKey(moduleId)) {
            configTrace.configType = configsCodeTypeCache[moduleId]!!
        }
        logger.d("CloudConfig", "configTrace.configType : ${configTrace.configType}")

        logger.d("CloudConfig", "configTrace.configTrace : $configTrace")
        val provider = providerFactory.newEntityProvider(context, configTrace)

        // The trace gets an observer tied to the new provider and the file service starts watching
        // it. The cache entry is then replaced, so later lookups get this provider.
        configTrace.registerObserver(TangramConfigCtrlNewEntityProviderClosure1x1x1(configTrace, provider))
        proxyManager.getFileService().watch(provider)
        configsCache[moduleId] = provider
        return provider
    }


    /**
     * Applies the new condition dimension, then checks under the normal network and interval
     * rules, so a change within 120 s of the last check is not fetched here.
     */
    override fun notifyConditionDimenChanged(dimen: Int) {
        synchronized(this) {
            dataSourceManager.changeConditions(dimen)
            checkUpdate(false)
        }
    }

    /**
     * 通过 网关通知的更新,版本判定,以及间隔判定.
     * 触发 [innerForceUpdate]
     */
    override fun notifyProductUpdated(version: Int) {
        synchronized(this) {
            print("notify Update :productId $productId, new version $version")
            // Proceeds when kit mode is available, or when the network is up and the gateway
            // interval has passed; otherwise the notification is dropped.
            if (!(isNetworkAvailable() && isMinGatewayRequestInterval()) && !kitHelper.canUseKitMode()) {
                return
            }
            // Only a newer version triggers work: with stored version 5, a notification of 5 is
            // ignored and 6 proceeds.
            if (version > dirConfig.productVersion()) {
                if (kitHelper.canUseKitMode()) {
                    // In kit mode the time is stamped before asking the kit, so further
                    // notifications within the gateway interval are dropped. An update is forced
                    // only when the kit returns non-empty data.
                    lastCheckUpdateTime = System.currentTimeMillis()
                    kitHelper.notifyProductUpdated(version, object : DataCallback<String> {
                        override fun callback(callbackObj: String?) {
                            if (callbackObj.isNullOrEmpty()) {
                                return
                            }
                            print("notify Update 有新的数据 : $callbackObj")
                            innerForceUpdate(false)
                        }
                    })
                } else {
                    innerForceUpdate(false)
                }
            }
        }
    }

    /**
     * Types 1, 2 and 3 map to the database, file and plugin-file providers. When the cached
     * provider is not of the matching class, a new one is built with newEntity, which replaces the
     * cache entry. Other types are only logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        print("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
        when (configType) {
            1 -> {
                if (configsCache[configId] !is EntityDBProvider) {
                    newEntityProvider(configId, 1, true)
                }
            }
            2 -> {
                if (configsCache[configId] !is EntityFileProvider) {
                    newEntityProvider(configId, 2, true)
                }
            }
            3 -> {
                if (configsCache[configId] !is EntityPluginFileProvider) {
                    newEntityProvider(configId, 3, true)
                }
            }
            else -> {
                print("NewWork excation configType：$configType,configId:$configId,version:$version", "ConfigCheck")
            }
        }
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        getComponent(ExceptionHandler::class.java)?.onUnexpectedException(msg, throwable)
    }

    internal fun <H> parseParamsHandler(
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H>? {
        return proxyManager.parseParamsHandler(method, p, type, annotations, annotation)
    }

    /**
     * Does nothing before initialization; otherwise the manager is told whether a fetch is
     * possible through the network or kit mode.
     */
    internal fun preloadIfConfigUnExists(configId: String) {
        if (isInitialized.get()) {
            dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable() || kitHelper.canUseKitMode())
        }
    }

    /**
     * 网关版本 header
     */
    fun productGatewayHeader(): Pair<String, String> {
        // For product "p1" at version 7 this yields header CLOUD_CONFIG_VER with value "p1:7".
        return CLOUD_CONFIG_VER to "${productId}:${dirConfig.productVersion()}"
    }

    override fun productVersion(): Pair<String, Int> {
        return productId to dirConfig.productVersion()
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        // Forwards to the registered StatisticHandler with a fixed numeric argument ahead of the
        // category; nothing happens when no handler is registered.
        getComponent(StatisticHandler::class.java)?.recordCustomEvent(
            context,
            20246,
            categoryId,
            eventId,
            map
        )
    }

    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        runtimeComponents.registerService(clazz, impl)
    }

    fun regionCode(): String {
        return matchConditions.regionCode
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        proxyManager.registerAnnotationParser(annotationParser)
    }

    /**
     * A null or DEFAULT parser is ignored, so only custom parsers are registered for the given
     * classes.
     */
    fun registerConfigParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        if (configParser != null && configParser != ConfigParser.DEFAULT) {
            proxyManager.registerConfigParser(
                configParser,
                apiEnv,
                logger,
                *clazz
            )
        }
    }

    @Deprecated(" use registerConfigParser", ReplaceWith(" use registerConfigParser"))
    fun registerModuleParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        registerConfigParser(configParser, *clazz)
    }

    /**
     * Keeps the subscription open so later emissions keep reaching callback.
     */
    fun <E> subcribeData(configCodes: String, clsName: Class<*>, callback: AbsJSonCallBack<E>) = innerGetData(configCodes, clsName, callback, isSub = true, isZip = true)

    fun <E> subscribeDataList(configCodes: String, clazz: Class<E>, callback: AbsJSonCallBack<E>) = innerDataList(configCodes, clazz, callback, isSub = true, isZip = true)

    /**
     * Same as getFile except the subscription is kept, so each later file emission also reaches
     * callback.
     */
    fun subscribeFile(configCodes: String, callback: IFileCallBack) {
        if (configCodes.isBlank()) {
            logger.e("Create", "getJSonConfig方法中配置项config_code参数没有设置，请检查设置...")
            return
        }
        create(IFileService::class.java, configCodes, 2).getFile().subscribe(
            { file: File ->
                callback?.let { it.onFile(errorHelper.errorCode(configCodes, file)) }
            },
            {
                callback?.let { it.onFile(errorHelper.errorCode(configCodes, null)) }
            }
        )
    }

    fun syncKitConfigs(keyList: List<String> = CopyOnWriteArrayList<String>()): Boolean {
        return dataSourceManager.syncKitConfigs(context, keyList)
    }

    fun trace(configId: String): ConfigTrace = dataSourceManager.stateListener.trace(configId)

    /**
     * Sends progress to the update listener with a fixed "noneedupdate" version info. checkUpdate
     * sends 1 at the start and 100 when no request is made.
     */
    fun updateProgress(progress: Int) {
        this.innerConfigUpdateListener.onConfigUpdateProgress(CheckupdateInfo(progress), ConfigVersionInfo("noneedupdate", -1, 0, 0, 0))
    }

    /**
     * Changes regionCode on matchConditions, the object handed to DirConfig and DataSourceManager
     * at construction; no update is requested here.
     */
    fun updateRegionCode(countryCode: String) {
        matchConditions.regionCode = countryCode
    }

    private fun error(message: String) {
        logger.w("CloudConfig", message)
    }

    /**
     * A non-empty code is recorded in extConfigcodes, so every later innerForceUpdate considers
     * it, and is registered with the proxy manager. An empty code is only logged, yet the proxy is
     * still created. The type is recorded for newEntityProvider.
     */
    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            if (!extConfigcodes.contains(configId)) {
                extConfigcodes.add(configId)
            }
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.e("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        if (!configsCodeTypeCache.contains(configId)) {
            configsCodeTypeCache.put(configId, configType)
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    @Deprecated(
        " use create(FileService::class.java)",
        ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0")
    )
    override fun fileService(): FileServiceImpl {
        return proxyManager.getFileService()
    }

    /**
     * Sends keyList to the data source manager and moves lastCheckUpdateTime only on success. Used
     * by DispatchCallBack and every immediate path of innerForceUpdate.
     */
    private fun dataCheckUpdate(keyList: List<String>): Boolean {
        val update = dataSourceManager.checkUpdate(context, keyList)
        if (update) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return update
    }

    companion object {
        /**
         * Mutable and shared by all instances; Builder.setIntervalTime sets it from seconds times
         * 1000.
         */
        var MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000

        /**
         * The only message code that DispatchCallBack acts on and that destroy removes.
         */
        const val CLOUD_HANDLER_WHAT_TAG = 1

        /**
         * 120000 ms: the minimum spacing for checkUpdate and for queuing a new delayed request
         * while one is marked running.
         */
        const val MIN_UPDATE_INTERVAL = 2 * 60 * 1000

        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"

        /**
         * One weak reference per build key. build returns a live instance for the key; a collected
         * one leaves an empty reference that build treats as absent.
         */
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>> by lazy(
            TangramConfigCtrlCompanionCcMapClosure2
        )
    }

    /**
     * Runs on the discrete thread. It clears the stored discrete times, checks the list carried in
     * obj, and clears isTaskRunning only on failure. Every message is reported as handled,
     * including other what values.
     */
    class DispatchCallBack(private val configCtrl: TangramConfigCtrl) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == CLOUD_HANDLER_WHAT_TAG) {
                configCtrl.discreteTimeManager.clearDiscreteTimes()
                val isCheckUpdate = configCtrl.dataCheckUpdate(msg.obj as List<String>)
                if (!isCheckUpdate) {
                    configCtrl.isTaskRunning.set(false)
                }
            }
            return true
        }
    }

    /**
     * [TangramConfigCtrl] 创建构造器
     */
    class Builder {

        /**
         * 0 means the installed version code from DeviceInfo is used.
         */
        private var version = 0

        /**
         * Empty means DeviceInfo's version name is used; both condition builders write that name
         * back here.
         */
        private var versionName = ""

        private var apkBuildInfo = ApkBuildInfo()

        private var assetConfigs: Array<out String>? = null

        private var defaultModule: Array<out Class<*>>? = null

        private var areaHost: AreaHost? = null

        private var apiEnv: Env = Env.RELEASE

        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR

        private var areaCode: AreaCode = AreaCode.CN

        private var productId = ""

        private var configDir = ""

        private val localConfigs: MutableList<IHardcodeSources> = CopyOnWriteArrayList()

        private var statisticHandler: StatisticHandler? = null

        private var statisticRatio = 100

        private var exceptionHandler: ExceptionHandler? = null

        private var logHooker: Logger.ILogHook? = null

        private var configParser: ConfigParser = ConfigParser.DEFAULT

        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT

        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT

        private var entityAdaptFactories: MutableList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().apply { add(EntitiesAdapterImpl.FACTORY) }

        private var httpClient: ICloudHttpClient = ICloudHttpClient.defaultClient()

        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT

        private var mIRetryPolicy: IRetryPolicy? = null

        private var configUpdateListener: IConfigUpdateListener = IConfigUpdateListener.DEFAULT

        private var fireUntilFetched = false

        /**
         * Set by setNetWorkChangeUpdate and passed on as networkChangeUpdateSwitch.
         */
        private var switch = false

        /**
         * Empty means the process name is looked up from the context, falling back to an empty
         * string.
         */
        private var mProcessName = ""

        private var mAppName = ""

        private var isGatewayUpdate = false

        private var enableRandomTimeRequest = false

        private var idProvider: IIdProvider = IIdProvider.DEFAULT

        private var defaultIntervalParams = ""

        private var defaultConfigCodes: List<String> = CopyOnWriteArrayList<String>()

        /**
         * Builds the conditions passed as matchConditiones. It differs from buildCustomParams only
         * in the app name, taken here from DeviceInfo.getAppName. adg keeps its last four decimal
         * digits, so 123456 becomes 3456. An empty brand falls back to Build.BRAND.
         */
        private fun buildCustomParames(buildInfo: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            val versionCode = deviceInfo.getVersionCode()
            val versionCode2 = if (version > 0) {
                version
            } else {
                versionCode
            }
            if (versionName.isEmpty()) {
                versionName = deviceInfo.getVersionName()
            }
            val exSize = ScreenUtil.getExResolution(context)
            val processName = if (mProcessName.isNotEmpty()) {
                mProcessName
            } else {
                ProcessProperties.getProcessName(context) ?: ""
            }
            return MatchConditions(
                processName,
                buildInfo.getRegion().trim().uppercase(),
                deviceInfo.getAppName(),
                versionCode2,
                buildInfo.getBuildNo(),
                buildInfo.getChannelId(),
                if (buildInfo.getBrand().isEmpty()) Build.BRAND else buildInfo.getBrand(),
                romVersion = deviceInfo.getRomVersion(),
                adg = buildInfo.getAdg() % 10000,
                customParams = buildInfo.getCustomParams().toMutableMap(),
                versionName = versionName,
                resolutionWidth = exSize.getResolutionWidth(),
                resolutionHeight = exSize.getResolutionHeight()
            )
        }

        /**
         * Builds matchConditions. The app name is setAppName's value or else the package name. The
         * region is trimmed and uppercased, so " cn " becomes "CN". A positive setVersion value
         * replaces the installed version code.
         */
        private fun buildCustomParams(buildInfo: ApkBuildInfo, context: Context): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            val versionCode = deviceInfo.getVersionCode()
            val versionCode2 = if (version > 0) {
                version
            } else {
                versionCode
            }
            if (versionName.isEmpty()) {
                versionName = deviceInfo.getVersionName()
            }
            val exSize = ScreenUtil.getExResolution(context)
            val processName = if (mProcessName.isNotEmpty()) {
                mProcessName
            } else {
                ProcessProperties.getProcessName(context) ?: ""
            }
            return MatchConditions(
                processName,
                buildInfo.getRegion().trim().uppercase(),
                if (mAppName.isNotEmpty()) mAppName else deviceInfo.getPackageName(),
                versionCode2,
                buildInfo.getBuildNo(),
                buildInfo.getChannelId(),
                if (buildInfo.getBrand().isEmpty()) Build.BRAND else buildInfo.getBrand(),
                romVersion = deviceInfo.getRomVersion(),
                adg = buildInfo.getAdg() % 10000,
                customParams = buildInfo.getCustomParams().toMutableMap(),
                versionName = versionName,
                resolutionWidth = exSize.getResolutionWidth(),
                resolutionHeight = exSize.getResolutionHeight()
            )
        }

        /**
         * 设置默认更新的配置codes
         * 可与defaultConfig相同使用
         */
        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            // Replaces any earlier array and leaves configParser unchanged.
            this.defaultModule = clazz
            return this
        }

        /**
         * Applied when build finds a live instance for the key. Differing settings are only logged
         * as warnings, not applied. The log hook, a custom parser for the default classes and the
         * default configs are applied to the existing instance.
         */
        private fun mergeInstance(ccfit: TangramConfigCtrl) {
            if (this.apiEnv.ordinal != ccfit.apiEnv.ordinal) {
                ccfit.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${ccfit.apiEnv}")
            }

            // Compared with equals against the registered components. Handlers left null in this
            // builder skip their check.
            if (this.httpClient != ccfit.getComponent(ICloudHttpClient::class.java)) {
                ccfit.error("you have reset httpClient with cloudInstance[$productId]")
            }
            this.exceptionHandler?.let {
                if (this.exceptionHandler != ccfit.getComponent(ExceptionHandler::class.java)) {
                    ccfit.error("you have reset ExceptionHandler with cloudInstance[$productId]")
                }
            }

            this.statisticHandler?.let {
                if (this.statisticHandler != ccfit.getComponent(StatisticHandler::class.java)) {
                    ccfit.error("you have reset StatisticHandler with cloudInstance[$productId]")
                }
            }
            this.mIRetryPolicy?.let {
                if (this.mIRetryPolicy != ccfit.getComponent(IRetryPolicy::class.java)) {
                    ccfit.error("you have reset IRetryPolicy with cloudInstance[$productId]")
                }
            }
            if (this.networkCallback != ccfit.getComponent(INetworkCallback::class.java)) {
                ccfit.error("you have reset INetworkCallback with cloudInstance[$productId]")
            }
            if (this.dataProviderFactory != ccfit.providerFactory) {
                ccfit.error("you have set different dataProviderFactory with same cloudInstance[$productId]..")
            }

            if (this.entityConverterFactory != ccfit.entityConverterFactory) {
                ccfit.error("you have set different entityConverterFactory with same cloudInstance[$productId]..")
            }

            if (this.entityAdaptFactories != ccfit.adapterFactories) {
                ccfit.error("you have set different entityAdaptFactories with same cloudInstance[$productId]..")
            }
            this.logHooker?.let {
                ccfit.logger.setLogHook(it)
            }

            if (configParser != ConfigParser.DEFAULT && this.defaultModule != null && this.defaultModule!!.isNotEmpty()) {
                ccfit.registerConfigParser(configParser, *this.defaultModule!!)
            }
            // May start a forced update on the reused instance.
            ccfit.appendDefaultConfigs(this.defaultModule)

            ccfit.logger.i("CloudConfig", "use cached cloudConfig Instance...")
        }

        /**
         * 设置默认更新的配置codes
         * 可与defaultConfig相同使用
         */
        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>): Builder {
            // A null parser keeps the previous one, which stays DEFAULT unless set.
            this.defaultModule = clazz
            if (configParser != null) {
                this.configParser = configParser
            }
            return this
        }

        /**
         * 设置是否开启随机时间请求
         */
        fun enableRandomTimeRequest(enable: Boolean):Builder{
            enableRandomTimeRequest = enable
            return this
        }

        /**
         * Synchronized on the builder. A blank productId throws IllegalArgumentException before
         * anything else.
         */
        @Synchronized
        fun build(ctx: Context): TangramConfigCtrl {
            var context = ctx
            if (productId.isBlank()) {
                throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            }

            context = context.getStorageContext() ?: context

            // The key combines build info with productId, so builders with the same values share
            // one controller.
            val key = apkBuildInfo.buildKey(productId)

            // A live instance is returned after mergeInstance. A cleared weak reference falls
            // through, and the new instance replaces it below.
            if (ccMap[key] != null && ccMap[key]!!.get() != null) {
                val ccfit = ccMap[key]!!.get()!!
                mergeInstance(ccfit)
                return ccfit
            }

            // When no host was set, debug environments use a fixed host on the test update URL and
            // others derive it from areaCode.
            if (areaHost == null) {
                val areaHost = if (apiEnv.isDebug()) {
                    val updateUrl = apiEnv.testUpdateUrl()
                    FixedAreaCodeHost(updateUrl)
                } else {
                    areaCode.areaHost()
                }
                this.areaHost = areaHost
            }

            // Each asset directory becomes a hardcode source added to localConfigs before
            // construction, so validation in cloudInit sees them.
            assetConfigs?.let {
                localConfigs.addAll(it.map { assetDir ->
                    TangramConfigCtrlBuilderBuildClosure3x1(
                        context,
                        assetDir
                    )
                })
            }

            // Verbose logging is forced when AppInfoUtil.logEnable is set, overriding logLevel and
            // apiEnv.
            if (AppInfoUtil.logEnable) {
                logLevel = LogLevel.LEVEL_VERBOSE
            }

            val logger = Logger(logLevel, "NearX.CloudConfig($productId)")

            this.logHooker?.let {
                logger.setLogHook(it)
            }

            LogUtils.attach(logger)

            val ctrlContext = context.getStorageContext() ?: context

            // Both condition sets come from the same build info. Construction also creates
            // DirConfig and DataSourceManager through the property initializers.
            val ccfit = TangramConfigCtrl(
                ctrlContext,
                apiEnv,
                logger,
                statisticRatio,
                dataProviderFactory,
                entityConverterFactory,
                entityAdaptFactories,
                localConfigs,
                defaultModule?.toMutableList() ?: CopyOnWriteArrayList(),
                productId,
                configDir,
                buildCustomParams(apkBuildInfo, context),
                buildCustomParames(apkBuildInfo, context),
                fireUntilFetched,
                switch,
                mProcessName,
                isGatewayUpdate,
                enableRandomTimeRequest,
                idProvider,
                defaultIntervalParams,
                defaultConfigCodes
            )
            // Components are registered before init because cloudInit and isNetworkAvailable read
            // them through getComponent. areaHost is non-null here, set by the branch above or a
            // setter. A default statistic handler and retry policy are used when none was given.
            val handler = statisticHandler ?: DefaultStatisticHandler(
                context,
                logger
            )

            ccfit.regComponent(StatisticHandler::class.java, handler)
            exceptionHandler?.let {
                ccfit.regComponent(ExceptionHandler::class.java, it)
            }
            ccfit.regComponent(ICloudHttpClient::class.java, httpClient)
            ccfit.regComponent(AreaHost::class.java, areaHost!!)
            ccfit.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
            ccfit.regComponent(INetworkCallback::class.java, networkCallback)
            ccfit.regComponent(IConfigUpdateListener::class.java, configUpdateListener)

            // Called even with the DEFAULT parser, which registerConfigParser then ignores.
            if (defaultModule != null && defaultModule!!.isNotEmpty()) {
                ccfit.registerConfigParser(configParser, *defaultModule!!)
            }

            Statistics.init(context)

            // init may hand its work to the IO scheduler, so the instance can be stored and
            // returned before cloudInit finishes.
            ccfit.init()

            ccMap[key] = WeakReference(ccfit)
            return ccfit
        }

        fun configDir(dir: String): Builder {
            this.configDir = dir
            return this
        }

        /**
         * Set before build, this skips the areaCode-based host selection.
         */
        fun configUpdateUrl(url: String): Builder {
            this.areaHost = FixedAreaCodeHost(url)
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            this.entityConverterFactory = factory
            return this
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.dataProviderFactory = factory
            return this
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        /**
         * Sets the executor on the Scheduler object, which is not tied to this builder.
         */
        fun executorService(executorService: ExecutorService): Builder {
            Scheduler.ioExecutor(executorService)
            return this
        }

        @Deprecated("this api will not support anymore", ReplaceWith("this api will not support anymore"))
        fun fireUntilFetched(): Builder {
            this.fireUntilFetched = true
            return this
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            localConfigs.addAll(configs)
            return this
        }

        /**
         * Stores directory names only; build turns each into a hardcode source.
         */
        fun localAssetConfigs(vararg localConfigs: String): Builder {
            this.assetConfigs = localConfigs
            return this
        }

        fun logHook(hook: Logger.ILogHook): Builder {
            this.logHooker = hook
            return this
        }

        fun logLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun networkCallback(networkCallback: INetworkCallback): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        fun setAppName(appName: String): Builder {
            this.mAppName = appName
            return this
        }

        fun setBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        /**
         * Config codes passed to DataSourceManager.create.
         */
        fun setDefaultConfigs(configs: List<String>): Builder {
            this.defaultConfigCodes = configs
            return this
        }

        /**
         * Initial interval parameter string handed to the discrete time manager in cloudInit.
         */
        fun setDefaultIntervalParams(defaultParams: String): Builder {
            this.defaultIntervalParams = defaultParams
            return this
        }


        /**
         * Gateway mode: when a product version is stored, cloudInit and appendDefaultConfigs skip
         * the first request and leave updates to notifyProductUpdated.
         */
        fun setGatewayUpdate(): Builder {
            this.isGatewayUpdate = true
            return this
        }

        /**
         * 设置网关获取配置的请求间隔
         * default is 90s
         */
        fun setIntervalTime(time: Int): Builder {
            // Example: setIntervalTime(30) makes the gateway interval 30000 ms for every instance,
            // including ones already built.
            MIN_REQUEST_INTERVAL_GATEWAY = time * 1000
            LogUtils.d("CloudConfigCtrl", "MIN_REQUEST_INTERVAL_GATEWAY is ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds")
            return this
        }

        /**
         * Enables networkChangeUpdateSwitch, which destroy also checks before unregistering the
         * receiver.
         */
        fun setNetWorkChangeUpdate(): Builder {
            this.switch = true
            return this
        }

        fun setProcessName(processName: String): Builder {
            this.mProcessName = processName
            return this
        }

        fun setProvider(provider: IIdProvider): Builder {
            this.idProvider = provider
            return this
        }

        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy): Builder {
            this.mIRetryPolicy = mIRetryPolicy
            return this
        }

        /**
         * A value of 0 or less keeps the installed version code.
         */
        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        fun setVersionName(verName: String): Builder {
            this.versionName = verName
            return this
        }

        @JvmOverloads
        fun statisticHandler(statisticHandler: StatisticHandler, sampleRatio: Int = 100): Builder {
            return this
        }

        fun updateCallback(updateListener: IConfigUpdateListener): Builder {
            this.configUpdateListener = updateListener
            return this
        }

        /**
         * Appended after the default entity adapter factory, so it is tried only when earlier
         * factories return null.
         */
        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            this.entityAdaptFactories.add(factory)
            return this
        }

        /**
         * 默认网络环境请使用 [Env.RELEASE]
         */
        fun apiEnv(env: Env): Builder {
            // A debug env raises the log level to verbose. A later logLevel call can lower it
            // again, though logEnable in build still forces verbose.
            this.apiEnv = env
            if (env.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        /**
         *  未设置地区的情况下，默认Cn ,
         *  用于配置文件的更新请求
         */
        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun areaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }
    }

}
