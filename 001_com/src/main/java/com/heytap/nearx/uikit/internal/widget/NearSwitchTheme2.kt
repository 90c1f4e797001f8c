/*
 * Draws and animates a two-state switch: a rounded bar plus a rounded thumb (an outer shape and an
 * optional inner shape), with all sizes, colours and offsets read from a shared
 * NearSwitchPropertyBean. onMeasureInit seeds the bean's translation, bar colour, inner alpha and
 * padding, and onDraw recomputes the thumb rectangles from the bean before painting the bar, the
 * outer shape and the inner shape, in that order. animateWhenStateChanged animates the target
 * view's circleTranslation, barColor and circleColor properties by name. initAnimator must run
 * before any toggle animation, because it creates the interpolator.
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

internal class NearSwitchTheme2 : NearSwitchDelegate {

    /**
     * Kept so a new toggle can cancel a running animation, and so onJumpDrawablesToCurrentState
     * can end it.
     */
    private var toggleAnimator: AnimatorSet? = null

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val outerCircleRectF = RectF()

    private val innerCircleRectF = RectF()

    /**
     * Assigned only in initToggleAnimator. Calling animateWhenStateChanged before initAnimator
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator

    /**
     * Direction seen at the last measure or draw. modifyWhenStateChanged has no view, so it relies
     * on this value.
     */
    private var lastRtl = false

    private fun drawBar(canvas: Canvas, isChecked: Boolean, enabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        barPaint.color = bean.barColor
        // Disabled colours replace bean.barColor. When enabled, the bar uses the bean's current,
        // possibly animating, colour.
        if (!enabled) {
            barPaint.color = if (isChecked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }
        // A radius of half the height gives fully round ends; for example, barHeight 20 gives
        // radius 10.
        val radius = bean.barHeight / 2F
        canvas.drawRoundRect(
                bean.padding.toFloat(),
                bean.padding.toFloat(),
                (bean.padding + bean.barWidth).toFloat(),
                (bean.padding + bean.barHeight).toFloat(),
                radius,
                radius,
                barPaint)
        canvas.restore()
    }

    private fun drawInnerCircle(canvas: Canvas, isChecked: Boolean, enabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        // Scales about the outer shape's centre, so the inner and outer shapes grow and shrink
        // together around one point.
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        val radius = bean.innerCircleWidth / 2F
        innerCirclePaint.color = bean.innerCircleColor
        if (!enabled) {
            innerCirclePaint.color = if (isChecked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // Maps the 0–1 fraction to 0–255 (0.5 gives 127). Setting alpha after the colour overrides
        // the colour's own alpha.
        innerCirclePaint.alpha = (bean.innerCircleAlpha * 255).toInt()
        canvas.drawRoundRect(innerCircleRectF, radius, radius, innerCirclePaint)
        canvas.restore()
    }

    private fun drawOuterCircle(canvas: Canvas, isChecked: Boolean, enabled: Boolean, bean: NearSwitchPropertyBean) {
        canvas.save()
        canvas.scale(bean.circleScale, bean.circleScale, outerCircleRectF.centerX(), outerCircleRectF.centerY())
        // Chosen from the checked state directly, not from bean.circleColor.
        outerCirclePaint.color = if (isChecked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        if (!enabled) {
            outerCirclePaint.color = if (isChecked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        val radius = bean.outerCircleWidth / 2F
        canvas.drawRoundRect(outerCircleRectF, radius, radius, outerCirclePaint)
        canvas.restore()
    }

    /**
     * The target is not used here; only the interpolator is created.
     */
    private fun <T : View> initToggleAnimator(target: T) {
        interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.3f, 1f)
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Insets the current outer rectangle by the stroke width on every side, so
        // setOuterCircleRectF must run first.
        val innerL = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val innerR = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val innerT = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val innerB = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(innerL, innerT, innerR, innerB)
    }

    private fun setOuterCircleRectF(isChecked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        val left: Float
        val right: Float
        // Checked LTR and unchecked RTL anchor the thumb's right edge; the other two cases anchor
        // its left edge. Example: barWidth 40, circlePadding 2, padding 2, defaultTranslation 16.
        // With translation 16, right = 40−2−0+2 = 40; with translation 0, right = 24. Width is
        // scaled by circleScaleX, so the thumb stretches away from its anchored edge.
        if (isChecked) {
            if (!isRtl) { // checked ltr
                right = (bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding).toFloat()
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else { // checked rtl
                left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        } else {
            if (isRtl) { // unchecked rtl
                right = (bean.barWidth - bean.circlePadding - (bean.defaultTranslation - bean.circleTranslation) + bean.padding).toFloat()
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else { // unchecked ltr
                left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        }
        // Centres the thumb vertically in the bar. Its height is not scaled by circleScaleX.
        val top = (bean.barHeight - bean.outerCircleWidth) / 2F + bean.padding
        val bottom = top + bean.outerCircleWidth
        outerCircleRectF.set(left, top, right, bottom)
    }

    override fun <T : View> animateWhenStateChanged(target: T, isChecked: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        val translationDestination: Int
        // RTL mirrors the destination: the thumb travels to defaultTranslation when unchecked.
        if (isRtl) {
            translationDestination = if (!isChecked) bean.defaultTranslation else 0
        } else {
            translationDestination = if (isChecked) bean.defaultTranslation else 0
        }
        // Starts from the current translation, so reversing mid-animation continues from where the
        // thumb is. The target must expose a matching int setter for each named property.
        val translateAnimator: ObjectAnimator = ObjectAnimator.ofInt(target, "circleTranslation", bean.circleTranslation, translationDestination)
        translateAnimator.duration = 225L
        val toBarColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
        // Colour animations always start from the opposite state's colour, regardless of the
        // bean's current colour.
        val fromBarColor = if (isChecked) bean.barUnCheckedColor else bean.barCheckedColor
        val barColorAnimator: ObjectAnimator = ObjectAnimator.ofInt(target, "barColor", fromBarColor, toBarColor)
        barColorAnimator.setEvaluator(ArgbEvaluator())
        barColorAnimator.duration = 225L
        val toOuterColor = if (isChecked) bean.outerCircleColor else bean.outerCircleUncheckedColor
        val fromOuterColor = if (isChecked) bean.outerCircleUncheckedColor else bean.outerCircleColor
        val outerCircleViewAnimator: ObjectAnimator = ObjectAnimator.ofInt(target, "circleColor", fromOuterColor, toOuterColor)
        outerCircleViewAnimator.setEvaluator(ArgbEvaluator())
        outerCircleViewAnimator.duration = 225L
        // Cancels first so two sets never drive the same properties at once.
        if (toggleAnimator?.isRunning == true) {
            toggleAnimator?.cancel()
        }
        toggleAnimator = AnimatorSet()
        toggleAnimator?.interpolator = interpolator
        // All three animators run together for 225 ms under the shared interpolator.
        toggleAnimator?.play(translateAnimator)?.with(barColorAnimator)?.with(outerCircleViewAnimator)
        toggleAnimator?.start()
    }

    /**
     * Returns the live rectangle, which each onDraw overwrites.
     */
    override fun getCircleRect(): RectF {
        return outerCircleRectF
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    override fun initPaint() {
        barPaint.style = Paint.Style.FILL
    }

    override fun modifyWhenStateChanged(isChecked: Boolean, bean: NearSwitchPropertyBean) {
        // isChecked != lastRtl is true for checked LTR or unchecked RTL, matching onMeasureInit.
        // For example, checked with lastRtl false gives defaultTranslation.
        bean.circleTranslation = if (isChecked != lastRtl) bean.defaultTranslation else 0
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
        bean.circleColor = if (isChecked) bean.outerCircleColor else bean.outerCircleUncheckedColor
    }

    override fun onDraw(canvas: Canvas, isChecked: Boolean, enabled: Boolean, isRtl: Boolean, bean: NearSwitchPropertyBean) {
        lastRtl = isRtl
        setOuterCircleRectF(isChecked, isRtl, bean)
        // The inner rectangle is computed only when the inner shape will be drawn.
        if (bean.isDrawInner) setInnerCircleRectF(bean)
        // Later draws paint on top, so the thumb covers the bar.
        drawBar(canvas, isChecked, enabled, bean)
        drawOuterCircle(canvas, isChecked, enabled, bean)
        if (bean.isDrawInner) drawInnerCircle(canvas, isChecked, enabled, bean)
    }

    override fun onJumpDrawablesToCurrentState() {
        // end() jumps the animated properties to their final values instead of leaving them
        // mid-way.
        if (toggleAnimator?.isStarted == true) {
            toggleAnimator?.end()
        }
    }

    override fun onMeasureInit(isChecked: Boolean, view: View, bean: NearSwitchPropertyBean) {
        val isRtl = NearViewUtil.isRtl(view)
        lastRtl = isRtl
        if (isRtl) {
            bean.circleTranslation = if (!isChecked) bean.defaultTranslation else 0
        } else {
            bean.circleTranslation = if (isChecked) bean.defaultTranslation else 0
        }
        // The inner shape is fully visible only when unchecked.
        bean.innerCircleAlpha = if (!isChecked) 1f else 0f
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
        // Converts 2 dp to pixels and truncates; at density 3 this gives 6 px.
        bean.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt()
    }
}
