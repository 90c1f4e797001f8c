/*
 * Draws and animates a toggle switch: a rounded bar, with a thumb made of an outer rounded shape
 * and an optional inner one on top. All geometry, colors and animated values are read from a
 * shared NearSwitchPropertyBean. initAnimator must run before animateWhenStateChanged, because it
 * fills the lateinit interpolator and scale animators. onMeasureInit and modifyWhenStateChanged
 * write resting values straight into the bean, while animateWhenStateChanged animates named
 * properties on the target view toward the same values. Each onDraw rebuilds the thumb rectangles
 * from the bean, then paints the bar, the outer thumb and the inner thumb in that order.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.nearx.uikit.utils.NearViewUtil

internal class NearSwitchTheme3 : NearSwitchDelegate {

    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerCircleRectF: RectF = RectF()
    private val innerCircleRectF: RectF = RectF()

    /**
     * Set only by initToggleAnimator; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interpolator: Interpolator
    private var toggleAnimator: AnimatorSet? = null
    private lateinit var scaleXEnlargeAnimator: Animator
    private lateinit var scaleXShrinkAnimator: Animator
    /**
     * Layout direction cached by onDraw and onMeasureInit, because modifyWhenStateChanged receives
     * no direction argument.
     */
    private var isRtl: Boolean = false

    private fun drawBar(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        barPaint.color = bean.barColor
        // When disabled, the checked or unchecked disabled color replaces the animated barColor.
        if (!isEnabled) {
            barPaint.color =
                if (isChecked) bean.barCheckedDisabledColor else bean.barUncheckedDisabledColor
        }
        // Half the height as corner radius gives fully round ends; for example a barHeight of 28
        // gives radius 14, and the whole bar is shifted by padding on both axes.
        val radius = bean.barHeight / 2f
        canvas.drawRoundRect(
            bean.padding.toFloat(),
            bean.padding.toFloat(),
            bean.barWidth + bean.padding.toFloat(),
            bean.barHeight + bean.padding.toFloat(),
            radius,
            radius,
            barPaint
        )
        canvas.restore()
    }

    private fun drawInnerCircle(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        // Scaling about the outer rectangle's center makes the inner and outer shapes grow and
        // shrink together.
        canvas.scale(
            bean.circleScale, bean.circleScale, outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        val radius = bean.innerCircleWidth / 2f
        innerCirclePaint.color = bean.innerCircleColor
        if (!isEnabled) {
            innerCirclePaint.color =
                if (isChecked) bean.innerCircleCheckedDisabledColor else bean.innerCircleUncheckedDisabledColor
        }
        // Alpha is overridden only when checked; for example innerCircleAlpha 0.5 gives 127. When
        // unchecked, the alpha comes from the color itself.
        if (isChecked) {
            innerCirclePaint.alpha = (bean.innerCircleAlpha * 255).toInt()
        }
        canvas.drawRoundRect(innerCircleRectF, radius, radius, innerCirclePaint)
        canvas.restore()
    }

    private fun drawOuterCircle(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        canvas.save()
        canvas.scale(
            bean.circleScale, bean.circleScale, outerCircleRectF.centerX(),
            outerCircleRectF.centerY()
        )
        outerCirclePaint.color = if (isChecked) {
            bean.outerCircleColor
        } else {
            bean.outerCircleUncheckedColor
        }
        if (!isEnabled) {
            outerCirclePaint.color =
                if (isChecked) bean.outerCircleCheckedDisabledColor else bean.outerCircleUncheckedDisabledColor
        }
        // The radius uses the unscaled width, so when circleScaleX stretches the rectangle past
        // its height the thumb becomes a stadium rather than a circle.
        val radius = bean.outerCircleWidth / 2f
        canvas.drawRoundRect(outerCircleRectF, radius, radius, outerCirclePaint)
        canvas.restore()
    }

    private fun <T : View> initToggleAnimator(target: T) {
        interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        // Enlarge runs over 0–133 ms and shrink waits 133 ms and then runs 250 ms, so one
        // squash-and-stretch spans 383 ms, matching the translation duration.
        scaleXEnlargeAnimator = ObjectAnimator.ofFloat(
            target, "circleScaleX", 1f, 1.3f
        )
        scaleXEnlargeAnimator.duration = 133L

        scaleXShrinkAnimator = ObjectAnimator.ofFloat(
            target, "circleScaleX", 1.3f, 1f
        )
        scaleXShrinkAnimator.startDelay = 133L
        scaleXShrinkAnimator.duration = 250L
    }

    private fun setInnerCircleRectF(bean: NearSwitchPropertyBean) {
        // Insets the outer rectangle by the stroke width on every side; for example outer 0..24
        // with stroke 2 gives inner 2..22.
        val left: Float = outerCircleRectF.left + bean.outerCircleStrokeWidth
        val right: Float = outerCircleRectF.right - bean.outerCircleStrokeWidth
        val top: Float = outerCircleRectF.top + bean.outerCircleStrokeWidth
        val bottom: Float = outerCircleRectF.bottom - bean.outerCircleStrokeWidth
        innerCircleRectF.set(left, top, right, bottom)
    }

    private fun setOuterCircleRectF(
        isChecked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        val left: Float
        val right: Float
        // Checked LTR and unchecked RTL anchor the thumb's right edge and stretch it leftward; the
        // other two cases anchor the left edge and stretch rightward. For example barWidth 60,
        // circlePadding 4, padding 2, with translation at its default 30, gives right 58; with
        // width 20 and scaleX 1.3, left is 32.
        if (isChecked) {
            if (!isRtl) {
                right = bean.barWidth - bean.circlePadding -
                        (bean.defaultTranslation - bean.circleTranslation) + bean.padding.toFloat()
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        } else {
            if (isRtl) {
                right = bean.barWidth - bean.circlePadding -
                        (bean.defaultTranslation - bean.circleTranslation) + bean.padding.toFloat()
                left = right - bean.outerCircleWidth * bean.circleScaleX
            } else {
                left = (bean.circlePadding + bean.circleTranslation + bean.padding).toFloat()
                right = left + bean.outerCircleWidth * bean.circleScaleX
            }
        }
        // Centers the thumb vertically in the bar; the height is never scaled, so only the
        // horizontal size changes. For example barHeight 28 and width 20 with padding 2 give top
        // 6.
        val top: Float = (bean.barHeight - bean.outerCircleWidth) / 2f + bean.padding
        val bottom: Float = top + bean.outerCircleWidth
        outerCircleRectF.set(left, top, right, bottom)
    }

    /**
     * Animates the circle position, circle scale, inner circle alpha and bar color when the checked state changes
     */
    override fun <T : View> animateWhenStateChanged(
        target: T,
        isChecked: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // The destination is defaultTranslation exactly when isChecked differs from isRtl, which
        // is the same rule modifyWhenStateChanged applies.
        val toValueCircleTranslation = when {
            isRtl -> {
                if (!isChecked) bean.defaultTranslation
                else 0
            }
            else -> {
                if (isChecked) bean.defaultTranslation
                else 0
            }
        }

        // Translation between off and on states.
        val translation =
            ObjectAnimator.ofInt(
                target, "circleTranslation", bean.circleTranslation,
                toValueCircleTranslation
            )
        // Translation starts from the bean's current value, so reversing mid-animation continues
        // from where the thumb is.
        translation.duration = 383L

        // Change of the inner circle alpha for the new checked state
        val toValueInnerCircleAlpha = if (isChecked) 0f else 1f
        val innerCircleAlpha = ObjectAnimator.ofFloat(
            target, "innerCircleAlpha",
            bean.innerCircleAlpha, toValueInnerCircleAlpha
        )
        innerCircleAlpha.duration = 100L

        // Change the color corresponding to the current switch state
        val toValueBarColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor

        val barColor = ObjectAnimator.ofInt(
            target, "barColor",
            bean.barColor, toValueBarColor
        )
        // ArgbEvaluator interpolates each color channel separately; plain ofInt would step through
        // the packed integer and pass through unrelated colors.
        barColor.setEvaluator(ArgbEvaluator())
        barColor.duration = 450L

        // Stop previous animator
        if (toggleAnimator != null && toggleAnimator?.isRunning == true) {
            toggleAnimator?.cancel()
            toggleAnimator?.end()
        }

        // Create new animation
        toggleAnimator = AnimatorSet()
        toggleAnimator?.interpolator = interpolator
        // All five children start together; the shrink waits through its own startDelay. The set's
        // interpolator is applied to every child, and the same two scale animators are reused on
        // every toggle.
        toggleAnimator?.play(scaleXEnlargeAnimator)?.with(scaleXShrinkAnimator)?.with(translation)
            ?.with(innerCircleAlpha)?.with(barColor)
        // Start animation
        toggleAnimator?.start()
    }

    override fun getCircleRect(): RectF {
        // Returns the live rectangle, which each onDraw overwrites, not a snapshot.
        return outerCircleRectF
    }

    override fun <T : View> initAnimator(target: T) {
        initToggleAnimator(target)
    }

    override fun initPaint() {

    }

    override fun modifyWhenStateChanged(
        isChecked: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        // Sets the bean directly to the end values animateWhenStateChanged would reach, using the
        // isRtl cached by the last onDraw or onMeasureInit.
        bean.circleTranslation = if (isChecked != isRtl) bean.defaultTranslation else 0
        bean.innerCircleAlpha = if (isChecked) 0f else 1f
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
    }

    override fun onDraw(
        canvas: Canvas,
        isChecked: Boolean,
        isEnabled: Boolean,
        isRtl: Boolean,
        bean: NearSwitchPropertyBean
    ) {
        this.isRtl = isRtl
        setOuterCircleRectF(isChecked, isRtl, bean)
        // The inner rectangle is computed only when it will be drawn, so it must follow
        // setOuterCircleRectF, which it insets.
        if (bean.isDrawInner) {
            setInnerCircleRectF(bean)
        }
        // The bar is painted first so the thumb appears on top of it.
        drawBar(canvas, isChecked, isEnabled, bean)
        drawOuterCircle(canvas, isChecked, isEnabled, bean)
        if (bean.isDrawInner) {
            drawInnerCircle(canvas, isChecked, isEnabled, bean)
        }
    }

    override fun onJumpDrawablesToCurrentState() {
        // isStarted also covers the shrink animator's delay phase; end() jumps every property to
        // its final value, so the switch shows its settled state at once.
        if (toggleAnimator?.isStarted == true) {
            toggleAnimator?.end()
        }
    }

    override fun onMeasureInit(isChecked: Boolean, view: View,bean: NearSwitchPropertyBean) {
        // Reads the direction from the view itself and caches it, so later modifyWhenStateChanged
        // calls use the same side.
        val isRtl: Boolean = NearViewUtil.isRtl(view)
        this.isRtl = isRtl
        if (isRtl) {
            bean.circleTranslation = if (!isChecked) bean.defaultTranslation else 0
        } else {
            bean.circleTranslation = if (isChecked) bean.defaultTranslation else 0
        }
        bean.innerCircleAlpha = if (!isChecked) 1f else 0f
        bean.barColor = if (isChecked) bean.barCheckedColor else bean.barUnCheckedColor
    }
}
