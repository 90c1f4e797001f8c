/*
 * Maps a privacy dialog's result codes to actions: 2 calls onNotWithdrawNow, 1 starts a privacy
 * upload and then calls onWithdrawAndQuit, 5 stores privacy state "0" and then calls
 * onPrivacyCleared, and any other code does nothing.
 */
package com.heytap.smarthome.privacy.ui.dialog.revertprivacy

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionWithdrawPrivacyContentCallbackWrapper :
    IPrivacyDialogContentCallback {
    private var mPrivacyUploadCallback: PrivacyUploadCallback = PrivacyUploadCallback()
    override fun onContentResult(
        type: Int
    ) {
        when (type) {
            2 -> onNotWithdrawNow()
            1 -> {
                // onWithdrawAndQuit runs as soon as this call returns, and the upload callback
                // later exits the app.
                PrivacyManager.getInstance().uploadPrivacy(
                    -1,
                    mPrivacyUploadCallback
                )
                onWithdrawAndQuit()
            }
            5 -> {
                BasePrefUtil.setPrivacyState("0")
                onPrivacyCleared()
            }
        }
    }

    open fun onPrivacyCleared() {}

    abstract fun onNotWithdrawNow()

    abstract fun onWithdrawAndQuit()
}
