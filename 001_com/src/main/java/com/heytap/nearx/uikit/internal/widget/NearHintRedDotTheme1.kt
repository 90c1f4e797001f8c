/*
 * Draws a red hint badge onto a Canvas in one of four modes and reports the width and height each
 * mode needs. initDelegate must run first: it reads colors and sizes from styled attributes and
 * resources, builds the text and background paints, and measures the widths of "10", "100" and
 * "1000", which every text path later compares against. The drawRedPoint overloads lead into a
 * mode switch that picks the number, dot or ring drawer. The overloads taking textSize and radius
 * first overwrite the shared size fields, so the change stays in effect for later calls.
 * drawPointWithFadeNumber paints two numbers at clamped alphas over one background for a
 * cross-fade.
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

class NearHintRedDotTheme1 : NearHintRedDotDelegate {
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private lateinit var mBgPath: Path

    /**
     * Pixel widths, truncated to Int, of "10", "100" and "1000" in the current text paint; they
     * are the thresholds for choosing a badge width and for deciding between text and an ellipsis,
     * and they stay zero until measureNumberWidths runs.
     */
    private var CONSTANT_VALUE_10: Int = 0
    private var CONSTANT_VALUE_100: Int = 0
    private var CONSTANT_VALUE_1000: Int = 0

    private var mStrokeWidth: Int = 0
    private var mTextSize: Int = 0
    private var mCornerRadius: Int = 0
    /**
     * Delegates.notNull fields throw IllegalStateException if read before initDelegate assigns
     * them, so no size query or draw may come first.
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

    /** 省略号中各圆点之间的间距。 */
    private var mEllipsisSpacing:Int by Delegates.notNull()

    /**
     * Upper bound used by drawNumber to clamp the fading text alpha.
     */
    private val MAX_ALPHA_VALUE = 255

    override fun initDelegate(context: Context,
                              set: AttributeSet?,
                              attrs: IntArray,
                              defStyleAttr: Int,
                              defStyleRes: Int) {
        val res = context.resources

        // The array is recycled below, so every attribute read has to happen before that call.
        val a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)

        mBgColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = a.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = a.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width comes straight from a dimension resource, so the AttributeSet and style
        // arguments do not affect it.
        mStrokeWidth = res.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)

        a.recycle()

        mDotCornerRadius = res.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = res.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        //初始化各类尺寸
        mEllipsisSpacing = res.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)

        //初始化画笔
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.typeface = typeface

        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor

        //初始化一些标准数字宽度
        measureNumberWidths()
    }

    /**
     * Must run again whenever the text size or typeface changes, which the textSize overloads do;
     * for example, if "1000" measures 30.7 px, CONSTANT_VALUE_1000 becomes 30.
     */
    private fun measureNumberWidths() {
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    @SuppressWarnings("all")
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing in the number modes, while modes 1 and 4 show no number and
        // still draw.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) return
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)
    }

    @SuppressWarnings("all")
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // 1：小点，2/3：数字，4：小圆圈
        when (pointMode) {
            // Mode values other than 1 to 4 match no branch and draw nothing.
            2, 3 -> drawPointWithNumber(canvas, pointText, rectF)
            1 -> drawPointOnly(canvas, rectF)
            4 -> drawPointStroke(canvas, rectF)
        }
    }

    @SuppressWarnings("all")
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF, textSize: Int, radius: Int) {
        // Zero keeps the current size; a nonzero value overwrites the shared field and remeasures
        // the thresholds, so it also applies to later calls made without it.
        if (textSize != 0) {
            mTextSize = textSize
            mTextPaint.textSize = mTextSize.toFloat()
            measureNumberWidths()
        }
        // Zero keeps the current radius; a nonzero value replaces mCornerRadius for all later
        // drawing.
        if (radius != 0) {
            mCornerRadius = radius
        }
        drawRedPoint(canvas, pointMode, pointNumber, rectF)
    }

    @SuppressWarnings("all")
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

    /**
     * 用于绘制红点显示为数字的模式
     *
     * @param number 传入要显示的数字（比如未读消息数）
     * @param rectF  代表所绘图形的位置，由此将算出文字的坐标
     */
    @SuppressWarnings("all")
    fun drawPointWithNumber(canvas: Canvas,
                            number: String,
                            rectF: RectF) {
        // An empty string draws neither the background nor any text.
        if (TextUtils.isEmpty(number)) {
            return
        }
        val textLength = mTextPaint.measureText(number).toInt()
        val bgPath: Path
        // When the shorter side is under twice the corner radius, the radius is clamped to half
        // that side, giving a pill; a 20x16 rect with radius 10 uses radius 8.
        if (min(rectF.right - rectF.left, rectF.bottom - rectF.top) < mCornerRadius * 2) {
            val r = (min(rectF.right - rectF.left, rectF.bottom - rectF.top).toInt()) / 2
            bgPath = NearRoundRectUtil.getInstance().getPath(rectF, r.toFloat())
        } else {
            bgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        }
        canvas.drawPath(bgPath, mBgPaint)
        // max(0, 255) is always 255, so this resets the paint to opaque and undoes any alpha that
        // drawNumber left behind during a fade.
        mTextPaint.alpha = max(0, 255)

        // Text narrower than "1000" is drawn as is; anything as wide or wider is replaced by three
        // dots.
        if (textLength < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val x0 = rectF.left
            val empty1 = rectF.right - x0
            // Centers the text horizontally as left + (width - textLength) / 2; with left 10,
            // right 50 and text 20 wide, x is 20.
            val distance1 = (empty1 - textLength) / NearHintRedDotTheme1.RATIO
            val x = x0 + distance1
            // Ascent is negative, so (top + bottom - ascent - descent) / 2 puts the baseline where
            // the glyph box is vertically centered; top 0, bottom 20, ascent -14, descent 4 gives
            // 15.
            val contentHeight = rectF.bottom + rectF.top - fm.ascent.toFloat() - fm.descent.toFloat()
            val y = contentHeight / NearHintRedDotTheme1.RATIO
            // Coordinates are truncated to whole pixels here, while drawNumber draws at the float
            // position.
            val x_int = x.toInt()
            val y_int = y.toInt()
            canvas.drawText(number, x_int.toFloat(), y_int.toFloat(), mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2F
            val centerY = (rectF.top + rectF.bottom) / 2F
            // Three dots sit at centerX minus one step, centerX and centerX plus one step, where a
            // step is spacing plus diameter; they use the text paint, so they take the text color.
            for (i in -1..1) {
                val currCenterX = centerX + i * (mEllipsisSpacing + mEllipsisDiameter)
                canvas.drawCircle(currCenterX, centerY, (mEllipsisDiameter / 2F), mTextPaint)
            }
        }
    }

    /**
     * 用于绘制红点显示为“小点”的模式
     *
     * @param rectF 代表所绘图形的位置
     */
    @SuppressWarnings("all")
    fun drawPointOnly(canvas: Canvas,
                      rectF: RectF) {
        // Places a circle whose diameter equals the rect height against the left edge and touching
        // the top, ignoring the rect width; rect (10,5)-(30,17) gives center (16,11) and radius 6.
        val centerX = (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO + rectF.left
        val centerY = (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO + rectF.top
        canvas.drawCircle(centerX, centerY, (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO.toFloat(), mBgPaint)
    }

    /**
     * 用于绘制红点显示为消失数字效果的模式
     *
     * @param fadeOutNum   要消失的数字
     * @param fadeOutAlpha 要消失数字的透明度
     * @param fadeInAlpha  要显示数字的透明度
     * @param rectF        代表所绘图形的位置，由此将算出文字的坐标
     */
    @SuppressWarnings("all")
    override fun drawPointWithFadeNumber(canvas: Canvas,
                                         fadeOutNum: Int,
                                         fadeOutAlpha: Int,
                                         fadeInNum: Int,
                                         fadeInAlpha: Int,
                                         rectF: RectF?) {
        // A null rect draws nothing, not even the background.
        if (rectF == null) {
            return
        }
        //根据动画效果，同时显示两个数字（或点）
        val bgPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())
        // This background uses mCornerRadius without the half-side clamp that drawPointWithNumber
        // applies.
        canvas.drawPath(bgPath, mBgPaint)
        //保证数字（或点）最后是被绘制在上方的
        if (fadeOutAlpha > fadeInAlpha) {
            // The more opaque number is drawn second so it ends up on top; on equal alphas the
            // fade-out number is drawn last.
            drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
        } else {
            drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
        }
    }

    /**
     * 用于绘制红点显示为“小圆圈”的模式
     *
     * @param rectF 代表所绘图形的位置
     */
    @SuppressWarnings("all")
    private fun drawPointStroke(canvas: Canvas,
                                rectF: RectF) {
        val centerX = (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO + rectF.left
        val centerY = (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO + rectF.top
        // Same center as the plain dot, with the radius reduced by mStrokeWidth; height 12 and
        // stroke 1 give radius 5.
        canvas.drawCircle(centerX, centerY, (rectF.bottom - rectF.top) / NearHintRedDotTheme1.RATIO.toFloat() - mStrokeWidth, mBgPaint)
    }

    /**
     * 绘制单个数字（或点）。初始时，画布默认绘制两个数字（或点），一个是要淡出的数字，一个是要淡入的数字
     *
     * @param number   要在红点上显示的数字
     * @param textPaintAlpha 要绘制的数字（或点）的透明度
     * @param rectF    代表画布位置
     */
    private fun drawNumber(canvas: Canvas,
                           number: Int,
                           textPaintAlpha: Int,
                           rectF: RectF) {
        // Zero or negative numbers draw nothing, so fading to or from 0 leaves only the other
        // number on the background.
        if (number <= 0) {
            return
        }
        val numText = number.toString()
        val textLength = mTextPaint.measureText(numText).toInt()

        // Clamps alpha to 0..255; the value stays on the shared mTextPaint after return until
        // drawPointWithNumber resets it.
        mTextPaint.alpha = max(0, min(MAX_ALPHA_VALUE, textPaintAlpha))

        if (textLength < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val x0 = rectF.left
            val empty1 = rectF.right - x0
            val distance1 = (empty1 - textLength) / NearHintRedDotTheme1.RATIO
            val x = x0 + distance1
            val contentHeight = rectF.bottom + rectF.top - fm.ascent.toFloat() - fm.descent.toFloat()
            val y = contentHeight / NearHintRedDotTheme1.RATIO
            canvas.drawText(numText, x, y, mTextPaint)
        } else {
            val centerX = (rectF.left + rectF.right) / 2F
            val centerY = (rectF.top + rectF.bottom) / 2F
            for (i in -1..1) {
                val currCenterX = centerX + i * (mEllipsisSpacing + mEllipsisDiameter)
                canvas.drawCircle(currCenterX, centerY, (mEllipsisDiameter / 2F), mTextPaint)
            }
        }
    }

    /**
     * Picks a width bucket from the rendered text width: narrower than "10" gives small, narrower
     * than "100" medium, narrower than "1000" large, and wider text, which the drawers replace
     * with an ellipsis, falls back to medium; an empty string measures 0 and gets small.
     */
    private fun getBgWidth(pointNumber: String): Int {
        val textLength = mTextPaint.measureText(pointNumber).toInt()

        return when {
            textLength < CONSTANT_VALUE_10 -> {
                mSmallWidth
            }
            textLength < CONSTANT_VALUE_100 -> {
                mMediumWidth
            }
            textLength < CONSTANT_VALUE_1000 -> {
                mLargeWidth
            }
            else -> {
                mMediumWidth
            }
        }
    }

    /**
     * Navigation variant one step smaller: navi-small below the "10" width, small below the "100"
     * width, and medium for everything from there up.
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        val textLength = mTextPaint.measureText(pointNumber).toInt()

        return when {
            textLength < CONSTANT_VALUE_10 -> {
                mNaviSmallWidth
            }
            textLength < CONSTANT_VALUE_100 -> {
                mSmallWidth
            }
            else -> {
                mMediumWidth
            }
        }
    }

    @SuppressWarnings("all")
    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        // Zero is measured as an empty string, which is narrower than any positive threshold, so
        // mode 2 gets mSmallWidth and mode 3 gets mNaviSmallWidth.
        if (pointNumber == 0) return getViewWidth(pointMode, "")
        return getViewWidth(pointMode, pointNumber.toString())
    }

    @SuppressWarnings("all")
    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        // Modes 1 and 4 always report the dot diameter, and unknown modes report 0.
        return when (pointMode) {
            2 -> getBgWidth(pointNumber)
            3 -> getNaviBgWidth(pointNumber)
            1 -> mDotDiameter
            4 -> mDotDiameter
            else -> 0
        }
    }

    @SuppressWarnings("all")
    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        if (pointNumber == 0) return getViewHeight(pointMode, "")
        return getViewHeight(pointMode, pointNumber.toString())
    }

    @SuppressWarnings("all")
    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        return when (pointMode) {
            2 -> bgHeight
            // Mode 3 height is half the medium width, not the nxHeight attribute; integer division
            // turns 27 into 13.
            3 -> mMediumWidth / NearHintRedDotTheme1.RATIO
            1 -> mDotDiameter
            4 -> mDotDiameter
            else -> 0
        }
    }

    companion object {
        /**
         * A mutable private var shared by all instances; every halving and centering in this class
         * depends on it being 2.
         */
        private var RATIO = 2
    }
}
