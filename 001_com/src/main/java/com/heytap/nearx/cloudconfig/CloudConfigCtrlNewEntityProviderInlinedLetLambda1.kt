/*
 * Acts as a callback that tells the entity provider the trace's config id, version and path. It
 * does so only when the trace's state counts as existing or successful. The Int passed to invoke
 * is never read.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isSuccess

internal class CloudConfigCtrlNewEntityProviderInlinedLetLambda1(
    private val provider: EntityProvider,
    private val trace: ConfigTrace,
    private val ctrl: CloudConfigCtrl,
    private val type: Int,
    private val moduleId: String
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        if (isExist(trace.state) || isSuccess(trace.state)) {
            provider.onConfigChanged(trace.configId, trace.configVersion, trace.configPath)
        }
    }
}
