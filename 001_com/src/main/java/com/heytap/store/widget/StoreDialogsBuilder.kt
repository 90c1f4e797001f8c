package com.heytap.store.widget

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.heytap.nearx.uikit.widget.dialog.AlertDialog

/**
 * Builds alert dialogs with fixed Chinese titles and, except in the multimedia one, fixed button
 * labels. Each function only creates the dialog, so the caller must show it, and the click
 * listeners decide what the buttons do.
 */
fun liveSubscribeSuccessDialog(
    activity: Activity,
    positiveClick: DialogInterface.OnClickListener
): Dialog? {
    val builder = AlertDialog.Builder(activity)
    val dialog = builder.setTitle("预约成功")
        .setMessage("直播开始后，会以通知的方式告知您。")
        .setPositiveButton("确定", positiveClick)
        .create()
    return dialog
}


fun multimediaSubscribeSuccessDialog(
    activity: Activity,
    message: String,
    positiveText: String,
    positiveClick: DialogInterface.OnClickListener,
    negativeText: String?,
    negativeClick: DialogInterface.OnClickListener
): Dialog? {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle("预约成功")
        .setMessage(message)
        .setPositiveButton(positiveText, positiveClick)
    // With a null or empty negativeText, no negative button is added and negativeClick is never
    // attached, which leaves a single-button dialog.
    if (!negativeText.isNullOrEmpty()) {
        builder.setNegativeButton(negativeText, negativeClick)
    }
    return builder.create()
}

fun notificationDialog(
    activity: Activity,
    message: String,
    positiveClick: DialogInterface.OnClickListener,
    negativeClick: DialogInterface.OnClickListener
): Dialog? {
    val builder = AlertDialog.Builder(activity)
    val dialog = builder.setTitle("开启通知权限？")
        .setMessage(message)
        .setPositiveButton("去开启", positiveClick)
        .setNegativeButton("取消", negativeClick)
        .create()
    return dialog
}
