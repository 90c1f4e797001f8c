package com.heytap.nearx.uikit.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.NearHintRedDotDelegate

/**
 * The kit's red dot: a plain dot (mode 1), a number (modes 2 and 3) or a ring (mode 4), drawn by the theme's delegate.
 */
open class NearHintRedDot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.NearHintRedDotStyle
) : View(context, attrs, defStyleAttr) {

    /**
     * Both size and drawing come from this delegate, so the view itself holds no look.
     */
    private val delegate: NearHintRedDotDelegate = Delegates.createNearHintRedDotDelegateDelegate()
    private val rect = RectF()
    private var pointMode = 0
    private var pointNumber = 0
    private var pointText: String? = null
    private var laidOut = false

    init {
        // NearHintRedDotDefault supplies the values that neither the layout nor the theme sets.
        delegate.initDelegate(context, attrs, R.styleable.NearHintRedDot, defStyleAttr, R.style.NearHintRedDotDefault)
    }

    fun getPointMode(): Int = pointMode

    fun setPointMode(mode: Int) {
        // Same mode again: no relayout or redraw.
        if (pointMode != mode) {
            pointMode = mode
            requestLayout()
            invalidate()
        }
    }

    fun getPointNumber(): Int = pointNumber

    fun setPointNumber(number: Int) {
        pointNumber = number
        // A number clears any text so the number is shown; setPointText(null) falls back to the
        // number too.
        pointText = null
        requestLayout()
        invalidate()
    }

    fun setPointText(text: String?) {
        pointText = text
        requestLayout()
        invalidate()
    }

    /** Shows the new number in place of the old one. */
    fun changePointNumber(number: Int) {
        // Same as setPointNumber: the new number is shown at once, without an animation.
        setPointNumber(number)
    }

    fun setLaidOut() {
        laidOut = true
    }

    /** Scales the dot in (show) or out (hide). */
    fun executeScaleAnim(show: Boolean) {
        // Made visible first so the scale-in is seen; on hide, GONE is set only when the value
        // reaches 0 at the end.
        if (show) visibility = VISIBLE
        val animator = ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f)
        animator.duration = 200
        animator.addUpdateListener {
            val v = it.animatedValue as Float
            scaleX = v
            scaleY = v
            if (!show && v == 0f) visibility = GONE
        }
        animator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Text wins over the number whenever set; the delegate's size is used as is and the
        // parent's measure specs are ignored.
        val text = pointText
        if (text != null) {
            setMeasuredDimension(delegate.getViewWidth(pointMode, text), delegate.getViewHeight(pointMode, text))
        } else {
            setMeasuredDimension(delegate.getViewWidth(pointMode, pointNumber), delegate.getViewHeight(pointMode, pointNumber))
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The delegate draws into the whole view.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val text = pointText
        if (text != null) delegate.drawRedPoint(canvas, pointMode, text, rect)
        else delegate.drawRedPoint(canvas, pointMode, pointNumber, rect)
    }
}
