/*
 * Forwards the child-account result to PrivacyManager as a result code: 4 for a child account and
 * -4 otherwise, with nothing else done.
 */
package com.heytap.smarthome.privacy

import com.heytap.smarthome.privacy.abstraction.IChildAccountCallback

class PrivacyManagerMAccountListenerOnAccountInfoChangeClosure1x1 internal constructor(private val privacyManager: PrivacyManager) :
    IChildAccountCallback {
    override fun onResult(isChild: Boolean) {
        if (isChild) {
            privacyManager.handlePrivacyCheckResult(4)
        } else {
            privacyManager.handlePrivacyCheckResult(-4)
        }
    }
}
