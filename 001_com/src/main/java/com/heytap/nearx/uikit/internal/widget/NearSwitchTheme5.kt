/*
 * Draws and animates a switch made of a rounded bar, an outer circle (the thumb) and an optional
 * inner circle, reading all sizes, colours and animated values from a shared
 * NearSwitchPropertyBean. onMeasureInit records the layout direction and seeds the bean's
 * translation, inner alpha, bar colour and padding. initAnimator must run before any state change,
 * because it sets the interpolator that animateWhenStateChanged reads. During animation the
 * ObjectAnimators write new values to the view, and onDraw recomputes the thumb rectangles from
 * the bean on every frame. modifyWhenStateChanged jumps the bean to its final values without
 * animating.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.utils.NearViewUtil

/**
 * The thumb sits at translation 0 or bean.defaultTranslation. Which end counts as "on" flips in
 * RTL, so every branch below tests checked together with the direction.
 */
internal class NearSwitchTheme5 : NearSwitchDelegate {

    // 条内部的画笔
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 开关外圆的画笔
    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 开关内圆的画笔
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Set only by initToggleAnimator. Reading it in animateWhenStateChanged before initAnimator
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator

    /**
     * 开关切换动画
     */
    private var toggleAnimator: AnimatorSet? = null

    /**
     * 最近一次测量时的布局方向
     */
    private var isLayoutRtl = false

    /**
     * 开关外圆的区域
     */
    private val outerCircleRectF = RectF()
    /**
     * 开关电源的区域
     */
    private val innerCircleRectF = RectF()

    /**
     * The three animators target properties by name, so the view passed in must expose setters for
     * circleTranslation, barColor and circleColor.
     */
    override fun <T : View> animateWhenStateChanged(
        target: T,
        checked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // RTL 下未选中时圆位于末端，其余情况选中时位于末端
        val circle_end_trans = when (isRtl) {
            true -> if (!checked) {
                bean.defaultTranslation
            } else {
                0
            }
            false -> if (checked) {
                bean.defaultTranslation
            } else {
                0
            }
        }

        // Starts from the bean's current translation rather than a fixed end. If the switch is
        // toggled again mid-animation, the thumb reverses from where it is instead of jumping.
        val circle_translation_anim =
            ObjectAnimator.ofInt(target, "circleTranslation", bean.circleTranslation, circle_end_trans).apply {
                duration = 225L
            }

        // Colour goes from the previous state's colour to the new one. For example, when checked
        // becomes true it animates from barUnCheckedColor to barCheckedColor.
        val barColorValues = intArrayOf(
            if (checked) bean.barUnCheckedColor else bean.barCheckedColor,
            if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        )
        val barColorAnim =
            ObjectAnimator.ofInt(target, "barColor", *barColorValues).apply {
                // ArgbEvaluator blends each colour channel; a plain int evaluator would
                // interpolate the packed int and flash unrelated colours.
                setEvaluator(ArgbEvaluator())
                duration = 225L
            }
        val circleColorValues = intArrayOf(
            if (checked) bean.outerCircleUncheckedColor else bean.outerCircleColor,
            if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        )
        val circleColorAnim =
            ObjectAnimator.ofInt(target, "circleColor", *circleColorValues).apply {
                setEvaluator(ArgbEvaluator())
                duration = 225L
            }

        // A still-running toggle is cancelled so two sets never write the same properties at once.
        toggleAnimator?.apply {
            if (isRunning) {
                toggleAnimator?.cancel()
            }
        }

        toggleAnimator = AnimatorSet().apply {
            interpolator = this@NearSwitchTheme5.interpolator
            // All three animators share the 225 ms duration and the set's interpolator, so the
            // thumb and both colours finish together.
            play(circle_translation_anim)?.with(barColorAnim)?.with(circleColorAnim)
        }

        toggleAnimator?.start()
    }

    override fun getCircleRect(): RectF {
        return outerCircleRectF
    }


    override fun <T : View> initAnimator(target: T) {
        // 初始化开关的动画
        initToggleAnimator(target)
    }

    override fun initPaint() {
        barPaint.style = Paint.Style.FILL
    }

    override fun modifyWhenStateChanged(checked: Boolean, bean: NearSwitchPropertyBean) {
        // checked != isLayoutRtl gives the same end as the when-expression in
        // animateWhenStateChanged. LTR checked or RTL unchecked gives defaultTranslation,
        // otherwise 0. It uses the direction stored by the last onMeasureInit.
        bean.circleTranslation = if (checked != isLayoutRtl) bean.defaultTranslation else 0
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        bean.circleColor = if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
    }

    override fun onDraw(
        canvas: Canvas,
        checked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // 绘制开关的外圆区域
        setOuterCircleRectF(checked, isRtl, bean)

        if (bean.isDrawInner) {
            // 绘制开关内圆区域
            setInnerCircleRectF(bean)
        }

        //绘制开关条
        drawBar(canvas, checked, isEnabled, bean)

        //绘制开关外圆
        drawOuterCircle(canvas, checked, isEnabled, bean)

        if (bean.isDrawInner) {
            // 绘制开关的电源
            drawInnerCircle(canvas, checked, isEnabled, bean)
        }
    }

    /**
     * end(), unlike cancel(), pushes every animated property to its final value, so the switch
     * shows its settled state at once.
     */
    override fun onJumpDrawablesToCurrentState() {
        toggleAnimator?.apply {
            if (isStarted) {
                toggleAnimator?.end()
            }
        }
    }

