package com.heytap.store.product.productdetail.utils

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** What the product pages' alert dialog shows: title, message, two buttons and what they do. */
class DialogConfig {
    var title: String = ""
    var msg: String = ""
    var cancelText: String = ""
    var confirmText: String = ""
    var cancelable: Boolean = true
    var confirmListener: () -> Unit = {}
    var cancelListener: () -> Unit = {}
}

/** Shows an alert dialog built by [init]; nothing when the activity is going away. */
fun Context.showNearAlertDialog(init: DialogConfig.() -> Unit): AlertDialog? {
    // A dialog on a finishing or destroyed activity has no window to attach to, so callers get
    // null instead.
    if (this is Activity && (isFinishing || isDestroyed)) return null
    val config = DialogConfig().apply(init)
    val builder = AlertDialog.Builder(this).setCancelable(config.cancelable)
    // An empty text leaves that part out, so a button only appears once its text is set; unset
    // listeners do nothing.
    if (config.title.isNotEmpty()) builder.setTitle(config.title)
    if (config.msg.isNotEmpty()) builder.setMessage(config.msg)
    if (config.confirmText.isNotEmpty()) builder.setPositiveButton(config.confirmText) { _, _ -> config.confirmListener() }
    if (config.cancelText.isNotEmpty()) builder.setNegativeButton(config.cancelText) { _, _ -> config.cancelListener() }
    return builder.show()
}

/**
 * The extension and this function would share one JVM signature, so this one needs its own JVM
 * name.
 */
@JvmName("showNearAlertDialogOf")
fun showNearAlertDialog(context: Context, init: DialogConfig.() -> Unit): AlertDialog? = context.showNearAlertDialog(init)
