/*
 * Turns numeric dialog results into stored privacy and experience-plan settings, then notifies the
 * subclass. Codes 1 and 2 write the privacy state and call the required positive or negative
 * hooks. Codes 3 and 4 only store the plan choice. Code 5 uploads a record and then calls the
 * optional dismiss hook, which is empty by default.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionupgrade

import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.privacy.PrivacyManager
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionUpgradeContentCallbackWrapper : IPrivacyDialogContentCallback {

    /**
     * Type values other than 1 to 5 match no branch and are ignored. One confirm tap in the
     * content view sends 1 and then 3 or 4, so the privacy state is written before the plan
     * choice.
     */
    override fun onContentResult(type: Int) {
        when (type) {
            // confirmed
            1 -> {
                BasePrefUtil.setPrivacyState("1")
                AppUtil.setCtaStatus(true)
                onUpgradeWrapperPosition()
            }
            // declined
            2 -> {
                BasePrefUtil.setPrivacyState("0")
                onUpgradeWrapperNegative()
            }
            // joined the user experience plan
            3 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), true)
            }
            // did not join the user experience plan
            4 -> {
                PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), false)
            }
            // dialog dismissed
            5 -> {
                // Uploads with 1 and no result callback, and does this before the subclass dismiss
                // hook runs.
                PrivacyManager.sInstance.uploadPrivacyRecord(1)
                onUpgradeWrapperDismissEnd()
            }
        }
    }

    open fun onUpgradeWrapperDismissEnd() {

    }

    abstract fun onUpgradeWrapperPosition()

    abstract fun onUpgradeWrapperNegative()
}
