package com.heytap.store.base.core.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The note shown before a permission is asked for: why the store needs it, with a confirm and a cancel button. */
fun showPermissionTipsDialog(
    context: Context,
    title: String,
    content: String,
    sure: String,
    sureAction: () -> Unit,
    cancel: String,
    cancelAction: () -> Unit,
    cancelable: Boolean
) {
    // cancelable only governs back and outside touch; a dialog closed that way runs neither
    // action.
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(content)
        .setCancelable(cancelable)
        .setPositiveButton(sure) { dialog, _ ->
            dialog.dismiss()
            // The dialog is gone before the action runs, so the action may open a permission
            // request or another dialog.
            sureAction()
        }
        .setNegativeButton(cancel) { dialog, _ ->
            dialog.dismiss()
            cancelAction()
        }
        .show()
}

/** The same note with only a confirm button. */
fun Activity.showPermissionTipsDialog(title: String, content: String, okText: String, sureAction: () -> Unit) {
    // Cancelable by default: back or outside touch closes it without running sureAction.
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(content)
        .setPositiveButton(okText) { dialog, _ ->
            dialog.dismiss()
            sureAction()
        }
        .show()
}
