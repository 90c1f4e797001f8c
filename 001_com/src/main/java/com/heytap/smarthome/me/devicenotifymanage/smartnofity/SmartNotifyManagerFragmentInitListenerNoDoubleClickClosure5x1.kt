/*
 * Suspend block that reads the location scene statement agreement in the calling coroutine's
 * context before moving to the main dispatcher for the device discovery switch.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import com.heytap.smarthome.me.util.LocationSceneUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * DESC : com.heytap.smarthome.me.devicenotifymanage.smartnofity
 */
internal class SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure5x1(private val fragment: SmartNotifyManagerFragment) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val agreeBreenoLocationSceneStatementState = LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()
		// An agreed statement starts loading on the discovery switch; otherwise the fragment shows
		// the statement dialog instead and no loading starts.
		withContext(Dispatchers.Main) {
			if (agreeBreenoLocationSceneStatementState) {
				fragment.mSmartSceneDeviceDiscoverySwitch.startLoading()
			} else {
				fragment.showBreenoLocationStatementDialog()
			}
		}
	}
}
