package com.heytap.store.product.productdetail.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** A span that draws nothing and takes [width] px: a fixed gap inside a text. */
class SpaceSpan(private val width: Int) : ReplacementSpan() {
    /**
     * The font metrics are left untouched, so the line height follows the surrounding text.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    /**
     * Nothing is drawn; only the width from getSize takes room, so the spanned text is hidden.
     */
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    }
}