    override fun onMeasureInit(checked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        // 默认switch开关状态
        isLayoutRtl = NearViewUtil.isRtl(view)
        if (isLayoutRtl) {
            bean.circleTranslation = if (!checked) bean.defaultTranslation else 0
        } else {
            bean.circleTranslation = if (checked) bean.defaultTranslation else 0
        }
        // 默认switch未选中状态，内圆的透明度为1，表示开关内圆完全可见
        bean.innerCircleAlpha = if (!checked) 1f else 0f

        //bar条的颜色
        bean.barColor = if (checked) bean.barCheckedColor else bean.barUnCheckedColor
        // 开关条四周留有2dp空白
        bean.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt()
    }


    /**
     * 绘制开关条
     */
    private fun drawBar(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        barPaint.color = bean.barColor
        if (!isEnabled) {
            barPaint.color = if (checked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }

        // A corner radius of half the bar height turns the rectangle into a pill with fully round
        // ends.
        canvas.drawRoundRect(
            bean.padding.toFloat(),
            bean.padding.toFloat(),
            bean.padding + bean.barWidth.toFloat(),
            bean.padding + bean.barHeight.toFloat(),
            bean.barHeight / 2f,
            bean.barHeight / 2f,
            barPaint
        )
        canvas.restore()
    }

    /**
     * 绘制开关的电源
     */
    private fun drawInnerCircle(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // Scales around the outer circle's centre, so the inner circle grows or shrinks in place
        // with the thumb.
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        val cornerRadii = bean.innerCircleWidth / 2f

        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            innerCirclePaint.color =
                if (checked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // Set after the colour, so it replaces that colour's own alpha. For example,
        // innerCircleAlpha 0.5 gives (255 * 0.5).toInt() = 127.
        innerCirclePaint.alpha = (255 * bean.innerCircleAlpha).toInt()

        canvas.drawRoundRect(innerCircleRectF, cornerRadii, cornerRadii, innerCirclePaint)
        canvas.restore()
    }

    /**
     * 绘制开关的外圆
     */
    private fun drawOuterCircle(canvas: Canvas, checked: Boolean, isEnabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        // 根据选中状态设置外圆颜色
        outerCirclePaint.color =
                if (checked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        if (!isEnabled) {
            outerCirclePaint.color =
                if (checked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        // 外圆的圆角半径
        val cornerRadii = bean.outerCircleWidth / 2f

        canvas.drawRoundRect(outerCircleRectF, cornerRadii, cornerRadii, outerCirclePaint)
        canvas.restore()
    }

    /**
     * 初始化准备阶段动画
     */
    private fun <T : View> initToggleAnimator(target: T) {
        // Cubic bezier easing with control points (0.4, 0) and (0.3, 1).
        val itp = PathInterpolatorCompat.create(0.4f, 0f, 0.3f, 1f)
        interpolator = itp
    }

    /**
     * 开关的电源的宽高设置
     */
    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Inset by the stroke width on every side, so the inner circle keeps a ring of the outer
        // colour visible around it.
        val innerCircleRectFLeft = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val innerCircleRectFRight = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val innerCircleRectFTop = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val innerCircleRectFBottom = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(
            innerCircleRectFLeft,
            innerCircleRectFTop,
            innerCircleRectFRight,
            innerCircleRectFBottom
        )
    }

    /**
     * 计算开关外圆的区域
     */
    private fun setOuterCircleRectF(checked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        var left: Float
        var right: Float
        if (isRtl) {
            if (!checked) {
                // On the end side the thumb is anchored by its right edge. With barWidth 40,
                // circlePadding 2, padding 6 and translation equal to defaultTranslation, right =
                // 40 - 2 - 0 + 6 = 44. A smaller translation moves it left by the difference.
                val outerCircleRectFRight =
                    (bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation)
                            + bean.padding).toFloat()
                val outerCircleRectFLeft =
                    outerCircleRectFRight - (bean.outerCircleWidth * bean.circleScaleX)
                outerCircleRectF.left = outerCircleRectFLeft + bean.padding
                outerCircleRectF.right = outerCircleRectFRight

                left = outerCircleRectFLeft + bean.padding
                right = outerCircleRectFRight
            } else {
                // On the start side the thumb is anchored by its left edge. With circlePadding 2,
                // translation 0 and padding 6, left = 8.
                outerCircleRectF.left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                outerCircleRectF.right =
                    outerCircleRectF.left + (bean.outerCircleWidth * bean.circleScaleX)
                left = outerCircleRectF.left
                right = outerCircleRectF.right
            }
        } else {
            if (checked) {
                val outerCircleRectFRight =
                    (bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation)
                            + bean.padding).toFloat()
                val outerCircleRectFLeft =
                    outerCircleRectFRight - (bean.outerCircleWidth * bean.circleScaleX)
                outerCircleRectF.left = outerCircleRectFLeft
                outerCircleRectF.right = outerCircleRectFRight
                left = outerCircleRectFLeft
                right = outerCircleRectFRight
            } else {
                outerCircleRectF.left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                outerCircleRectF.right =
                    outerCircleRectF.left + (bean.outerCircleWidth * bean.circleScaleX)
                left = outerCircleRectF.left
                right = outerCircleRectF.right
            }
        }
        // Centres the thumb vertically on the bar. With barHeight 24, outerCircleWidth 20 and
        // padding 6, top = 8 and bottom = 28.
        val top: Float = (bean.barHeight - bean.outerCircleWidth) / 2f + bean.padding
        val bottom: Float = top + bean.outerCircleWidth
        // Rewrites all four edges, so the left and right assigned in the branches above are kept
        // only through these locals.
        outerCircleRectF.set(left, top, right, bottom)
    }

}
