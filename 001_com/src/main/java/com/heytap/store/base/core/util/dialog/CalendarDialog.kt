package com.heytap.store.base.core.util.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Asks whether the store may remind the user in the calendar: open (allow) or close. */
class CalendarDialog(private val activity: Activity, private val message: String, private val onOpenClick: OnOpenClick?) {

    interface OnOpenClick {
        fun click(view: View?)
        fun close(view: View?)
    }

    /**
     * Both callbacks get a null view. Back or outside touch closes the dialog without calling
     * either, and a null onOpenClick ignores both buttons.
     */
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOpenClick?.click(null) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onOpenClick?.close(null) }
        .show()
}
