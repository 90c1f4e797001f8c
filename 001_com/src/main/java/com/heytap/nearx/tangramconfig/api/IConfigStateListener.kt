package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.ConfigData

/** Told how each config's loading goes. */
interface IConfigStateListener {
    /**
     * The default does nothing; implementations that pass events on to other listeners override
     * it.
     */
    fun addConfigStateListener(stateListener: IConfigStateListener) {}

    fun onCacheConfigLoaded(configList: List<ConfigData>)

    fun onConfigBuild(configIdList: List<String>)

    fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?)

    fun onConfigLoading(configType: Int, configId: String, step: Int)

    fun onConfigNewVersion(configType: Int, configId: String, version: Int)

    fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String)

    /**
     * Unpacks configData into the per-field overload, so implementers need only write that one.
     */
    fun onConfigUpdated(configData: ConfigData, path: String) =
        onConfigUpdated(configData.configType, configData.configId, configData.configVersion, path)

    fun onConfigVersionChecking(configId: String)

    fun onHardCodeLoaded(configList: List<ConfigData>)

    fun onNetStateChanged(networkType: String)
}
