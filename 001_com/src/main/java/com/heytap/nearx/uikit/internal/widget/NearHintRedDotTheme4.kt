/*
 * Draws a hint badge on a canvas and reports its size, in one of four numbered modes: a filled
 * dot, a rounded rect holding a number (two modes that differ only in width), or a dot inset by a
 * stroke width. `initDelegate` must run first, since it reads colours and sizes from styled
 * attributes and resources, builds both paints and measures the reference widths of "10", "100"
 * and "1000". The size methods compare the measured width of the number text against those
 * reference widths to pick a preset badge width. Text size, corner radius and text-paint alpha are
 * shared mutable state, so changes made by one draw call carry over to later calls.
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

class NearHintRedDotTheme4 : NearHintRedDotDelegate {
    /**
     * Text and ellipsis dots are drawn with this paint, so its alpha stays as the last draw call
     * left it.
     */
    private lateinit var mTextPaint: TextPaint
    private lateinit var mBgPaint: Paint
    private var mBgColor: Int by Delegates.notNull<Int>()
    private var mTextColor: Int by Delegates.notNull<Int>()
    private var mSmallWidth: Int by Delegates.notNull<Int>()
    private var mMediumWidth: Int by Delegates.notNull<Int>()
    private var mLargeWidth: Int by Delegates.notNull<Int>()
    private var mNaviSmallWidth: Int by Delegates.notNull<Int>()
    private var bgHeight: Int by Delegates.notNull<Int>()
    private var mDotDiameter: Int by Delegates.notNull<Int>()
    private var mDotCornerRadius: Int by Delegates.notNull<Int>()
    /**
     * Can be replaced by the `radius` argument of the six-argument draw overloads, and keeps that
     * value for later calls.
     */
    private var mCornerRadius = 0


    private var mBgPath: Path? = null
    private var mTextSize = 0
    /**
     * These three hold pixel widths of the strings "10", "100" and "1000" in the current text
     * paint, not the numbers themselves; they must be measured again whenever the text size
     * changes.
     */
    private var CONSTANT_VALUE_10 = 0
    private var CONSTANT_VALUE_100 = 0
    private var CONSTANT_VALUE_1000 = 0
    private var mEllipsisDiameter: Int by Delegates.notNull<Int>()
    private var mStrokeWidth = 0
    private var mEllipsisSpacing: Int by Delegates.notNull<Int>()

    companion object {

        // Used to halve values: centring offsets and the mode 3 height.
        private val RATIO = 2
    }

    /**
     * Must be called before any other method: the lateinit paints and `Delegates.notNull` fields
     * throw if read before they are set here.
     */
    override fun initDelegate(
        context: Context, set: AttributeSet?,
        attrs: IntArray, defStyleAttr: Int, defStyleRes: Int
    ) {

        val t = context.obtainStyledAttributes(
            set,
            attrs,
            defStyleAttr,
            defStyleRes
        )
        mBgColor = t.getColor(R.styleable.NearHintRedDot_nxHintRedDotColor, 0)
        mTextColor = t.getColor(R.styleable.NearHintRedDot_nxHintRedDotTextColor, 0)
        mTextSize = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHintTextSize, 0)
        mSmallWidth = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxSmallWidth, 0)
        mMediumWidth = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxMediumWidth, 0)
        mLargeWidth = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxLargeWidth, 0)
        bgHeight = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxHeight, 0)
        mCornerRadius = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxCornerRadius, 0)
        mDotDiameter = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxDotDiameter, 0)
        mEllipsisDiameter = t.getDimensionPixelSize(R.styleable.NearHintRedDot_nxEllipsisDiameter, 0)
        // The stroke width comes from a fixed dimension resource, not from the styled attributes,
        // so a theme cannot override it.
        mStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.nx_dot_stroke_width)
        t.recycle()
        mDotCornerRadius = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_rect_radius)
        mNaviSmallWidth = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_navi_small_width)
        mEllipsisSpacing = context.resources.getDimensionPixelSize(R.dimen.nx_hint_red_dot_ellipsis_spacing)
        mTextPaint = TextPaint()
        mTextPaint.isAntiAlias = true
        mTextPaint.color = mTextColor
        mTextPaint.textSize = mTextSize.toFloat()
        val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        mTextPaint.setTypeface(typeface)


        mBgPaint = Paint()
        mBgPaint.isAntiAlias = true
        mBgPaint.color = mBgColor
        // Runs last because the reference widths depend on the text size and typeface set just
        // above.
        measureNumberWidths()

    }

    private fun measureNumberWidths() {
        CONSTANT_VALUE_10 = mTextPaint.measureText("10").toInt()
        CONSTANT_VALUE_100 = mTextPaint.measureText("100").toInt()
        CONSTANT_VALUE_1000 = mTextPaint.measureText("1000").toInt()
    }

    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF) {
        // A zero count draws nothing in modes 2 and 3, but modes 1 and 4 show no number, so they
        // still draw.
        if (pointNumber == 0 && pointMode != 1 && pointMode != 4) return
        // 绘制数字
        drawRedPoint(canvas, pointMode, pointNumber.toString(), rectF)
    }

    override fun getViewHeight(pointMode: Int, pointNumber: Int): Int {
        var viewHeight = 0
        if (pointNumber != 0) {
            viewHeight = getViewHeight(pointMode, pointNumber.toString())
        } else {
            // A zero count is sized as an empty string, whose measured width is 0, so in modes 2
            // and 3 it falls into the smallest width bucket.
            viewHeight = getViewHeight(pointMode, "")
        }
        return viewHeight
    }


    override fun getViewWidth(pointMode: Int, pointNumber: Int): Int {
        var viewWidth = 0
        if (pointNumber != 0) {
            viewWidth = getViewWidth(pointMode, pointNumber.toString())
        } else {
            viewWidth = getViewWidth(pointMode, "")
        }
        return viewWidth
    }



    /**
     * <p/> 获取小红点Bg宽度
     * @param pointNumber 数字
     * @return Bg宽度
     */
    private fun getBgWidth(pointNumber: String): Int {
        val width = mTextPaint.measureText(pointNumber).toInt()

        // When all digits share one width, "7" is narrower than "10" and gets the small width,
        // "42" the medium width, and "999" the large width, while "1000" or more falls back to the
        // medium width, which holds the three-dot ellipsis.
        return if (width < CONSTANT_VALUE_10) {
            mSmallWidth
        } else if (width < CONSTANT_VALUE_100) {
            mMediumWidth
        } else { //ellipsis greater than 1000
            if (width < CONSTANT_VALUE_1000) mLargeWidth else mMediumWidth
        }
    }

    /**
     * <p/> 获取导航模式小红点宽度
     * @param pointNumber 数字
     * @return 小红点宽度
     */
    private fun getNaviBgWidth(pointNumber: String): Int {
        val width = mTextPaint.measureText(pointNumber).toInt()

        // Same thresholds as `getBgWidth`, shifted down one size: one digit gets the navi small
        // width, two digits the small width, and three or more the medium width.
        return if (width < CONSTANT_VALUE_10) {
            mNaviSmallWidth
        } else if (width < CONSTANT_VALUE_100) {
            mSmallWidth
        } else {
            mMediumWidth
        }
    }

    /**
     * <p/> 绘制只有小圆点的情况
     *
     * @param canvas
     * @param rectF  数字的绘制区域
     */
    fun drawPointOnly(canvas: Canvas, rectF: RectF) {
        // Only the rect height sets the radius, and the circle touches the rect's left, top and
        // bottom edges; extra width on the right is left empty.
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        canvas.drawCircle(cx, cy, radius.toFloat(), mBgPaint)
    }

    /**
     * <p/> 绘制带数字小红点，长数字rect模式绘制
     *
     * @param canvas  画布对象
     * @param number  绘制的数字
     * @param rectF   数字的绘制区域
     */
    fun drawPointWithNumber(canvas: Canvas, number: String, rectF: RectF) {
        if (!TextUtils.isEmpty(number)==true) {
            val textWidth = mTextPaint.measureText(number).toInt()
            var bgRoundPath: Path
            // The radius is capped at half the shorter side so corners never overlap; for example,
            // a 30x16 rect with a corner radius of 10 has 16 < 20, so it gets radius 8, a full
            // pill shape.
            if (Math.min(
                    rectF.right - rectF.left,
                    rectF.bottom - rectF.top
                ) < mCornerRadius * 2
            ) {
                val radius = Math.min(
                    rectF.right - rectF.left,
                    rectF.bottom - rectF.top
                ).toInt() / 2
                bgRoundPath = NearRoundRectUtil.getInstance()
                    .getPath(rectF, radius.toFloat())
            } else {
                bgRoundPath = NearRoundRectUtil.getInstance()
                    .getPath(rectF, mCornerRadius.toFloat())
            }

            canvas.drawPath(bgRoundPath, mBgPaint)
            // Resets the alpha to fully opaque, because `drawNumber` may have left a partial alpha
            // from a fade.
            mTextPaint.alpha = Math.max(0, 255)
            if (textWidth < CONSTANT_VALUE_1000) {
                // 绘制数字
                val fm = mTextPaint.fontMetricsInt
                val textX = (rectF.left + (rectF.right - rectF.left - textWidth) / RATIO).toInt()
                // The font ascent is negative, so this puts the baseline where the glyph box is
                // centred vertically; for example, top 0, bottom 20, ascent -14 and descent 4 give
                // (20 + 14 - 4) / 2 = 15.
                val textY = (rectF.top + rectF.bottom - fm.ascent
                        - fm.descent).toInt() / RATIO
                canvas.drawText(number, textX.toFloat(), textY.toFloat(), mTextPaint)
            } else { //绘制...
                val ellipsisLocX = (rectF.left + rectF.right) / 2.0f
                val ellipsisLocY = (rectF.top + rectF.bottom) / 2.0f
                // Draws three dots centred on the rect, with centres one diameter plus one spacing
                // apart; for example, diameter 4 and spacing 2 put them at cx - 6, cx and cx + 6.
                for (position in -1..1) {
                    canvas.drawCircle(
                        ellipsisLocX + position * (mEllipsisDiameter + mEllipsisSpacing),
                        ellipsisLocY, mEllipsisDiameter / 2.0f, mTextPaint
                    )
                }
            }
        }

    }

    /**
     *
     * 描边模式绘制
     * @param canvas  画布对象
     * @param rectF   数字的绘制区域
     */
    private fun drawPointStroke(canvas: Canvas, rectF: RectF) {
        val radius = (rectF.bottom - rectF.top) / 2
        val cx = rectF.left + radius
        val cy = rectF.top + radius
        // Same circle as `drawPointOnly`, but with its radius reduced by `mStrokeWidth`, so it
        // sits inside the rect's height with a margin on every side.
        canvas.drawCircle(cx, cy, (radius - mStrokeWidth).toFloat(), mBgPaint)
    }

    /**
     * 绘制数字和通知的过度动画
     *
     * @param canvas          画布对象
     * @param fadeOutNum      要被消除的角标数字
     * @param fadeOutAlpha    要被消除的角标的透明度
     * @param fadeInNum       要出现的角标数字
     * @param fadeInAlpha     要被出现的角标的透明度
     * @param rectF           控件矩形区域
     */
    override fun drawPointWithFadeNumber(
        canvas: Canvas, fadeOutNum: Int, fadeOutAlpha: Int,
        fadeInNum: Int, fadeInAlpha: Int, rectF: RectF?
    ) {
        // A null rect draws nothing. Unlike `drawPointWithNumber`, this path uses `mCornerRadius`
        // without capping it to the rect size.
        if(rectF!=null){
            val bgRoundPath = NearRoundRectUtil.getInstance().getPath(rectF, mCornerRadius.toFloat())

            canvas.drawPath(bgRoundPath, mBgPaint)
            // The more opaque number is drawn first and the fainter one on top of it, so the two
            // always overlap in the same order during the cross-fade.
            if (fadeOutAlpha > fadeInAlpha) {
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
            } else {
                drawNumber(canvas, fadeInNum, fadeInAlpha, rectF)
                drawNumber(canvas, fadeOutNum, fadeOutAlpha, rectF)
            }
        }

    }

    /**
     * <p/> 绘制数字
     *
     * @param canvas   画布对象
     * @param number   绘制的数字
     * @param rectF    绘制数字的区域
     */
    private fun drawNumber(canvas: Canvas, number: Int, textPaintAlpha: Int, rectF: RectF) {
        // Zero and negative counts draw no text, so one side of a fade can be empty while the
        // background still shows.
        if (number <= 0.toInt()) {
            return
        }
        val str = number.toString()
        val oldWidth = mTextPaint.measureText(str).toInt()
        // Clamps the alpha to 0–255 and leaves it set on the shared paint after returning.
        mTextPaint.alpha = Math.max(0, Math.min(255, textPaintAlpha))
        // Numbers that measure as wide as "1000" or wider are replaced by the same three-dot
        // ellipsis as in `drawPointWithNumber`.
        if (oldWidth < CONSTANT_VALUE_1000) {
            val fm = mTextPaint.fontMetricsInt
            val textX = rectF.left + (rectF.right - rectF.left - oldWidth) / RATIO
            val textY = (rectF.top + rectF.bottom - fm.ascent
                    - fm.descent) / RATIO
            canvas.drawText(str, textX, textY, mTextPaint)
        } else {
            val leftBottomOfTextX_0 = (rectF.left + rectF.right) / 2.0f
            val leftBottomOfTextY_0 = (rectF.top + rectF.bottom) / 2.0f
            for (position in -1..1) {
                canvas.drawCircle(
                    leftBottomOfTextX_0 + position * (mEllipsisDiameter + mEllipsisSpacing),
                    leftBottomOfTextY_0, mEllipsisDiameter / 2.0f, mTextPaint
                )
            }

        }
    }

    /**
     * <p/> 画小红点
     *
     * @param canvas     画布对象
     * @param pointText         画点内容
     * @param rectF      区域
     */
    override fun drawRedPoint(canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF) {
        // Modes 2 and 3 draw the same way; they differ only in the width reported by
        // `getViewWidth`. Mode 0 and unknown modes draw nothing.
        when (pointMode) {
            1 -> drawPointOnly(canvas, rectF)
            2 -> drawPointWithNumber(canvas, pointText, rectF)
            3 -> drawPointWithNumber(canvas, pointText, rectF)
            4 -> drawPointStroke(canvas, rectF)
            else -> {
            }
        }
    }
    override fun getViewHeight(pointMode: Int, pointNumber: String): Int {
        var viewHeight = 0
        when (pointMode) {
            0 -> {
            }
            1 -> viewHeight = mDotDiameter
            2 -> viewHeight = bgHeight
            // Mode 3 height is half the medium width, not the `nxHeight` attribute.
            3 -> viewHeight = mMediumWidth / RATIO
            4 -> viewHeight = mDotDiameter
            else -> {
            }
        }
        return viewHeight

    }

    override fun getViewWidth(pointMode: Int, pointNumber: String): Int {
        var viewWidth = 0
        // Mode 0 and unknown modes report zero width; modes 1 and 4 use the dot diameter whatever
        // the text is.
        when (pointMode) {
            0 -> {
            }
            1 -> viewWidth = mDotDiameter
            2 -> viewWidth = getBgWidth(pointNumber)
            3 -> viewWidth = getNaviBgWidth(pointNumber)
            4 -> viewWidth = mDotDiameter
            else -> {
            }
        }
        return viewWidth

    }
    /**
     * <p/> 画小红点
     *
     * @param canvas     画布对象
     * @param pointNumber         画点内容
     * @param rectF      区域
     */
    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointNumber: Int, rectF: RectF,
        textSize: Int, radius: Int
    ) {
        // A zero argument keeps the current size. A new size updates the paint and then measures
        // the reference widths again, so the width buckets follow the new text size.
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
    /**
     * <p/> 画小红点
     * @param pointText         画点内容
     * @param canvas     画布对象
     * @param rectF      区域
     */
    override fun drawRedPoint(
        canvas: Canvas, pointMode: Int, pointText: String, rectF: RectF,
        textSize: Int, radius: Int
    ) {
        // Same override logic as the numeric overload: nonzero values replace the stored size or
        // radius for this call and for all later calls.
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
}
