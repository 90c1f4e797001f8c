/*
 * Handles the result of a check-update round. On success it records the response's
 * product_max_version if present, sets the network change state to -1 and reports success to the
 * retry policy. On failure it sets the state to 1 or 0 and reports a failure to the retry policy.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse

internal class ConfigsUpdateLogicDoCheckUpdateInlinedAlsoLambda1(private val response: CheckUpdateConfigResponse,
                          private val logic: ConfigsUpdateLogic,
                          private val willCheckList: List<*>,
                          private val context: Context
) : (Boolean) ->
Unit {
    override fun invoke(isSuccess: Boolean) {
        // This flag is cleared before either branch runs, so it ends false whatever the outcome.
        CloudConfigCtrl.isNetWorkListenerFirst().set(false)
        if (isSuccess) {
            response.product_max_version?.let {
                logic.dirConfig.updateProductVersion(it)
            }
            logic.dirConfig.setNetWorkChangeState(-1)
            logic.iRetryPolicy.onRetrySuccess()

        } else {
            // For example, codes [1, 3] give state 1, while an empty list gives 0.
            if (logic.networkChangeCodes.contains(1)) {
                logic.dirConfig.setNetWorkChangeState(1)
            } else {
                logic.dirConfig.setNetWorkChangeState(0)
            }
            logic.iRetryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        }

    }
}
