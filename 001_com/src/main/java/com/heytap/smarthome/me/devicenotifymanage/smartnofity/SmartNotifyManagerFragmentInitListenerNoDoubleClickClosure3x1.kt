/*
 * Panel listener whose cancel handler, after the base handling, asks the fragment to request the
 * POST_NOTIFICATIONS runtime permission with request code 86.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import com.heytap.smarthome.base.BasePanel
import com.heytap.smarthome.util.RuntimePermissionUtil

/**
 * DESC : com.heytap.smarthome.me.devicenotifymanage.smartnofity
 */
class SmartNotifyManagerFragmentInitListenerNoDoubleClickClosure3x1 internal constructor(private val fragment: SmartNotifyManagerFragment) : BasePanel.DefaultPanelListener<Void>() {

	override fun onCancel() {
		super.onCancel()
		// The request is made only while the fragment has a context and mContext is non-null, not
		// finishing and not destroyed; otherwise cancelling does nothing more.
		if (fragment.context != null && fragment.mContext != null && !fragment.mContext.isFinishing && !fragment.mContext.isDestroyed) {
			fragment.requestPermissions(RuntimePermissionUtil.POST_NOTIFICATIONS, 86)
		}
	}
}
