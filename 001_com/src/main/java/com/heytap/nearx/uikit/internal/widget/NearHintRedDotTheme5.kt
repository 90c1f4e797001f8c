/*
 * Draws a red hint badge into a given rectangle in one of several modes: a filled dot, a dot
 * shrunk by a stroke width, a number or ellipsis on a rounded-rect background, or two numbers
 * cross-fading on one background. initDelegate must run before anything else, because it reads the
 * styled attributes and dimensions, builds the text and background paints and caches the pixel
 * widths of "10", "100" and "1000". getViewWidth and getViewHeight pick a badge size from the mode
 * and the measured text. drawRedPoint sends each mode to its draw helper. The overloads that take
 * textSize and radius overwrite the stored size and corner radius, so those values stay in effect
 * for later calls.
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

import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

class NearHintRedDotTheme5 : NearHintRedDotDelegate {

    private lateinit var mBgPaint: Paint
    private lateinit var mTextPaint: TextPaint
    private var mBgPath: Path? = null

    private var mStrokeWidth: Int = 0
    private var mTextSize: Int = 0
    private var mCornerRadius: Int = 0

    /**
     * These Delegates.notNull fields throw IllegalStateException if read before initDelegate
     * assigns them.
     */
    private var mBgColor: Int by Delegates.notNull()
    private var mTextColor: Int by Delegates.notNull()
    private var mSmallWidth: Int by Delegates.notNull()
    private var mMediumWidth: Int by Delegates.notNull()
    private var mLargeWidth: Int by Delegates.notNull()
    private var mNaviSmallWidth: Int by Delegates.notNull()
    private var bgHeight: Int by Delegates.notNull()
    private var mDotDiameter: Int by Delegates.notNull()
    private var mDotCornerRadius: Int by Delegates.notNull()
    private var mEllipsisDiameter: Int by Delegates.notNull()
    private var mEllipsisSpacing: Int by Delegates.notNull()

    /**
     * Pixel widths of "10", "100" and "1000" in the current text paint. Badge widths and the
     * switch to ellipsis dots compare a measured width against these, not a digit count.
     * measureNumberWidths refreshes them whenever the text size changes.
     */
    private var CONSTANT_VALUE_10: Int = 0
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0

    private val MAX_ALPHA_VALUE = 255

    // init delegate with such parameters.
    override fun initDelegate(
        context: Context, set: AttributeSet?, attrs: IntArray,
        defStyleAttr: Int, defStyleRes: Int
    ) {
        // Attributes that are missing read as 0. Every read happens before the array is recycled
        // further down.
        val array = context.obtainStyledAttributes(
            set, attrs, defStyleAttr,
            defStyleRes
        )

        mBgColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)

        mTextColor = array.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)

        mTextSize = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)

        mSmallWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)

        mMediumWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)

        mLargeWidth = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)

        bgHeight = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)

        mCornerRadius = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)

        mDotDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)

        mEllipsisDiameter = array.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width comes from a fixed dimension resource, not from the styled attributes,
        // so a style cannot change it.
        mStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        array.recycle()

        // 矩形圆角度数
        mDotCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)


        // 导航的点点模式时，点的默认宽度
        mNaviSmallWidth = context.getResources().getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)

        // 省略号圆点之间的间距
        mEllipsisSpacing = context.getResources().getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        // 文本画笔
        mTextPaint = TextPaint()
        mTextPaint.setAntiAlias(true)
        mTextPaint.setColor(mTextColor)
        mTextPaint.setTextSize(mTextSize.toFloat())
        val fontBold = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.setTypeface(fontBold)
        // 背景画笔
        mBgPaint = Paint()
        mBgPaint.setAntiAlias(true)
        mBgPaint.setColor(mBgColor)
        // This must follow the text size and typeface setup, because the cached widths depend on
        // both.
        measureNumberWidths()

    }

    private fun measureNumberWidths() {
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    // pointMode=4，绘制半径减去描边宽度的实心圆
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        // The rect height serves as the diameter and also sets the horizontal centre, so a rect
        // wider than tall gets its circle flush left. For example, rect (0,0,30,20) gives cx=10
        // and cy=10.
        val rectWidth = rectF.bottom - rectF.top
        val cx = rectF.left + (rectWidth) / 2
        val cy = rectF.top + rectWidth / 2
        // For example, a height of 20 with a stroke of 2 gives a radius of 8.
        val radius = rectWidth / 2 - mStrokeWidth
        canvas.drawCircle(
            cx, cy, radius.toFloat(),
            mBgPaint
        )
    }

    // 绘制实心圆，pointMode=1
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        val rectWidth = rectF.bottom - rectF.top
        val cx = rectF.left + (rectWidth) / 2
        val cy = rectF.top + rectWidth / 2
        canvas.drawCircle(
            cx, cy, rectWidth.toFloat() / 2,
            mBgPaint
        )

    }

    /**
     * 绘制 渐隐 消失和显现 的数字
     */
    override fun drawPointWithFadeNumber(
        canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int,
        fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?
    ) {

        // A null rect draws nothing, not even the background.
        if (rectF != null) {
            val bgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())

            canvas.drawPath(bgPath, mBgPaint)

            // 先绘制alpha较大的数字
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)

            }
        }

    }

    private fun drawNumber(canvas: Canvas, pointNumber: Int, alpha: Int, rectF: RectF) {
        // Zero or negative numbers leave only the background.
        if (pointNumber <= 0) {
            return
        }
        val pointText = pointNumber.toString()
        val textLen = mTextPaint.measureText(pointText).toInt()
        // The alpha is clamped to 0..255, so 300 becomes 255 and -5 becomes 0. It is set on the
        // shared text paint and stays there until drawPointWithNumber resets it.
        val minVal = max(0, min(MAX_ALPHA_VALUE, alpha))
        mTextPaint.setAlpha(minVal)
        // A measured width narrower than "1000" gets the text drawn. Anything as wide or wider
        // gets three dots instead.
        if (textLen < CONSTANT_VALUE_1000) {
            val fontMetrics = mTextPaint.getFontMetricsInt()
            // The text is centred horizontally: a rect spanning 0..40 with a text width of 20
            // gives x=10. The baseline works the same way, and because ascent is negative it sits
            // below the midline. For example, top 0, bottom 20, ascent -14 and descent 4 give a
            // baseline of (20+14-4)/2=15.
            val offsetX = rectF.left + (rectF.right - rectF.left - textLen) / RATIO
            val offsetY = (rectF.top +
                    rectF.bottom - fontMetrics.ascent
                    - fontMetrics.descent) / RATIO

            canvas.drawText(pointText, offsetX, offsetY, mTextPaint)
        } else {
            // 数字过长时绘制三个省略号圆点
            val cx0 = (rectF.left + rectF.right) / 2.0f
            val cy = (rectF.top + rectF.bottom) / 2.0f
            val radius = mEllipsisDiameter / 2.0f
            val step = mEllipsisDiameter + mEllipsisSpacing
            for (i in -1..1) {
                val cx = cx0 + i * step
                canvas.drawCircle(cx, cy, radius, mTextPaint)
            }

        }


    }


    /**
     * The width is chosen by thresholds: "5" gets small, "42" medium and "999" large. Anything as
     * wide as "1000" falls back to medium, because it is drawn as dots rather than digits.
     */
    private fun getBgWidth(pointNumber: String): Int {
        val textLen = mTextPaint.measureText(pointNumber).toInt()
        return if (textLen < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (textLen < CONSTANT_VALUE_100) {
            mMediumWidth
        } else if (textLen < CONSTANT_VALUE_1000) {
            mLargeWidth
        } else {
            mMediumWidth
        }
    }


    /**
     * The navigation variant sits one size lower and has no large width. Text below "10" gets the
     * navi small width, below "100" small, and anything wider medium.
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        val textLen = mTextPaint.measureText(pointNumber).toInt()
        return if (textLen < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (textLen < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
    }

    // 绘制矩形，就是带文字，带背景的矩形
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        // Empty text draws nothing, not even the background.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val bgPath: Path
        val textLen = mTextPaint.measureText(number).toInt()
        val radius: Int
        // A corner radius above half the shorter side is clamped to that half, truncated to whole
        // pixels, which gives a pill or circle. For example, a 30x16 rect with mCornerRadius 10
        // fails 20>16, so the radius becomes 8.
        if (mCornerRadius * 2 > min(
                rectF.right - rectF.left, rectF.bottom - rectF.top
            )
        ) {
            radius = (min(
                rectF.right - rectF.left, rectF.bottom - rectF.top
            )).toInt() / 2
            bgPath = NearRoundRectUtil.getInstance().getPath(rectF, radius.toFloat())
        } else {
            bgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgPath, mBgPaint)

        // This evaluates to 255, full opacity, which clears any alpha that drawNumber left on the
        // shared paint.
        val minVal = max(0, 0xFF)
        mTextPaint.setAlpha(minVal)
        if (textLen < CONSTANT_VALUE_1000) {
            val fontMetrics = mTextPaint.getFontMetricsInt()
            // Both offsets are truncated to whole pixels here, while drawNumber keeps fractional
            // positions.
            val offsetX =
                (rectF.left + (rectF.right - rectF.left - textLen) / RATIO).toInt().toFloat()
            val offsetY: Float =
                ((rectF.top + rectF.bottom
                        - fontMetrics.ascent - fontMetrics.descent) / RATIO).toInt().toFloat()
            canvas.drawText(number, offsetX, offsetY, mTextPaint)
        } else {
            // 数字过长时绘制三个省略号圆点
            val cx0 = (rectF.left + rectF.right) / 2.0f
            val cy = (rectF.top + rectF.bottom) / 2.0f
            val radius = mEllipsisDiameter / 2.0f
            val step = mEllipsisDiameter + mEllipsisSpacing
            for (i in -1..1) {
                val cx = cx0 + i * step
                canvas.drawCircle(cx, cy, radius, mTextPaint)
            }
        }
    }

    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointNumber: Int,
        rectF: RectF
    ) {
        // A zero in the number modes draws nothing. Modes 1 and 4 show no digits, so they still
        // draw when the number is zero.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) {
            return
        }

        val pointText = pointNumber.toString()
        this.drawRedPoint(
            canvas,
            pointMode,
            pointText, rectF
        )
    }

    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointText: String,
        rectF: RectF
    ) {
        // Modes 2 and 3 draw the same way and differ only in the size reported by getViewWidth and
        // getViewHeight. Any other mode draws nothing.
        when (pointMode) {
            // 点模式
            1 -> {
                drawPointOnly(canvas, rectF)
            }
            // 数字模式、导航数字模式
            2, 3 -> {
                drawPointWithNumber(canvas, pointText, rectF)
            }
            4 -> drawPointStroke(canvas, rectF)
            else -> {
            }
        }
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        // Zero becomes empty text. Its measured width is 0, which is below the width of "10", so
        // the width lookup picks the smallest size.
        if (pointNumber != 0) {
            return getViewHeight(pointMode, pointNumber.toString())
        }
        return getViewHeight(pointMode, "")
    }

    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        if (pointNumber != 0) {
            return getViewWidth(pointMode, pointNumber.toString())
        }
        return getViewWidth(pointMode, "")
    }

    /**
     * 获取View的高度
     */
    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        // Mode 0 and any unlisted mode give a height of 0.
        var viewHeight = 0
        when (pointMode) {
            2 -> {
                viewHeight = bgHeight
            }
            3 -> {
                // The navigation height is half the medium width with integer division, so 24
                // gives 12 and 25 also gives 12.
                viewHeight = mMediumWidth / RATIO
            }
            // 单一显示一个大圆点，直径mDotDiameter
            4, 1 -> {
                viewHeight = mDotDiameter
            }
            0 -> {
            }
        }
        return viewHeight
    }

    /**
     * 获取View的宽度
     */
    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        // Mode 0 and any unlisted mode give a width of 0.
        var viewWidth = 0
        when (pointMode) {
            2 -> {
                viewWidth = getBgWidth(pointNumber)
            }
            3 -> {
                viewWidth = getNaviBgWidth(pointNumber)
            }
            // 单一显示一个大圆点，直径mDotDiameter
            4, 1 -> {
                viewWidth = mDotDiameter
            }
            0 -> {
            }
        }
        return viewWidth
    }

    //-----------------------------------------分隔线--------------------------------------------
    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointNumber: Int,
        rectF: RectF, textSize: Int, radius: Int
    ) {
        // A zero keeps the current value. A nonzero size replaces it for all later calls and
        // re-measures the thresholds, which changes later width lookups too.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.setTextSize(mTextSize.toFloat())
            measureNumberWidths()
        }
        // A nonzero radius replaces the stored corner radius for all later draws, including those
        // without this parameter.
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointNumber, rectF)
    }

    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointText: String,
        rectF: RectF, textSize: Int, radius: Int
    ) {
        // Same rule as the Int overload: zero keeps the current value, and nonzero persists and
        // refreshes the cached widths.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.setTextSize(mTextSize.toFloat())
            measureNumberWidths()
        }
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointText, rectF)
    }

    //-----------------------------------------静态常量--------------------------------------------
    companion object {
        /**
         * This is an Int. Dividing a Float by it stays floating-point, while Int dimensions
         * divided by it are truncated.
         */
        private val RATIO = 2 // 居中计算时的除数
    }
}
