/*
 * Returns half the smaller side: 200x40 gives 20, and 30x80 gives 15.
 */
package com.heytap.nearx.uikit.internal.widget.progress

internal class NearHorizontalProgressBarTheme1 : NearHorizontalProgressBarDelegate {

    override fun onSizeChanged(viewWidth: Int, viewHeight: Int): Int = if (viewWidth >= viewHeight) viewHeight / 2 else viewWidth / 2
}
