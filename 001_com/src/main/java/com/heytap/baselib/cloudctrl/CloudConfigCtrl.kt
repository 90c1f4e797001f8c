/*
 * Builds and runs a cloud-configuration controller. The Builder collects settings and returns one
 * cached instance per equal builder. The controller turns service interfaces into dynamic proxies,
 * and their calls resolve through cached ServiceMethod objects, entity providers keyed by module
 * id, and the first adapter factory that accepts a return type. On construction it loads local
 * module databases, creates a provider for each one, and may request an update from the data
 * source manager. Update checks and gateway requests share one timestamp throttle. onConfigChanged
 * pushes fresh proxies to waiting service observables and signals method observables, while
 * whenReady actions stay queued until forceUpdate runs them.
 */
package com.heytap.baselib.cloudctrl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.baselib.cloudctrl.database.DataSourceManager
import com.heytap.baselib.cloudctrl.database.ICloudConfigCtrl
import com.heytap.baselib.cloudctrl.database.generateName
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo
import com.heytap.baselib.cloudctrl.device.DeviceInfo
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.impl.EntitiesAdapterImpl
import com.heytap.baselib.cloudctrl.impl.EntityConverterImpl
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.cloudctrl.interface_.ModuleParser
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.safeGet
import com.heytap.baselib.cloudctrl.util.sanitizeName
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * 是否测试环境，[Env.DEV]和[Env.TEST]返回true，其余返回false
 */
fun Env.isDebug() = when (this) {
    Env.DEV, Env.TEST -> true
    else -> false
}


/**
 * 功能：云控平台的真正骨架实现类
 * 类名: CloudConfigCtrl
 */
