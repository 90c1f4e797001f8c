package com.heytap.nearx.uikit.internal.utils

import android.graphics.Color
import android.view.View

/** Draws the bottom divider line of a NearToolbar: its colours, height and side margins. */
class DividerHelper {
    var dividerView: View? = null
    /**
     * Starts at the companion default and changes only through setDividerColor, which also
     * repaints an attached divider view.
     */
    var dividerColor: Int = defaultDividerColor
        private set
    var dividerBackgroundColor: Int = defaultBackgroundColor
        private set
    var dividerHeight: Int = 1
    var dividerMargin: Int = 0

    fun setDividerColor(color: Int) {
        dividerColor = color
        dividerView?.setBackgroundColor(color)
    }

    /**
     * Stores the colour only. No view is repainted here.
     */
    fun setDividerBackgroundColor(color: Int) {
        dividerBackgroundColor = color
    }

    companion object {
        @JvmStatic
        val defaultBackgroundColor: Int = Color.TRANSPARENT

        @JvmStatic
        val defaultDividerColor: Int = Color.parseColor("#1F000000")
    }
}
