/*
 * Keeps one ConfigTrace per config id, updated as config-loading events arrive, and passes each
 * event on to registered listeners. Each event handler creates the trace if it is missing, updates
 * its fields and state, then dispatches to a snapshot of stateListeners. The new-version, updated
 * and failed events also report to the DataSourceManager callback. buildConfigList holds the ids
 * announced by onConfigBuild and decides each trace's preload flag, both when the trace is created
 * and when it is refreshed.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.api.IFilePath
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class CloudConfigStateListener(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {
    private fun out(msg: String) {
        logger.d("ConfigState", msg)
    }

    private fun logWarning(msg: String) {
        logger.w("ConfigState", msg)
    }

    /**
     * Listeners are compared with equals on add, so registering the same listener twice adds it
     * once.
     */
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    /**
     * Config ids reported through onConfigBuild, without duplicates, in arrival order.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()

    /**
     * The key is ConfigId.
     */
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()

    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        if (!stateListeners.contains(stateListener)) stateListeners.add(stateListener)
    }

    /**
     * Build ids come first, then traced ids not already listed; build [a, b] with traced {b, c}
     * gives [a, b, c]. When no trace exists, the live buildConfigList itself is returned.
     */
    fun checkingList(): List<String> {
        return if (configMap.isNotEmpty()) {
            buildConfigList + configMap.keys.filterNot {
                buildConfigList.contains(it)
            }
        } else buildConfigList
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {

        out("onConfig cached .. $configList")

        configList.forEach {
            // The cached version is recorded in dirConfig for every entry, whether or not a trace
            // already exists.
            dirConfig.updateConfigVersion(it.configId, it.configVersion)
            // a new configId needs its trace created here.
            if (configMap[it.configId] == null) {
                configMap[it.configId] = ConfigTrace(
                    dirConfig, it.configId, it.configType,
                    it.configVersion, preload = buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onCacheConfigLoaded....")
            } else {
                // An existing trace takes the cached type and version, and its preload flag is
                // recomputed from buildConfigList.
                configMap[it.configId]?.run {
                    configType = it.configType
                    configVersion = it.configVersion
                    preload = buildConfigList.contains(it.configId)
                }
            }
            configMap[it.configId]?.run {
                // The path is derived from the cached entry's id, version and type before the
                // trace moves to state 1.
                this.configPath = dirConfig.filePath(it.configId, it.configVersion, it.configType)
                this.changeState(1)
            }
        }
        // toList takes a snapshot, so listeners are called over a fixed list for this dispatch.
        stateListeners.toList().forEach {
            it.onCacheConfigLoaded(configList)
        }
    }

    override fun onConfigBuild(configIdList: List<String>) {
        // update for preload status
        out("onConfigBuild and preload.. $configIdList")
        if (configIdList.isNotEmpty()) {
            with(buildConfigList) {
                // Only ids not yet known are handled: with buildConfigList [a] and input [a, b],
                // only b is marked and appended.
                configIdList.filterNot {
                    buildConfigList.contains(it)
                }.run {
                    this.forEach { configId ->
                        configMap[configId]?.run {
                            preload = true
                        }
                    }
                    this@with.addAll(this)
                }
            }
        }
        // Listeners get the full input list, including ids that were already known.
        stateListeners.toList().forEach {
            it.onConfigBuild(configIdList)
        }
    }

    override fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {

        logWarning("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")

        // With no trace for the id, nothing is recorded, but listeners and the callback are still
        // notified.
        configMap[configId]?.run {
            this.currStep = currentStep
            this.changeState(200)
        }
        stateListeners.toList().forEach {
            it.onConfigLoadFailed(configType, configId, currentStep, e)
        }
        // The callback always receives a Throwable: a null error becomes an IllegalStateException
        // that names the step.
        callback.onFailure(e ?: IllegalStateException("download failed, current step is $currentStep"))
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        // maybe create
        if (configMap[configId] == null) {
            // Traces created here carry only dirConfig and the id; type, version and preload keep
            // their defaults.
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[$configId] is create when onConfigLoading....")
        }
        configMap[configId]?.run {
            this.currStep = step
            this.changeState(40)
        }
        stateListeners.toList().forEach {
            it.onConfigLoading(configType, configId, step)
        }
    }

    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[$configId] is create when onConfigNewVersion....")
        }
        configMap[configId]?.run {
            this.configType = configType
            this.changeState(20)
        }
        stateListeners.toList().forEach {
            it.onConfigNewVersion(configType, configId, version)
        }
        // After the listeners, the callback is told the checked id, type and version.
        callback.callOnConfigChecked(configId, configType, version)
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // dirConfig's version changes only when a path is given; the trace is updated either way.
        if (path.isNotEmpty()) {
            dirConfig.updateConfigVersion(configId, version)
        }
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[$configId] is create when onConfigUpdated....")
        }
        configMap[configId]?.run {
            this.configType = configType
            this.configPath = path
            this.configVersion = version
            // A positive version gives state 101; version 0 or below gives -8.
            this.changeState(
                if (version > 0) 101 else -8
            )
        }
        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }
        // The callback receives only id, type and version; the path is not passed on.
        callback.onResult(ConfigData(
            configId = configId,
            configType = configType,
            configVersion = version
        ))
    }

    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(
                dirConfig, configId,
                preload = buildConfigList.contains(configId))
            out("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.run {
            this.changeState(10)
        }
        stateListeners.toList().forEach {
            it.onConfigVersionChecking(configId)
        }
    }

    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")

        // Hardcoded configs only set fields and the hardcode flag; no state change and no callback
        // result follow.
        configList.forEach {
            if (configMap[it.configId] == null) {
                configMap[it.configId] = ConfigTrace(
                    dirConfig, it.configId, it.configType,
                    it.configVersion, hardcode = true,
                    preload = buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onHardCodeLoaded....")
            }  else {
                configMap[it.configId]?.run {
                    configType = it.configType
                    configVersion = it.configVersion
                    hardcode = true
                    preload = buildConfigList.contains(it.configId)
                }
            }
        }
        stateListeners.toList().forEach {
            it.onHardCodeLoaded(configList)
        }
    }

    // get trace, and maybe create it if empty
    fun trace(configId: String): ConfigTrace {
        // A missing trace is built and offered with putIfAbsent; if another one was stored first,
        // that stored trace is returned and the new one is dropped.
        return configMap[configId].run {
            this ?: ConfigTrace(dirConfig, configId).also {
                out("new Trace[$configId] is created.")
                configMap.putIfAbsent(configId, it)?.run {
                    return this
                }
            }
        }
    }
}
