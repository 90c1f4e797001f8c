/*
 * Interface exposing a nullable root View for a dialog's content.
 */
package com.heytap.smarthome.privacy.ui.dialog

import android.view.View

/**
 * 隐私弹窗内容视图
 */
interface IPrivacyDialogContentView {

    fun getWholeView(): View?

}
