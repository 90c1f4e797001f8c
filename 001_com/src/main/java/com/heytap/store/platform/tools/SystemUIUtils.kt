package com.heytap.store.platform.tools

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Status bar helpers of the store pages. */
object SystemUIUtils {
    /** The status bar height in px (0 when the system does not say). */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = ContextGetterUtils.getApp().resources
        // Looked up by name in the platform's resources; an unknown name gives id 0, hence the
        // fallback to 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Lays the page out under a transparent status bar. */
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        // ORs into the existing flags so others stay set; content now draws under the status bar,
        // so pages must pad for it themselves.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
