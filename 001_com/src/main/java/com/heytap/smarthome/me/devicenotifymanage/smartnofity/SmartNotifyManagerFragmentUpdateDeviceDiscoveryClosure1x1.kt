/*
 * Finishes a device-discovery toggle on the main dispatcher, given whether the location statement
 * is agreed (flag). With agreement, it writes the requested value to the system setting and
 * records a success statistic when enabling. Without agreement, it marks the dialog as shown,
 * opens the statement dialog and flips the switch.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import com.heytap.smarthome.domain.openprovider.IoTSetDeviceDiscoveryTransaction
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import kotlinx.coroutines.CoroutineScope

internal class SmartNotifyManagerFragmentUpdateDeviceDiscoveryClosure1x1(
    private val flag: Boolean,
    private val fragment: SmartNotifyManagerFragment,
    private val isCanDiscovery: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flag) {
            IoTSetDeviceDiscoveryTransaction.updateSystemDeviceDiscovery(isCanDiscovery)
            if (isCanDiscovery) {
                StatisticsMeUtil.recordDeviceDiscoverySwitchState(System.currentTimeMillis(),
                    StatisticsMeUtil.DiscoveryState.SUCCESS)
            }
        } else {
            // The discovery switch refresh reads this flag and records the success once the
            // setting later reads as on.
            fragment.mIsDeviceDiscoveryDialogShow = true
            fragment.showBreenoLocationStatementDialog()
            // Undo the switch change until the user confirms the statement dialog
            fragment.mSmartSceneDeviceDiscoverySwitch.toggle()
        }
    }
}
