package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider

/** Reads the entities of one stored config. */
interface EntityProvider<T> {
    /**
     * Returns a list, possibly empty, but never null by its type.
     */
    fun queryEntities(queryParams: EntityQueryParams): List<T>

    /**
     * Told when the stored config gets a new version.
     */
    fun onConfigChanged(configId: String, version: Int, moduleName: String)

    /**
     * Whether the provider is ready to be queried.
     */
    fun hasInit(): Boolean

    interface Factory<T> {
        fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<out Any>
    }

    companion object {
        /** Picks the provider by the config's type: 1 database, 3 plugin files, else a file. */
        @JvmField
        val DEFALUT: Factory<Any> = object : Factory<Any> {
            override fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<out Any> =
                when (configTrace.configType) {
                    1 -> EntityDBProvider(context, configTrace)
                    3 -> EntityPluginFileProvider(configTrace)
                    else -> EntityFileProvider(configTrace)
                }
        }
    }
}
