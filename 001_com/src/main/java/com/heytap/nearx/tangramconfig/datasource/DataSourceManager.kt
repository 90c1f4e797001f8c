/*
 * Coordinates one product's configuration data. Hardcoded asset sources are copied into the local
 * config directory, cached config files are validated, and remote updates are requested through a
 * lazily built update logic. Each request combines the caller's keys, the ids the state listener
 * is still checking, and the default list. The class serves as the Callback for loaded config data
 * and as the ILogic for stats, custom events and exceptions, and it forwards most of these to the
 * controller. The shared state listener records build, hardcode, cache and failure events for
 * every step.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import androidx.annotation.WorkerThread
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.tangramconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.impl.CloudConfigStateListener
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.tangramconfig.retry.IRetryPolicy
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Instances are built only through create. defaultConfigs is a var because mergeConfigList
 * replaces it with a longer list.
 */
class DataSourceManager private constructor(
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val sampleRatio: Int = 0,
    private val dirConfig: DirConfig,
    private val matchConditions: MatchConditions,
    private var defaultConfigs: List<String>
) : Callback<ConfigData>, ILogic {

    val stateListener = CloudConfigStateListener(this, dirConfig, controller.logger)

    /**
     * Built on first use. It is null when no AreaHost component is registered. In that case
     * checkUpdate and syncKitConfigs return false, and onResult and destroy do nothing. A missing
     * HTTP client or retry policy falls back to the defaults.
     */
    private val configsLogic by lazy {
        val httpClient = controller.getComponent(ICloudHttpClient::class.java)
            ?: ICloudHttpClient.defaultClient()
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java)
            ?: DefaultRetryPolicy()

        val logic = if (areaHost == null) {
            null
        } else {
            val updateRequest =
                CheckUpdateRequestV5(httpClient, controller, productId, matchConditions)
            ConfigsUpdateLogic(
                updateRequest,
                dirConfig,
                controller,
                getStateListener(),
                httpClient,
                areaHost,
                retryPolicy,
                signatureKey(),
                this@DataSourceManager
            )
        }

        logic
    }

    /**
     * Holds the last dimension value seen by changeConditions.
     */
    private var dimen = 0

    companion object {

        internal fun create(
            controller: TangramConfigCtrl,
            productId: String,
            sampleRatio: Int = 0,
            dirConfig: DirConfig,
            matchConditions: MatchConditions,
            defaultConfigs: List<String>
        ): DataSourceManager {
            return DataSourceManager(
                controller,
                productId,
                sampleRatio,
                dirConfig,
                matchConditions,
                defaultConfigs
            )
        }
    }

    internal fun getStateListener(): CloudConfigStateListener = stateListener

    override fun onResult(data: ConfigData) {
        // Passes the loaded item's id, type and version to the update logic. Does nothing if that
        // logic is null.
        configsLogic?.callConfigItemLoaded(data.configId, data.configType, data.configVersion)
    }

    override fun onFailure(t: Throwable) {
        "on config Data loaded failure: $t".print()
    }

    @WorkerThread
    @Synchronized
    internal fun callOnCheckFailed() {
        // For each id in the listener's checking list, reports a load failure with code -4 and the
        // same message.
        stateListener.checkingList().forEach {
            val e =
                IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            stateListener.onConfigLoadFailed(0, it, -4, e)
        }
    }

    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    internal fun changeConditions(dimen: Int) {
        // Reloads the stored value first, so the comparison is against dirConfig and not against a
        // stale field. For example, if stored is 1 and the argument is 2, both become 2. If the
        // argument is 1, nothing is written.
        this.dimen = dirConfig.dimen()
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    /**
     * 检查配置更新入口
     */
    fun checkUpdate(
        context: Context, keyList: List<String>, sync: Boolean = true
    ): Boolean {
        // Joins the lists in order and removes duplicates. For example, keyList [a], checking [b]
        // and defaults [a, c] give [a, b, c].
        val configIdList =
            (keyList + stateListener.checkingList() + defaultConfigs).distinct()

        if (configIdList.isEmpty()) {
            // With nothing to request, progress is reported as complete and no request is sent.
            controller.updateProgress(100)
            return false
        }

        // Returns false when there is no update logic; otherwise returns the logic's own answer.
        return configsLogic?.requestUpdateConfigs(
            context, productId, configIdList, sync
        ) ?: false
    }

    internal fun destroy() {
        configsLogic?.clear()
    }

    internal fun matchConditionsMap(): Map<String, String> {
        return matchConditions.toMap()
    }

    /**
     * 合并配置列表
     */
    fun mergeConfigList(keyList: List<String>) {
        if (keyList.isEmpty()) {
            return
        }

        // The whole keyList is appended when any key is missing, so keys already present are
        // appended again. For example, [a] merged with [a, b] gives [a, a, b]. checkUpdate removes
        // these duplicates later with distinct.
        if (!(defaultConfigs.containsAll(keyList))) {
            // 合并列表
            defaultConfigs = defaultConfigs + keyList
        }
    }

    override fun newStat(configItem: UpdateConfigItem): TaskStat {
        // config_code, type and version must be non-null, or these casts throw.
        val configCode = configItem.config_code!!
        val configType = configItem.type!!
        val version = configItem.version!!
        return TaskStat.newStat(
            sampleRatio,
            productId,
            configCode,
            configType,
            version,
            matchConditions.package_name,
            matchConditions.toMap(),
            controller,
            stateListener
        ) {
            // Stat output is logged through the controller logger under the TASK tag.
            it.print("TASK")
        }
    }

    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    /**
     * 预加载配置文件，如果文件不存在
     */
    @WorkerThread
    internal fun preloadIfConfigUnExists(
        context: Context,
        configId: String,
        networkEnable: Boolean = true
    ) {
        // A stored version above 0 means the config already exists locally, so nothing is
        // preloaded.
        if (dirConfig.configVersion(configId) > 0) {
            return
        }

        val dispatcher = LogicDispatcher.getInstance()
        // Also skips the id if the dispatcher already has logic running for it.
        if (dispatcher.existRunningLogic(configId)) return
        // Without network, the id is reported as failed with code -4 rather than requested.
        if (!networkEnable) {
            val e =
                IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            stateListener.onConfigLoadFailed(
                0,
                configId,
                -4,
                e
            )
            return
        }

        // In gateway-update mode with a nonzero stored product version, no request is made.
        // Otherwise a forced update runs for this single id.
        if (controller.isGatewayUpdate && dirConfig.productVersion() != 0) {
            LogUtils.d("preloadIfConfigUnExists", "不进行请求更新")
        } else {
            controller.innerForceUpdate(false, listOf(configId))
        }
    }

    /**
     * 校验本地资源配置文件
     *
     * @param context context
     * @param localConfigs 用于预置软编码配置文件
     * @param defaultConfigs 默认配置；用于第一次触发预下载
     * @param callback 接收本地配置列表及缓存加载通知的回调
     */
    internal fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        // The order is: register the build list, copy and report the hardcoded assets, then
        // validate the local files. The callback receives the list plus a function that reports
        // the cache as loaded, so the caller decides when that report happens.
        stateListener.onConfigBuild(defaultConfigs)
        val copyAssetsConfigs = copyAssetsConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(copyAssetsConfigs)
        val newConfigList = validateLocalConfigs()
        callback(newConfigList) {
            getStateListener().onCacheConfigLoaded(newConfigList)
        }
    }

    @WorkerThread
    fun validateLocalConfigs(): List<ConfigData> {
        "start checkout local configFiles and do merge when duplicated.".print()
        // Any exception is reported to the controller and turned into an empty list, so callers
        // always get a list.
        val newConfigList: List<ConfigData> = try {
            dirConfig.validateLocalConfigs()
        } catch (t: Exception) {
            "checkUpdateRequest failed, reason is $t".print("Request")
            controller.onUnexpectedException(t.message.orEmpty(), t)
            CopyOnWriteArrayList()
        }
        "refresh local configs and newConfigList is $newConfigList".print()
        return newConfigList
    }

    @WorkerThread
    private fun copyAssetsConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>
    ): List<ConfigData> {
        val copyNewConfigs: MutableList<ConfigData> = CopyOnWriteArrayList()
        // Each source is handled on its own. An exception in one is logged and reported, and the
        // loop goes on with the next.
        localConfigs.forEach { sources ->
            try {
                // The task reads the source bytes, receives the signature key, and gets a trace
                // for each config id from the state listener.
                val ret = LocalSourceCloudTask(dirConfig, ByteArrayInputStream(sources.sourceBytes()),
                    signatureKey(), { configId ->
                        trace(configId)
                    }).execute()
                if (ret.isDataValid) {
                    // Types 1, 2 and 3 go to the database, file and zip handlers. Any other type
                    // is stored nowhere but is still added to the result.
                    when (ret.updateConfig!!.configType) {
                        1 -> {
                            "Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to database dir: $ret".print(
                                "Asset"
                            )
                            DatabaseHandleCloudTask(dirConfig, ret, null).execute()
                        }
                        2 -> {
                            "Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to file dir: $ret".print(
                                "Asset"
                            )
                            FileHandleCloudTask(dirConfig, ret, null).execute()
                        }
                        3 -> {
                            "Local unzip ConfigItem[${ret.updateConfig?.configId}] and copy to ZipFile dir: $ret".print(
                                "Asset"
                            )
                            PluginFileHandlerCloudTask(dirConfig, ret, null).execute()
                        }
                    }

                    // Every valid result is returned, whatever its type.
                    copyNewConfigs.add(ret.updateConfig!!)
                } else {
                    "Local ConfigItem[${ret.updateConfig?.configId}] ,$ret taskName:LocalSourceCloudTask checkFileFailed".print(
                        "Asset"
                    )
                }
            } catch (t: Exception) {
                "copy default assetConfigs failed: $t".print("Asset")
                controller.onUnexpectedException(t.message ?: "copy default assetConfigs failed: ", t)
            }
        }
        return copyNewConfigs
    }

    private fun trace(configId: String): ConfigTrace {
        return stateListener.trace(configId)
    }

    /**
     * Logs the toString of any value through the controller logger, using the DataSource tag by
     * default.
     */
    private fun Any.print(tag: String = "DataSource") {
        controller.logger.d(tag, this.toString())
    }

    private fun signatureKey(): String {
        // Debuggable builds take the key from TestEnv; all other builds use the built-in constant.
        return if (controller.debuggable()) TestEnv.cloudConfigSignatureKey() else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
    }

    /**
     * 同步配置请求接口单独走存入的参数进行同步的请求
     *
     * @param context 上下文
     * @param keyList 上传的key值
     * @param sync 是否立即执行
     *
     * @return 是否请求
     */
    fun syncKitConfigs(
        context: Context, keyList: List<String>, sync: Boolean = true
    ): Boolean {
        // Works only in kit mode. Unlike checkUpdate, an empty id list returns false without
        // touching progress, and an extra false argument is passed to the request.
        if (!controller.kitHelper.canUseKitMode()) {
            return false
        }
        val configIdList = (keyList + stateListener.checkingList() + defaultConfigs).distinct()
        if (configIdList.isEmpty()) return false
        return configsLogic?.requestUpdateConfigs(
            context, productId, configIdList, sync, false
        ) ?: false
    }
}
