/*
 * Gives a RelativeLayout a touch feedback. A press shrinks it about its centre from 1.0 toward
 * 0.9, and lifting or cancelling the touch scales it back to 1.0. Alongside the visible shrink, a
 * ValueAnimator runs the same 1.0 to 0.9 range with the same duration and curve. Its latest value,
 * capped by a limit chosen from the view's height, becomes the start of the return animation, so a
 * brief tap still shows a small shrink. Events are never consumed, so clicks still reach the
 * layout.
 */
package com.heytap.smarthome.ui.widget.nearui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout

import androidx.core.view.animation.PathInterpolatorCompat

import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter

/**
 * @desc 添加 点击动效 在触摸时启动动画
 *
 */
open class NearRelativeLayout @SuppressLint("ClickableViewAccessibility") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Rebuilt on every touch down once the previous one is cancelled; only its update listener
     * writes mAnimationPressValue.
     */
    private var mPressAnimationRecorder: ValueAnimator? = null

    /**
     * Bezier curve through (0.4, 0) and (0.2, 1), used by the shrink, the recorder and the restore
     * alike so their values line up.
     */
    private var pressFeedbackInterpolator =
        PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f)

    /**
     * 默认的点击反馈的动画开始值
     */
    private val DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1.0f

    /**
     * 默认的点击反馈的动画结束值
     */
    private val DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE = 0.9f

    /**
     * 默认的点击反馈的动画周期
     */
    private val DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION = 200L

    /**
     * Pixel height compared with View.height; at or above it the cap is 0.993.
     */
    private val DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600

    private val BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.07f

    private val DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.1f

    private val DEFAULT_FLOATING_BUTTON_HEIGHT = 156

    private val SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.35f


    /**
     * Scale the return animation starts from; it persists across gestures and is 1.0 until the
     * first press.
     */
    private var mAnimationPressValue = DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE

    init {
        setOnTouchListener(OnTouchListener { v, event ->
            when (event?.action) {
                // The old recorder must stop before the field is overwritten, and animatePress is
                // handed the fresh one.
                MotionEvent.ACTION_DOWN -> {
                    cancelRecorder()
                    initRecorder()
                    animatePress(v, mPressAnimationRecorder)
                    // False keeps the event unconsumed, so the layout still handles it normally.
                    false
                }
                // Cancelling first stops further writes, so the restore uses a fixed value. A last
                // write of 0.94 gives a restore from 0.94 to 1.0.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    cancelRecorder()
                    animateNormal(v, mAnimationPressValue)
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // don't touch
                    false
                }
                else -> {
                    // don't touch
                    false
                }
            }
        })
    }

    /**
     * clearAnimation removes the shrink kept by fillAfter before the 200 ms return begins.
     */
    private fun animateNormal(view: View, pressValue: Float) {
        view.clearAnimation()
        view.startAnimation(generateResumeAnimation(view, pressValue))
    }

    private fun animatePress(
        view: View,
        pressAnimationRecorder: ValueAnimator?
    ) {
        view.clearAnimation()
        generatePressAnimation(view)?.also {
            it.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationStart(animation: Animation) {
                    // Launching the recorder here ties its start to the visible scale's start.
                    pressAnimationRecorder?.start()
                }
            })
            view.startAnimation(it)
        }
    }

    private fun cancelRecorder() {
        mPressAnimationRecorder?.also {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    private fun generatePressAnimation(view: View?): ScaleAnimation? {
        if (view == null) {
            return null
        }
        // Absolute pixel pivot at the view's middle; fillAfter keeps the 0.9 scale once the 200 ms
        // run ends, until release replaces it.
        return ScaleAnimation(
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
            view.width / 2f,
            view.height / 2f
        ).apply {
            duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            fillAfter = true
            interpolator = pressFeedbackInterpolator
        }
    }

    /**
     * Not attached to any view; it only produces the shrink's values for initRecorder's listener
     * to sample.
     */
    private fun generatePressAnimationRecord(): ValueAnimator {
        return ValueAnimator.ofFloat(
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE
        ).apply {
            duration =
                DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            interpolator = pressFeedbackInterpolator
        }
    }

    private fun generateResumeAnimation(view: View?, startValue: Float): ScaleAnimation? {
        if (view == null) {
            return null
        }
        return ScaleAnimation(
            startValue,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            startValue,
            DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
            view.width / 2f,
            view.height / 2f
        ).apply {
            duration = DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION
            fillAfter = true
            interpolator = pressFeedbackInterpolator
        }
    }

    /**
     * 获取保底值
     *
     * @param view 目标view
     */
    private fun getGuaranteedAnimationValue(view: View?): Float {
        if (view == null) {
            return 0f
        }
        // Cap from pixel height: 800 px gives 0.993, 200 px gives 0.965 and 120 px gives 0.99.
        return when {
            (view.height >= DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT) -> {
                // 取 0.7% 保底限制
                0.993f
            }
            (view.height >= DEFAULT_FLOATING_BUTTON_HEIGHT) -> {
                // 取 3.5% 保底限制
                0.965f
            }
            else -> {
                // 取 1% 保底限制
                0.99f
            }
        }

    }


    /**
     * 初始化动画记录器
     */
    private fun initRecorder() {
        val guaranteedAnimationValue = getGuaranteedAnimationValue(this)
        mPressAnimationRecorder = generatePressAnimationRecord()
        mPressAnimationRecorder?.addUpdateListener { animation ->
            mAnimationPressValue = animation.animatedValue as Float
            // Anything at or above the cap is stored as the cap. For a 700 px view, 1.0 down to
            // 0.993 are all stored as 0.993, and 0.97 passes unchanged, so the return always
            // starts at 0.993 or smaller.
            if (mAnimationPressValue >= guaranteedAnimationValue) {
                mAnimationPressValue =
                    guaranteedAnimationValue
            }
        }
    }

}
