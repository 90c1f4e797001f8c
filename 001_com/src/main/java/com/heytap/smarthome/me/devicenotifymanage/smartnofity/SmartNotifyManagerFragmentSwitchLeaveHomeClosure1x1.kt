/*
 * Handles a leave-home notify switch change by flag. False shows the statement dialog and stops
 * loading; true sends one switch request through mLeaveHomeNotifyPresenter, with the result going
 * to mSwitchLeaveHomeMainDefaultCallback.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import com.heytap.smarthome.network.application.bo.request.me.SmartSceneRequest
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import kotlinx.coroutines.CoroutineScope

/**
 * DESC : com.heytap.smarthome.me.devicenotifymanage.smartnofity
 */
internal class SmartNotifyManagerFragmentSwitchLeaveHomeClosure1x1(private val flag: Boolean, private val fragment: SmartNotifyManagerFragment) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		if (!flag) {
			fragment.showBreenoLocationStatementDialog()
			fragment.mSmartSceneLeaveHomeNotifySwitch.stopLoading()
		} else {
			// While a request is in flight, further calls return at once, so repeated taps send no
			// duplicates.
			if (fragment.mIsLoadingLeaveHomeNotify) {
				return
			}
			fragment.mIsLoadingLeaveHomeNotify = true
			fragment.mIsCheckedLeaveHomeNotifySwitchInServer = fragment.mSmartSceneLeaveHomeNotifySwitch.isChecked
			val request = SmartSceneRequest()
			request.setType(1)
			// Requests the opposite of the current state: a checked switch sends switchOn false.
			request.setSwitchOn(!fragment.mIsCheckedLeaveHomeNotifySwitchInServer)
			fragment.mLeaveHomeNotifyPresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanNotifySwitchesSmartScene(request), fragment.mSwitchLeaveHomeMainDefaultCallback)
			fragment.mSmartSceneLeaveHomeNotifySwitch.isClickable = false
		}
	}
}
