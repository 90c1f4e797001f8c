/*
 * Notifies an entity provider with the trace's id, version and path when the trace state reports
 * existing or success.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess

internal class TangramConfigCtrlNewEntityProviderClosure1x1x1(private val configTrace: ConfigTrace, private val provider: EntityProvider<out Any>): (Int) ->Unit{
    override fun invoke(state: Int) {
        // Reads configTrace.state at call time, so either condition alone triggers
        // onConfigChanged.
        if (configTrace.state.isExist() || configTrace.state.isSuccess()) {
            provider.onConfigChanged(configTrace.configId, configTrace.configVersion, configTrace.configPath)
        }
    }

}
