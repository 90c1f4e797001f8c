/*
 * Contract for measuring and drawing a hint dot from a mode plus a number or a text string. The
 * size methods give the view's dimensions, the draw methods paint onto a Canvas within a RectF,
 * and initDelegate receives the view's attributes and style references.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

internal interface NearHintRedDotDelegate {

    fun getViewWidth(pointMode: Int, pointNumber: Int): Int

    fun getViewWidth(pointMode: Int, pointNumber: String): Int

    fun getViewHeight(pointMode: Int, pointNumber: Int): Int

    fun getViewHeight(pointMode: Int, pointNumber: String): Int

    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF)

    /**
     * Old and new numbers each carry their own alpha so both can be painted together; rectF is
     * nullable only in this method.
     */
    fun drawPointWithFadeNumber(canvas: Canvas, orgNumber: Int, orgNumberAlpha: Int, newNumber: Int, newNumberAlpha: Int, rectF: RectF?)

    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF)

    fun initDelegate(context: Context, attrs: AttributeSet?, defStyleAttrs: IntArray, defStyleAttr: Int, defStyleRes: Int)

    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, drawableSize: Int)

    fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF, textSize: Int, drawableSize: Int)
}
