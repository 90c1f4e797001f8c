/*
 * Moves one product's cloud configs onto the device. It copies hardcoded sources into the
 * directory held by dirConfig, checks the configs already on disk, and sends update requests
 * through a lazily built ConfigsUpdateLogic. The constructor is private, so instances come from
 * create. The stateListener is shared with ConfigsUpdateLogic and every TaskStat, so the list of
 * configs being checked and their failures are tracked in one place. Loaded results come back
 * through onResult, and unexpected errors and custom events go on to the controller.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.impl.CloudConfigStateListener
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.env.ConstEnv
import com.oplus.nearx.net.DefaultHttpClient
import com.oplus.nearx.net.ICloudHttpClient
import java.util.concurrent.CopyOnWriteArrayList

class DataSourceManager private constructor(
    private val controller: CloudConfigCtrl,
    private val productId: String,
    private val sampleRatio: Int = 0,
    internal val dirConfig: DirConfig,
    private val matchConditions: MatchConditions
) : Callback<ConfigData>, ILogic {


    /**
     * Last dimension passed to dirConfig, kept so that updateDimen runs only when the value
     * changes.
     */
    private var dimen: Int = dirConfig.dimen()

    internal val stateListener =
        CloudConfigStateListener(this, dirConfig, controller.logger)


    /**
     * Built on first access and reused after that. It stays null when the controller has no
     * AreaHost component, and then every ?. call below does nothing. A missing HTTP client or
     * retry policy falls back to DefaultHttpClient or DefaultRetryPolicy.
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy {
        val client = controller.getComponent(ICloudHttpClient::class.java)
            ?: DefaultHttpClient
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy =
            controller.getComponent(IRetryPolicy::class.java)
                ?: DefaultRetryPolicy()
        areaHost?.let {
            ConfigsUpdateLogic(
                dirConfig = dirConfig,
                logger = controller.logger,
                stateListener = stateListener,
                client = client,
                areaHost = it,
                retryPolicy = retryPolicy,
                request = CheckUpdateRequest(
                    client,
                    controller.logger,
                    productId,
                    matchConditions
                ),
                signatureKey = signatureKey(),
                dataSourceManager = this
            )
        }
    }

    /**
     * copy the config files
     * @param localConfigs hardcode configs
     * @param callback callback when copy finished
     */
    private fun copyAssetsConfigs(
        localConfigs: List<IHardcodeSources>,
        callback: (CopyOnWriteArrayList<ConfigData>) -> Unit
    ) {
        // A thread-safe list, because copy-task completions add to it. Each completion appends one
        // config and calls callback with everything collected so far.
        val successConfigs = CopyOnWriteArrayList<ConfigData>()
        if (localConfigs.isNotEmpty()) {
            localConfigs.forEach { meta ->
                try {
                    LocalSourceCloudTask(
                        dirConfig = dirConfig,
                        source = meta.sourceBytes().inputStream(),
                        signatureKey = signatureKey(),
                        trace = this::trace
                    ).execute(
                        DataSourceManagerCopyAssetsConfigsInlinedForEachLambda2(
                            this,
                            successConfigs,
                            callback
                        )
                    )
                } catch (e: Exception) {
                    // A source that throws is logged and reported to the controller, and the loop
                    // moves on to the next source.
                    print("copy default assetConfigs failed: $e", "Asset")
                    controller.onUnexpectedException(
                        e.message ?: "copy default assetConfigs failed: ",
                        e
                    )
                }
            }
        } else {
            // With no hardcoded sources, the callback still runs once with an empty list.
            callback(successConfigs)
        }
    }

    internal fun print(msg: Any, tag: String = "DataSource") {
        controller.logger.d(tag, msg.toString())
    }

    private fun signatureKey() = ConstEnv.signatureKey(controller)

    private fun trace(configId: String) = stateListener.trace(configId)

    /**
     * Null item fields get fallbacks: config_code becomes an empty string, type becomes 0 and
     * version becomes -1. Task logs go through print under the TASK tag.
     */
    override fun newStat(configItem: UpdateConfigItem): TaskStat {
        return TaskStat.newStat(
            sampleRatio = sampleRatio,
            productId = productId,
            configId = configItem.config_code ?: "",
            configType = configItem.type ?: 0,
            configVersion = configItem.version ?: -1,
            packageName = matchConditions.package_name,
            matchConditions = matchConditions.toMap(),
            controller = controller,
            stateListener = stateListener,
            logger = { print(it, "TASK") })
    }

    /**
     * Any exception from dirConfig is reported to the controller and replaced by an empty list, so
     * the caller always gets a list back.
     */
    internal fun validateLocalConfigs(): List<ConfigData> {
        print("start checkout local configFiles and do merge when duplicated.", "DataSource")
        val newConfigList = try {
            dirConfig.validateLocalConfigs()
        } catch (e: Exception) {
            print("checkUpdateRequest failed, reason is $e", "Request")
            controller.onUnexpectedException(e.message ?: "", e)
            CopyOnWriteArrayList<ConfigData>()
        }
        print("refresh local configs and newConfigList is $newConfigList", "DataSource")
        return newConfigList
    }

    internal fun validateLocalConfigs(
        localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>,
        callback: (configsList: List<ConfigData>, done: () -> Unit) -> Unit
    ) {
        // Default config ids are registered with the state listener before the hardcoded copies
        // start.
        stateListener.onConfigBuild(defaultConfigs)
        copyAssetsConfigs(
            localConfigs,
            DataSourceManagerValidateLocalConfigsClosure(
                this,
                callback
            )
        )
    }

    override fun onFailure(t: Throwable) {
        print("on config Data loaded failure: $t")
    }

    override fun onResult(result: ConfigData) {
        configsLogic?.callConfigItemLoaded(result.configId, result.configType, result.configVersion)
    }

    internal fun onConfigBuild(configList: List<String>) {
        stateListener.onConfigBuild(configList)
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }

    /**
     * Synchronized on this manager. Every config still in the checking list is marked as failed
     * with the same error.
     */
    @Synchronized
    internal fun callOnCheckFailed() {
        stateListener.checkingList()
            .forEach {
                stateListener.onConfigLoadFailed(
                    0,
                    it,
                    -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )
            }
    }

    internal fun callOnConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    /**
     * Example: with dimen 1, calling changeConditions(2) stores 2 and calls updateDimen(2), and a
     * second call with 2 does nothing.
     */
    internal fun changeConditions(dimen: Int) {
        if (this.dimen != dimen) {
            this.dimen = dimen
            dirConfig.updateDimen(dimen)
        }
    }

    internal fun preloadIfConfigUnExists(
        context: Context,
        configId: String,
        networkEnable: Boolean = true
    ) {
        // Acts only when there is no local version (version 0 or below). Without network it
        // reports a load failure right away instead of sending a request.
        if (dirConfig.configVersion(configId) <= 0) {
            if (!networkEnable) {
                stateListener.onConfigLoadFailed(
                    0,
                    configId,
                    -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )
            } else {
                configsLogic?.requestUpdateConfigs(context, listOf(configId))
            }
        }
    }

    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        controller.recordCustomEvent(
            context,
            categoryId,
            eventId,map
        )
    }


    /**
     * The requested keys are joined with the configs already being checked and then deduplicated,
     * so [a, b] plus [b, c] sends [a, b, c]. The return inside run exits checkUpdate itself. The
     * result is false for an empty list or when configsLogic is null.
     */
    fun checkUpdate(context: Context, keyList: List<String>): Boolean {
        return (keyList + stateListener.checkingList()).run {
            if (isNotEmpty()) {
                return configsLogic?.requestUpdateConfigs(
                    context,
                    this.distinct()
                ) ?: false
            } else {
                return false
            }
        }
    }

    internal fun destroy() {
        // Reading configsLogic here builds it if it has not been used yet. With no AreaHost it is
        // null and nothing is cleared.
        configsLogic?.clear()
    }

    companion object {
        internal fun create(
            controller: CloudConfigCtrl,
            productId: String,
            sampleRatio: Int = 0,
            dirConfig: DirConfig,
            matchConditions: MatchConditions
        ) =
            DataSourceManager(controller, productId, sampleRatio, dirConfig, matchConditions)
    }

    internal fun matchConditionsMap(): MatchConditions = matchConditions

}
