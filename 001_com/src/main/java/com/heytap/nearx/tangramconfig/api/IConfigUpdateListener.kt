package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo

/** Told of a product's update progress and of each config updated or failed. */
interface IConfigUpdateListener {
    /**
     * The default ignores the listener; only implementations that relay events override it.
     */
    fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {}

    fun onConfigUpdateAfter(state: ConfigVersionInfo)

    fun onConfigUpdateFailed(state: ConfigVersionInfo)

    fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo)

    companion object {
        @JvmField
        val DEFAULT: IConfigUpdateListener = object : IConfigUpdateListener {
            override fun onConfigUpdateAfter(state: ConfigVersionInfo) {}
            override fun onConfigUpdateFailed(state: ConfigVersionInfo) {}
            override fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {}
        }
    }
}
