/*
 * Builds the local config state for one product and routes its update checks. At startup,
 * validateLocalConfigs(context, ...) registers the default config ids with the state listener and
 * copies each hardcoded source into the config directory. It then reports those copies as
 * hard-code loaded, revalidates the stored files and hands them to the caller's callback. Network
 * checks go through a lazily built ConfigsUpdateLogic, which exists only when the controller
 * supplies an AreaHost. Every call on it is null-safe, so without an AreaHost update checks return
 * false and loaded results are dropped. The state listener is shared by the update logic, task
 * statistics and failure reporting.
 */
package com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import com.heytap.env.TestEnv
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.IHardcodeSources
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import com.heytap.nearx.cloudconfig.datasource.task.LogicDispatcher
import com.heytap.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.impl.CloudConfigStateListener
import com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.heytap.nearx.cloudconfig.retry.IRetryPolicy
import com.heytap.nearx.cloudconfig.stat.TaskStat
import com.heytap.nearx.cloudconfig.util.LogUtils
import com.heytap.nearx.net.ICloudHttpClient
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Desc: 配置数据源管理:
 * <p>
 * Copies the hardcoded local configs, validates the cached local configs and
 * hands update checks over to {@link ConfigsUpdateLogic}.
 */
class DataSourceManager private constructor(
    /** 管理 */
    private val controller: CloudConfigCtrl,
    /** 当前业务组标识 */
    private val productId: String,
    /** 业务采样率 */
    private val sampleRatio: Int = 0,

    /** 文件操作类 */
    private val dirConfig: DirConfig,

    private val matchConditions: MatchConditions,
) : Callback<ConfigData>, ILogic {

    /**
     * The constructor is private, so create is the only way to build an instance; it passes every
     * argument through unchanged.
     */
    companion object {

        internal fun create(
            controller: CloudConfigCtrl,
            productId: String,
            sampleRatio: Int = 0,
            dirConfig: DirConfig,
            matchConditions: MatchConditions,
        ): DataSourceManager {
            return DataSourceManager(
                controller,
                productId,
                sampleRatio,
                dirConfig,
                matchConditions
            )
        }

    }

    /**
     * Last dimen seen by changeConditions, which reloads it from dirConfig before each comparison.
     */
    private var dimen: Int = 0

    internal val stateListener: CloudConfigStateListener =
        CloudConfigStateListener(this, dirConfig, controller.logger)

    /**
     * Built on first access and then cached, including a null result. A missing HTTP client or
     * retry policy falls back to a default, but a missing AreaHost leaves this null for the
     * lifetime of the manager, which disables update requests.
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy {
        val httpClient =
            controller.getComponent(ICloudHttpClient::class.java) ?: ICloudHttpClient.DEFAULT
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy = controller.getComponent(IRetryPolicy::class.java) ?: DefaultRetryPolicy()
        areaHost?.let {
            ConfigsUpdateLogic(
                dirConfig,
                controller,
                stateListener,
                httpClient,
                it,
                retryPolicy,
                CheckUpdateRequest(httpClient, controller, productId, matchConditions),
                signatureKey(),
                this
            )
        }
    }

    /**
     * Returns the configs whose source parsed and passed validation. A source that throws is
     * logged and reported to the controller, and the loop moves on, so one bad source does not
     * stop the others.
     */
    private fun copyAssetsConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>
    ): MutableList<ConfigData> {
        val loadedLocalList: MutableList<ConfigData> = CopyOnWriteArrayList()
        localConfigs.forEach {
            try {
                //解析文件和校验文件正确性
                val result = LocalSourceCloudTask(
                    dirConfig,
                    ByteArrayInputStream(it.sourceBytes()),
                    signatureKey()
                ) {
                    // The task hands a config id to this callback, which returns that id's trace
                    // from the shared state listener.
                    trace(it)
                }.execute()

                // Results that fail the check are only logged and are left out of the returned
                // list.
                if (result.isDataValid) {
                    //将复制好的文件存入文件输出到对应目录 (1: database, 2: file, 3: zip file)
                    when (result.updateConfig!!.configType) {
                        1 -> {
                            print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to database dir: $result", "Asset")
                            DatabaseHandleCloudTask(dirConfig, result, null).execute()
                        }
                        2 -> {
                            print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to file dir: $result", "Asset")
                            FileHandleCloudTask(dirConfig, result, null).execute()
                        }
                        3 -> {
                            print("Local unzip ConfigItem[${result.updateConfig?.configId}] and copy to ZipFile dir: $result", "Asset")
                            PluginFileHandlerCloudTask(dirConfig, result, null).execute()
                        }
                    }
                    //复制好之后加入回调
                    loadedLocalList.add(result.updateConfig!!)
                } else {
                    print("Local ConfigItem[${result.updateConfig?.configId}] ,${result} taskName:LocalSourceCloudTask checkFileFailed", "Asset")
                }
            } catch (exception: Exception) {
                print("copy default assetConfigs failed: $exception", "Asset")
                controller.onUnexpectedException(exception.message ?: "copy default assetConfigs failed: ", exception)
            }
        }
        return loadedLocalList
    }

    private fun print(message: Any?, tag: String = "DataSource") {
        controller.logger.d(tag, message.toString())
    }

    /**
     * A debuggable controller uses the test environment key, and any other controller uses the
     * fixed key below. The same key goes to the local source tasks and to the update logic.
     */
    private fun signatureKey(): String {
        return if (controller.debuggable()) {
            TestEnv.cloudConfigSignatureKey()
        } else {
            "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
        }
    }

    private fun trace(configId: String): ConfigTrace {
        return stateListener.trace(configId)
    }

    /**
     * 在在线更新拉取数据前先检验本地数据合法性
     */
    private fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.", "DataSource")
        // On any exception an empty list is returned, so the startup callback still runs with no
        // cached configs.
        val newConfigList = try {
            dirConfig.validateLocalConfigs()
        } catch (exception: Exception) {
            print("checkUpdateRequest failed, reason is $exception", "Request")
            controller.onUnexpectedException(exception.message ?: "", exception)
            CopyOnWriteArrayList<ConfigData>()
        }
        print("refresh local configs and newConfigList is $newConfigList", "DataSource")
        return newConfigList
    }

    /** 修改失败状态 */
    @Synchronized
    internal fun callOnCheckFailed() {
        // Fails each id that is still being checked with code -4. @Synchronized serializes
        // concurrent calls on this instance.
        stateListener.checkingList().forEach {
            stateListener.onConfigLoadFailed(
                0,
                it,
                -4,
                IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
            )
        }
    }

    /** 更新 Config 状态*/
    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        // The controller takes the arguments in the order type, id, version, which differs from
        // this method's parameter order.
        controller.onConfigItemChecked(configType, configId, version)
    }

    /** 环境变量变化了 */
    internal fun changeConditions(dimen: Int) {
        // The comparison is against the directory's stored dimen, not the field's previous value.
        // For example, stored 1 and new 2 writes 2, while stored 2 and new 2 writes nothing.
        this.dimen = dirConfig.dimen()
        if (this.dimen != dimen) {
            //变化了才更新
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    /**
     * 检查更新
     */
    fun checkUpdate(context: Context, keyList: MutableList<String>): Boolean {
        //追加正在更新的list
        val fullList = keyList + stateListener.checkingList()
        // The list holds the requested keys plus the ids already being checked. Empty gives false;
        // otherwise the de-duplicated list goes to the update logic. For example, keys [a, b] and
        // checking [b, c] request [a, b, c].
        return if (fullList.isNullOrEmpty()) {
            false
        } else {
            return configsLogic?.requestUpdateConfigs(context, productId, fullList.distinct()) ?: false
        }
    }

    /** 销毁所有的 Config 相关 Task */
    internal fun destroy() {
        // Reading configsLogic here builds it if it was never used before clearing it.
        configsLogic?.clear()
    }

    internal fun matchConditionsMap(): MutableMap<String, String> {
        return matchConditions.toMap()
    }

    /**
     * config_code, type and version are asserted non-null, so an item missing any of them throws
     * NullPointerException. Stat messages are logged under the TASK tag.
     */
    override fun newStat(configItem: UpdateConfigItem): TaskStat {
        return TaskStat.newStat(
            sampleRatio,
            productId,
            configItem.config_code!!,
            configItem.type!!,
            configItem.version!!,
            matchConditions.package_name,
            matchConditions.toMap(),
            controller,
            stateListener
        ){
            print(it, "TASK")
        }
    }

    /** 构建 check 所需要的变量*/
    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }

    /**
     * Failures are only logged here; nothing else reacts to them.
     */
    override fun onFailure(t: Throwable) {
        print("on config Data loaded failure: $t")
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    internal fun preloadIfConfigUnExists(context: Context, configId: String, networkEnable: Boolean = true) {
        // A version of 0 or less means no usable local copy, so only then is a load attempted.
        // Nothing happens while a logic for this id is already running. With network, a
        // gateway-updating controller that has a nonzero product version skips the startup
        // request; otherwise a forced update runs for this id alone. Without network, failure -4
        // is reported at once.
        val version = dirConfig.configVersion(configId)
        if (version <= 0) {
            if(LogicDispatcher.instance.existRunningLogic(configId)){
                //任务执行中
            }else{
                if(networkEnable){
                    //网络可用 or 不做版本检测
                    if (controller.isGatewayUpdate && dirConfig.productVersion() != 0) {
                        LogUtils.d("InitCheckUpdate", "本地存在配置并且已有网关，初始化不进行请求更新")
                    } else {
                        controller.innerForceUpdate(false, listOf(configId))
                    }
                }else {
                    stateListener.onConfigLoadFailed(
                        0,
                        configId,
                        -4,
                        IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                    )
                }
            }
        }
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: MutableMap<String, String>
    ) {
        controller.recordCustomEvent(context, categoryId, eventId, map)
    }

    internal fun validateLocalConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        // Default ids are registered first so the listener knows them before hard-code and cache
        // results arrive. The callback gets the validated list plus a thunk; cache-loaded is
        // reported only if and when the caller invokes it.
        stateListener.onConfigBuild(defaultConfigs)
        //A.复制Assets文件, 复制文件元数据解析处理
        val loadLocalList: MutableList<ConfigData> = copyAssetsConfigs(context, localConfigs)
        //复制Assets文件成功后加入回调
        stateListener.onHardCodeLoaded(loadLocalList)
        //B.已存储的本地文件全校验
        val validateLocalList: List<ConfigData>  = validateLocalConfigs()
        callback(validateLocalList){
            stateListener.onCacheConfigLoaded(validateLocalList)
        }
    }

    /** 做回调 */
    override fun onResult(result: ConfigData) {
        // Forwards id, type and version to the update logic; does nothing when no logic could be
        // built.
        configsLogic?.callConfigItemLoaded(result.configId, result.configType, result.configVersion)
    }

}
