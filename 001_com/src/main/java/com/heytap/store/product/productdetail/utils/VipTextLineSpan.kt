package com.heytap.store.product.productdetail.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** The separator between the VIP benefits of a line: a short vertical rule of the given colour in place of its text. */
class VipTextLineSpan(private val color: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.textSize * 0.8f).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val old = paint.color
        paint.color = color
        // The 2px rule sits at the middle of that width and is 0.7 of the text size tall, centred
        // between top and bottom.
        val centre = x + paint.textSize * 0.4f
        val half = paint.textSize * 0.35f
        val middle = (top + bottom) / 2f
        canvas.drawRect(centre - 1f, middle - half, centre + 1f, middle + half, paint)
        // The paint is shared with the rest of the line, so its colour is restored.
        paint.color = old
    }
}
