package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps one trace per config id with its state. It passes each event on to the added listeners,
 * and then tells the data source manager of failures, new versions and updates.
 */
class CloudConfigStateListener constructor(private val callback: DataSourceManager, private val dirConfig: DirConfig, private val logger: Logger) : IConfigStateListener {
    private val configMap: ConcurrentHashMap<String, ConfigTrace> = ConcurrentHashMap()
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    /**
     * Ids announced by onConfigBuild. A trace is marked preload when its id is in this list.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()

    private fun out(msg: String) {
        logger.d("ConfigState", msg)
    }

    private fun logWarning(msg: String) {
        logger.w("ConfigState", msg)
    }

    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        // The same listener is kept only once, so it hears each event once.
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    /**
     * Build ids come first in announced order, then other traced ids, each once. For example,
     * build [a, b] with traces {b, c} gives [a, b, c].
     */
    fun checkingList(): List<String> {
        return if (configMap.isNotEmpty()) {
            buildConfigList + configMap.keys.filter { id -> !buildConfigList.contains(id) }.toList()
        } else {
            buildConfigList
        }
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        out("onConfig cached .. $configList")
        configList.forEach {
            // The cached version is recorded in the dir config whether or not a trace exists yet.
            dirConfig.updateConfigVersion(it.configId, it.configVersion)
            if (configMap[it.configId] == null) {
                configMap[it.configId] = ConfigTrace(dirConfig, it.configId, it.configType, it.configVersion, preload = buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap[it.configId]!!.let { trace ->
                    trace.configType = it.configType
                    trace.configVersion = it.configVersion
                    trace.preload = buildConfigList.contains(it.configId)
                }
            }
            // The path is derived from id, version and type, so it follows the version just set.
            configMap[it.configId]?.apply {
                configPath = dirConfig.filePath(it.configId, it.configVersion, it.configType)
                changeState(1)
            }
        }
        // Listeners run after the traces are updated, so they see the new state.
        stateListeners.toList().forEach {
            it.onCacheConfigLoaded(configList)
        }
    }

    override fun onConfigBuild(configIdList: List<String>) {
        out("onConfigBuild and preload.. $configIdList")
        // An empty list changes nothing and is not passed on.
        if (configIdList.isNotEmpty()) {
            // Filter and add run as one step under the lock, so concurrent calls add an id once.
            // Existing traces get preload here; later traces read it from the list.
            synchronized(buildConfigList) {
                val preloadList = configIdList.filter { id -> !buildConfigList.contains(id) }.toList()
                preloadList.forEach {
                    configMap[it]?.preload = true
                }
                buildConfigList.addAll(preloadList)
            }
            stateListeners.toList().forEach {
                it.onConfigBuild(configIdList)
            }
        }
    }

    override fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {
        logWarning("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")
        configMap[configId]?.apply {
            currStep = currentStep
            changeState(200)
        }
        stateListeners.toList().forEach {
            it.onConfigLoadFailed(configType, configId, currentStep, e)
        }
        // The manager always gets an error: the given one, or one naming the step when none was
        // given.
        if (e == null) {
            callback.onFailure(IllegalStateException("download failed, current step is $currentStep"))
        } else {
            callback.onFailure(e)
        }
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        // The first event for an unknown id creates its trace. Here it is made without reading the
        // build list.
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigLoading....")
        }
        configMap[configId]?.apply {
            currStep = step
            changeState(40)
        }
        stateListeners.toList().forEach {
            it.onConfigLoading(configType, configId, step)
        }
    }

    /**
     * The trace takes the type but not the version; the manager is told after the listeners.
     */
    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigNewVersion....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            changeState(20)
        }

        stateListeners.toList().forEach {
            it.onConfigNewVersion(configType, configId, version)
        }
        callback.callOnConfigChecked(configId, configType, version)
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // An empty path leaves the dir config's version unchanged. The trace still takes the path
        // and version.
        if (path.isNotEmpty()) {
            dirConfig.updateConfigVersion(configId, version)
        }
        if (configMap[configId] == null) {
            configMap[configId] = ConfigTrace(dirConfig, configId)
            out("new Trace[${configId}] is create when onConfigUpdated....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            this.configPath = path
            this.configVersion = version
            // A version of zero or less ends in state -8, yet listeners and the manager are told
            // either way.
            changeState(if (version > 0) 101 else -8)
        }
        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }
        callback.onResult(ConfigData(configId, configType, version))
    }

    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {
            // Besides cache and hardcode loading, only this creation sets preload from the build
            // list.
            configMap[configId] = ConfigTrace(dirConfig, configId, preload = buildConfigList.contains(configId))
            out("new Trace[${configId}] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.apply {
            changeState(10)
        }
        stateListeners.toList().forEach {
            it.onConfigVersionChecking(configId)
        }
    }

    /**
     * Unlike a cache load, this sets no path, no state and no dir config version; it only marks
     * the trace as hardcoded.
     */
    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")
        configList.forEach {
            if (configMap[it.configId] == null) {
                configMap[it.configId] = ConfigTrace(dirConfig, it.configId, it.configType, it.configVersion, true, buildConfigList.contains(it.configId))
                out("new Trace[${it.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[it.configId]!!.apply {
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

    override fun onNetStateChanged(networkType: String) {
        stateListeners.toList().forEach {
            it.onNetStateChanged(networkType)
        }
    }

    /**
     * putIfAbsent makes concurrent callers share whichever new trace got in first, so every caller
     * gets the same object.
     */
    fun trace(configId: String): ConfigTrace {
        return configMap[configId] ?: ConfigTrace(dirConfig, configId).let {
            out("new Trace[$configId] is created.")
            configMap.putIfAbsent(configId, it) ?: it
        }
    }
}
