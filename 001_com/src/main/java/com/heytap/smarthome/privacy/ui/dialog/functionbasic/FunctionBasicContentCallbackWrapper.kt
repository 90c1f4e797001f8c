/*
 * Turns the numeric result codes from the basic-function privacy screen into stored preferences
 * and subclass hooks. A content view calls onContentResult once per user action. For codes 1 and
 * 2, the privacy state is written first, so the matching abstract hook sees preferences that are
 * already updated. Any code other than 1 to 5 is ignored.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionbasic

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionBasicContentCallbackWrapper : IPrivacyDialogContentCallback {

    abstract fun onBasicWrapperPosition()

    abstract fun onBasicWrapperNegative()

    open fun onBasicWrapperDismissEnd() {}

    override fun onContentResult(type: Int) {
        when (type) {

            // agreed
            1 -> {
                BasePrefUtil.setPrivacyState("2")
                AppUtil.setCtaStatus(true)
                onBasicWrapperPosition()
            }

            // refused
            2 -> {
                BasePrefUtil.setPrivacyState("0")
                onBasicWrapperNegative()
            }

            // user experience plan checked
            3 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), true)
            }

            // user experience plan unchecked
            4 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), false)
            }

            // dialog dismissed
            5 -> {
                // The record upload with argument 1 runs only when onData fires.
                // onBasicWrapperDismissEnd below is called straight after the request is made and
                // does not wait for that data.
                PrivacyManager.sInstance.requestPrivacyContent(object : IPrivacyContentCallback {
                    override fun onData() {
                        PrivacyManager.sInstance.uploadPrivacyRecord(1)
                    }
                })
                onBasicWrapperDismissEnd()
            }
        }
    }
}
