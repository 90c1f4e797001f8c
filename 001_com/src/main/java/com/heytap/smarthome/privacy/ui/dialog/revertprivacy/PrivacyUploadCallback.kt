/*
 * Exits the app with exitApp(false) once a privacy upload reports back, whatever isSuccess is.
 */
package com.heytap.smarthome.privacy.ui.dialog.revertprivacy

import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.privacy.abstraction.IPrivacyUploadCallback

class PrivacyUploadCallback : IPrivacyUploadCallback {
    override fun onResult(isSuccess: Boolean) {
        AppUtil.exitApp(false)
    }
}
