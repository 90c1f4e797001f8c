/*
 * Draws a circular progress ring as a full background circle under a round-capped arc. The nested
 * Ring owns both paints and the stroke width and does all the stroking. In determinate mode the
 * drawable level sets the arc's sweep. In indeterminate mode a repeating ValueAnimator moves the
 * arc's start angle and redraws on each update. The mode is fixed at construction, so only
 * indeterminate instances have an animator, and start and stop do nothing otherwise.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

internal class ColorProgressDrawable constructor(context: Context, private val mIsIndeterminate: Boolean) : Drawable(), Animatable, CircleProgressDrawable {

    private var mProgressAnimator: ValueAnimator? = null
    /**
     * Determinate sweep in degrees, set from the level in onLevelChange and read only by
     * drawProgress.
     */
    private var mSweepAngle: Float = 0.toFloat()
    /**
     * Indeterminate arc position in degrees, kept in [0, 360) by the modulo in the update
     * listener.
     */
    private var mCurrentStepProgress = 0f
    private val mRing = Ring()

    override fun getDrawable(): Drawable {
        return this
    }

    init {
        // Determinate drawables never create an animator, so mProgressAnimator stays null and
        // isRunning, start and stop fall through.
        if (mIsIndeterminate) {
            setupAnimator()
        }
    }

    private fun setupAnimator() {
        mProgressAnimator = ValueAnimator.ofFloat(0f, 1f)
        mProgressAnimator!!.duration = ONE_CYCLE_DURATION.toLong()
        mProgressAnimator!!.interpolator = LinearInterpolator()
        mProgressAnimator!!.repeatCount = ValueAnimator.INFINITE
        mProgressAnimator!!.repeatMode = ValueAnimator.RESTART
        mProgressAnimator!!.addUpdateListener { valueAnimator ->
            mCurrentStepProgress = (mCurrentStepProgress + PROGRESS_POINT_COUNT) % 360
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // Integer division, so an odd width of 101 gives a halfWidth of 50.
        val halfWidth = bounds.width() / 2
        val halfHeight = bounds.height() / 2
        if (mIsIndeterminate) {
            mRing.drawIndeterminate(canvas, halfWidth, halfHeight, mCurrentStepProgress)
        } else {
            mRing.drawProgress(canvas, halfWidth, halfHeight, mSweepAngle)
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isRunning(): Boolean {
        return mProgressAnimator != null && mProgressAnimator!!.isRunning
    }

    override fun onLevelChange(level: Int): Boolean {
        return if (mIsIndeterminate) {
            super.onLevelChange(level)
        } else {
            // Level runs 0..10000, so level 2500 gives 360 * 2500 / 10000 = 90 degrees, a quarter
            // ring; returning true reports that the appearance changed.
            mSweepAngle = 360f * level / 10000f
            invalidateSelf()
            true
        }
    }

    override fun setAlpha(alpha: Int) {
        mRing.setAlpha(alpha)
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mRing.setColorFilter(colorFilter)
        invalidateSelf()
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        mRing.setStrokeWidth(strokeWidth)
        invalidateSelf()
    }

    override fun setCircleColor(color: Int) {
        mRing.setColor(color)
        invalidateSelf()
    }

    override fun setBgCircleColor(color: Int) {
        mRing.setBgColor(color)
        invalidateSelf()
    }

    override fun start() {
        if (mProgressAnimator != null) {
            // Any running cycle is cancelled before starting again; mCurrentStepProgress is not
            // reset, so the arc resumes from its last position.
            mProgressAnimator!!.cancel()
            mProgressAnimator!!.start()
        }
    }

    override fun stop() {
        if (mProgressAnimator != null) {
            mProgressAnimator!!.cancel()
        }
    }

    private class Ring {

        private var mProgressBarColor = -0x10000
        private var mProgressBarBgColor = -0x333334
        private var mProgressPaint: Paint? = null
        private var mBackGroundPaint: Paint? = null
        private var mStrokeWidth = 10.0f

        internal fun drawIndeterminate(canvas: Canvas, halfWidth: Int, halfHeight: Int, currentStepProgress: Float) {
            // The stroke centre sits strokeWidth in from the edge: width 100 and stroke 10 give
            // halfWidth 50, radius 40 and an arc rect from 10 to 90.
            val radius = halfWidth - mStrokeWidth
            val mInnerTop = halfWidth - radius
            val mInnerRight = halfWidth + radius
            val mRectF = RectF(mInnerTop, mInnerTop, mInnerRight, mInnerRight)
            canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), radius, mBackGroundPaint!!)
            canvas.save()
            // Rotating by -90 about the centre moves angle 0 from three o'clock to twelve o'clock;
            // save and restore keep the rotation off later drawing.
            canvas.rotate(ORIGINAL_ANGLE.toFloat(), halfWidth.toFloat(), halfHeight.toFloat())
            // Sweep grows from 60 degrees at position 0 to 120 at 180 and falls back toward 60
            // near 360; at 90 it is 60 * (2 - 0.5) = 90.
            val sweepAngle = SWIPT_ANGEL * (2 - Math.abs((180 - currentStepProgress) / 180))
            // Subtracting half the base sweep (30) centres the arc on the position, so position 0
            // spans -30 to 30 around the top.
            canvas.drawArc(mRectF, currentStepProgress - SWIPT_ANGEL_HALF, sweepAngle, false, mProgressPaint!!)
            canvas.restore()
        }

        internal fun drawProgress(canvas: Canvas, halfWidth: Int, halfHeight: Int, mCurrentAngle: Float) {
            // draw background
            val radius = halfWidth - mStrokeWidth
            val mInnerTop = halfWidth - radius
            val mInnerRight = halfWidth + radius
            val mRectF = RectF(mInnerTop, mInnerTop, mInnerRight, mInnerRight)
            canvas.drawCircle(halfWidth.toFloat(), halfWidth.toFloat(), radius, mBackGroundPaint!!)
            canvas.save()
            canvas.rotate(ORIGINAL_ANGLE.toFloat(), halfWidth.toFloat(), halfHeight.toFloat())
            // The arc starts at the top and runs clockwise for mCurrentAngle degrees, so 360
            // closes the ring.
            canvas.drawArc(mRectF, 0F, mCurrentAngle, false, mProgressPaint!!)
            canvas.restore()
        }

        /**
         * Runs from Ring's init block, so both paints exist before any setter or draw dereferences
         * them with !!.
         */
        internal fun init() {
            mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mProgressPaint!!.style = Paint.Style.STROKE
            mProgressPaint!!.color = mProgressBarColor
            mProgressPaint!!.strokeWidth = mStrokeWidth

            // Round caps make each arc end reach half a stroke width past its nominal sweep; the
            // background circle is a closed path, so it has no ends to cap.
            mProgressPaint!!.strokeCap = Paint.Cap.ROUND

            mBackGroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mBackGroundPaint!!.color = mProgressBarBgColor
            mBackGroundPaint!!.style = Paint.Style.STROKE
            mBackGroundPaint!!.strokeWidth = mStrokeWidth
        }

        /**
         * Alpha and the colour filter reach only the arc paint; the background circle keeps its
         * own.
         */
        internal fun setAlpha(alpha: Int) {
            mProgressPaint!!.alpha = alpha
        }

        internal fun setColorFilter(filter: ColorFilter?) {
            mProgressPaint!!.colorFilter = filter
        }

        internal fun setColor(color: Int) {
            mProgressBarColor = color
            mProgressPaint!!.color = mProgressBarColor
        }

        internal fun setBgColor(color: Int) {
            mProgressBarBgColor = color
            mBackGroundPaint!!.color = mProgressBarBgColor
        }

        /**
         * Updates both paints and the radius that each draw call derives from mStrokeWidth.
         */
        internal fun setStrokeWidth(strokeWidth: Float) {
            mStrokeWidth = strokeWidth

            mProgressPaint!!.strokeWidth = mStrokeWidth
            mBackGroundPaint!!.strokeWidth = mStrokeWidth
        }

        init {
            init()
        }
    }

    companion object {
        /**
         * 480 ms per animator cycle; with infinite RESTART repeats it sets only the cycle length,
         * because updates ignore the fraction.
         */
        private var ONE_CYCLE_DURATION = 80 * 6
        private var PROGRESS_POINT_COUNT = 6
        private var ORIGINAL_ANGLE = -90
        private var SWIPT_ANGEL = 60
        /**
         * Integer division: 60 / 2 = 30.
         */
        private var SWIPT_ANGEL_HALF = SWIPT_ANGEL / 2
    }
}
