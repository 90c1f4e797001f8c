package com.heytap.baselib.cloudctrl.database

import android.content.SharedPreferences
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.Logger

/** What the data source needs of its controller (CloudConfigCtrl). */
interface ICloudConfigCtrl {

    fun getLogger(): Logger

    fun getHttpClient(): ICloudHttpClient

    fun isEnabled(): Boolean

    fun getConfigPreferences(): SharedPreferences

    fun isTestEnvironment(): Boolean

    /** The update round has ended. */
    fun forceUpdate()

    /** A new version of a module's configs is stored under [configName]. */
    fun onConfigChanged(moduleId: Long, version: Int, configName: String)

    /**
     * These short names forward to the abstract methods above, so implementers need override only
     * those.
     */
    fun logger(): Logger = getLogger()

    fun httpClient(): ICloudHttpClient = getHttpClient()

    fun preferences(): SharedPreferences = getConfigPreferences()

    fun debuggable(): Boolean = isTestEnvironment()

    fun notifyUpdateFinished() = forceUpdate()

    /**
     * Same arguments in the same order, passed straight to onConfigChanged.
     */
    fun notifyConfigUpdated(moduleId: Long, version: Int, configName: String) = onConfigChanged(moduleId, version, configName)
}
