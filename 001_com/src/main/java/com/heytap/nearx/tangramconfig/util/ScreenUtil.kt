package com.heytap.nearx.tangramconfig.util

import android.content.Context

/** The screen's size in pixels, sent with config requests. */
object ScreenUtil {
    class ExSize(private val width: Int, private val height: Int) {
        fun getResolutionWidth(): Int = width

        fun getResolutionHeight(): Int = height
    }

    fun getExResolution(context: Context): ExSize {
        // Width and height of the current orientation, so they swap when the screen rotates.
        val metrics = context.resources.displayMetrics
        return ExSize(metrics.widthPixels, metrics.heightPixels)
    }
}
