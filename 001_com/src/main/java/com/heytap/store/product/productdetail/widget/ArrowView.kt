/*
 * Custom view that draws a text label followed by a right-pointing chevron, both in the colour
 * from an ArrowConfig. config builds a new ArrowConfig, runs the caller's block on it, swaps it
 * in, updates the paint's text size and invalidates. onMeasure measures the text into textWidth,
 * and onDraw then shifts the canvas past that width plus the gap before drawing the chevron. The
 * height is fixed at 20dp, and both the text and the chevron are centred on the 10dp line.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.heytap.store.platform.tools.SizeUtils

class ArrowView : View {

    private var textWidth = 0f
    private val paint: TextPaint = TextPaint().apply {
        textSize = 12f * Resources.getSystem().displayMetrics.density
        isAntiAlias = true
    }
    private var config: ArrowConfig= ArrowConfig()
    private val p = Path()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    private fun Paint.getDistance(): Float {
        // Offset from the vertical centre down to the baseline. With ascent -11 and descent 3 it
        // gives 5.5 - 1.5 = 4, so a baseline at centre + 4 centres the glyphs.
        return -fontMetrics.ascent / 2 - fontMetrics.descent / 2
    }

    private fun setConfig(value: ArrowConfig) {
        config = value
        paint.textSize = value.textSize
        invalidate()
    }

    fun config(init: (ArrowConfig.() -> Unit)) {
        // Each call starts from the defaults, so any field the block leaves unset goes back to its
        // default instead of keeping the earlier value.
        val config = ArrowConfig()
        init(config)
        setConfig(config)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = config.color
        paint.style = Paint.Style.FILL
        canvas?.drawText(config.text, 0f, 10f * Resources.getSystem().displayMetrics.density + paint.getDistance(), paint)
        canvas?.translate(textWidth+ config.space, 0f)
        p.reset()
        // The chevron runs from the top at x=0 to the tip at arrowWidth on the centre line, then
        // back to x=0 at the bottom. With the default 12dp height it spans 4dp to 16dp.
        p.moveTo(0f, 10f * Resources.getSystem().displayMetrics.density - config.arrowHeight / 2)
        p.lineTo(config.arrowWidth, 10f * Resources.getSystem().displayMetrics.density)
        p.lineTo(0f, 10f * Resources.getSystem().displayMetrics.density + config.arrowHeight / 2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f * Resources.getSystem().displayMetrics.density
        paint.color = config.color
        canvas?.drawPath(p, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        textWidth = paint.measureText(config.text)
        // The measure specs are ignored. The width is text + space + arrow + 1dp; for example,
        // 30px of text at density 2 gives 30 + 20 + 12 + 2 = 64px.
        setMeasuredDimension((textWidth + config.space + config.arrowWidth+SizeUtils.dp2px(1)).toInt(), SizeUtils.dp2px(20))
    }
}
