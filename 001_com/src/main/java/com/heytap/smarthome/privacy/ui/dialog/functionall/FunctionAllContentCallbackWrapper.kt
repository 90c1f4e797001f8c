/*
 * Turns result codes from a privacy dialog into preference writes and subclass hooks. Code 1
 * stores privacy state "1" and sets the CTA status to true before onAllWrapperPosition. Code 2
 * stores "0" before onAllWrapperNegative. Codes 3 and 4 set the user experience plan flag to true
 * or false. Code 5 starts a privacy content request and calls onAllWrapperDismissEnd.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionall

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyContentCallback
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionAllContentCallbackWrapper : IPrivacyDialogContentCallback {
    override fun onContentResult(type: Int) {
        when (type) {
            1 -> {
                BasePrefUtil.setPrivacyState("1");
                AppUtil.setCtaStatus(true);
                onAllWrapperPosition();
            }
            2 -> {
                BasePrefUtil.setPrivacyState("0");
                onAllWrapperNegative()
            }
            3 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), true);
            }
            4 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), false);
            }
            5 -> {

                // The upload runs inside onData, so it happens only after the content comes back,
                // while the dismiss hook below fires at once without waiting.
                PrivacyManager.sInstance.requestPrivacyContent(object : IPrivacyContentCallback {
                    override fun onData() {
                        PrivacyManager.sInstance.uploadPrivacyRecord(1);
                    }
                })
                onAllWrapperDismissEnd();
            }
        }
    }

    abstract fun onAllWrapperPosition()
    open fun onAllWrapperDismissEnd() {

    }

    abstract fun onAllWrapperNegative()
}
