/*
 * Applies a freshly read system discovery value to the switch on the main dispatcher. With the
 * statement agreed the switch mirrors that value; without agreement it is forced off.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import kotlinx.coroutines.CoroutineScope

internal class SmartNotifyManagerFragmentUpdateSceneDeviceDiscoverySwitchClosure1x1(
    private val flag: Boolean,
    private val fragment: SmartNotifyManagerFragment,
    private val isChecked: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flag) {
            fragment.mSmartSceneDeviceDiscoverySwitch.isChecked = isChecked
            // A toggle that had to wait for the statement dialog counts as a success the first
            // time the setting reads on. The flag is then cleared so the success is recorded only
            // once.
            if (isChecked && fragment.mIsDeviceDiscoveryDialogShow) {
                StatisticsMeUtil.recordDeviceDiscoverySwitchState(System.currentTimeMillis(),
                    StatisticsMeUtil.DiscoveryState.SUCCESS)
                fragment.mIsDeviceDiscoveryDialogShow = false
            }
        } else {
            fragment.mSmartSceneDeviceDiscoverySwitch.isChecked = false
        }
    }
}
