/*
 * Per-theme choices for a page indicator's dots: stroke style, the dot image and the two dot
 * colors.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.widget.ImageView

interface NearPageIndicatorDelegate {
    fun initStrokeStyle(): Boolean
    fun buildDotBackground(context: Context, dotView: ImageView, dotColor: Int, strokeStyle: Boolean)
    fun initTraceDotColor(context: Context): Int
    fun initDotColor(): Int
}
