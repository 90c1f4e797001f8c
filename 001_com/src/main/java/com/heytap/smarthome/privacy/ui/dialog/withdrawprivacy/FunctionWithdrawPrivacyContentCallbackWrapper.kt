/*
 * Maps the withdraw-consent dialog results to side effects. Code 1 uploads a withdrawal record and
 * calls the positive hook. Code 2 only calls the negative hook. Code 5 resets the stored privacy
 * state before the optional dismiss hook runs. Codes 3 and 4 fall through and do nothing.
 */
package com.heytap.smarthome.privacy.ui.dialog.withdrawprivacy

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyUploadCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionWithdrawPrivacyContentCallbackWrapper : IPrivacyDialogContentCallback {
    /**
     * Clears the CTA flag when the upload reports back, whether isSuccess is true or false.
     */
    private var mPrivacyUploadCallback = object : IPrivacyUploadCallback {
        override fun onResult(isSuccess: Boolean) {
            AppUtil.setCtaStatus(false)
        }
    }

    override fun onContentResult(type: Int) {
        when (type) {
            // withdrawal confirmed
            1 -> {
                // Sends -1, where the upgrade wrapper sends 1 on dismiss. The CTA flag is cleared
                // in the upload callback, not on this line.
                PrivacyManager.sInstance.uploadPrivacyRecord(-1, mPrivacyUploadCallback)
                onWithdrawPrivacyWrapperPosition()
            }
            // withdrawal cancelled
            2 -> {
                onWithdrawPrivacyWrapperNegative()
            }
            // dialog dismissed
            5 -> {
                BasePrefUtil.setPrivacyState("0")
                onWithdrawPrivacyWrapperDismissEnd()
            }
        }
    }

    open fun onWithdrawPrivacyWrapperDismissEnd() {

    }

    abstract fun onWithdrawPrivacyWrapperPosition()

    abstract fun onWithdrawPrivacyWrapperNegative()
}
