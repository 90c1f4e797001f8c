package com.heytap.baselib.cloudctrl.interface_

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.impl.EntityDBProvider

/** The stored configs of one module (by default the config database the server sent, see [EntityDBProvider]). */
interface EntityProvider<T> {
    fun configId(): Long

    fun hasDatabase(): Boolean

    fun queryEntities(queryParams: EntityQueryParams): List<T>

    /**
     * [onConfigChanged] passes its version as [mode] and its config name as [moduleName].
     */
    fun updateDatabase(module: Long, mode: Int, moduleName: String)

    /**
     * Ready exactly when a config database is present, unless an implementation overrides this.
     */
    fun isReady(): Boolean = hasDatabase()

    /**
     * Same as [queryEntities]; overriding one does not change the other.
     */
    fun query(params: EntityQueryParams): List<T> = queryEntities(params)

    /** A new version of the module's configs is stored under [configName]. */
    fun onConfigChanged(moduleId: Long, version: Int, configName: String) = updateDatabase(moduleId, version, configName)

    interface Factory<T> {
        fun create(context: Context, preferences: SharedPreferences, moduleId: Long, version: Int, configName: String): EntityProvider<T>
    }

    companion object {
        /**
         * Builds an [EntityDBProvider] for the given module and config. [defaultFactory] exposes
         * it only under a star projection.
         */
        private val DEFAULT = object : Factory<CoreEntity> {
            override fun create(context: Context, preferences: SharedPreferences, moduleId: Long, version: Int,
                                configName: String): EntityProvider<CoreEntity> =
                EntityDBProvider(context, moduleId, version, configName, preferences)
        }

        fun defaultFactory(): Factory<*> = DEFAULT
    }
}
