/*
 * Asks the TimeoutsLogic service registered with HeyCenter for a timeout. It returns -1 when the
 * protocol or name is null or empty, the config or its context is null, no service is registered,
 * or the service yields null.
 */
package com.heytap.okhttp.extension.util

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic

internal object TimeoutConfig {
    private fun isStringEmpty(str: String?) = null == str || "" == str

    fun timeoutByConfig(heyConfig: HeyConfig?, protocol: String?, name: String?, retryCount: Int) =
        if (
            isStringEmpty(protocol) ||
            isStringEmpty(name)     ||
            null == heyConfig       ||
            null == heyConfig.context
        ) -1 else HeyCenter.getService(TimeoutsLogic::class.java)
            ?.timeout(heyConfig, protocol!!, name!!, retryCount) ?: -1
}
