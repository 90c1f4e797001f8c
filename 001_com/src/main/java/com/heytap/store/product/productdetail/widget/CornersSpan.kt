/*
 * Replacement span that hides its own text and draws a fixed label on a light rounded badge
 * instead. getSize always reserves 40dp of width. draw centres a 32dp-wide, 20dp-tall rounded
 * rectangle on the line's vertical middle and writes the label over it in a second colour.
 */
package com.heytap.store.product.productdetail.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.getColor

class CornersSpan : ReplacementSpan() {

  private val mPaint = Paint().apply {
    isAntiAlias = true
    textSize = 12f * Resources.getSystem().displayMetrics.density
    color = "#D7EAFF".getColor()
    style = Paint.Style.FILL
  }

  private fun Paint.getDistance(): Float {
    return -fontMetrics.ascent / 2 - fontMetrics.descent / 2
  }

  override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    return SizeUtils.dp2px(40)
  }

  override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    //top 文字顶部到绘制线y的距离   bottom 文字底部到绘制线y的距离
    //取居中top到bottom
    val t = (top + bottom) / 2 - SizeUtils.dp2px(10)
    // (top + bottom) / 2 is the line's middle. For example, top 0 and bottom 40 at density 2 give
    // t = 20 - 20 = 0 and b = 40.
    val b = t + SizeUtils.dp2px(20)
    // The colour is reset on every draw because the label step below leaves the paint in the text
    // colour.
    mPaint.color = "#D7EAFF".getColor()
    canvas.drawRoundRect(RectF(x, t / 1.0f, x + SizeUtils.dp2px(32), b / 1.0f), 4f * Resources.getSystem().displayMetrics.density, 4f * Resources.getSystem().displayMetrics.density, mPaint)
    mPaint.color = "#007AFF".getColor()
    // The text x is 4dp from the canvas origin rather than from x, so the label sits on the badge
    // only when the span starts at x = 0.
    canvas.drawText("默认", 4f * Resources.getSystem().displayMetrics.density, (top + bottom) / 2 + mPaint.getDistance(), mPaint)
  }
}