class CloudConfigCtrl private constructor(
    private val context: Context,
    private val env: Env,
    private val logger: Logger,
    private val httpClient: ICloudHttpClient,
    private val providerFactory: EntityProvider.Factory<*>,
    private val converterFactory: EntityConverter.Factory,
    private val adapterFactories: List<EntityAdapter.Factory>,
    private val moduleClasses: List<Class<*>>,
    private val moduleParser: ModuleParser,
    private val productId: Long,
    configUpdateUrl: String,
    default: MatchConditions
) : ICloudConfigCtrl, CCfit {

    /**
     * ccMap caches one controller per Builder, keyed by Builder.equals (product id and build
     * info). It holds values weakly, so an unused instance can be collected and later rebuilt.
     */
    companion object {
        //重复update限制120s,重复request限制90s
        const val UPDATE_CHECK_INTERVAL_MS: Int = 120_000
        const val GATEWAY_CHECK_INTERVAL_MS: Int = 90_000
        internal val ccMap: MutableMap<Builder, WeakReference<CloudConfigCtrl>> by lazy(
            CloudConfigCtrlCompanionCcMapClosure2
        )
    }

    /**
     * Shared by canCheckUpdate and canRequestGateway, so a call that passes either check resets
     * the window for both. It starts at 0, so the first check passes on any real clock.
     */
    private var lastCheckTime: Long = 0
    /**
     * Maps a service class to its parsed (module id, Int) pair from moduleParser; everywhere
     * below, the first component is used as the module id.
     */
    private val moduleInfoCache = ConcurrentHashMap<Class<*>, Pair<Long, Int>>()
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>()
    /**
     * Entity providers keyed by module id; initModules fills it at construction and
     * getEntityProvider fills it lazily.
     */
    private val modulesCache = ConcurrentHashMap<Long, EntityProvider<*>>()

    /**
     * Declared before the init block so it already exists when init loads local databases; Kotlin
     * runs property initializers and init blocks in textual order.
     */
    private val dataSourceManager: DataSourceManager =
        DataSourceManager.create(this, productId, configUpdateUrl, default)
    /**
     * Also declared above init, because init can reach finishInit through tryNotifyReady and
     * forceUpdate, and finishInit iterates this list.
     */
    private val initCallbacks = ArrayList<() -> Unit>()

    /**
     * Starts true and is cleared by finishInit; after that, isEnabled returns true and whenReady
     * runs actions at once.
     */
    @Volatile
    private var initializing = true

    /**
     * Service observables are removed once they emit in onConfigChanged, so a later observeService
     * call creates a new one.
     */
    private val observableCache: MutableMap<Class<*>, Observable<*>> = LinkedHashMap()
    private val methodObservableCache: MutableMap<MethodData, Observable<*>> = LinkedHashMap()
    /**
     * Per-process preferences named from the sanitized process name plus a fixed suffix; a null
     * process name is sanitized as an empty string. Because it is lazy, the process name is read
     * on first use, in initModules or getEntityProvider.
     */
    private val ccSpConfig: SharedPreferences by lazy {
        val processName = ProcessProperties.getProcessName(context)
        context.getSharedPreferences(sanitizeName(processName ?: "") + "@cloudctrl_product", Context.MODE_PRIVATE)
    }

    init {
        // Creates providers for locally stored modules and evaluates readiness. isInitialized then
        // passes the throttle on its first call and requests an update for all known module ids.
        initModules(dataSourceManager.loadLocalDatabases(context))
        isInitialized()
    }

    private fun canCheckUpdate(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the last pass at 10_000 ms and a call at 100_000 ms, the difference is
        // 90_000, not above 120_000, so it returns false without moving lastCheckTime.
        return if (currentTimeMillis - lastCheckTime > UPDATE_CHECK_INTERVAL_MS) {
            lastCheckTime = currentTimeMillis
            true
        } else {
            logWarning(
                "you has already checkedUpdated in last 2 hours [User version checker]",
                "Update($productId)"
            )
            false
        }
    }

    private fun canRequestGateway(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Same test with the 90 s window; passing it also delays the next canCheckUpdate, since
        // both write lastCheckTime.
        return if (currentTimeMillis - lastCheckTime > GATEWAY_CHECK_INTERVAL_MS) {
            lastCheckTime = currentTimeMillis
            true
        } else {
            logWarning(
                "you has already requested in last 90 seconds [Gateway version checker]",
                "Update($productId)"
            )
            false
        }
    }

    //<editor-fold desc="对象创建">
    override fun <T : Any> create(service: Class<T>): T {
        service.safeGet()
        // Each call builds a new proxy object; what proxies share is the per-Method ServiceMethod
        // cache.
        return newServiceProxy(service)
    }

    /**
     * 云控配置使用的SharedPreferences
     */
    override fun getConfigPreferences(): SharedPreferences {
        return ccSpConfig
    }

    /**
     * Ends initialization, then runs and clears the queued whenReady actions; synchronized on this
     * controller.
     */
    @Synchronized
    override fun forceUpdate() = finishInit(false)

    /**
     * Drops every cached module, provider, method and observable and resets the data source
     * manager; the initializing flag and queued actions stay as they are.
     */
    fun clearCaches() {
        moduleInfoCache.clear()
        modulesCache.clear()
        serviceMethodCache.clear()
        observableCache.clear()
        methodObservableCache.clear()
        dataSourceManager.reset()
    }

    /**
     * Single-entry map from the product id to the stored product version, both as strings, logged
     * before it is returned.
     */
    fun getVersionMap(): Map<String, String> = mapOf(
        productId.toString() to dataSourceManager.getStoredProductVersion().toString()
    ).apply { logInfo("current version is $this", "($productId)") }

    override fun isTestEnvironment() = env.isDebug
    override fun isEnabled() = !initializing

    override fun getHttpClient(): ICloudHttpClient = httpClient
    fun getModuleInfo(service: Class<*>): Pair<Long, Int> {
        // Repeat calls for a class reuse the stored parse result until clearCaches runs.
        return if (moduleInfoCache.containsKey(service)) {
            moduleInfoCache[service]!!
        } else {
            moduleParser.parse(service).also { moduleInfoCache[service] = it }
        }
    }

    /**
     * A notified version triggers an update only when the gateway throttle passes and the version
     * is above the stored product version. For example, with stored version 5, a notified 5 does
     * nothing and a notified 6 requests an update.
     */
    @Synchronized
    fun onNewVersionNotified(version: Int) {
        logInfo("notify Update :productId $productId, new version $version", "($productId)")
        if (!canRequestGateway()) return
        if (version > dataSourceManager.getStoredProductVersion()) {
            innerForceUpdate()
        }
    }

    fun isModuleReady(service: Class<*>): Boolean {
        // Readiness comes from the provider cached under the service's module id; if no provider
        // exists yet, the answer is false.
        val serviceId = getModuleInfo(service).first
        return modulesCache[serviceId]?.isReady() ?: false
    }

    override fun isInitialized(): Boolean {
        // Returns whether the update throttle passed, and on true also requests an update, so a
        // second call within 120 s returns false. The default id list is declared modules not yet
        // cached, followed by every cached module id; e.g. declared 1 and 2 with 2 and 3 cached
        // gives 1, 2, 3.
        return canCheckUpdate().apply { if (this) innerForceUpdate() }
    }

    @Suppress("SameParameterValue")
    private fun logInfo(log: Any, level: String = "CloudConfig") = logger.i(level, log.toString())
    override fun getLogger(): Logger = logger
    override fun <T : Any> observeService(service: Class<T>): Observable<T> {
        // One Observable per service class. On subscribe it hands out a new proxy if the module is
        // ready; otherwise it asks the data source manager to ensure the module's config is
        // cached, and the proxy arrives later through onConfigChanged.
        if (observableCache[service] == null) {
            observableCache[service] = Observable.create<T> { subscriber ->
                if (isModuleReady(service)) {
                    subscriber(newServiceProxy(service))
                } else {
                    dataSourceManager.ensureCachedConfig(context, getModuleInfo(service).first)
                }
            }
        }
        // Unchecked cast; the stored Observable was created for this same class.
        return observableCache[service] as Observable<T>
    }
    //</editor-fold>

    //<editor-fold desc="Caches">
    private fun <T : Any> newServiceProxy(service: Class<T>): T {
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                private val emptyArgs = arrayOf<Any>()

                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
                    // If the method is a method from Object then defer to normal invocation.
                    if (method.declaringClass == Any::class.java) {
                        return method.invoke(this, *(args ?: emptyArgs))
                    }
                    // A null args array, as for a no-parameter method, is replaced by the shared
                    // empty array, so ServiceMethod.invoke always receives a non-null array.
                    return (getOrCreateServiceMethod(method)).invoke(args ?: emptyArgs)
                }
            }) as T
    }

    /**
     * Synchronized so concurrent first calls for one Method create and store a single
     * ServiceMethod.
     */
    @Synchronized
    private fun getOrCreateServiceMethod(method: Method): ServiceMethod<Any> {
        return serviceMethodCache[method] ?: ServiceMethod.create<Any>(this, method)
            .also { serviceMethodCache[method] = it }
    }

    //</editor-fold>
    fun <T> getEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T>? = converterFactory.create(type, annotations, this)


    /**
     * Before readiness, an action is queued once; an action already equal to a queued one is
     * ignored. Queued actions run only when finishInit(false) runs, which happens through
     * forceUpdate.
     */
    override fun whenReady(action: () -> Unit) {
        if (!initializing) {
            action()
            return
        }
        if (initCallbacks.contains(action)) return
        initCallbacks.add(action)
    }

    /**
     * forced = true only clears the flag and leaves queued actions in place; forced = false, used
     * by forceUpdate, also runs the actions in order and clears the list.
     */
    private fun finishInit(forced: Boolean) {
        initializing = false
        if (forced) return
        initCallbacks.forEach { it() }
        initCallbacks.clear()
    }

    //<editor-fold desc="Load modules">
    private fun initModules(moduleItemMap: Map<Long, Int>?) {
        // A null or empty map from local databases skips provider creation, but readiness is still
        // evaluated.
        if (!moduleItemMap.isNullOrEmpty()) {
            moduleItemMap.entries.forEach { entry ->
                val preferences = ccSpConfig
                // Ensures the module config is cached and returns its name; the provider is built
                // from that name with version 0.
                val configName = dataSourceManager.ensureCachedConfig(context, entry.key)
                logInfo("on module [${entry.key}] initialized..", "init($productId)")
                modulesCache[entry.key] = providerFactory.create(
                    context,
                    preferences, entry.key, 0, configName
                )
            }
        }
        tryNotifyReady()
    }

    private fun tryNotifyReady() {
        // With no declared modules, forceUpdate runs the queued actions; the fold over the empty
        // list then yields true, so finishInit(true) runs as well.
        if (moduleClasses.isEmpty()) {
            forceUpdate()
        }
        // Every declared module must report ready. For example, module A ready and B not gives
        // true and false, so the flag stays set.
        moduleClasses.fold(true) { inited, service ->
            val ok = isModuleReady(service)
            inited and ok
        }.apply {
            if (this) finishInit(true)
        }
    }
    //</editor-fold>

    //<editor-fold desc="DataSource Request">
    private fun innerForceUpdate(
        loadIds: List<Long> = moduleClasses.map { cls ->
            getModuleInfo(cls).first
        }.filter { moduleId ->
            !modulesCache.containsKey(moduleId)
        } + modulesCache.keys,
    ) = dataSourceManager.requestUpdate(
        context, loadIds
    )
