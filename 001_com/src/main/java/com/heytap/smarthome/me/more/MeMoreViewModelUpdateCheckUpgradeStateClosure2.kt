/*
 * Suspend lambda that ignores its coroutine scope, logs the given upgrade state under the
 * MeMoreViewModel tag, then stores it in the view model's _upgradeState holder.
 */
package com.heytap.smarthome.me.more

import com.heytap.smarthome.basic.util.LogUtil
import kotlinx.coroutines.CoroutineScope

internal class MeMoreViewModelUpdateCheckUpgradeStateClosure2(
    private val upgradeState: IUpgradeState,
    private val model: MeMoreViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogUtil.i("MeMoreViewModel", "updateCheckUpgradeState $upgradeState")
        model._upgradeState.value = upgradeState
    }
}
