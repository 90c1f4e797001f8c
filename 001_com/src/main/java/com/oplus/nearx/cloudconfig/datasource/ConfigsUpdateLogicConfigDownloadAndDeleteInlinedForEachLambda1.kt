/*
 * When an item's download succeeds, this wrapper clears that item's other-condition config through
 * logic.dirConfig and then forwards the outcome to callback. A failure is forwarded unchanged.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem

internal class ConfigsUpdateLogicConfigDownloadAndDeleteInlinedForEachLambda1(private val item: UpdateConfigItem,
                                    private val logic: ConfigsUpdateLogic,
                                    private val callback: (Boolean) -> Unit,
                                    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            logic.dirConfig.clearOtherConditionsConfig(item)
        }
        callback(isSuccess)
    }
}
