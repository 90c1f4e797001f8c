package com.heytap.nearx.uikit.internal.widget.progress

import android.graphics.drawable.Drawable

/** The circle progress bar's drawable: the stroke and the two circle colours a theme sets. */
internal interface CircleProgressDrawable {

    /**
     * The drawable the progress bar shows, styled by the setters below.
     */
    fun getDrawable(): Drawable

    fun setStrokeWidth(strokeWidth: Float)

    fun setCircleColor(color: Int)

    fun setBgCircleColor(color: Int)
}
