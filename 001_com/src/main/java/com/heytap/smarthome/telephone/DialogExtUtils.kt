/*
 * Builds a two-button dialog about calling on the speaker. Confirming dismisses it and then runs
 * the supplied callback; cancelling only dismisses it.
 */
package com.heytap.smarthome.telephone

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.smarthome.mainrouter.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object DialogExtUtils {

    @JvmStatic
    fun buildCallingVoiceDialog(context: Context, call: () -> Unit): AlertDialog {
        val create = NearAlertDialogBuilder(context)
            .setTitle(R.string.tel_phone_calling_voice_speaker)
            .setMessage(R.string.tel_phone_calling_voice_tips)
            .setNegativeButton(R.string.cancel_x) { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setPositiveButton(R.string.confirm) { dialog, which ->
                dialog.dismiss()
                // The callback runs after the dismiss, and only on confirm, before the tap is
                // tracked.
                call()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .create()
        // The dialog is only created here; the caller must show it.
        return create
    }
}
