package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl

/** What a config control offers its callers. */
interface ICloudConfig {
    fun <T> create(service: Class<T>): T

    fun fileService(): FileServiceImpl

    fun checkUpdate(): Boolean

    fun conditions(): Map<String, String>

    /**
     * Pairs the config code with its stored version.
     */
    fun configCodeVersion(configCode: String): Pair<String, Int>

    fun productVersion(): Pair<String, Int>

    fun debuggable(): Boolean

    fun destroy()

    fun notifyConditionDimenChanged(dimen: Int)

    fun notifyProductUpdated(version: Int)

    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)
}
