/*
 * Builds and runs one cloud configuration controller per product build key. The nested Builder
 * collects settings and then either reuses a live instance from a weak-reference cache or
 * constructs a new one, registers its runtime components and starts initialization. Initialization
 * runs off the main thread, validates hardcoded and default configs through the data source
 * manager, then marks the instance initialized and asks the network for updates. The proxy manager
 * turns service interfaces into proxies, resolving adapters and converters through the ordered
 * factory lists here, and entity providers are created per module and cached by module id. Update
 * checks are throttled by the time of the last successful update, and all component lookups go
 * through one service registry.
 */
package com.oplus.nearx.cloudconfig

import android.content.Context

import com.oplus.common.LogLevel
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.anotation.AnnotationParser
import com.oplus.nearx.cloudconfig.api.AreaCode
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.DefaultStatisticHandler
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.ExceptionHandler
import com.oplus.nearx.cloudconfig.api.ICloudConfig
import com.oplus.nearx.cloudconfig.api.ICloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.api.OPlusStatisticHandler
import com.oplus.nearx.cloudconfig.api.StatisticHandler
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.QueryBuilder
import com.oplus.nearx.cloudconfig.crash.DefaultCrashTrack
import com.oplus.nearx.cloudconfig.crash.OplusCrashTrack
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo
import com.oplus.nearx.cloudconfig.device.BuildKey
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.device.buildCustomParams
import com.oplus.nearx.cloudconfig.host.DynamicAreaHost
import com.oplus.nearx.cloudconfig.impl.EntitiesAdapterImpl
import com.oplus.nearx.cloudconfig.impl.EntityConverterImpl
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import com.oplus.nearx.cloudconfig.impl.EntityFileProvider
import com.oplus.nearx.cloudconfig.impl.EntityPluginFileProvider
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.proxy.ParameterHandler
import com.oplus.nearx.cloudconfig.proxy.ProxyManager
import com.oplus.nearx.cloudconfig.receiver.NetStateReceiver
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.stat.Const
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.cloudconfig.util.checkClassIsAvailable
import com.oplus.nearx.cloudconfig.util.getStorageContext
import com.oplus.nearx.cloudconfig.util.isMainThread
import com.oplus.nearx.net.DefaultHttpClient
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.INetworkCallback

import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

