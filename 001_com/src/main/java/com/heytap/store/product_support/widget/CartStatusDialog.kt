/*
 * Shows the failed add-to-cart alert for an activity, choosing its buttons from the result code.
 * The dialog is created first and its buttons are attached afterward, all before show(). Each
 * click handler closes the dialog and then reports the click to the analytics helper.
 */
package com.heytap.store.product_support.widget

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CartStatusDialog {
    companion object {
        fun showDialog(activity: Activity, message: String?, code: Int) {
            val builder = NearAlertDialog.Builder(activity)
                .setTitle("加入购物车失败")
                .setPositiveTextColor(
                    ContextCompat.getColor(activity, R.color.theme_color)
                )
            val dialog = builder.create()
            // Only code 9000001 gets the two-button layout with a cart shortcut. Any other code,
            // including unknown ones, falls through to a single confirm button.
            if (code == 9000001) {
                // 该错误码提供去购物车清理的入口
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去购物车清理") { dialog, which ->
                    val cartUrl = AppConfig.getInstance()?.cartUrl ?: ""
                    cartUrl.navigation(activity)
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            } else {
                //已知错误  直接展示
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定") { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            }
            // A null or empty message leaves the dialog showing only its title.
            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message)
            }
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }

}
