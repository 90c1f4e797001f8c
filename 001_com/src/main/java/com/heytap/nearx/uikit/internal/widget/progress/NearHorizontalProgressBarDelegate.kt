/*
 * Each theme maps a new view width and height to one integer.
 */
package com.heytap.nearx.uikit.internal.widget.progress

interface NearHorizontalProgressBarDelegate {

    fun onSizeChanged(viewWidth: Int, viewHeight: Int): Int
}
