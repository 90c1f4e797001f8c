/*
 * Interface exposing one nullable AppCompatDialog through getDialog.
 */
package com.heytap.smarthome.privacy.ui.dialog

import androidx.appcompat.app.AppCompatDialog

/**
 * 隐私弹窗
 */
interface IPrivacyDialog {

    fun getDialog(): AppCompatDialog?
}