//</editor-fold>

    //<editor-fold desc="Adapter">
    fun getEntityProvider(moduleId: Long, version: Int): EntityProvider<*>? {
        // Returns the cached provider whatever version is passed; only a missing module id creates
        // a provider, using the given version and the module's cached config name.
        return if (modulesCache.containsKey(moduleId))
            modulesCache[moduleId]
        else providerFactory.create(
            context,
            ccSpConfig, moduleId, version, dataSourceManager.ensureCachedConfig(
                context, moduleId
            )
        ).also { modulesCache[moduleId] = it }
    }

    fun getEntityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> =
        nextEntityAdapter(null, returnType, annotations)

    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> {
        Objects.requireNonNull(returnType, "returnType == null")
        Objects.requireNonNull(annotations, "annotations == null")
        // indexOf(null) is -1, so a null skipPast starts the search at 0; otherwise it starts
        // right after that factory. Factories are asked in list order, and the first non-null
        // adapter wins.
        var start = adapterFactories.indexOf(skipPast) + 1

        val count = adapterFactories.size
        for (i in start until count) {
            val adapter = adapterFactories[i].create(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        // When no factory accepts the type, the message lists skipped factories (only if skipPast
        // was given) and the ones tried, then an IllegalArgumentException is thrown.
        val builder = StringBuilder(
            "Could not locate call adapter for "
        ).append(returnType).append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until count) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }
//</editor-fold>

    override fun onConfigChanged(moduleId: Long, version: Int, configName: String) {
        // The module's provider is told of the change before any observer is notified.
        modulesCache[moduleId]?.onConfigChanged(moduleId, version, configName)
        val observableIterator = observableCache.entries.iterator()
        while (observableIterator.hasNext()) {
            val entry = observableIterator.next()
            // Service observables for this module emit a new proxy and are then dropped; later
            // observers get a fresh Observable from observeService.
            val (serviceModuleId, _) = getModuleInfo(entry.key)
            if (serviceModuleId == moduleId) {
                (entry.value as Observable<Any>).emit(newServiceProxy(entry.key as Class<Any>))
                observableIterator.remove()
            }
        }
        val methodIterator = methodObservableCache.entries.iterator()
        while (methodIterator.hasNext()) {
            val entry = methodIterator.next()
            // Method observables for this module receive an empty string and stay cached unless
            // emit returns false.
            if (moduleId == entry.key.moduleId && !(entry.value as Observable<Any>).emit("")) {
                methodIterator.remove()
            }
        }
    }

    fun getMethodObservable(md: MethodData): Observable<*> {
        // One Observable per MethodData; on subscribe it signals with an empty string only if the
        // module's provider exists and is ready.
        if (methodObservableCache[md] == null) methodObservableCache[md] = Observable.create<Any> {
            val provider = modulesCache[md.moduleId]
            if (provider?.isReady() == true) {
                it("")
            }
        }
        return methodObservableCache[md]!!
    }

    @Suppress("SameParameterValue")
    private fun logWarning(log: Any, level: String = "CloudConfig") = logger.w(level, log.toString())

    /**
     * Mutable settings for one controller. The defaults are release env, warning log level, CN
     * area, no modules, and product id -1, which build rejects.
     */
    class Builder {
        private var logHook: Logger.ILogHook? = null
        private var moduleClasses: Array<out Class<*>>? = null
        private var env: Env = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_WARNING
        private var areaCode: AreaCode = AreaCode.CN
        private var configUrl = ""
        private var productId: Long = -1
        private var moduleParser: ModuleParser = ModuleParser.defaultParser()
        private var providerFactory: EntityProvider.Factory<*> = EntityProvider.defaultFactory()
        private var converterFactory: EntityConverter.Factory =
            EntityConverterImpl.factory
        private var adapterFactories: List<EntityAdapter.Factory> = mutableListOf()
        private var apkBuildInfo = ApkBuildInfo()
        private var httpClient: ICloudHttpClient = ICloudHttpClient.defaultClient()

        init {
            // The entity-list adapter factory is always first, so it is tried before any factory
            // added with addAdapterFactory.
            adapterFactories += EntitiesAdapterImpl.factory
        }

        @Deprecated(
            message = "unSupport on new version",
            replaceWith = ReplaceWith("apiEnv(Env.TEST)")
        )
        fun setTestEnvironment(): Builder {
            setEnv(Env.TEST)
            return this
        }

        fun setEnv(env: Env): Builder {
            this.env = env
            // Debug environments raise logging to verbose; a later setLogLevel call still
            // overrides it.
            if (env.isDebug) setLogLevel(LogLevel.LEVEL_VERBOSE)
            return this
        }

        override fun equals(other: Any?): Boolean {
            // Only product id and build info are compared, so builders that differ in env, modules
            // or factories still find the same cached controller in ccMap.
            return other is Builder && other.productId == productId && other.apkBuildInfo == apkBuildInfo
        }

        /** @suppress*/
        override fun hashCode(): Int = productId.toString().hashCode() * 31 + apkBuildInfo.hashCode()

        /** 设置日志打印等级，对于debug环境会被强制设置未verbose*/
        fun setLogLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun setLogHook(hook: Logger.ILogHook): Builder {
            this.logHook = hook
            return this
        }

        /**@param productId id of your product(default is -1) */
        fun setProductId(productId: Long): Builder {
            this.productId = productId
            return this
        }

        /** @param areaCode areaCode of your product */
        fun setAreaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun setConfigUrl(url: String): Builder {
            this.configUrl = url
            return this
        }

        /**
         * 强制指定构建基准[ApkBuildInfo]
         */
        fun setApkBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        /**
         * set modules for config center
         */
        fun setModules(clazz: Array<out Class<*>>, parser: ModuleParser? = null): Builder {
            this.moduleClasses = clazz
            // A null parser keeps the current one.
            if (parser != null) moduleParser = parser
            return this
        }

        fun setProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            Objects.requireNonNull(factory, "ensure you have set correct entityProvider.Factory")
            this.providerFactory = factory;return this
        }

        fun setConverterFactory(factory: EntityConverter.Factory): Builder {
            this.converterFactory = factory;return this
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            this.adapterFactories += factory
            return this
        }

        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        private fun buildMatchConditions(
            info: ApkBuildInfo,
            context: Context
        ): MatchConditions {
            val device = DeviceInfo(context)
            // The region is trimmed and uppercased with the default locale, so " cn " becomes
            // "CN"; a null region throws through !!. A null process name becomes an empty string.
            return MatchConditions(
                ProcessProperties.getProcessName(context) ?: "",
                info.region!!.trim().uppercase(Locale.getDefault()),
                device.model,
                device.sdkVersion,
                info.channelId,
                info.buildNo,
                deviceType = device.deviceType
            )
        }

        /**
         * 构建云控实例，相同配置的Builder会复用已创建的实例
         */
        fun build(
            context: Context
        ): CloudConfigCtrl {
            // Product id must be 0 or more; the default -1 fails here.
            require(productId >= 0) { "ensure you have set correct product id before use configs!" }
            // Fills in a generated config URL from the environment and area code; this writes to
            // the builder itself.
            if (configUrl.isEmpty())
                configUrl = generateName(env.isDebug, areaCode)
            val map = ccMap
            // Reuses a live controller cached under an equal builder. If the weak reference was
            // cleared, a new controller is built on the application context and stored weakly
            // under this builder.
            val currentInstance = map[this]?.get()

            return currentInstance?.apply {
                // For a reused instance, each of that instance's own declared modules (the apply
                // receiver's list, not this builder's) gets its config ensured. A non-default
                // parser is asked directly, bypassing the module info cache.
                moduleClasses.forEach { cls ->
                    val moduleId =
                        if (moduleParser != ModuleParser.defaultParser())
                            moduleParser.parse(cls)
                        else getModuleInfo(cls)
                    dataSourceManager.ensureCachedConfig(context, moduleId.first)
                }
            } ?: CloudConfigCtrl(
                context.applicationContext,
                env,
                logger = Logger(logLevel, "TapHttp.CloudConfig").apply {
                    logHook?.let { this.setLogHook(it) }
                },
                httpClient,
                providerFactory,
                converterFactory,
                adapterFactories,
                moduleClasses?.toList() ?: ArrayList(),
                moduleParser,
                productId,
                configUrl,
                buildMatchConditions(apkBuildInfo, context)
            )
                .apply { map[this@Builder] = WeakReference(this) }
        }
    }
}
