/*
 * Theme-one loading animation for a switch. setupAnimators fills two reusable AnimatorSets that
 * drive named float properties on the target view. showLoading and dismissLoading each cancel the
 * other set before starting their own. drawLoading paints the loading drawable with the bean's
 * scale, rotation and alpha. setupAnimators must run before show or dismiss, since both sets start
 * empty.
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

/**
 * @Description:    主题一动画效果delegate
 */
internal class NearLoadingSwitchTheme1 : NearLoadingSwitchDelegate {
    private val loadingAnimatorSet = AnimatorSet()
    private val dismissAnimatorSet = AnimatorSet()
    override fun dismissLoading(bean: NearLoadingSwitchPropertyBean) {
        if (loadingAnimatorSet.isRunning) {
            loadingAnimatorSet.cancel()
        }
        dismissAnimatorSet.start()
    }

    override fun showLoading(bean: NearLoadingSwitchPropertyBean) {
        if (dismissAnimatorSet.isRunning) {
            dismissAnimatorSet.cancel()
        }
        loadingAnimatorSet.start()
    }


    private fun <T : View> createLoadingAnimators(target: T) {
        val loadingInInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)
        // ObjectAnimator sets these properties by name through setters on the target, so the view
        // must offer circleScale, loadingScale, loadingAlpha and loadingRotation setters.
        val circleScaleAnimatorFiveEighths = ObjectAnimator.ofFloat(target, "circleScale", 1.0f, 0f).apply {
            interpolator = loadingInInterpolator
            duration = 433L
        }
        val loadingScaleAnimatorFiveEighths = ObjectAnimator.ofFloat(target, "loadingScale", 0.5f, 1f).apply {
            interpolator = loadingInInterpolator
            duration = 550L
        }
        val loadingAlphaAnimatorFiveEighths = ObjectAnimator.ofFloat(target, "loadingAlpha", 0.0f, 1f).apply {
            interpolator = loadingInInterpolator
            duration = 550L
        }
        // Repeats without end at one turn per 800 ms, so the loading set keeps running until
        // dismissLoading cancels it.
        val loadingRotateAnimatorFifty = ObjectAnimator.ofFloat(target, "loadingRotation", 0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 800L
            interpolator = LinearInterpolator()
        }
        loadingAnimatorSet.play(circleScaleAnimatorFiveEighths).with(loadingAlphaAnimatorFiveEighths)
                .with(loadingScaleAnimatorFiveEighths)
                .with(loadingRotateAnimatorFifty)
    }

    private fun <T : View> createDismissAnimators(target: T) {
        val dismissLoadingAlphaInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f)

        val loadingAlphaAnimator = ObjectAnimator.ofFloat(target, "loadingAlpha", 1f, 0f).apply {
            interpolator = dismissLoadingAlphaInterpolator
            duration = 100L
        }

        // Starts 50 ms in and ends at 250 ms, growing the circle back while the loading fades out
        // within the first 100 ms.
        val loadingCircleScaleAnimator = ObjectAnimator.ofFloat(target, "circleScale", 0f, 1f).apply {
            interpolator = dismissLoadingAlphaInterpolator
            startDelay = 50L
            duration = 200L
        }
        dismissAnimatorSet.play(loadingAlphaAnimator).with(loadingCircleScaleAnimator)
    }


    override fun getStyleRes(): Int {
        return R.style.NearLoadingSwitchStyleTheme1
    }

    override fun <T : View> setupAnimators(target: T) {
        createLoadingAnimators(target)
        createDismissAnimators(target)
    }

    override fun drawLoading(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, circleRectF: RectF) {
        drawLoadingFrame(canvas, bean, circleRectF)
    }

    private fun drawLoadingFrame(canvas: Canvas, bean: NearLoadingSwitchPropertyBean, circleRectF: RectF) {
        canvas.save()
        // Scale and rotation both pivot on the circle's centre; for example, loadingScale 0.5
        // draws the drawable at half size around that point.
        canvas.scale(bean.loadingScale, bean.loadingScale, circleRectF.centerX(), circleRectF.centerY())
        canvas.rotate(bean.loadingRotation, circleRectF.centerX(), circleRectF.centerY())
        // Bounds are truncated to ints. A null drawable draws nothing, but save and restore still
        // pair up.
        bean.loadingDrawable?.setBounds(circleRectF.left.toInt(), circleRectF.top.toInt(), circleRectF.right.toInt(), circleRectF.bottom.toInt())
        // Maps alpha 0..1 to 0..255; for example, 0.5 gives 127.
        bean.loadingDrawable?.alpha = (bean.loadingAlpha * 255).toInt()
        bean.loadingDrawable?.draw(canvas)
        canvas.restore()
    }
}
