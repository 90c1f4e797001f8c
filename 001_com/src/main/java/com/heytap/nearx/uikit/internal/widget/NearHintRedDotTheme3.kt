/*
 * Draws a hint badge on a Canvas and reports the size a view should reserve for it: a filled dot
 * (mode 1), a rounded rectangle holding text (modes 2 and 3) or a circle inset by a stroke width
 * (mode 4). initDelegate must run first. It reads colors and sizes from styled attributes and
 * resources, builds the text and background paints, and measures the pixel widths of "10", "100"
 * and "1000". Those widths pick badge widths and decide when text becomes three dots. The
 * overloads taking textSize and radius update those settings, then pass to the String overload,
 * which dispatches on pointMode.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.NearRoundRectUtil
import kotlin.properties.Delegates

class NearHintRedDotTheme3 : NearHintRedDotDelegate {

    /**
     * Delegates.notNull throws if one of these is read before initDelegate assigns it.
     */
    private var mBgColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    private var mSmallWidth by Delegates.notNull<Int>()
    private var mMediumWidth by Delegates.notNull<Int>()
    private var mLargeWidth by Delegates.notNull<Int>()
    private var mNaviSmallWidth by Delegates.notNull<Int>()
    private var bgHeight by Delegates.notNull<Int>()

    private var mDotDiameter by Delegates.notNull<Int>()
    private var mTextSize = 0
    private var mCornerRadius = 0
    private var mStrokeWidth = 0
    private var mDotCornerRadius by Delegates.notNull<Int>()
    private var mEllipsisDiameter by Delegates.notNull<Int>()
    private var mEllipsisSpacing by Delegates.notNull<Int>()
    /**
     * Pixel widths of "10", "100" and "1000" at the current text size, set by measureNumberWidths.
     * Comparing a measured string against them sorts it as roughly one, two, three, or four or
     * more digits wide.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0

    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var mBgPath: Path? = null

    /**
     * 获取红点图形宽度
     */
    private fun getBgWidth(pointNumber: String): Int {
        val width = mTextPaint.measureText(pointNumber).toInt()

        // Examples: "7" is narrower than "10", giving mSmallWidth. "42" is narrower than "100",
        // giving mMediumWidth. "999" gives mLargeWidth. "1000" is not narrower than itself, so it
        // and wider strings fall back to mMediumWidth, which matches where the ellipsis replaces
        // the text.
        return when {
            width < CONSTANT_VALUE_10 -> {
                mSmallWidth
            }
            width < CONSTANT_VALUE_100 -> {
                mMediumWidth
            }
            width < CONSTANT_VALUE_1000 -> {
                mLargeWidth
            }
            else -> {
                mMediumWidth
            }
        }
    }

    /**
     * Narrower variant of getBgWidth: one-digit text gets mNaviSmallWidth, two digits mSmallWidth,
     * and anything wider mMediumWidth.
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        val width = mTextPaint.measureText(pointNumber).toInt()

        return when {
            width < CONSTANT_VALUE_10 -> {
                mNaviSmallWidth
            }
            width < CONSTANT_VALUE_100 -> {
                mSmallWidth
            }
            else -> {
                mMediumWidth
            }
        }

    }

    /**
     *绘制红点图形
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // The radius is half the rect height and the circle touches the left edge, so a rect wider
        // than tall leaves its right part empty.
        val r = (rectF.bottom - rectF.top) / 2
        canvas.drawCircle(rectF.left + r, rectF.top + r, r.toFloat(), mBgPaint)
    }

    /**
     *绘制红点图形
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {

        if (TextUtils.isEmpty(number)) {
            return
        }

        val width = mTextPaint.measureText(number).toInt()

        val path: Path
        // The corner radius is capped at half the shorter side so the corners fit the rect. For
        // example, a 20x16 rect with mCornerRadius 10 gets radius 8, a full pill.
        if (Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val radius = Math.min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt() / 2
            path = NearRoundRectUtil.getInstance().getPath(rectF, radius.toFloat())
        } else {
            path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }

        canvas.drawPath(path, mBgPaint)

        // drawNumber can leave a faded alpha on the shared text paint, so it is reset to opaque
        // here.
        mTextPaint.alpha = 255
        if (width < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            // x is left plus half the free width, which centers the text. The baseline is (top +
            // bottom - ascent - descent) / 2; ascent is negative, so this centers the glyph box
            // vertically. Both values are truncated to whole pixels.
            canvas.drawText(
                number,
                (rectF.left + (rectF.right - rectF.left - width) / RATIO).toInt().toFloat(),
                ((rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent).toInt() / RATIO).toFloat(),
                mTextPaint
            )
        } else {
            // Text at least as wide as "1000" is replaced by three dots of mEllipsisDiameter.
            // Their centers lie diameter + spacing apart, the middle one at the rect center. They
            // use the text paint, so they take the text color.
            val cellCenterX = (rectF.left + rectF.right) / 2
            val cellCenterY = (rectF.top + rectF.bottom) / 2
            for (i in -1..1) {
                val lastLeftEllipsisCenterX =
                    (cellCenterX + i * (mEllipsisDiameter + mEllipsisSpacing)).toFloat()
                val ellipsisCy = cellCenterY.toFloat()
                canvas.drawCircle(
                    lastLeftEllipsisCenterX,
                    ellipsisCy,
                    mEllipsisDiameter / 2f,
                    mTextPaint
                )
            }
        }

    }

    /**
     *绘制文字
     */
    private fun drawNumber(canvas: Canvas, number: Int, alpha: Int, rectF: RectF) {
        // Zero or negative numbers draw nothing, so a fade to or from 0 shows only the background.
        if (number <= 0) {
            return
        }
        val pointNumber = number.toString()
        val width = mTextPaint.measureText(pointNumber).toInt()
        var a = alpha
        // The alpha is clamped to 0..255 and stays on mTextPaint after this call.
        a = Math.max(0, Math.min(255, a))
        mTextPaint.alpha = a
        if (width < CONSTANT_VALUE_1000) {
            val fontMetricsInt = mTextPaint.fontMetricsInt
            canvas.drawText(
                pointNumber,
                rectF.left + (rectF.right - rectF.left - width) / RATIO,
                (rectF.top + rectF.bottom - fontMetricsInt.ascent - fontMetricsInt.descent) / RATIO,
                mTextPaint
            )
        } else {
            val cellCenterX = (rectF.left + rectF.right) / 2
            val cellCenterY = (rectF.top + rectF.bottom) / 2
            for (i in -1..1) {
                val lastLeftEllipsisCenterX =
                    (cellCenterX + i * (mEllipsisDiameter + mEllipsisSpacing)).toFloat()
                val ellipsisCy = cellCenterY.toFloat()
                canvas.drawCircle(
                    lastLeftEllipsisCenterX,
                    ellipsisCy,
                    mEllipsisDiameter / 2f,
                    mTextPaint
                )
            }
        }
    }

    /**
     * The circle's diameter is the rect height, shrunk by mStrokeWidth on each side, and it is
     * drawn with the background paint.
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val diameter = rectF.bottom - rectF.top
        val d = diameter / 2
        canvas.drawCircle(rectF.left + d, rectF.top + d, d - mStrokeWidth, mBgPaint)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, radius: Int) {
        // A zero textSize or radius keeps the current value. A new text size also re-measures the
        // width thresholds, so width choices follow it.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            measureNumberWidths()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointNumber, rectF)
    }

    private fun measureNumberWidths() {
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero number is skipped except in modes 1 and 4, which draw no text.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) {
            return
        }
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF, textSize: Int, radius: Int) {
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            measureNumberWidths()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointText, rectF)
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // Mode 0 and any value outside 1..4 draw nothing.
        when (pointMode) {
            1 -> drawPointOnly(canvas, rectF)
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        // A zero number becomes "". The height does not depend on the text in any mode.
        return if (pointNumber != 0) {
            getViewHeight(pointMode, pointNumber.toString())
        } else getViewHeight(pointMode, "")
    }

    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var result = 0
        when (pointMode) {
            0 -> result = 0
            1 -> result = mDotDiameter
            2 -> result = bgHeight
            // Mode 3 is half as tall as mMediumWidth, e.g. 40 gives 20.
            3 -> result = mMediumWidth / RATIO
            4 -> result = mDotDiameter
            else -> {
            }
        }
        return result
    }

    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        // A zero number becomes "", which measures 0 wide. Unless the thresholds are 0, it gets
        // the smallest width of its mode.
        return if (pointNumber != 0) {
            getViewWidth(pointMode, pointNumber.toString())
        } else getViewWidth(pointMode, "")
    }

    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var result = 0
        when (pointMode) {
            0 -> result = 0
            1 -> result = mDotDiameter
            2 -> result = getBgWidth(pointNumber)
            3 -> result = getNaviBgWidth(pointNumber)
            4 -> result = mDotDiameter
            else -> {
            }
        }
        return result
    }

    override fun initDelegate(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int) {

        // Every attribute defaults to 0 when missing. The array is recycled after its last read,
        // and later values come from context.resources instead.
        val ta = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)

        mBgColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = ta.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = ta.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        ta.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)


        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()

        // The medium sans-serif face affects measured widths, so it must be set before
        // measureNumberWidths.
        val tf = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = tf

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        // Runs last because the thresholds depend on both the text size and the typeface set
        // above.
        measureNumberWidths()
    }

    override fun drawPointWithFadeNumber(canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int, fadeInNum: Int,
                                         fadeInAlpha: Int, rectF: RectF?) {
        // A null rect draws nothing. Unlike drawPointWithNumber, the corner radius here is not
        // capped to the rect size.
        rectF?.let {
            val path = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
            canvas.drawPath(path, mBgPaint)

            // The more opaque number is drawn first and the fainter one on top. On equal alpha,
            // the fade-in number is drawn first.
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }
    }

    companion object {

        /**
         * Divisor used to halve widths and coordinates. It is a var shared by every instance.
         */
        private var RATIO = 2
    }

}
