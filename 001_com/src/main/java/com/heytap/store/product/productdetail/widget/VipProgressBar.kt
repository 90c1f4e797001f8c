package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** The member-level progress line of the VIP banner: a faint track and the reached part ([progress], 0..1). */
class VipProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var progressBarColor: Int = 0xFFFFFFFF.toInt()
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            // Values outside the range are clamped, e.g. 1.5 draws a full bar and -0.2 an empty
            // one.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as corner radius gives both bars fully round ends.
        val radius = height / 2f
        paint.color = progressBarColor
        // Assigned after the colour, since setting color also resets alpha; the track is the same
        // colour at 0x33 opacity.
        paint.alpha = 0x33
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Setting the colour again restores its own alpha for the reached part.
        paint.color = progressBarColor
        // The reached width scales with progress, e.g. width 200 and progress 0.4 give 80 px.
        rect.set(0f, 0f, width * progress, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
