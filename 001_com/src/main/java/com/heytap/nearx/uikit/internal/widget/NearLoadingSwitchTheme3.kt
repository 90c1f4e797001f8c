/*
 * Animates and draws a switch's loading indicator for a theme that also swaps a circle for the
 * spinner. setupAnimators fills a show set and a hide set for the target view. Each set changes
 * circleScale in the opposite direction to the loading properties. showLoading and dismissLoading
 * each cancel the other set before starting their own, so the two never run together. The
 * animators find the view's setters by property name. drawLoading paints only the loading
 * drawable, using the scale, rotation and alpha in the bean.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.R

internal class NearLoadingSwitchTheme3 : NearLoadingSwitchDelegate {

    /**
     * Both sets stay empty until setupAnimators runs. Starting them earlier changes nothing on
     * screen.
     */
    private val showAnimators = AnimatorSet()
    private val hideAnimators = AnimatorSet()

    /**
     * Cancelling the show set is the only way its endless rotation ends here. The hide set then
     * starts from its own fixed values, not from wherever the show animation stopped.
     */
    override fun dismissLoading(bean: NearLoadingSwitchPropertyBean) {
        if (showAnimators.isRunning) {
            showAnimators.cancel()
        }

        hideAnimators.start()
    }

    override fun showLoading(bean: NearLoadingSwitchPropertyBean) {
        if (hideAnimators.isRunning) {
            hideAnimators.cancel()
        }

        showAnimators.start()
    }

    private fun <T: View> setupShowAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        // The circle shrinks from full size to nothing in 433 ms. That is shorter than the 550 ms
        // the spinner takes to grow, so the circle is gone before the spinner has reached full
        // size.
        val circleScaleAnimator = ObjectAnimator.ofFloat(view, "circleScale", 1f, 0f)
        circleScaleAnimator.apply {
            this.interpolator = interpolator
            duration = 433L
        }
        val loadingScaleAnimator = ObjectAnimator.ofFloat(view, "loadingScale", 0.5f, 1f)
        loadingScaleAnimator.apply {
            this.interpolator = interpolator
            duration = 550L
        }
        val loadingAlphaAnimator = ObjectAnimator.ofFloat(view, "loadingAlpha", 0f, 1f)
        loadingAlphaAnimator.apply {
            this.interpolator = interpolator
            duration = 550L
        }
        val rotateAnimator =
            ObjectAnimator.ofFloat(view, "loadingRotation", 0f, 360f)
        rotateAnimator.apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 800L
            this.interpolator = LinearInterpolator()
        }
        // All four animators start at the same moment. Because the rotation repeats forever, the
        // set never ends on its own.
        showAnimators.apply {
            play(circleScaleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(rotateAnimator)
        }
    }

    override fun getStyleRes(): Int {
        return R.style.NearLoadingSwitchStyleTheme1
    }

    override fun<T: View> setupAnimators(target: T) {
        setupShowAnimators(target)
        setupHideAnimators(target)
    }

    private fun<T: View> setupHideAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        val hideAlphaAnimator =
            ObjectAnimator.ofFloat(view, "loadingAlpha", 1f, 0f)
        hideAlphaAnimator.apply {
            this.interpolator = interpolator
            duration = 100L
        }

        // Waits 50 ms, then grows the circle over 200 ms, so it finishes at 250 ms. The 100 ms
        // alpha fade is halfway through when the circle starts to appear.
        val circleScaleAnimator = ObjectAnimator
            .ofFloat(view, "circleScale", 0f, 1f)
        circleScaleAnimator.apply {
            this.interpolator = interpolator
            startDelay = 50L
            duration = 200L
        }
        hideAnimators.apply {
            play(hideAlphaAnimator).with(circleScaleAnimator)
        }
    }

    override fun drawLoading(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rectF: RectF) {
        canvas.save()
        // Scale and rotation share the rect's centre as their pivot, and save and restore keep
        // both away from later drawing on the canvas.
        canvas.scale(bean.loadingScale, bean.loadingScale, rectF.centerX(), rectF.centerY())
        canvas.rotate(bean.loadingRotation, rectF.centerX(), rectF.centerY())
        bean.loadingDrawable?.setBounds(rectF.left.toInt(), rectF.top.toInt(),
            rectF.right.toInt(), rectF.bottom.toInt())
        // For example, a loadingAlpha of 0.25 becomes a drawable alpha of 63.
        bean.loadingDrawable?.alpha = (bean.loadingAlpha * 255).toInt()
        bean.loadingDrawable?.draw(canvas)
        canvas.restore()
    }
}