/**
 * Description: 云控控制中心
 * 多数据格式解析，线程切换
 * 注解解析代理，不同文件类型的处理规则定义
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: CopyOnWriteArrayList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: MutableList<Class<*>>,
    private val productId: String,
    configRootDir: String,
    private val matchConditions: MatchConditions,
    val fireUntilFetched: Boolean = false,
    private val networkChangeUpdateSwitch: Boolean = false,
    mProcessName: String
) : ICloudConfig, ICloudConfigCtrl {

    /**
     * Shared by all instances: one weak reference per build key lets Builder.build return an
     * existing controller while it is still reachable, and destroy removes the entry that points
     * to this instance.
     */
    companion object {
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> by lazy {
            ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>>()
        }

        internal val isNetWorkListenerFirst = AtomicBoolean(false)

        /**
         * Minimum gap in milliseconds (90 seconds) that notifyProductUpdated needs since the last
         * successful update before it fetches.
         */
        const val MIN_REQUEST_INTERVAL_GATEWAY = 90_000

        /**
         * Minimum gap in milliseconds (120 seconds) that checkUpdate needs since the last
         * successful update, unless the call is a retry.
         */
        const val MIN_UPDATE_INTERVAL = 120_000
    }

    /**
     * Set only when innerForceUpdate succeeds, and both throttle checks measure from it, so a
     * failed check does not start a wait; starting at 0 lets the first check pass the interval
     * test.
     */
    private var lastCheckUpdateTime: Long = 0

    /**
     * Ordered list searched by nextEntityConverter; it holds a single factory, so a skipPast equal
     * to that factory leaves nothing to try.
     */
    private val converterFactories = listOf<EntityConverter.ConverterFactory>(
        EntityConverterImpl.coreEntityFactory
    )

    /**
     * Owns the proxies, config info registry, parsers and file service that this controller
     * delegates to.
     */
    private val proxyManager = ProxyManager(this)

    /**
     * Service registry behind regComponent and getComponent; build fills it with the HTTP client
     * and the statistic, exception, area host, retry and network components before init runs.
     */
    private val runtimeComponents = NearXServiceManager()

    /**
     * Entity providers keyed by module id, filled by newEntityProvider and cleared by destroy.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<out Any>>()

    /**
     * Storage layout and product version state for this product and process; the match conditions
     * string is passed as the platform, and productVersion and notifyProductUpdated read the
     * stored version from here.
     */
    private val dirConfig = DirConfig(
        context = context,
        apiEnv = apiEnv,
        productId = productId,
        configRootDir = configRootDir,
        platform = matchConditions.toString(),
        logger = logger,
        netWorkState = networkChangeUpdateSwitch,
        mProcessName = mProcessName
    )

    /**
     * 所有数据源
     */
    private val dataSourceManager = DataSourceManager.create(
        this,
        productId,
        statisticRatio,
        dirConfig,
        matchConditions
    )

    /**
     * Becomes true once local configs are validated: before the first network check normally, or
     * with fireUntilFetched only after it. It gates preloading in newEntityProvider and
     * preloadIfConfigUnExists.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Used when build returns a cached instance: maps each new default config class to its config
     * id, hands the ids to the data source manager and then runs a throttled checkUpdate; null or
     * empty input does nothing.
     */
    private fun appendDefaultConfigs(configs: Array<out Class<*>>?) {
        if (configs.isNullOrEmpty()) return

        dataSourceManager.onConfigBuild(configs.map { innerConfigInfo(it).first })
        // 触发一次网络请求校验
        checkUpdate()
    }

    /**
     * Runs once per new instance: attaches the area host, optionally registers the network
     * receiver, registers a crash collector, attaches the retry policy and then validates local
     * configs. It reads components from the registry, which build fills before calling init.
     */
    private fun cloudInit() {
        getComponent(AreaHost::class.java)?.onAttach(this)

        // 注册网络监听
        if (networkChangeUpdateSwitch) {
            NetStateReceiver.initReceiver(context, this, dirConfig)
        }


        // 注册异常应用捕获
        checkClassIsAvailable("com.oplus.nearx.cloudconfig.statistics.TrackExceptionState").let { classIsFound ->
            if (classIsFound) {
                // The crash collector is chosen by whether the named class can be loaded at
                // runtime.
                OplusCrashTrack.registerExceptionCollector(context, "3.4.4")
            } else {
                DefaultCrashTrack.registerExceptionCollector(context, "3.4.4")
            }
        }

        // attach retry policy
        getComponent(IRetryPolicy::class.java)?.attach(
            this,
            context,
            matchConditions.toMap()
        )

        // Default config classes are reduced to their config ids through the proxy manager before
        // validation.
        val configList = defaultConfigs.map { innerConfigInfo(it).first }
        // The callback runs after local validation. Without fireUntilFetched the instance is
        // marked initialized before listeners fire; with it the flag stays false until the network
        // check returns or is skipped, so callers see initialization only after a fetch attempt.
        dataSourceManager.validateLocalConfigs(
            localConfigs,
            configList
        ) { _, stateListener ->

            if (!fireUntilFetched) isInitialized.set(true)

            stateListener()

            // With a network, the first update calls innerForceUpdate directly and so bypasses the
            // interval check; on failure, or with no network, the data source manager is told the
            // check failed. compareAndSet changes the flag only in the fireUntilFetched case,
            // where it is still false.
            if (isNetworkAvailable()) {
                val netWorkUpdate = innerForceUpdate()
                isInitialized.compareAndSet(false, true)
                print("on ConfigInstance initialized , net checkUpdating ${if (netWorkUpdate) "success" else "failed"}, and fireUntilFetched[$fireUntilFetched]\n")
                if (!netWorkUpdate) {
                    dataSourceManager.callOnCheckFailed()
                }
            } else {
                isInitialized.compareAndSet(false, true)
                dataSourceManager.callOnCheckFailed()
            }

        }


    }

    /**
     * Warning-level log used for misuse notices such as throttled updates and conflicting Builder
     * settings.
     */
    private fun error(message: Any, tag: String = "CloudConfig") {
        logger.w(tag, message.toString())
    }

    /**
     * On the main thread cloudInit is moved to the IO scheduler, because it does validation and a
     * network update; on any other thread it runs inline on the caller's thread.
     */
    private fun init() {

        if (isMainThread()) {
            Scheduler.executeIO(Callable {
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            })
        } else {
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }
    }

    /*******
     * 以下为方法
     *******/

    @JvmName("innerForceUpdate")
    private fun innerForceUpdate(keyList: List<String> = CopyOnWriteArrayList()): Boolean {
        // Unthrottled update that passes an empty key list by default; only a true result
        // refreshes lastCheckUpdateTime, so failures do not open a throttle window.
        return dataSourceManager.checkUpdate(context, keyList).also {
            if (it) lastCheckUpdateTime = System.currentTimeMillis()
        }
    }

    /**
     * Passes when more than 120000 ms have elapsed since the last successful update, or when
     * retryState is true. Example: a last success at 1000000 and now at 1100000 give 100000, so a
     * non-retry call is refused and logged.
     */
    private fun isMinCheckUpdateInterval(retryState: Boolean): Boolean {
        if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_UPDATE_INTERVAL || retryState) {
            return true
        }
        error(
            "you has already requested in last 120 seconds [Gateway version checker] from CheckUpdate",
            "Update($productId)"
        )
        return false
    }

    /**
     * Same test with the 90000 ms gap and no retry bypass; it reads the same timestamp, so a
     * successful checkUpdate also delays gateway-triggered updates.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        if (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY) {
            return true
        }
        error(
            "you has already requested in last 90 seconds [Gateway version checker] form Gateway",
            "Update($productId)"
        )
        return false
    }

    /**
     * Asks each adapter factory after skipPast, in list order, for an adapter and returns the
     * first non-null one. indexOf gives -1 for a null or unknown skipPast, so the search then
     * starts at 0. If no factory matches, it throws with the class names of the skipped and tried
     * factories.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<Annotation>?
    ): EntityAdapter<*, *> {
        if (returnType == null) {
            throw IllegalArgumentException("returnType == null")
        }
        if (annotations == null) {
            throw IllegalArgumentException("annotations == null")
        }

        // Example: with three factories and skipPast at index 1, start is 2 and only the third
        // factory is tried, while the message lists the first two as skipped.
        var start = adapterFactories.indexOf(skipPast) + 1
        val count = adapterFactories.size
        for (i in start until count) {
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        val builder = StringBuilder("Could not locate call adapter for ").append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * Same ordered search as nextEntityAdapter, over converterFactories, for a converter from
     * inType to outType; when no factory matches it throws rather than returning null.
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?, inType: Type?,
        outType: Type?
    ): EntityConverter<In, Out>? {
        var start = converterFactories.indexOf(skipPast) + 1
        val count = converterFactories.size
        for (i in start until count) {
            val converter = converterFactories[i].createConverter<In, Out>(this, inType, outType)
            if (converter != null) {
                return converter
            }
        }

        val builder = StringBuilder("Could not locate converter from ").append(inType)
            .append(" to ")
            .append(outType)
            .append(".\n")
        if (null != skipPast) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(converterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until converterFactories.size) {
            builder.append("\n   * ").append(converterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * Debug-level log used for update notices and config check traces.
     */
    private fun print(message: Any, tag: String = "CloudConfig") {
        logger.d(tag, message.toString())
    }

    /**
     * Inserts a factory at a position and skips duplicates. An index at or past the end appends,
     * and a negative index is clamped to 0, which puts the factory first so it is tried before the
     * others. Example: index -3 with two factories inserts at 0.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory)) return
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else {
            adapterFactories.add(max(0, index), entityAdapterFactory)
        }
    }

    /**
     * Adds to the same list that cloudInit passes to validateLocalConfigs, and returns this for
     * chaining.
     */
    fun appendHardcodeSource(
        iSource: IHardcodeSources
    ): CloudConfigCtrl {
        localConfigs.add(iSource)
        return this
    }

    /*******
     * 以上为方法
     *******/
    /*******
     * 以下为暴露对外api
     *******/
    override fun checkUpdate(): Boolean {
        // Public entry that is never a retry, so it is always subject to the 120-second throttle.
        return checkUpdate(false)
    }

    /**
     * Returns false without a request when no network is reported or the interval check fails;
     * otherwise it returns the result of innerForceUpdate.
     */
    internal fun checkUpdate(retryState: Boolean): Boolean {
        return isNetworkAvailable().takeIf { it }?.let {
            isMinCheckUpdateInterval(retryState).takeIf { minCheckOnline -> minCheckOnline }?.let {
                innerForceUpdate()
            }
        } ?: false
    }

    /**
     * Exposes the data source manager's match conditions in their toMap form; getConditions uses
     * getMap instead.
     */
    override fun conditions(): Map<String, String> {
        return this.dataSourceManager.matchConditionsMap().toMap()
    }

    fun configStateListener(): IConfigStateListener {
        return dataSourceManager.stateListener
    }

    /**
     * Builds a proxy for the service interface; the proxy manager resolves the config id and type
     * itself, unlike the three-argument create.
     */
    override fun  <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    override fun debuggable(): Boolean {
        return this.apiEnv.isDebug()
    }

    /**
     * Removes this instance's weak entry from ccMap, so the next build for the same key creates a
     * new controller, then clears the cached providers and proxies and destroys the data sources.
     * Entries for other instances are left alone.
     */
    override fun destroy() {

        ccMap.values.removeAll { it.get() === this }
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
    }

    /**
     * Starts the adapter search at the first factory.
     */
    fun entityAdapter(
        returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> {
        return nextEntityAdapter(null, returnType, annotations)
    }

    /**
     * Starts the converter search at the first factory in converterFactories.
     */
    fun <In, Out> entityConverter(
        inType: Type,
        outType: Type
    ): EntityConverter<In, Out>? {
        return nextEntityConverter<In, Out>(null, inType, outType)
    }

    /**
     * Starts a query against this controller for the given config code.
     */
    fun from(configCode: String): QueryBuilder {
        return QueryBuilder.from(this, configCode)
    }

    override fun <T> getComponent(clazz: Class<T>): T? {
        return this.runtimeComponents.getService(clazz)
    }

    fun getConditions(): Map<String, String> = this.dataSourceManager.matchConditionsMap().getMap()

    /**
     * Statistic parameters come straight from the match conditions built at construction, not from
     * the data source manager.
     */
    fun getStatisticMap(): Map<String, String> = matchConditions.toMap()

    @JvmName("innerConfigInfo")
    internal fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        // Returns the config id and config type registered for a service class; callers here use
        // only the id.
        return proxyManager.configInfo(service)
    }

    internal fun isInitialized(): Boolean {
        return isInitialized.get()
    }

    @Deprecated(
        "this api will not support anymore",
        ReplaceWith("this api will not support anymore")
    )
    /**
     * Reports whether the cached provider for the service's config id has initialized; returns
     * false when no provider has been created yet.
     */
    fun isModuleInitialized(service: Class<*>): Boolean {
        return configsCache[innerConfigInfo(service).first]?.hasInit() ?: false
    }

    /**
     * Depends on a registered INetworkCallback; with none registered the network counts as
     * unavailable, which blocks checkUpdate and notifyProductUpdated.
     */
    fun isNetworkAvailable(): Boolean =
        getComponent(INetworkCallback::class.java)
            ?.run { isNetworkAvailable() }
            ?: false

    internal fun <T> newEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T>? {
        // Delegates to the factory supplied by the Builder, unlike entityConverter, which walks
        // converterFactories.
        return entityConverterFactory.entityConverter(type, annotations, this)
    }

    /*******
     * 以上为对外api
     *******/
    internal fun newEntityProvider(
        moduleId: String,
        type: Int,
        newEntity: Boolean = false
    ): EntityProvider<*>? {
        // Creates a provider when newEntity forces it or the module id is not cached; otherwise
        // returns the cached one. A new provider takes its type from the trace, may trigger a
        // preload once the instance is initialized, is observed through a ProviderObserver, is
        // watched by the file service and replaces any cached entry.
        val entityProvider: EntityProvider<*>?
        if (newEntity || !configsCache.containsKey(moduleId)) {
            val configTrace = this.trace(moduleId)
            // A configType of 0 means unset; an existing nonzero type is kept even when a
            // different type is passed.
            if (configTrace.configType == 0) {
                configTrace.configType = type // 首次创建时，确认configType
            }
            // Preloads only after initialization and only when the trace says it is needed;
            // preloadIfConfigUnExists repeats the initialized check.
            if (isInitialized.get() && configTrace.needPreload()) {
                preloadIfConfigUnExists(moduleId)
            }
            val provider = providerFactory.newEntityProvider(context, configTrace)
            configTrace.registerObserver(ProviderObserver(provider, configTrace, this, type, moduleId))
            proxyManager.fileService.watch(provider)

            // Overwrites the previous provider for this module, which leaves the cache.
            configsCache[moduleId] = provider

            entityProvider = provider
        } else {
            entityProvider = configsCache[moduleId]
        }
        return entityProvider
    }

    /**
     * Synchronized on this instance together with notifyProductUpdated. It changes the condition
     * dimension and then asks for a throttled update, so a change within 120 seconds of the last
     * success does not fetch.
     */
    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        dataSourceManager.changeConditions(dimen)
        checkUpdate()
    }

    /**
     * Fetches only when the network is up, more than 90 seconds have passed since the last
     * successful update, and the announced version is newer than the stored one. Example: with 5
     * stored, an announced 5 does nothing and an announced 6 calls innerForceUpdate.
     */
    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print("notify Update :productId $productId, new version $version")
        isNetworkAvailable().takeIf { it }?.let {
            isMinGatewayRequestInterval().takeIf { minCheck -> minCheck }?.let {
                if (version > this@CloudConfigCtrl.dirConfig.productVersion()) {
                    innerForceUpdate()
                }
            }
        }
    }

    /**
     * Recreates the provider for a checked config when the cached provider is not the class that
     * matches its type: 3 expects EntityPluginFileProvider, 2 EntityFileProvider and 1
     * EntityDBProvider. A missing cache entry also fails the is-check, so a provider is created;
     * other types are only logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        print(
            "onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version",
            "ConfigState"
        )
        when (configType) {
            3 -> {
                if (configsCache.get(configId) !is EntityPluginFileProvider) newEntityProvider(
                    configId,
                    configType,
                    true
                )
            }
            2 -> {
                if (configsCache.get(configId) !is EntityFileProvider) newEntityProvider(
                    configId,
                    configType,
                    true
                )
            }
            1 -> {
                if (configsCache.get(configId) !is EntityDBProvider) newEntityProvider(
                    configId,
                    configType,
                    true
                )
            }
            else -> {print("NewWork excation configType：$configType,configId:$configId,version:$version","ConfigCheck")}
        }
    }

    /**
     * Forwards to the registered ExceptionHandler; without one the exception is dropped.
     */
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
        // Passes the arguments unchanged to the proxy manager, which builds the parameter handler.
        return proxyManager.parseParamsHandler(
            method,
            p,
            type,
            annotations,
            annotation
        )
    }

    /**
     * Does nothing before initialization; otherwise it lets the data source manager preload the
     * config and passes the current network availability.
     */
    internal fun preloadIfConfigUnExists(configId: String) {
        if (!isInitialized.get()) return
        dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }

    override fun productVersion(): Pair<String, Int> {
        // Pairs the product id with the version stored in the directory config.
        return Pair(productId, dirConfig.productVersion())
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        // Without a registered StatisticHandler the call does nothing; otherwise the event is
        // recorded with the fixed code shown.
        getComponent(StatisticHandler::class.java)?.apply {
            recordCustomEvent(context, 20246, categoryId, eventId, map)
        }
    }

    /**
     * Registers the implementation for a component type in the registry that getComponent reads.
     */
    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        runtimeComponents.registerService(clazz, impl)
    }

    fun regionCode(): String {
        return matchConditions.regionAuto
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        this.proxyManager.registerAnnotationParser(annotationParser)
    }

    fun registerConfigParser(
        configParser: ConfigParser? = null,
        vararg clazz: Class<*>
    ) {
        // A null or default parser is ignored, which leaves the built-in parsing in place;
        // otherwise the parser is registered for each given class together with the environment
        // and logger.
        if (configParser == null || configParser == ConfigParser.DEFAULT) return
        proxyManager.registerConfigParser(configParser, apiEnv, logger, *clazz)
    }

    @Deprecated(
        replaceWith = ReplaceWith(" use registerConfigParser"),
        message = " use registerConfigParser"
    )
    fun registerModuleParser(
        configParser: ConfigParser? = null,
        vararg clazz: Class<*>
    ) {
        // Kept as an alias that forwards to registerConfigParser.
        registerConfigParser(configParser, *clazz)
    }

    fun trace(configId: String): ConfigTrace {
        // Returns the trace that the state listener keeps for this config id; newEntityProvider
        // records the type and observers on it.
        return dataSourceManager.stateListener.trace(configId)
    }

    private fun error(message: String) {
        logger.w("CloudConfig", message)
    }

    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        // With a non-empty config id, the service is registered under that id and type before the
        // proxy is built; an empty id is only logged as an error and the proxy is still created.
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.e("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    @Deprecated(
        " use create(FileService::class.java)",
        ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0")
    )
    override fun fileService(): FileServiceImpl {
        // Returns the proxy manager's file service, the same one that watches each new provider.
        return proxyManager.fileService
    }

    /**
     * Collects settings for one product. build requires a non-blank product id and either returns
     * a cached live instance for the same build key or constructs and initializes a new one.
     * Defaults are the release environment, error logging, a full statistics ratio, the default
     * HTTP client and network callback, and one entity adapter factory.
     */
    class Builder {

        private var apiEnv: Env = Env.RELEASE

        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR

        private var productId: String = ""

        private var configDir: String = ""

        private var exceptionHandler: ExceptionHandler? = null

        private val localConfigs: MutableList<IHardcodeSources> = CopyOnWriteArrayList()

        private var assetConfigs: Array<out String>? = null

        private var areaCode: AreaCode? = null

        private var areaHost: AreaHost? = null

        private var statisticHandler: StatisticHandler? = null

        /**
         * Sample ratio, clamped to 1..100 by statisticHandler and passed to the data source
         * manager.
         */
        private var statisticRatio: Int = 100

        private var configParser: ConfigParser = ConfigParser.DEFAULT

        private var dataProviderFactory: EntityProvider.Factory<out Any> =
            EntityProvider.DEFALUT

        private var entityConverterFactory: EntityConverter.Factory =
            EntityConverterImpl.DEFAULT

        /**
         * Each Builder starts with the default adapter factory, and addAdapterFactory appends
         * after it; this list object becomes the new controller's adapterFactories.
         */
        private var entityAdaptFactories: CopyOnWriteArrayList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
                add(EntitiesAdapterImpl.FACTORY)
            }

        private var apkBuildInfo: ApkBuildInfo = ApkBuildInfo()

        private var httpClient: ICloudHttpClient = DefaultHttpClient

        private var logHooker: Logger.ILogHook? = null

        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT

        private var defaultModule: Array<out Class<*>>? = null

        private var mIRetryPolicy: IRetryPolicy? = null

        private var fireUntilFetched: Boolean = false

        private var networkChangeUpdate: Boolean = false

        private var mProcessName: String = ""


        /**
         * Called when build finds a live instance for the same key. Settings that cannot change on
         * an existing instance are compared and differences are only logged, while a log hook, a
         * non-default parser for the default configs and new default configs are applied to the
         * cached instance.
         */
        private fun mergeInstance(ccfit: CloudConfigCtrl) {

            if (this@Builder.apiEnv != ccfit.apiEnv) ccfit.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${ccfit.apiEnv}")

            if (this@Builder.httpClient != ccfit.getComponent(ICloudHttpClient::class.java)) ccfit.error(
                "you have reset httpClient with cloudInstance[$productId]"
            )

            this@Builder.exceptionHandler?.apply {
                if (this != ccfit.getComponent(ExceptionHandler::class.java)) ccfit.error("you have reset ExceptionHandler with cloudInstance[$productId]")
            }

            this@Builder.statisticHandler?.apply {
                if (this != ccfit.getComponent(StatisticHandler::class.java)) ccfit.error("you have reset StatisticHandler with cloudInstance[$productId]")
            }

            this@Builder.mIRetryPolicy?.apply {
                if (this != ccfit.getComponent(IRetryPolicy::class.java)) ccfit.error("you have reset IRetryPolicy with cloudInstance[$productId]")
            }

            this@Builder.networkCallback?.apply {
                if (this != ccfit.getComponent(INetworkCallback::class.java)) ccfit.error("you have reset INetworkCallback with cloudInstance[$productId]")
            }

            if (this@Builder.dataProviderFactory != ccfit.providerFactory) ccfit.error(
                "you have set different dataProviderFactory with same cloudInstance[$productId].."
            )

            if (this@Builder.entityConverterFactory != ccfit.entityConverterFactory) ccfit.error(
                "you have set different entityConverterFactory with same cloudInstance[$productId].."
            )

            // Compares list contents, so a second Builder with only the default factory matches
            // and one with added factories is reported.
            if (this@Builder.entityAdaptFactories != ccfit.adapterFactories) ccfit.error(
                "you have set different entityAdaptFactories with same cloudInstance[$productId].."
            )

            this@Builder.logHooker?.apply { ccfit.logger.setLogHook(this) }

            // Runs before appendDefaultConfigs triggers its update check.
            if (configParser != ConfigParser.DEFAULT && !defaultModule.isNullOrEmpty()) {
                ccfit.registerConfigParser(configParser, *defaultModule!!)
            }

            // 配置触发
            ccfit.appendDefaultConfigs(defaultModule)

            ccfit.logger.i("CloudConfig", "use cached cloudConfig Instance...")
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            entityAdaptFactories.add(factory)
            return this
        }

        /**
         * A debug environment also raises logging to verbose; a later logLevel call overrides it.
         */
        fun apiEnv(env: Env): Builder {

            this@Builder.apiEnv = env
            if (env.isDebug()) {
                this.logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun areaCode(areaCode: AreaCode?): Builder {
            this.areaCode = areaCode
            return this
        }

        @Deprecated(
            "3.3.0版本该方法废弃使用!",
            replaceWith = ReplaceWith(" use areaHost")
        )
        fun areaHost(areaHost: AreaHost): Builder {
            return this
        }

        /**
         * Order matters: the logger is attached globally first, then the area host and asset
         * sources are resolved and the cache is checked. Only for a new instance are components
         * registered, and init is called last so that cloudInit sees every component.
         */
        fun build(context: Context): CloudConfigCtrl {
            if (productId.isBlank()) {
                throw IllegalArgumentException("ensure you have set correct product id before use configs!")
            }

            val logger = Logger(
                logLevel,
                "NearX.CloudConfig($productId).${if (apiEnv.isDebug()) "D" else "R"}"
            ).apply {
                logHooker?.apply {
                    setLogHook(this)
                }
            }
            LogUtils.attach(logger)

            // Without a host set through configUpdateUrl, debug builds use the environment's test
            // URL and release builds use the area code's host or a dynamic one.
            if (areaHost == null) {
                areaHost = if (apiEnv.isDebug()) {
                    FixedAreaCodeHost(apiEnv.testUpdateUrl())
                } else {
                    areaCode?.areaHost()
                        ?: DynamicAreaHost()
                }
            }

            // Each asset name becomes an AssetConfigSource appended to localConfigs.
            assetConfigs?.apply {
                localConfigs.addAll(
                    this.mapTo(ArrayList(size)) {
                        AssetConfigSource(it, context)
                    }
                )
            }

            // Instances are shared per build key, derived from the build info and product id; a
            // live cached one is merged with these settings and returned without registering
            // components.
            val buildKey = apkBuildInfo.buildKey(productId)

            (ccMap[buildKey]?.get())?.apply {
                this@Builder.mergeInstance(this)
                return this
            }

            // Falls back to the given context when no storage context is available.
            val storageContext = context.getStorageContext() ?: context

            val ctrl = CloudConfigCtrl(
                storageContext,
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
                apkBuildInfo.buildCustomParams(context, mProcessName),
                fireUntilFetched,
                networkChangeUpdate,
                mProcessName
            )

            // Stored weakly, so the cache does not keep an otherwise unreferenced controller
            // alive.
            ccMap[buildKey] = WeakReference(ctrl)

            (if (checkClassIsAvailable("com.oplus.nearx.cloudconfig.statistics.StatisticHandler")) {
                // 动态加载statistic 组件
                OPlusStatisticHandler(
                    context.applicationContext,
                    logger
                )
            } else {
                DefaultStatisticHandler(
                    context.applicationContext,
                    logger
                )
            }).apply {

                // A statistic handler set on the Builder takes precedence; the handler chosen at
                // runtime is used only when none was set.
                ctrl.regComponent(
                    StatisticHandler::class.java,
                    this@Builder.statisticHandler ?: this
                )
            }


            this@Builder.exceptionHandler?.apply {
                ctrl.regComponent(ExceptionHandler::class.java, this)
            }

            ctrl.regComponent(ICloudHttpClient::class.java, this@Builder.httpClient)

            this@Builder.areaHost?.apply {
                ctrl.regComponent(AreaHost::class.java, this)
            }

            // Falls back to DefaultRetryPolicy, so cloudInit always finds a retry policy to
            // attach.
            ctrl.regComponent(
                IRetryPolicy::class.java,
                this@Builder.mIRetryPolicy ?: DefaultRetryPolicy()
            )

            ctrl.regComponent(INetworkCallback::class.java, this@Builder.networkCallback)

            if (!defaultModule.isNullOrEmpty()) {
                // registerConfigParser ignores the default parser, so this takes effect only when
                // defaultConfigs was given a custom one.
                ctrl.registerConfigParser(configParser, *defaultModule!!)
            }

            // Called after every component is registered, because cloudInit reads them.
            ctrl.init()

            return ctrl
        }

        fun configDir(dir: String): Builder {
            configDir = dir
            return this
        }

        fun configUpdateUrl(url: String): Builder {
            // Fixes the update host to this URL, so build skips its own host selection.
            areaHost = FixedAreaCodeHost(url)
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            this.entityConverterFactory = factory
            return this
        }

        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            // Replaces any earlier default config classes and leaves the parser unchanged.
            defaultModule = clazz
            return this
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<out Any>): Builder {
            this.dataProviderFactory = factory
            return this
        }

        fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        fun executorService(executorService: ExecutorService): Builder {
            return this
        }

        fun fireUntilFetched(): Builder {
            this.fireUntilFetched = true
            return this
        }

        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            // Appends, so repeated calls accumulate sources.
            localConfigs.addAll(configs)

            return this
        }

        fun localAssetConfigs(vararg localConfigs: String): Builder {
            // Replaces earlier asset names; build turns them into sources.
            this.assetConfigs = localConfigs
            return this
        }

        fun logHook(hook: Logger.ILogHook): Builder {
            logHooker = hook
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
            // Also stores the id in the shared Const.PRODUCTD field.
            Const.PRODUCTD = productId
            return this
        }

        fun setBuildInfo(params: ApkBuildInfo): Builder {
            apkBuildInfo = params
            return this
        }

        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        fun setNetWorkChangeUpdate(): Builder {
            this.networkChangeUpdate = true
            return this
        }

        fun setProcessName(processName: String): Builder {
            mProcessName = processName
            return this
        }

        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy): Builder {
            this.mIRetryPolicy = mIRetryPolicy
            return this
        }

        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>): Builder {
            // Replaces the default config classes; a null parser keeps the one set earlier.
            defaultModule = clazz
            configParser?.also { this.configParser = it }
            return this
        }

        @JvmOverloads
        fun statisticHandler(
            statisticHandler: StatisticHandler,
            sampleRatio: Int = 100
        ): Builder {
            this.statisticHandler = statisticHandler
            // Clamps the ratio to 1..100: 0 or a negative value becomes 1, and 150 becomes 100.
            this.statisticRatio = min(max(1, sampleRatio), 100)
            return this
        }
    }
}
