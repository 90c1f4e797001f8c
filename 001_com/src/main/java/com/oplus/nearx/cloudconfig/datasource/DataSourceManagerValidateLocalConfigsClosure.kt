/*
 * Runs once the bundled configs are in: it tells the state listener they loaded, validates the
 * locally cached configs, and passes the valid ones to the callback.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.ConfigData
import java.util.concurrent.CopyOnWriteArrayList

internal class DataSourceManagerValidateLocalConfigsClosure constructor(
    internal val manager: DataSourceManager,
    private val callback: (MutableList<ConfigData>, () -> Unit) -> Unit
) : Function1<CopyOnWriteArrayList<ConfigData>, Unit> {
    override fun invoke(configs: CopyOnWriteArrayList<ConfigData>) {
        manager.stateListener.onHardCodeLoaded(configs)
        val succ = manager.validateLocalConfigs()
        // The cache-loaded event is wrapped, so the callback chooses when it fires.
        callback(succ) {
            manager.stateListener.onCacheConfigLoaded(succ)
        }
    }
}
