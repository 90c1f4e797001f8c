/*
 * Sets the leave-home switch on the main dispatcher: to the given state when the statement is
 * agreed (flag), otherwise always off.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import kotlinx.coroutines.CoroutineScope

internal class SmartNotifyManagerFragmentUpdateSceneLeaveHomeNotifySwitchClosure1x1(
    private val flag: Boolean,
    private val fragment: SmartNotifyManagerFragment,
    private val isChecked: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flag) {
            fragment.mSmartSceneLeaveHomeNotifySwitch.isChecked = isChecked
        } else {
            fragment.mSmartSceneLeaveHomeNotifySwitch.isChecked = false
        }

    }
}
