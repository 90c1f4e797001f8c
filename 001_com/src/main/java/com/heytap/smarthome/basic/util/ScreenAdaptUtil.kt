/*
 * Chooses a bottom dialog's or popup's window gravity from the smallest screen width: bottom on
 * phones, centered or anchored on larger screens.
 */
package com.heytap.smarthome.basic.util

import android.content.Context
import android.view.Gravity
import android.view.View

private const val MIDDLE_AND_LARGE_SCREEN_SW_VALUE = 600

// 适配中大尺寸屏幕,anchorView是否为空，以此区分pop和dialog
fun getBottomAlertDialogWindowGravity(context: Context, anchorView: View? = null): Int =
    if (context.isMiddleAndLargeScreen()) {
        if (anchorView != null) {
            Gravity.LEFT or Gravity.TOP
        } else {
            Gravity.CENTER
        }
    } else Gravity.BOTTOM

private fun Context.isMiddleAndLargeScreen(): Boolean {
    // A smallest width of 600 dp or more counts as middle or large, while 599 keeps BOTTOM.
    return resources.configuration.smallestScreenWidthDp >= MIDDLE_AND_LARGE_SCREEN_SW_VALUE
}
