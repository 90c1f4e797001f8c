/*
 * Translates the network-permission dialog's codes into hooks. Code 1 stores the network
 * permission as granted before calling the positive hook, code 2 only calls the negative hook and
 * writes nothing, and other codes are ignored.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionnet

import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionNetDialogCallbackWrapper : IPrivacyDialogContentCallback {

    abstract fun onUpgradeWrapperPosition()

    abstract fun onUpgradeWrapperNegative()

    override fun onContentResult(type: Int) {
        when (type) {

            // network permission allowed
            1 -> {
                PrefUtil.setPermissionNet(true)
                onUpgradeWrapperPosition()
            }

            // network permission refused
            2 -> {
                onUpgradeWrapperNegative()
            }
        }
    }
}
