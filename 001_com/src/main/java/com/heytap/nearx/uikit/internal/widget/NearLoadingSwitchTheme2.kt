/*
 * Animates and draws a switch's loading indicator for one theme. setupAnimators builds two
 * animator sets against the target view, and showLoading and dismissLoading cancel one set before
 * starting the other. The animators set the view's loadingAlpha, loadingScale and loadingRotation
 * properties by name, so the view needs matching setters. drawLoading paints the drawable from the
 * scale, rotation and alpha held in the bean. setupAnimators has to run first, because both sets
 * start out empty.
 */
package com.heytap.nearx.uikit.internal.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.R

internal class NearLoadingSwitchTheme2 : NearLoadingSwitchDelegate {

    /**
     * The show set contains an endlessly repeating rotation, so it never finishes by itself;
     * within this class only the cancel in dismissLoading stops it.
     */
    private val showAnimators = AnimatorSet()
    private val hideAnimators = AnimatorSet()

    private fun<T: View> setupHideAnimators(view: T) {
        val hideInterpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        val hideAlphaAnimator =
            ObjectAnimator.ofFloat(view, "loadingAlpha", 1f, 0f)
        hideAlphaAnimator.apply {
            interpolator = hideInterpolator
            // The fade always starts from 1. If the show set is cancelled halfway through its
            // fade-in, alpha jumps to full and then falls to 0 over 100 ms.
            duration = 100L
        }
        hideAnimators.apply {
            play(hideAlphaAnimator)
        }
    }

    override fun getStyleRes(): Int {
        return R.style.NearLoadingSwitchStyleTheme2
    }

    override fun showLoading(bean: NearLoadingSwitchPropertyBean) {
        if (hideAnimators.isRunning) {
            hideAnimators.cancel()
        }

        showAnimators.start()
    }

    override fun<T: View> setupAnimators(target: T) {
        setupShowAnimators(target)
        setupHideAnimators(target)
    }

    private fun <T: View> setupShowAnimators(view: T) {
        val interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)
        val loadingScaleAnimator = ObjectAnimator.ofFloat(view, "loadingScale", 0.5f, 1f)
        loadingScaleAnimator.apply {
            this.interpolator = interpolator
            this.duration = 550L
        }
        val loadingAlphaAnimator = ObjectAnimator.ofFloat(view, "loadingAlpha", 0f, 1f)
        loadingAlphaAnimator.apply {
            this.interpolator = interpolator
            this.duration = 550L
        }
        val rotateAnimator =
            ObjectAnimator.ofFloat(view, "loadingRotation", 0f, 360f)
        rotateAnimator.apply {
            // A full turn every 800 ms with linear timing, so the spin speed stays constant and
            // the loop has no visible seam.
            repeatCount = ValueAnimator.INFINITE
            duration = 800L
            this.interpolator = LinearInterpolator()
        }
        showAnimators.apply {
            play(loadingAlphaAnimator).with(loadingScaleAnimator).with(rotateAnimator)
        }
    }

    override fun dismissLoading(bean: NearLoadingSwitchPropertyBean) {
        if (showAnimators.isRunning) {
            showAnimators.cancel()
        }

        hideAnimators.start()
    }

    override fun drawLoading(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, rectF: RectF) {
        // save and restore keep the scale and rotation from affecting whatever the caller draws
        // next. Both transforms pivot on the rect's centre, so a loadingScale of 0.5 draws the
        // drawable at half size around the same centre.
        canvas.save()
        canvas.scale(bean.loadingScale, bean.loadingScale, rectF.centerX(), rectF.centerY())
        canvas.rotate(bean.loadingRotation, rectF.centerX(), rectF.centerY())
        bean.loadingDrawable?.setBounds(rectF.left.toInt(), rectF.top.toInt(),
            rectF.right.toInt(), rectF.bottom.toInt())
        // Maps the 0..1 alpha onto the drawable's 0..255 range and truncates, so 0.5 gives 127.
        bean.loadingDrawable?.alpha = (bean.loadingAlpha * 255).toInt()
        bean.loadingDrawable?.draw(canvas)
        canvas.restore()
    }
}
