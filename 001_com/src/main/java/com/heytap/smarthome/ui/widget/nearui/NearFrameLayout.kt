/*
 * Gives a FrameLayout a scale feedback on touch: it shrinks to 0.9 about its centre while pressed
 * and grows back to 1.0 on release. ACTION_DOWN builds a ValueAnimator that shadows the press
 * ScaleAnimation with the same range, duration and interpolator and writes the current scale into
 * mAnimationPressValue, clamped to a ceiling picked from the layout's height. ACTION_UP and
 * ACTION_CANCEL stop that animator and start the release animation from the last stored scale, so
 * the layout returns smoothly from wherever the press reached.
 */
package com.heytap.smarthome.ui.widget.nearui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter

import kotlin.jvm.JvmOverloads

open class NearFrameLayout @SuppressLint("ClickableViewAccessibility") @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the animator for the press in progress; each ACTION_DOWN replaces it.
     */
    private var mPressAnimationRecorder: ValueAnimator? = null
    private var pressFeedbackInterpolator: Interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)
    /**
     * Starting scale for the release animation; stays 1.0 until a press updates it.
     */
    private var mAnimationPressValue = 1.0f

    init {
        setOnTouchListener { view, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Must run before initRecorder, because once the field holds the new animator
                    // the previous one can no longer be cancelled.
                    cancelRecorder()
                    initRecorder()
                    animatePress(view, mPressAnimationRecorder)
                }
                // Only press start and end are handled; moves leave the layout shrunk.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    cancelRecorder()
                    animateNormal(view, mAnimationPressValue)
                }
            }
            // Not consuming the event lets the FrameLayout's own touch handling and click
            // listeners still receive it.
            false
        }
    }

    private fun animateNormal(view: View, value: Float) {
        view.clearAnimation()
        val nearUpAnimation: Animation? = generateResumeAnimation(view, value)
        view.startAnimation(nearUpAnimation)
    }

    private fun animatePress(view: View, valueAnimator: ValueAnimator?) {
        view.clearAnimation()
        val nearDownAnimation = generatePressAnimation(view)
        nearDownAnimation?.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                // Starting the recorder from onAnimationStart keeps its timeline in step with the
                // visible scale.
                valueAnimator?.start()
            }
        })
        view.startAnimation(nearDownAnimation)
    }

    private fun cancelRecorder() {
        if (mPressAnimationRecorder != null && mPressAnimationRecorder?.isRunning == true) {
            mPressAnimationRecorder?.cancel()
        }
    }

    private fun generatePressAnimation(view: View?): ScaleAnimation? {
        if (view == null) {
            return null
        }
        val nearDownAnimation = ScaleAnimation(
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
            view.width / 2.0f,
            view.height / 2.0f
        )
        nearDownAnimation.duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
        // Without fillAfter the layout would snap back to full size after 200 ms while still held.
        nearDownAnimation.fillAfter = true
        nearDownAnimation.interpolator = pressFeedbackInterpolator
        return nearDownAnimation
    }

    private fun generatePressAnimationRecord(): ValueAnimator {
        val nearDownAnimatorRecord: ValueAnimator = ValueAnimator.ofFloat(
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE
        )
        nearDownAnimatorRecord.duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
        nearDownAnimatorRecord.interpolator = pressFeedbackInterpolator
        return nearDownAnimatorRecord
    }

    private fun generateResumeAnimation(view: View?, scaleValue: Float): ScaleAnimation? {
        if (view == null) {
            return null
        }
        // Grows from scaleValue to 1.0; released at a recorded 0.93, the layout scales 0.93 to 1.0
        // over 200 ms.
        val nearUpAnimation = ScaleAnimation(
            scaleValue,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            scaleValue,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            view.width / 2.0f,
            view.height / 2.0f
        )
        nearUpAnimation.duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
        nearUpAnimation.fillAfter = true
        nearUpAnimation.interpolator = pressFeedbackInterpolator
        return nearUpAnimation
    }

    /**
     * Height in pixels decides the ceiling: at least 600 gives 0.993, 156 to 599 gives 0.965,
     * below 156 gives 0.99, and a null view gives 0.0.
     */
    private fun getGuaranteedAnimationValue(view: View?): Float {
        if (view == null) {
            return 0.0f
        } else {
            val hasGuaranteeValueThreshold: Boolean =
                (view.height >= DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT)
            val smallCard = (view.height >= DEFAULT_FLOATING_BUTTON_HEIGHT)
            return when {
                hasGuaranteeValueThreshold -> {
                    0.993f
                }
                smallCard -> {
                    0.965f
                }
                else -> {
                    0.99f
                }
            }
        }
    }

    private fun initRecorder() {
        val animationValue: Float = getGuaranteedAnimationValue(this)
        mPressAnimationRecorder = generatePressAnimationRecord()
        if (mPressAnimationRecorder != null) {
            // 设置动画每一帧刷新时的回调函数
            mPressAnimationRecorder?.addUpdateListener { animation ->
                mAnimationPressValue = (animation.animatedValue as Float)
                // Because the animated value decreases from 1.0, this clamps the first frames;
                // with a 0.965 ceiling a frame at 0.98 is stored as 0.965.
                if (mAnimationPressValue >= animationValue) {
                    mAnimationPressValue = animationValue
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION = 200L
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1.0f
        private const val DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE = 0.9f
        private const val DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.1f
        private const val BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.07f
        private const val SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.35f
        private const val DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600
        private const val DEFAULT_FLOATING_BUTTON_HEIGHT = 156
    }
}
