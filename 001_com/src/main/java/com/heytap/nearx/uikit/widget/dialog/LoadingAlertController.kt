/*
 * Alert controller for a spinner-style loading dialog: it always inflates the theme 1 spinner
 * layout, and under theme 2, once the base controller has installed the content, it widens the
 * window to match its parent's width.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

@Deprecated(message = "已过时")
class LoadingAlertController(context: Context, di: AppCompatDialog, window: Window) :
    AlertController(context, di, window) {

    override fun selectContentView(): Int {
        return R.layout.nx_color_spinner_alert_dialog_theme1
    }

    override fun installContent() {
        super.installContent()

        if (NearManager.isTheme2()) {
            val attr = mWindow.attributes
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            mWindow.attributes = attr
        }
    }
}
