/*
 * Suspend block that only hides the fragment's Breeno location statement dialog, in whatever
 * context the launching coroutine supplies.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import kotlinx.coroutines.CoroutineScope

/**
 * DESC : com.heytap.smarthome.me.devicenotifymanage.smartnofity
 */
internal class SmartNotifyManagerFragmentOnResumeClosure1x1(private val fragment: SmartNotifyManagerFragment) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		fragment.hideBreenoLocationStatementDialog()
	}
}
