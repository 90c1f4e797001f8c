/*
 * Turns integer result codes from a privacy dialog into actions. Code 1 stores privacy state "1"
 * and then calls onAdditionWrapperPosition, code 2 only calls onAdditionWrapperNegative, and code
 * 5 uploads a privacy record and then calls onAdditionWrapperDismissEnd. Any other code does
 * nothing.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionAddition

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionAdditionContentCallbackWrapper : IPrivacyDialogContentCallback {
    override fun onContentResult(type: Int) {
        when (type) {
            1 -> {
                BasePrefUtil.setPrivacyState("1");
                onAdditionWrapperPosition();
            }
            2 -> {
                onAdditionWrapperNegative();
            }
            5 -> {
                PrivacyManager.sInstance.uploadPrivacyRecord(1);
                onAdditionWrapperDismissEnd();
            }
        }
    }

    /**
     * Empty by default, so subclasses override it only if they must react after the upload.
     */
    open fun onAdditionWrapperDismissEnd() {

    }

    abstract fun onAdditionWrapperPosition()
    abstract fun onAdditionWrapperNegative()
}
