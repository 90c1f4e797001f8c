/*
 * Draws its children clipped to a rounded rectangle inset by the padding. The corner radius comes
 * from the NXrfRadius attribute or from setRadius. onSizeChanged fixes that rectangle, and each
 * dispatchDraw rebuilds one shared path from it. The path then either clips the canvas or erases
 * everything outside it in an offscreen layer.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import com.heytap.nearx.uikit.R

class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reused on every frame; buildClipPath empties and refills it, so drawing allocates no new
     * path.
     */
    private val clipPath = Path()
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_OUT clears the already drawn pixels wherever this paint draws, which is how the area
        // outside the rounded rect is removed.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    /**
     * Empty until the first size change, so nothing shows before layout; e.g. a 200x100 view with
     * 8px padding on each side gives (8, 8, 192, 92).
     */
    private val contentRect = RectF()

    private var radius: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NXRoundFrameLayout).apply {
            radius = getDimension(R.styleable.NXRoundFrameLayout_NXrfRadius, 0f)
            recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // From API 24 the canvas is clipped directly; older versions mask an offscreen layer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            drawClipped(canvas)
        } else {
            drawWithMask(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat()
        )
    }

    fun setRadius(value: Float) {
        radius = value
        postInvalidate()
    }

    private fun drawWithMask(canvas: Canvas) {
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        val maskPath = buildClipPath()
        // Inverse fill makes the path cover everything outside the rounded rect, so the mask paint
        // erases exactly the corners and padding from the layer.
        maskPath.fillType = Path.FillType.INVERSE_WINDING
        canvas.drawPath(maskPath, maskPaint)
        canvas.restore()
    }

    private fun drawClipped(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    private fun buildClipPath(): Path {
        clipPath.reset()
        clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CW)
        return clipPath
    }
}
