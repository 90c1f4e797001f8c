/*
 * Builds and runs one cloud configuration controller per build key. Builder collects options, and
 * build either returns a still-live instance from ccMap (after mergeInstance) or constructs a new
 * one, registers its default components and calls init. init runs cloudInit off the main thread;
 * cloudInit prepares timing parameters, the area host, a connectivity receiver and the retry
 * policy, then validates local configs and may start the first update. Every update passes through
 * innerForceUpdate, which calls DataSourceManager.checkUpdate at once or schedules it with a
 * random delay on a HandlerThread served by DispatchCallBack. Per-config entity providers are
 * created on demand, cached in configsCache, and rebuilt when a network check reports a different
 * config type.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.api.DefaultStatisticHandler
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.ExceptionHandler
import com.heytap.nearx.cloudconfig.api.ICloudConfig
import com.heytap.nearx.cloudconfig.api.ICloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.cloudconfig.basekit.sp.SPUtils
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.QueryBuilder
import com.heytap.nearx.cloudconfig.datasource.DataSourceManager
import com.heytap.nearx.cloudconfig.datasource.DirConfig
import com.heytap.nearx.cloudconfig.datasource.DiscreteTimeManager
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.cloudconfig.device.BuildKey
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.impl.EntitiesAdapterImpl
import com.heytap.nearx.cloudconfig.impl.EntityConverterImpl
import com.heytap.nearx.cloudconfig.impl.EntityDBProvider
import com.heytap.nearx.cloudconfig.impl.EntityFileProvider
import com.heytap.nearx.cloudconfig.impl.EntityPluginFileProvider
import com.heytap.nearx.cloudconfig.impl.FileServiceImpl
import com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.proxy.ProxyManager
import com.heytap.nearx.cloudconfig.receiver.NetStateChangeReceiver
import com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.cloudconfig.stat.TrackExceptionState
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.cloudconfig.util.ProcessProperties
import com.heytap.nearx.cloudconfig.util.getStorageContext
import com.heytap.nearx.cloudconfig.util.isMainThread
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.INetworkCallback
import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: MutableList<EntityAdapter.Factory>,
    private val localConfigs: MutableList<IHardcodeSources>,
    private val defaultConfigs: List<Class<*>>,
    private val productId: String,
    configRootDir: String,
    private val matchConditions: MatchConditions,
    val fireUntilFetched: Boolean = false,
    val networkChangeUpdateSwitch: Boolean = false,
    processName: String,
    var isGatewayUpdate: Boolean = false,
    var enableRandomTimeRequest: Boolean = false
) : ICloudConfigCtrl, ICloudConfig {


    /**
     * When true, checkUpdate proceeds without the network and interval checks, and
     * innerForceUpdate takes the immediate path with no random delay. Only disableIntervalTime
     * sets it.
     */
    private var disableInterval: Boolean = false
    /**
     * Wall-clock millis of the last successful checkUpdate, written only by dataCheckUpdate. It
     * starts at 0, so the first interval checks always pass. Both isMinCheckUpdateInterval and
     * isMinGatewayRequestInterval measure from it.
     */
    private var lastCheckUpdateTime: Long = 0
    /**
     * Created lazily by innerForceUpdate on discreteDelayThread's looper the first time a delayed
     * request is allowed. It is null before that and is set back to null by destroy.
     */
    private var mDelayHandler: android.os.Handler? = null
    private var mNetStateChangeReceiver: NetStateChangeReceiver? = null
    /**
     * Holds one factory, so nextEntityConverter has exactly one candidate to try.
     */
    private val converterFactories: List<EntityConverter.ConverterFactory> =
        listOf(EntityConverterImpl.coreEntityFactory)
    private val proxyManager = ProxyManager(this)
    private val runtimeComponents = NearXServiceManager()
    /**
     * Maps a config id to its provider. newEntityProvider fills and overwrites it,
     * isModuleInitialized and onConfigItemChecked read it, and destroy clears it.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()
    private val dirConfig: DirConfig = DirConfig(
        context, apiEnv, productId, configRootDir,
        matchConditions.toString(), logger, networkChangeUpdateSwitch, processName
    )
    /**
     * statisticRatio reaches this point already clamped to 1..100 by Builder.statisticHandler; the
     * default is 100.
     */
    private val dataSourceManager = DataSourceManager.create(
        this,
        productId,
        statisticRatio, dirConfig, matchConditions
    )
    /**
     * Set to true once local configs are validated: at once when fireUntilFetched is false,
     * otherwise after the first update attempt or when the network is down.
     * preloadIfConfigUnExists and the preload step in newEntityProvider do nothing while it is
     * false.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * The first delayed request in innerForceUpdate replaces this with a thread named after
     * productId and starts it; destroy quits it and sets it to null.
     */
    private var discreteDelayThread: HandlerThread? =
        HandlerThread("discreteDelay-" + System.currentTimeMillis())

    /**
     * Keys handed to discreteTimeManager.initProductTimeParams. The productId prefix gives each
     * product its own pair of keys.
     */
    private val intervalParamsKey = productId + "-intervalParameter"
    private val lastCheckUpdateTimeKey = productId + "-lastCheckUpdateTime"

    internal val discreteTimeManager = DiscreteTimeManager(this)

    /**
     * innerForceUpdate compare-and-sets this to true before it queues a delayed message. While it
     * is true, later delayed requests are logged and dropped.
     */
    internal var isTaskRunning: AtomicBoolean = AtomicBoolean(false)

    /**
     * 添加内置打包的配置默认值
     */
    private fun appendDefaultConfigs(clazz: Array<out Class<*>>?) {
        // A null or empty array triggers neither a config build nor an update request.
        if (clazz.isNullOrEmpty()) {
            return
        }
        // proxyManager.configInfo returns a pair whose first element is the config code used as
        // the key.
        val resultList = clazz.map { innerConfigInfo(it).first }
        dataSourceManager.onConfigBuild(resultList)
        // When gateway updating is on and a product version is already stored, the network request
        // is skipped; otherwise innerForceUpdate(false) runs, and it may only schedule a delayed
        // request.
        if (isGatewayUpdate && dirConfig.productVersion() != 0) {
            logger.d(
                "InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新"
            )
        } else {
            innerForceUpdate(false)
        }
    }


    /**
     * Runs once per new instance, called by init. The AreaHost and IRetryPolicy looked up here are
     * registered by Builder.build before init, so the lookups find them.
     */
    private fun cloudInit() {
        SPUtils.init(context, matchConditions.processName)
        //初始化随机time参数
        discreteTimeManager.initProductTimeParams(
            enableRandomTimeRequest,
            intervalParamsKey,
            lastCheckUpdateTimeKey
        )
        getComponent(AreaHost::class.java)?.onAttach(this)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetStateChangeReceiver = NetStateChangeReceiver(this, dirConfig)
        context.let {
            // On API 33 and above the overload that takes receiver flags is used with
            // RECEIVER_EXPORTED. In both branches, only broadcasters holding the named permission
            // reach the receiver, and the null scheduler delivers on the main thread.
            if (Build.VERSION.SDK_INT >= 33) {
                it.registerReceiver(
                    mNetStateChangeReceiver,
                    filter,
                    "android.permission.CHANGE_NETWORK_STATE",
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                it.registerReceiver(
                    mNetStateChangeReceiver,
                    filter,
                    "android.permission.CHANGE_NETWORK_STATE",
                    null
                )
            }
        }
        TrackExceptionState.registerExceptionCollector(context, "2.4.2.5")

        // Retry Policy
        getComponent(IRetryPolicy::class.java)?.attach(this, context, matchConditions.toMap())

        // Config codes of the default config classes, passed so validateLocalConfigs knows which
        // keys are expected.
        val configKeys = defaultConfigs.map {
            innerConfigInfo(it).first
        }
        // The callback runs in a fixed order: mark the instance initialized (unless
        // fireUntilFetched), invoke stateListener, then decide whether to request from the
        // network.
        dataSourceManager.validateLocalConfigs(
            context, localConfigs, configKeys
        ) { _, stateListener ->
            if (!fireUntilFetched) {
                isInitialized.set(true)
            }
            stateListener()
            if (isNetworkAvailable()) {
                if (isGatewayUpdate && dirConfig.productVersion() != 0) {
                    logger.d(
                        "InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新"
                    )
                } else {
                    logger.d(
                        "InitCheckUpdate",
                        "初始化进行请求更新"
                    )
                    // This returns false both on a failed request and when the request was only
                    // scheduled with a random delay. In either case the log says failed and
                    // callOnCheckFailed runs.
                    val checkedSuccess = innerForceUpdate(retryState = false)
                    // compareAndSet makes a fireUntilFetched instance count as initialized after
                    // its first attempt, whether that attempt succeeded or not.
                    isInitialized.compareAndSet(false, true)
                    print(
                        "on ConfigInstance initialized , net checkUpdating ${if (checkedSuccess) "success" else "failed"}," +
                                " and fireUntilFetched[$fireUntilFetched]\n"
                    )
                    if (!checkedSuccess) {
                        // if check failed from remote,should check trace.
                        dataSourceManager.callOnCheckFailed()
                    }
                }
            } else {
                // With no network there is no request, but the instance still becomes initialized
                // and the failure callback fires.
                isInitialized.compareAndSet(false, true)
                dataSourceManager.callOnCheckFailed()
            }
        }

    }

    /**
     * Runs either directly from innerForceUpdate or later from DispatchCallBack on the delay
     * thread. Only a successful check moves lastCheckUpdateTime, so a failure leaves the interval
     * windows open.
     */
    private fun dataCheckUpdate(keyList: List<String>): Boolean {
        val checkUpdate = dataSourceManager.checkUpdate(context, keyList)
        if (checkUpdate) {
            lastCheckUpdateTime = System.currentTimeMillis() //网关请求成功修改时间
        }
        return checkUpdate
    }

    private fun error(
        msg: String,
        tag: String = "CloudConfig"
    ) {
        logger.w(tag, msg)
    }

    /**
     * On the main thread cloudInit is handed to the Scheduler IO executor and build returns before
     * it finishes; on any other thread it runs synchronously on the caller.
     */
    private fun init() {
        if (isMainThread()) {
            Scheduler.executeIO {
                LogUtils.d("CloudConfigCtrl", " running Main Thread")
                cloudInit()
            }
        } else {
            LogUtils.d("CloudConfigCtrl", "running IO Thread")
            cloudInit()
        }
    }

    /**
     * retryState 是否是网络重试情况
     * keyList 所需更新的ProductIDs
     */
    fun innerForceUpdate(
        retryState: Boolean,
        keyList: List<String> = CopyOnWriteArrayList()
    ): Boolean {
        // The immediate path (a retry, the interval disabled, or random timing off) returns the
        // real result of the check. The delayed path below always returns false, even when it
        // schedules a request.
        if (retryState || disableInterval || !discreteTimeManager.enableRandomTimeRequest()) {
            return dataCheckUpdate(keyList)
        } else {
            // When the time manager disallows the request, nothing is scheduled and the method
            // returns false.
            if (discreteTimeManager.isAllowRequestWithLimit()) {
                if (mDelayHandler == null) {
                    //初始化DelayHandler
                    discreteDelayThread = HandlerThread("$productId-discreteDelay")
                    discreteDelayThread!!.start()
                    // If the started thread has no looper, the method returns false and
                    // mDelayHandler stays null, so the next call tries to build the thread again.
                    if (!discreteDelayThread!!.isAlive || discreteDelayThread!!.looper == null) {
                        return false
                    }
                    mDelayHandler = android.os.Handler(
                        discreteDelayThread!!.looper,
                        DispatchCallBack(this)
                    )
                }
                //不同ProductId的runtime Task延迟
                if (!mDelayHandler!!.hasMessages(Companion.CLOUD_HANDLER_WHAT_TAG)) {
                    if (isTaskRunning.compareAndSet(false, true)) {
                        val msg = mDelayHandler?.obtainMessage()
                        msg?.let {
                            msg.what = Companion.CLOUD_HANDLER_WHAT_TAG
                            msg.obj = keyList
                            // The delay is in milliseconds. msg.obj carries keyList, which
                            // DispatchCallBack casts back to List<String>.
                            val delay = discreteTimeManager.getDiscreteTime()
                            mDelayHandler?.sendMessageDelayed(msg, delay)
                        }
                    } else {
                        logger.d("Delay", "当前有任务尚未完成，请稍后重试。")
                    }
                } else {
                    logger.d("Delay", "正在延迟期间，请稍后重试。")
                }
            }
        }
        return false
    }

    /**
     * Runs on discreteDelayThread's looper. It handles only CLOUD_HANDLER_WHAT_TAG, and because it
     * returns true, every message is treated as handled.
     */
    class DispatchCallBack(private val configCtrl: CloudConfigCtrl) : Handler.Callback {
        override fun handleMessage(msg: android.os.Message): Boolean {
            if (msg.what == Companion.CLOUD_HANDLER_WHAT_TAG) {
                configCtrl.dataCheckUpdate(msg.obj as List<String>)
            }
            return true
        }
    }

    /**
     * Returns false (blocked) inside MIN_UPDATE_INTERVAL of the last success unless this is a
     * retry. Example: last success at 1,000,000 ms and a call at 1,100,000 gives a gap of 100,000
     * ≤ 120,000, so false; the same call as a retry returns true.
     */
    private fun isMinCheckUpdateInterval(retryState: Boolean): Boolean {
        if (System.currentTimeMillis() - lastCheckUpdateTime <= MIN_UPDATE_INTERVAL
            && !retryState
        ) {
            error(
                "you has already requested in last 120 seconds from CheckUpdate",
                "Update($productId)"
            )
            return false
        }
        return true
    }

    /**
     * Same gate, but with MIN_REQUEST_INTERVAL_GATEWAY (90,000 ms by default) and no retry bypass.
     * For example, after setIntervalTime(30), a gap of 31,000 ms passes.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        val duration = System.currentTimeMillis() - lastCheckUpdateTime
        if (duration <= MIN_REQUEST_INTERVAL_GATEWAY) {
            error(
                "you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds [Gateway version checker] form Gateway",
                "Update($productId)"
            )
            return false
        } else {
            return true
        }
    }

    /**
     * Walks adapterFactories in order, beginning after skipPast, and returns the first non-null
     * adapter. If none matches, it throws with the names of the skipped and tried factories.
     */
    private fun nextEntityAdapter(        //获取适配
        skipPast: EntityAdapter.Factory?,
        returnType: Type?,
        annotations: Array<Annotation>?
    ): EntityAdapter<*, *> {
        requireNotNull(returnType) { "returnType == null" }
        requireNotNull(annotations) { "annotations == null" }

        // indexOfFirst gives -1 when skipPast is null or absent, so start becomes 0. With
        // factories [A, B, C] and skipPast B, start is 2 and only C is tried.
        val start = adapterFactories.indexOfFirst { it == skipPast } + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        val builder = StringBuilder("Could not locate call adapter for ")
            .append(returnType)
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
     * Same chain lookup over converterFactories. Although the return type is nullable, it either
     * returns a converter or throws. With the single default factory passed as skipPast, start is
     * 1, the loop is empty and it throws.
     */
    private fun <In, Out> nextEntityConverter(      //获取数据转换器
        skipPast: EntityConverter.ConverterFactory?,
        inType: Type?,
        outType: Type?
    ): EntityConverter<In, Out>? {

        val start = converterFactories.indexOfFirst { it == skipPast } + 1
        for (i in start until converterFactories.size) {
            val converter = converterFactories[i].createConverter(this, inType, outType)
            if (converter != null) {
                return converter as EntityConverter<In, Out>
            }
        }

        val builder = StringBuilder("Could not locate converter from ")
            .append(inType)
            .append(" to ")
            .append(outType)
            .append(".\n")
        if (skipPast != null) {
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

    private fun print(
        msg: String,
        tag: String = "CloudConfig"
    ) {
        logger.d(tag, msg)
    }

    /**
     * Ignores a factory already in the list. An index at or past the end appends, and a negative
     * index is clamped to 0. With size 2, index 5 appends and index -3 inserts at the front.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (entityAdapterFactory in adapterFactories) {
            return
        }
        if (index >= adapterFactories.size) {
            adapterFactories.add(entityAdapterFactory)
        } else adapterFactories.add(
            Math.max(0, index),
            entityAdapterFactory
        )
    }

    /**
     * Adds to the same list that cloudInit hands to validateLocalConfigs; it returns this for
     * chaining.
     */
    fun appendHardcodeSource(iSource: IHardcodeSources) = apply {
        localConfigs += iSource
    }

    override fun checkUpdate(): Boolean = checkUpdate(false)

    /**
     * && binds tighter than ||, so this reads (network available && interval passed) ||
     * disableInterval. With disableInterval true the update goes ahead even with no network.
     */
    internal fun checkUpdate(retryState: Boolean): Boolean {
        return if (isNetworkAvailable() && isMinCheckUpdateInterval(retryState) || disableInterval) {
            innerForceUpdate(retryState)
        } else
            false
    }

    override fun conditions(): Map<String, String> = dataSourceManager.matchConditionsMap()

    /**
     * Example: productId "p1" with configCode "c9" yields ("p1_c9", stored version of c9).
     */
    override fun configCodeVersion(configCode: String): Pair<String, Int> {
        val pid = "${productId}_${configCode}"
        val version = dirConfig.configVersion(configCode)
        return pid to version
    }

    fun configStateListener(): IConfigStateListener = dataSourceManager.stateListener

    override fun <T> create(service: Class<T>): T = proxyManager.newProxy(service)

    override fun debuggable(): Boolean = apiEnv.isDebug()

    /**
     * Removes pending delayed messages and quits the delay thread only if it is alive. It drops
     * every ccMap entry that points at this instance, so the next build with the same key creates
     * a fresh controller. Finally it unregisters the connectivity receiver.
     */
    override fun destroy() {
        if (mDelayHandler != null) {
            mDelayHandler?.removeMessages(CLOUD_HANDLER_WHAT_TAG)
            if (discreteDelayThread != null && discreteDelayThread!!.isAlive) {
                discreteDelayThread?.quit()
                discreteDelayThread = null
                mDelayHandler = null
            }
        }
        ccMap.values.removeAll { it.get() === this }
        configsCache.clear() //清除所有数据配置
        proxyManager.clear()
        dataSourceManager.destroy()

        mNetStateChangeReceiver?.apply {
            context.unregisterReceiver(this)
            mNetStateChangeReceiver = null
        }
    }

    fun disableIntervalTime(disable: Boolean) {
        disableInterval = disable
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>) =                 //getEntityAdapter获取当前adapter
        nextEntityAdapter(null, returnType, annotations)

    fun <In, Out> entityConverter(inType: Type, outType: Type) =                 //getEntityConverter获取当前converter
        nextEntityConverter<In, Out>(null, inType, outType)


    fun from(configCode: String) = QueryBuilder.from(this, configCode)

    override fun <T> getComponent(clazz: Class<T>): T? = runtimeComponents.getService(clazz)

    fun getStatisticMap(): Map<String, String> = matchConditions.toMap()

    fun innerConfigInfo(service: Class<*>): Pair<String, Int> = proxyManager.configInfo(service)

    internal fun isInitialized() = isInitialized.get()

    @Deprecated(
        message = "this api will not support anymore",
        replaceWith = ReplaceWith("this api will not support anymore")
    )
    /**
     * Resolves the class to its config code and reports hasInit of the cached provider. It returns
     * false when no provider has been created yet.
     */
    fun isModuleInitialized(service: Class<*>): Boolean {
        val productId = innerConfigInfo(service).first
        val innerEntityProvider = configsCache[productId]
        innerEntityProvider?.apply {
            return hasInit()
        }
        return false
    }

    /**
     * Returns false when no INetworkCallback is registered. build always registers one, using the
     * default when none was set.
     */
    fun isNetworkAvailable(): Boolean {
        getComponent(INetworkCallback::class.java)?.let {
            return it.isNetworkAvailable()
        } ?: return false
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> newEntityConverter(      //newEntityConverter返回当前转换类
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T>? {
        return entityConverterFactory.entityConverter(type, annotations, this)
                as EntityConverter<CoreEntity, T>?
    }

    /**
     * Returns the cached provider unless newEntity is true, in which case a new provider replaces
     * the old one in the cache. A trace whose configType is 0 takes the given type, so the first
     * caller's type sticks. The new provider gets a trace observer and is watched by the file
     * service before it is cached.
     */
    internal fun newEntityProvider(    //创建配置数据提供者
        moduleId: String,
        type: Int,
        newEntity: Boolean = false
    ): EntityProvider<*>? {
        if (!newEntity) {
            configsCache[moduleId]?.let { return it }
        }
        val configTrace = trace(moduleId)
        if (configTrace.configType == 0) {
            configTrace.configType = type
        }
        if (isInitialized.get() && configTrace.needPreload()) {
            preloadIfConfigUnExists(moduleId)
        }
        val provider = providerFactory.newEntityProvider(context, configTrace)
        configTrace.registerObserver(
            CloudConfigCtrlNewEntityProviderInlinedLetLambda1(
                provider, configTrace, this,
                type, moduleId
            )
        )
        proxyManager.fileService.watch(provider)
        configsCache[moduleId] = provider
        return provider
    }

    /**
     * Synchronized with notifyProductUpdated on this instance. The follow-up checkUpdate is still
     * subject to the 120-second window.
     */
    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        dataSourceManager.changeConditions(dimen)
        checkUpdate()
    }

    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print("notify Update :productId $productId, new version $version")
        // An update starts only when the network is up, the gateway interval has passed and the
        // pushed version is newer. With local version 5, version 6 triggers innerForceUpdate and
        // version 5 does nothing.
        if (isNetworkAvailable() && isMinGatewayRequestInterval()) {
            val productVersionLocal = dirConfig.productVersion()
            if (version > productVersionLocal) {
                innerForceUpdate(false)
            }

        }
    }

    /**
     * Types 1, 2 and 3 map to the database, file and plugin-file providers. A provider is rebuilt
     * with newEntity=true only when the cached one is missing or of another class; any other type
     * is just logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        print("onConfigChecked: NetWork configType:" + configType + ", configId:" + configId + ", version:" + version, "ConfigState")
        when (configType) {
            1 -> if (configsCache[configId] !is EntityDBProvider) {
                newEntityProvider(
                    configId,
                    1,
                    true
                )
            }
            2 -> if (configsCache[configId] !is EntityFileProvider) {
                newEntityProvider(
                    configId,
                    2,
                    true
                )
            }
            3 -> if (configsCache[configId] !is EntityPluginFileProvider) {
                newEntityProvider(
                    configId,
                    3,
                    true
                )
            }
            else -> print(
                "NewWork excation configType：" + configType + ",configId:" + configId + ",version:" + version,
                "ConfigCheck"
            )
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
    ): ParameterHandler<H>? = proxyManager.parseParamsHandler(method, p, type, annotations, annotation)

    /**
     * Does nothing before initialization; it passes the current network state to the data source
     * manager.
     */
    internal fun preloadIfConfigUnExists(configId: String) {
        if (!isInitialized.get()) return
        dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }

    override fun productVersion(): Pair<String, Int> {
        val pid = productId
        val version = dirConfig.productVersion()
        return pid to version
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        // Forwards to the registered StatisticHandler with a fixed numeric code; nothing is
        // recorded if no handler is registered.
        getComponent(StatisticHandler::class.java)?.recordCustomEvent(
            context, 20246, categoryId, eventId, map
        )
    }

    override fun <T> regComponent(clazz: Class<T>, impl: T) =
        runtimeComponents.registerService(clazz, impl)


    fun regionCode(): String = matchConditions.regionCode

    fun registerAnnotationParser(annotationParser: AnnotationParser) =
        proxyManager.registerAnnotationParser(annotationParser)


    /**
     * A null or DEFAULT parser is ignored, so the classes keep whatever parser they already have.
     */
    @Suppress("DEPRECATION")
    fun registerConfigParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        if (configParser != null && configParser != ConfigParser.DEFAULT) {
            proxyManager.registerConfigParser(
                configParser, apiEnv, logger,
                *clazz
            )
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated(
        message = " use registerConfigParser",
        replaceWith = ReplaceWith(" use registerConfigParser")
    )
    fun registerModuleParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        registerConfigParser(configParser, *clazz)
    }

    /**
     * Delegates to the shared state listener; newEntityProvider reads and updates configType on
     * the trace returned here.
     */
    fun trace(configId: String): ConfigTrace {
        return dataSourceManager.stateListener.trace(configId)
    }

    private fun error(msg: String) {
        logger.w("CloudConfig", msg)
    }

    /**
     * An empty configId is logged as an error, but a proxy is still created, without registering
     * config info.
     */
    fun <T> create(service: Class<T>, configId: String, configType: Int = 0): T {
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.e("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")
        }
        return proxyManager.newProxy(service, configId, configType)
    }

    @Deprecated(
        message = " use create(FileService::class.java)",
        replaceWith = ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0")
    )
    override fun fileService(): FileServiceImpl = proxyManager.fileService

    /**
     * MIN_REQUEST_INTERVAL_GATEWAY is a mutable value on the companion object, so setIntervalTime
     * on any Builder changes it for every controller.
     */
    companion object {


        const val CLOUD_HANDLER_WHAT_TAG = 1

        var MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000 //默认网关周期

        //调用更新的时间间隔
        const val MIN_UPDATE_INTERVAL = 120 * 1000  //周期

        /**
         * Lazily created map from build key to a weak reference. build reuses an entry only while
         * its referent is still alive, and destroy removes entries that point to the destroyed
         * instance.
         */
        internal val ccMap: ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> by lazy(CloudConfigCtrlCompanionCcMapClosure2)
    }


    class Builder {

        private var apiEnv = Env.RELEASE
        private var logLevel = LogLevel.LEVEL_ERROR
        private var version = 0
        private var areaCode = AreaCode.CN
        private var configParser = ConfigParser.DEFAULT
        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT
        /**
         * The list starts with EntitiesAdapterImpl.FACTORY, so factories added through
         * addAdapterFactory come after it in the lookup order.
         */
        private var entityAdaptFactories: MutableList<EntityAdapter.Factory> =
            CopyOnWriteArrayList<EntityAdapter.Factory>().apply { add(EntitiesAdapterImpl.FACTORY) } //添加默认ListAdapter
        private var fireUntilFetched: Boolean = false
        private var areaHost: AreaHost? = null
        private var exceptionHandler: ExceptionHandler? = null
        private var statisticHandler: StatisticHandler? = null
        private var productId = ""
        private var configDir = ""
        private var assetConfigs: Array<out String>? = null
        private var localConfigs: MutableList<IHardcodeSources> = CopyOnWriteArrayList()
        private var defaultModule: Array<out Class<*>>? = null
        private var apkBuildInfo: ApkBuildInfo = ApkBuildInfo()
        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT
        private var logHooker: Logger.ILogHook? = null
        private var mIRetryPolicy: IRetryPolicy? = null
        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT
        private var switch_ = false
        private var isGatewayUpdate: Boolean = false
        private var enableRandomTimeRequest = false

        private var mProcessName = ""


        /**
         * 新增适配器
         */
        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            entityAdaptFactories.add(factory)
            return this
        }

        fun apiEnv(env: Env): Builder {
            apiEnv = env
            // A debug environment raises the log level to verbose; a later logLevel call overrides
            // it.
            if (env.isDebug()) logLevel(LogLevel.LEVEL_VERBOSE)
            return this
        }

        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun areaHost(areaHost: AreaHost): Builder {
            this.areaHost = areaHost
            return this
        }


        /**
         * 配置对象的工厂
         * [EntityProvider] 可实现自定义配置提供者
         */
        fun build(context: Context): CloudConfigCtrl {
            // Synchronized on this Builder object. productId must be non-blank before anything
            // else happens.
            synchronized(this) {
                require(productId.isNotBlank()) { "ensure you have set correct product id before use configs!" }
                val buildKey =
                    apkBuildInfo.buildKey(productId)
                // A live cached instance is returned after mergeInstance; the options on this
                // builder are then only compared, not applied, apart from what mergeInstance
                // copies.
                val weakCCFit = ccMap[buildKey]
                val cachedCCFit = weakCCFit?.get()
                if (cachedCCFit != null) {
                    mergeInstance(cachedCCFit)
                    return cachedCCFit
                }
                // An areaHost set through areaHost or configUpdateUrl wins. Otherwise a debug
                // environment uses a fixed host from testUpdateUrl, and a release environment uses
                // the area code's host.
                if (areaHost == null) {  // 切换环境的点
                    areaHost = if (apiEnv.isDebug()) {
                        FixedAreaCodeHost(apiEnv.testUpdateUrl())
                    } else {
                        areaCode.areaHost()
                    }
                }
                // Each asset name becomes one hardcode source added to localConfigs.
                assetConfigs?.apply {
                    localConfigs.addAll(
                        map {
                            CloudConfigCtrlBuilderBuildInlinedMapLambda1(it, context)
                        }
                    )
                }

                val logger = Logger(logLevel, "NearX.CloudConfig($productId)").apply {
                    logHooker?.apply {
                        setLogHook(this)
                    }
                }
                val logUtils = LogUtils
                logUtils.attach(logger)

                // Falls back to the given context when getStorageContext returns null.
                val ctx = getStorageContext(context) ?: context

                val ccfit = CloudConfigCtrl(
                    ctx, apiEnv, logger,
                    statisticRatio,
                    dataProviderFactory,
                    entityConverterFactory,
                    entityAdaptFactories,
                    localConfigs,
                    defaultModule?.toMutableList() ?: CopyOnWriteArrayList(),
                    productId,
                    configDir,
                    buildCustomParams(apkBuildInfo, context),
                    fireUntilFetched,
                    switch_,
                    mProcessName,
                    isGatewayUpdate,
                    enableRandomTimeRequest
                )
                // 给未进行注册的组件赋者默认实现
                val statistic = statisticHandler
                    ?: DefaultStatisticHandler(context.applicationContext, logger)
                // A DefaultStatisticHandler is registered when none was set, so the statistic
                // component is always present.
                ccfit.regComponent(StatisticHandler::class.java, statistic)
                exceptionHandler?.apply {
                    ccfit.regComponent(ExceptionHandler::class.java, this)
                }
                ccfit.regComponent(ICloudHttpClient::class.java, httpClient)
                // The fallback above guarantees areaHost is non-null here.
                ccfit.regComponent(AreaHost::class.java, areaHost!!)
                ccfit.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
                ccfit.regComponent(INetworkCallback::class.java, networkCallback)

                defaultModule?.apply {
                    if (isNotEmpty()) {
                        ccfit.registerConfigParser(configParser, *this)
                    }
                }
                // init runs before the instance is stored in ccMap; on the main thread cloudInit
                // then continues on the IO executor.
                ccfit.init()
                ccMap[buildKey] = WeakReference(ccfit)
                return ccfit
            }
        }


        fun configDir(dir: String): Builder {
            configDir = dir
            return this
        }

        fun configUpdateUrl(url: String): Builder {
            areaHost = FixedAreaCodeHost(url)
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            entityConverterFactory = factory
            return this
        }

        fun enableRandomTimeRequest(enableRandomTimeRequest: Boolean): Builder {
            this.enableRandomTimeRequest = enableRandomTimeRequest
            return this
        }

        /**
         * Replaces any earlier array instead of adding to it.
         */
        fun defaultConfigs(vararg clazz: Class<*>): Builder {
            this.defaultModule = clazz
            return this
        }

        @Suppress("DEPRECATION")
        fun defaultConfigs(
            configParser: ConfigParser? = null,
            vararg clazz: Class<*>
        ): Builder {
            this.defaultModule = clazz
            if (configParser != null) {
                this.configParser = configParser
            }
            return this
        }


        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            this.dataProviderFactory = factory
            return this

        }

        public fun exceptionHandler(exceptionHandler: ExceptionHandler): Builder {
            this.exceptionHandler = exceptionHandler
            return this
        }

        /**
         * Sets the shared IO executor in Scheduler, which init uses when build runs on the main
         * thread.
         */
        fun executorService(executorService: ExecutorService): Builder {
            Scheduler.ioExecutor(executorService)
            return this
        }

        @Suppress("SpellCheckingInspection")
        fun fireUntilFetched(): Builder {
            fireUntilFetched = true
            return this
        }

        /**
         * Appends to the list, unlike localAssetConfigs, which replaces its array.
         */
        fun hardcodeConfigs(vararg configs: IHardcodeSources): Builder {
            localConfigs.addAll(configs)
            return this
        }

        /**
         * 用于当前模块,加载本地的内置配置
         */
        fun localAssetConfigs(vararg localConfigs: String): Builder {
            // Only the names are stored here; build turns each one into a hardcode source.
            assetConfigs = localConfigs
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

        /**
         * Logs a warning for each option that differs from the cached instance but replaces no
         * component. It only applies a new log hook, a non-default config parser and the default
         * config classes.
         */
        private fun mergeInstance(ccfit: CloudConfigCtrl) {
            if (this.apiEnv != ccfit.apiEnv) {
                ccfit.error("you have set different apiEnv with same cloudInstance[$productId], current env is ${ccfit.apiEnv}")
            }
            // This comparison runs even when setHttpClient was never called, so the builder's
            // default client is compared with the registered one. The same holds for
            // networkCallback below.
            if (httpClient != ccfit.getComponent(ICloudHttpClient::class.java)) {
                ccfit.error("you have reset httpClient with cloudInstance[$productId]")
            }

            if (exceptionHandler != null && exceptionHandler != ccfit.getComponent(ExceptionHandler::class.java)) {
                ccfit.error("you have reset ExceptionHandler with cloudInstance[$productId]")
            }
            if (statisticHandler != null && statisticHandler != ccfit.getComponent(StatisticHandler::class.java)) {
                ccfit.error("you have reset StatisticHandler with cloudInstance[$productId]")
            }
            if (mIRetryPolicy != null && mIRetryPolicy != ccfit.getComponent(IRetryPolicy::class.java)) {
                ccfit.error("you have reset IRetryPolicy with cloudInstance[$productId]")
            }
            if (networkCallback != ccfit.getComponent(INetworkCallback::class.java)) {
                ccfit.error("you have reset INetworkCallback with cloudInstance[$productId]")
            }
            if (dataProviderFactory != ccfit.providerFactory) {
                ccfit.error("you have set different dataProviderFactory with same cloudInstance[$productId]..")
            }

            if (entityConverterFactory != ccfit.entityConverterFactory) {
                ccfit.error("you have set different entityConverterFactory with same cloudInstance[$productId]..")
            }

            if (entityAdaptFactories != ccfit.adapterFactories) {
                ccfit.error("you have set different entityAdaptFactories with same cloudInstance[$productId]..")
            }

            if (logHooker != null) {
                ccfit.logger.setLogHook(logHooker!!)
            }
            if (configParser != ConfigParser.DEFAULT) {
                defaultModule?.apply {
                    if (isNotEmpty()) {
                        ccfit.registerConfigParser(configParser, *this)
                    }
                }
            }

            // This may start an update through innerForceUpdate unless gateway updating already
            // has a stored product version.
            ccfit.appendDefaultConfigs(defaultModule)
            ccfit.logger.i("CloudConfig", "use cached cloudConfig Instance...")
        }

        fun networkCallback(networkCallback: INetworkCallback): Builder {
            this.networkCallback = networkCallback
            return this
        }

        fun productId(productId: String): Builder {
            this.productId = productId
            return this
        }

        /**
         * The build key comes from this info and productId, so different build info yields a
         * separate cached instance.
         */
        fun setBuildInfo(params: ApkBuildInfo) = apply {
            apkBuildInfo = params
        }


        fun setGatewayUpdate() = apply {
            isGatewayUpdate = true
        }


        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        /**
         * Converts seconds to milliseconds on the shared gateway interval. For example, 30 becomes
         * 30,000.
         */
        fun setIntervalTime(time: Int) = apply {
            MIN_REQUEST_INTERVAL_GATEWAY = time * 1000
            LogUtils.d(
                "CloudConfigCtrl",
                "MIN_REQUEST_INTERVAL_GATEWAY is ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds"
            )
        }

        /**
         * Passed to the controller as networkChangeUpdateSwitch and on to DirConfig.
         */
        fun setNetWorkChangeUpdate(): Builder {
            switch_ = true
            return this
        }

        fun setProcessName(processName: String) = apply {
            mProcessName = processName
        }

        //设置retryPolicy重试机制
        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy): Builder {
            this.mIRetryPolicy = mIRetryPolicy
            return this
        }

        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }


        @Suppress("SpellCheckingInspection")
        private var statisticRatio = 100

        @JvmOverloads
        fun statisticHandler(statisticHandler: StatisticHandler, sampleRatio: Int = 100) = apply {
            this.statisticHandler = statisticHandler
            // Clamps the ratio to 1..100. For example, 0 becomes 1, 250 becomes 100 and 40 stays
            // 40.
            statisticRatio = min(max(1, sampleRatio), 100)
        }

        private fun buildCustomParams(
            buildInstance: ApkBuildInfo, context: Context
        ): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            val apkVersionCode = deviceInfo.versionCode
            // A positive version set through setVersion overrides the APK version code.
            val appVersion = if (version > 0) version else apkVersionCode
            // An explicit process name wins; otherwise the one read from ProcessProperties is
            // used, or "" when that returns null.
            val processName = if (mProcessName.isNotEmpty()) {
                mProcessName
            } else {
                ProcessProperties.getProcessName(context) ?: ""
            }
            val packageName = deviceInfo.packageName
            val romVersion = deviceInfo.romVersion
            // Trimmed and upper-cased with the default locale, so " in " becomes "IN".
            val regionCode = buildInstance.region.trim().uppercase(Locale.getDefault())
            val customVersionName = buildInstance.channelId
            val customVersion = buildInstance.buildNo
            // Keeps the last four decimal digits, so 123456 becomes 3456.
            val adg = buildInstance.adg % 10000
            val buildParams = buildInstance.customParams.toMutableMap()

            return MatchConditions(
                processName,
                regionCode,
                packageName,
                appVersion,
                customVersion,
                customVersionName,
                romVersion = romVersion,
                adgCode = adg,
                customParams = buildParams
            )

        }


    }


}
