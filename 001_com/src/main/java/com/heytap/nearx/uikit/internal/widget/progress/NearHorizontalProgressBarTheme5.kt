/*
 * Always yields 0, whatever width and height the view reports.
 */
package com.heytap.nearx.uikit.internal.widget.progress

class NearHorizontalProgressBarTheme5 : NearHorizontalProgressBarDelegate {
    override fun onSizeChanged(viewWidth: Int, viewHeight: Int): Int = 0
}
