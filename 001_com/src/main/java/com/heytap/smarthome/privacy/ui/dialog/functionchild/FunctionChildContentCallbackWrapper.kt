/*
 * Maps the child-protection screen's result codes to subclass hooks and writes no preferences.
 * Codes 1 and 2 go to the abstract hooks, code 5 goes to the optional dismiss hook, and every
 * other code is ignored, including the plan codes 3 and 4.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionchild

import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback

abstract class FunctionChildContentCallbackWrapper : IPrivacyDialogContentCallback {

    abstract fun onChildWrapperPosition()

    abstract fun onChildWrapperNegative()

    open fun onChildWrapperDismissEnd() {}

    override fun onContentResult(type: Int) {
        when (type) {

            // agreed
            1 -> {
                onChildWrapperPosition()
            }

            // refused
            2 -> {
                onChildWrapperNegative()
            }

            // dialog dismissed
            5 -> {
                onChildWrapperDismissEnd()
            }
        }
    }
}
