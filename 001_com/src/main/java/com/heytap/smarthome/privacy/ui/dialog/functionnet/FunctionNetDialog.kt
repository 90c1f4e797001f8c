/*
 * Wraps a NearAlertDialogBuilder alert that asks for network permission and reports the choice as
 * code 1 for allow or code 2 for refuse. The dialog is built once in init, and getDialog returns
 * that same instance without showing it.
 */
package com.heytap.smarthome.privacy.ui.dialog.functionnet

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialog
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentCallback
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FunctionNetDialog(context: Context,
                        callback: IPrivacyDialogContentCallback?) : IPrivacyDialog {
    private var mDialog: AppCompatDialog? = null

    init {
        val builder = NearAlertDialogBuilder(context)
                .setPositiveButton(R.string.allow) { dialog, which ->
                    callback?.onContentResult(1)
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setNegativeButton(R.string.refuse) { dialog, which ->
                    callback?.onContentResult(2)
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
        builder.setTitle(R.string.privacy_policy_net_permission_title)
        mDialog = builder.create()
    }

    override fun getDialog(): AppCompatDialog? {
        return mDialog
    }
}
