/*
 * Coupon-shaped background drawable: a two-colour horizontal gradient fill with 6dp rounded
 * corners on the left and a column of semicircular notches cut into the right edge. into installs
 * it as a view's background and switches that view to a software layer. setBounds must run before
 * draw, because draw reads the lateinit mRect. Alpha and colour filters are ignored, and the
 * opacity is always reported as translucent.
 */
package com.heytap.store.product.productdetail.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DrawFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

import androidx.core.view.ViewCompat

class CouponDrawable : Drawable() {

    companion object {
        fun into(view: View) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(view, CouponDrawable())
        }
    }

    private lateinit var mRect: RectF
    val p = Paint().apply {
        style = Paint.Style.FILL
    }
    private var mDrawFilter: DrawFilter? = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )

    override fun draw(canvas: Canvas) {
        canvas.drawFilter = mDrawFilter
        // The gradient spans x = 0 to mRect.right and is clamped beyond that range.
        p.shader = LinearGradient(
            0f,
            0f,
            mRect.right,
            0f,
            Color.parseColor("#FF7841"),
            Color.parseColor("#FF4C41"),
            Shader.TileMode.CLAMP
        )
        val path = Path()
        path.addRoundRect(
            mRect,
            floatArrayOf(6.px, 6.px, 0f, 0f, 0f, 0f, 6.px, 6.px),
            Path.Direction.CCW
        )
        val path1 = Path()
        // Notch centres sit 0.47 + 1.99 = 2.46dp down, then every 5.47dp. Each circle is 3.98dp
        // wide, leaving 1.49dp between notches. The loop stops once the running y reaches the
        // bottom, so the last circle can extend past it.
        var y = 0.47.px
        while (true) {
            y += 1.99.px
            path1.addCircle(mRect.right, y, 1.99.px, Path.Direction.CCW)
            y += 3.48.px
            if (y >= mRect.bottom) break
        }
        // Subtracting circles centred on the right edge removes their inner halves, which leaves
        // the semicircular notches.
        path.op(path1, Path.Op.DIFFERENCE)
        canvas.drawPath(path, p)

    }

    /**
     * Converts a dp value to pixels using the system density; for example, 6 at density 3 gives
     * 18f.
     */
    val Number.px: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics
        )

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mRect = RectF(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
