/*
 * Draws a text run on a filled rounded rectangle. getSize measures the text, stores the background
 * width in size and reports that width plus spaceSize on both sides. draw reads size back, so it
 * depends on getSize having run first for the same range, as Android text layout does.
 */
package com.heytap.store.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundBackgroundSpan(
    var bgColor: Int,
    var radius: Float,
    var textColor: Int,
    var spaceSize: Int
) : ReplacementSpan() {

    var padding: Int = 0
    var size: Int = 0

    constructor(
        bgColor: Int,
        radius: Float,
        textColor: Int,
        spaceSize: Int,
        padding: Int
    ) : this(bgColor, radius, textColor, spaceSize) {
        this.padding = padding
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        // Shifting by spaceSize leaves empty the leading gap that getSize reserved; save and
        // restore keep the shift from reaching later drawing.
        canvas.translate(spaceSize.toFloat(), 0.toFloat())
        paint.color = bgColor
        paint.isAntiAlias = true
        val agentPadding = if (padding == 0) {
            radius.toInt()
        } else padding
        val rect = RectF(
            x,
            y + paint.ascent() - agentPadding,
            x + size,
            y + paint.descent() + agentPadding
        )
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = textColor
        val textY: Float = y + 0.toFloat()
        canvas.drawText(
            text, start, end, x + agentPadding,
            textY, paint
        )
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The inset is radius when padding is 0, and draw applies the same inset above and below
        // the text. For example, text measuring 30 px with radius 6 and spaceSize 2 gives a size
        // of 42 and a return of 46.
        if (padding == 0) {
            size = (paint.measureText(text, start, end) + 2 * radius).toInt()
        } else {
            size = (paint.measureText(text, start, end) + padding * 2).toInt()
        }
        return size + spaceSize * 2
    }
}
