/*
 * Draws a horizontal seek bar (a rounded track plus three stacked rounded thumb shapes), maps
 * touch x to an integer progress from 0 to max, and snaps the thumb onto configured absorb points
 * as a drag approaches them. onTouchEvent sends DOWN to onTouchDown, MOVE to onTouchMove, and UP
 * or CANCEL to stopTrackingTouch and animateRelease. thumbPosition, a pixel offset along the
 * travel, is the shared state: touch code writes it and derives progress, while setProgress only
 * sets progressDirty so onDraw rebuilds it. A velocity-driven spring sets absorbOffset to stretch
 * the thumb, and a shared animator blends pressed and resting radii.
 */
package com.heytap.nearx.uikit.widget.seekbar

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.animation.BezierInterpolator
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener

import kotlin.math.max
import kotlin.math.min

/**
 * 对于Android原生[android.widget.SeekBar]进行重写的控件，具备原生的功能，同时具备吸附点辅助选择功能：当选择重合
 * 区域落入到吸附范围内，滑块会被自动吸附到设置的吸附点值上
 */
open class NearAbsorbSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int =
    R.attr.NearAbsorbSeekBarStyle
) :
    View(context, attrs, defStyle) {

    /**
     * Created in initView and installed as the accessibility delegate; it exposes the whole view
     * as a single virtual node with id 0.
     */
    private var accessibilityHelper: PatternExploreByTouchHelper? = null

    /**
     * Receives progress and start/stop tracking callbacks; while null, every notification is
     * skipped.
     */
    private var changeListener: OnSeekBarChangeListener? = null
    /**
     * Pressed scale for the track: animatePress animates scale from 1 to this value and
     * animateRelease back to 1, so with the default 2.0 a track half-height of 4px grows to 8px
     * while pressed.
     */
    private var amplificationFactor: Float = 0.toFloat()

    /**
     * Colors read from XML; onDraw uses them only when the matching public property (thumbColor,
     * progressColor, barColor) is null.
     */
    private var thumbColorAttr: ColorStateList? = null
    private var progressColorAttr: ColorStateList? = null

    /**
     * True between startTrackingTouch and stopTrackingTouch; ACTION_MOVE moves the thumb only
     * while it is set, and ACTION_UP notifies the listener only when it is set.
     */
    private var dragging: Boolean = false
    /**
     * Scaled touch slop from ViewConfiguration, used both to start a drag from downX and to break
     * away from an absorb point.
     */
    private var touchSlop: Int = 0
    /**
     * Obtained on each ACTION_DOWN; ACTION_MOVE and onTouchMove dereference it with !!, so it must
     * already have been created by a DOWN in this view.
     */
    private var velocityTracker: VelocityTracker? = null


    /**
     * X of the ACTION_DOWN; a drag that has not started yet begins once the finger moves more than
     * touchSlop from here.
     */
    private var downX: Float = 0.toFloat()
    /**
     * onTouchMove uses nowX minus this value as the thumb delta, so it must be updated after each
     * applied move or the same distance would be added again.
     */
    private var lastX: Float = 0.toFloat() // 上一次的位置

    /**
     * Half-height and corner radius of the track at scale 1; onDraw multiplies it by scale.
     */
    private var backgroundRadius: Float = 0.toFloat()
    /**
     * Resting radius of the inner, thumb-colored shape; resetRadius and animateRelease return
     * thumbAnimRadius to it.
     */
    private var thumbRadiusSize: Int = 0
    private var progressRadiusSize: Float = 0.toFloat()
    /**
     * Pressed radius of the inner shape, and also the spring's size: applyFlingVelocity targets
     * plus or minus twice this value.
     */
    private var thumbScaleRadius: Float = 0.toFloat()
    /**
     * Besides being the pressed radius of the middle shape, it insets both ends of the travel
     * range and sets the wrap height in onMeasure to twice its value.
     */
    private var progressScaleRadius: Float = 0.toFloat()

    /**
     * Touch paths keep it within 0..max; setProgress only rejects negative values.
     */
    private var progress: Int = 0
    /**
     * Resting and pressed radii of the outer shape that onDraw fills with the progress color.
     */
    private var thumbOutRadius: Float = 0.toFloat()
    private var thumbOutScaleRadius: Float = 0.toFloat()

    /**
     * Multiplier for the track's half-height and corner radius, driven by the press and release
     * animations.
     */
    private var scale: Float = 1.0f
    /**
     * Live radii read by onDraw: progressRadius sizes the middle shadow-colored shape, thumbRadius
     * the outer progress-colored one, thumbAnimRadius the inner thumb-colored one; resetRadius
     * seeds them and the animator updates them.
     */
    private var progressRadius: Float = 0.toFloat()
    private var thumbRadius: Float = 0.toFloat()
    private var thumbAnimRadius: Float = 0.toFloat()
    /**
     * Single Paint created in initView; onDraw sets its color before each shape, so the draw order
     * decides which color each shape gets.
     */
    private var paint: Paint? = null
    private var backgroundColorAttr: ColorStateList? = null

    /**
     * Reused every frame for the track so onDraw allocates nothing; fallbackRect serves the same
     * role for the RectF overload of drawRoundRect below API 21.
     */
    private val trackRect = RectF()
    private var fallbackRect = RectF()
    /**
     * Shared by animatePress and animateRelease; each cancels the running animation before loading
     * new values, so a release cuts off an unfinished press.
     */
    private var animator: ValueAnimator? = null

    /**
     * 快速滑动使用的弹簧系统
     */
    private val springSystem = SpringSystem.create()
    /**
     * Its current value becomes absorbOffset; applyFlingVelocity sets its target during moves and
     * ACTION_UP/CANCEL returns the target to 0.
     */
    private val fastMoveSpring = springSystem.createSpring()
    /**
     * Tension 500 and friction 30 in origami units.
     */
    private val springConfig = SpringConfig.fromOrigamiTensionAndFriction(500.0, 30.0)


    /**
     * 设置吸附点的值，外部可通过控制顺序
     */
    private var absorbValues: FloatArray? = null

    /**
     * 比例是最大值比例最大值的比例 [0, 1]
     */
    private var absorbRatio: Float = defaultAbsorbRatio
        private set
    /**
     * 吸附位移正负值
     */
    private var absorbOffset: Float = 0f

    /**
     * Created on the first scheduleAccessibilityEvent call and removed from the message queue on
     * detach.
     */
    private var accessibilitySender: AccessibilityEventSender? = null
    /**
     * API 16 and below always report left-to-right.
     */
    val rtl: Boolean
        get() {
            return if (Build.VERSION.SDK_INT <= 16)
                false
            else
                layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

    /**
     * Same mapping as onDraw: with width 300, no padding and progressScaleRadius 36, centerWidth
     * is 228, so thumbPosition 100 gives 136 in LTR and 36 + 228 - 100 = 164 in RTL, clamped to
     * [36, 264].
     */
    val thumbCenter: Float
        get() {
            val centerWidth = width.toFloat() - end - progressScaleRadius * 2 - start
            val thumbPos = if (rtl)
                centerWidth + progressScaleRadius + start - thumbPosition
            else
                progressScaleRadius + start + thumbPosition
            return max(
                progressScaleRadius + start,
                min(progressScaleRadius + start + centerWidth, thumbPos)
            )
        }
    /**
     * Pixel offset of the thumb from the progress-0 end of the travel; 0 means progress 0 in both
     * directions, and RTL only mirrors where that end is drawn.
     */
    private var thumbPosition: Float = 0.toFloat() // 基于起点的偏移位置
    /**
     * Set by setProgress so the next onDraw rebuilds thumbPosition from progress, since the view
     * width may not be known when progress is set.
     */
    private var progressDirty: Boolean = false // 是否设置过progress

    private val tag: String = NearAbsorbSeekBar::class.java.simpleName
    /**
     * 标记吸附点是否被激活，激活之后释放的时候将不会再次滑动
     */
    private var absorbed: Boolean = false // 是否被吸收
    /**
     * Left and right paddings are used as the left and right insets in both LTR and RTL.
     */
    private val end: Int
        get() = paddingRight
    /**
     * 据头部的热点区域
     */
    private val start: Int
        get() = paddingLeft

    /**
     * 进度颜色
     */
    var progressColor: ColorStateList? = null
        set(progressColor) {
            // Assigning null falls back to the XML attribute and then to the built-in default at
            // the next draw; invalidate triggers that draw.
            field = progressColor
            invalidate()
        }

    /**
     * 获取背景颜色
     */
    var barColor: ColorStateList? = null
        set(barColor) {
            field = barColor
            invalidate()
        }

    /**
     * 滑块颜色
     */
    var thumbColor: ColorStateList? = null
        set(thumbColor) {
            field = thumbColor
            invalidate()
        }

    /**
     * 最大进度
     */
    var max = 100
        set(max) {
            // Requires a positive value not below the current progress, so lowering max below the
            // progress means lowering progress first; an invalid value throws
            // IllegalArgumentException.
            require(max > 0) { "max cannot be greater than max" }
            require(progress <= max) { "progress cannot be greater than max" }
            field = max
        }

    init {

        // Attributes resolve through defStyle; each dimension default is given in dp and converted
        // with dpToPx.
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.NearAbsorbSeekBar, defStyle, 0)
        thumbColorAttr = attribute.getColorStateList(R.styleable.NearAbsorbSeekBar_nxThumbColor)
        // getDimensionPixelSize takes an Int default, so the converted dp default is truncated
        // first.
        thumbRadiusSize = attribute.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbRadiusSize, dpToPx(defaultThumbRadius).toInt())
        thumbScaleRadius = attribute.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbScaleRadiusSize, dpToPx(defaultThumbScaleRadius).toInt()).toFloat()
        progressScaleRadius = attribute.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressScaleRadiusSize, dpToPx(defaultProgressScaleRadius).toInt()).toFloat()
        progressColorAttr = attribute.getColorStateList(R.styleable.NearAbsorbSeekBar_nxProgressColor)
        progressRadiusSize = attribute.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressRadiusSize, dpToPx(defaultProgressRadius).toInt()).toFloat()
        backgroundColorAttr = attribute.getColorStateList(R.styleable.NearAbsorbSeekBar_nxBackground)
        backgroundRadius = attribute.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxBackgroundRadiusSize, dpToPx(defaultBackgroundRadius).toInt()).toFloat()
        amplificationFactor = attribute.getFloat(R.styleable.NearAbsorbSeekBar_nxAmplificationFactor, 2.0f)
        // The outer radii default to the same dp values as the inner resting radius and the
        // pressed middle radius.
        thumbOutRadius = attribute.getDimension(R.styleable.NearAbsorbSeekBar_nxThumbOutRadiusSize, dpToPx(defaultThumbRadius))
        thumbOutScaleRadius = attribute.getDimension(R.styleable.NearAbsorbSeekBar_nxThumbOutScaleRadiusSize, dpToPx(defaultProgressScaleRadius))
        attribute.recycle()

        // initView sets up touch slop, the accessibility delegate and the Paint; resetRadius must
        // come after the attribute reads because it copies the resting sizes into the live radii.
        initView() // 初始化View

        resetRadius()

        // 设置快速滑动阈值监听器
        setupSpringListener()
    }

    /**
     * Drops any pending announcement so it does not run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (accessibilitySender != null) {
            removeCallbacks(accessibilitySender)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Puts all three live radii at their resting sizes, matching the state animateRelease ends in.
     */
    private fun resetRadius() {
        progressRadius = progressRadiusSize
        thumbAnimRadius = thumbRadiusSize.toFloat()
        thumbRadius = thumbOutRadius
    }

    /**
     * Paints back to front: the track, then the outer progress-colored shape, the middle shadow
     * shape and the inner thumb shape on top, all centered on the same x.
     */
    override fun onDraw(canvas: Canvas) {
        val isRtl = rtl
        val barRadius = backgroundRadius * scale
        paint!!.color = getColorOrDefault(barColor ?: backgroundColorAttr, defaultBackgroundColor)
        // The track extends barRadius past each end of the travel so its round caps enclose the
        // thumb at progress 0 and max.
        val startX = progressScaleRadius + start - barRadius
        val endX = width.toFloat() - end - progressScaleRadius + barRadius
        val centerWidth = width.toFloat() - end - progressScaleRadius * 2 - start
        // height shr 1 is the integer vertical center that every shape below shares.
        trackRect.set(
            startX,
            (height shr 1) - barRadius,
            endX,
            (height shr 1) + barRadius
        )
        canvas.drawRoundRect(
            trackRect,
            barRadius,
            barRadius,
            paint!!
        )
        // 滑块的位置
        if (progressDirty) {
            // Example: progress 25, max 100 and centerWidth 228 give thumbPosition 57; the integer
            // division is avoided by converting progress to Float first.
            thumbPosition = progress.toFloat() / max * (centerWidth)
            progressDirty = false
        }
        val thumbCenter = if (isRtl)
            progressScaleRadius + start + centerWidth - thumbPosition
        else
            progressScaleRadius + start + thumbPosition
        // Clamps the center to the travel range, so a progress above max still draws the thumb at
        // the far end.
        val center = max(start + progressScaleRadius, min(start + progressScaleRadius + centerWidth, thumbCenter))

        paint!!.color = getColorOrDefault(progressColor ?: progressColorAttr, defaultProgressColor)

        var startProgressX = center - progressRadius
        var endProgressX = center + progressRadius
        var startThumbX = center - thumbAnimRadius
        var endThumbX = center + thumbAnimRadius
        var startThumbOutX = center - thumbRadius
        var endThumbOutX = center + thumbRadius
        // absorbOffset above 0 (rightward fling) moves the left edges further left, and otherwise
        // the right edges move right, so the shapes stretch on the side trailing the motion; a
        // spring value of 30px gives a 54px stretch.
        val offset = absorbOffset * shiftFactor
        if (absorbOffset > 0) {
            startProgressX -= offset
            startThumbX -= offset
            startThumbOutX -= offset
        } else {
            endProgressX -= offset
            endThumbX -= offset
            endThumbOutX -= offset
        }

        // API 21 added the float-coordinate drawRoundRect; older versions go through fallbackRect.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(
                startThumbOutX,
                (height shr 1) - thumbRadius,
                endThumbOutX,
                (height shr 1) + thumbRadius,
                thumbRadius,
                thumbRadius,
                paint!!
            )
        } else {
            fallbackRect.set(
                startThumbOutX,
                (height shr 1) - thumbRadius,
                endThumbOutX,
                (height shr 1) + thumbRadius
            )
            canvas.drawRoundRect(fallbackRect, thumbRadius, thumbRadius, paint!!)
        }

        // The middle shape always uses a fixed color resource rather than a state list.
        paint!!.color = resources.getColor(R.color.nx_color_seekbar_thumb_background_shadow)
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(
                startProgressX,
                (height shr 1) - progressRadius,
                endProgressX,
                (height shr 1) + progressRadius,
                progressRadius,
                progressRadius,
                paint!!
            )
        } else {
            fallbackRect.set(
                startProgressX,
                (height shr 1) - progressRadius,
                endProgressX,
                (height shr 1) + progressRadius
            )
            canvas.drawRoundRect(fallbackRect, progressRadius, progressRadius, paint!!)
        }

        // Drawn last, so the inner thumb covers the centers of the two larger shapes.
        paint!!.color = getColorOrDefault(thumbColor ?: thumbColorAttr, defaultThumbColor)
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(
                startThumbX,
                (height shr 1) - thumbAnimRadius,
                endThumbX,
                (height shr 1) + thumbAnimRadius,
                thumbAnimRadius,
                thumbAnimRadius,
                paint!!
            )
        } else {
            fallbackRect.set(
                startThumbX, (height shr 1) - thumbAnimRadius, endThumbX, (height shr 1) + thumbAnimRadius)
            canvas.drawRoundRect(
                fallbackRect, thumbAnimRadius, thumbAnimRadius, paint!!)
        }
    }

    /**
     * Width always takes the spec size; unless the height is EXACTLY, height is twice
     * progressScaleRadius (36px gives 72), even if an AT_MOST bound is smaller.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = Math.round(progressScaleRadius * 2)
        val measuredHeight = if (heightMode != View.MeasureSpec.EXACTLY) height else heightSize
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * A disabled view returns false so the gesture goes to other views; otherwise every action is
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(event)
                // A new tracker per gesture, fed every DOWN and MOVE so onTouchMove can read the
                // current velocity.
                val velocity = VelocityTracker.obtain()
                velocityTracker = velocity
                velocity!!.addMovement(event)
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker!!.addMovement(event)
                if (dragging) {
                    // Not absorbed: follow the finger and record the new lastX.
                    if (!absorbed) {
                        onTouchMove(event)
                        lastX = event.x
                        return true
                    }
                    // Absorbed: lastX stays where the snap happened, so deltaX accumulates over
                    // moves until it exceeds touchSlop.
                    val curX = event.x
                    val deltaX = curX - lastX
                    if (Math.abs(deltaX) > touchSlop) {
                        absorbed = false
                        // lastX is updated before onTouchMove, so the delta inside is 0 and the
                        // thumb stays on the node; only the following moves shift it.
                        lastX = curX
                        onTouchMove(event)
                    }
                } else {
                    // Not yet dragging: start only after the finger moves more than touchSlop from
                    // downX.
                    val curX = event.x
                    val deltaX = curX - downX
                    if (Math.abs(deltaX) > touchSlop) {
                        beginDrag(event)
                        lastX = curX
                    }
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP //处理点击
            -> {
                // Returns the spring target to 0 so the thumb stretch relaxes.
                fastMoveSpring.setEndValue(0.0)
                // stopTrackingTouch is sent only for an active drag, while the release animation
                // runs on every UP or CANCEL.
                if (dragging) {
                    stopTrackingTouch()
                    isPressed = false
                }
                animateRelease()
            }
            else -> {
            }
        }
        return true
    }

    fun getProgress(): Int {
        return progress
    }

    fun setProgress(progress: Int) {
        // Negative values throw IllegalArgumentException; the listener is not called, and the
        // thumb moves at the next onDraw via progressDirty.
        require(progress >= 0) { "progress must be greater than zero" }
        this.progress = progress
        progressDirty = true
        invalidate()
    }

    /**
     * 处理原生滑块滑动事件
     *
     * @param event 滑动事件
     */
    private fun onTouchMove(event: MotionEvent) {
        // Moves thumbPosition by the finger's x change, snaps it onto an absorb point if one is
        // being approached, recomputes progress and updates the spring from the current velocity.
        val nowX = event.x
        val deltaXLimit = nowX - lastX
        // RTL negates the delta because thumbPosition grows toward the left there.
        val deltaX = if (rtl) -deltaXLimit else deltaXLimit
        val startPos = progressScaleRadius + start
        // Same travel width as onDraw: width minus both paddings minus twice progressScaleRadius.
        val centerWidth = width.toFloat() - end - progressScaleRadius - startPos
        // 移动滑块的位置
        thumbPosition += deltaX
        // Clamps to [0, centerWidth] before absorb checks, so a node at 0 or 1 can still catch the
        // thumb at the ends.
        thumbPosition = max(0f, min(centerWidth, thumbPosition))
        val value = absorbValues
        if (value != null) {
            // Half-width of each absorb window: with the default 0.009 and centerWidth 500, a node
            // at 0.5 (250px) catches thumbPositions from 245.5 to 254.5.
            val checkRange = absorbRatio * centerWidth // 检查吸附点
            val curRtl = rtl
            // Direction comes from the raw finger x, not the RTL-negated delta, which is why the
            // RTL branch mirrors the comparisons.
            val isForward = nowX - lastX > 0
            val isBackward = nowX - lastX < 0
            for (node in value) {
                // Absorb values are fractions of the travel width, so 0.5 is the middle.
                val curNode = node * centerWidth // 吸盘对应位置
                // 检查是否能够被吸附
                if (thumbPosition < curNode - checkRange || thumbPosition > curNode + checkRange) {
                    // do nothing, 直接滑过了
                } else {
                    // 落入吸附范围内
                    if (curRtl) {
                        // The thumb snaps only while it is still on the approach side of the node;
                        // a thumb already past the node stays where it is.
                        if (isForward && thumbPosition > curNode) {
                            // 左划样式
                            thumbPosition = curNode
                            absorbed = true
                            break
                        }
                        if (isBackward && thumbPosition < curNode) { // 右划样式
                            thumbPosition = curNode
                            absorbed = true
                        }
                    } else {
                        if (isForward && thumbPosition < curNode) {
                            // 右划样式
                            thumbPosition = curNode
                            absorbed = true
                            break
                        }
                        if (isBackward && thumbPosition > curNode) {
                            // 左划样式
                            thumbPosition = curNode
                            absorbed = true
                        }
                    }
                    // Only the first node, in array order, whose window contains the thumb is
                    // checked.
                    break
                }
            }
        }
        // Holds the previous progress so the listener fires only on a real change.
        val hasChanged = progress
        // Example: thumbPosition 57, max 100 and centerWidth 228 give 25.0, rounded to progress
        // 25.
        val partial = thumbPosition * max / centerWidth
        progress = Math.round(partial)
        invalidate()
        if (hasChanged != progress && changeListener != null) {
            changeListener!!.onProgressChanged(this, progress, true)
        }
        // Units of 100 give velocity in pixels per 100 ms, the scale of flingVelocityThreshold.
        velocityTracker!!.computeCurrentVelocity(maxVelocity)
        applyFlingVelocity(velocityTracker!!.xVelocity)
    }

    /**
     * Copies the spring's current value into absorbOffset and redraws until absorbOffset equals
     * the target; the remaining callbacks do nothing.
     */
    private fun setupSpringListener() {
        fastMoveSpring.setSpringConfig(springConfig)
        fastMoveSpring.addListener(object : SpringListener {
            override fun onSpringAtRest(spring: Spring) {}
            override fun onSpringActivate(spring: Spring) {}
            override fun onSpringUpdate(spring: Spring) {
                if (absorbOffset.toDouble() != spring.endValue) {
                    absorbOffset = spring.currentValue.toFloat()
                    invalidate()
                }
            }
            override fun onSpringEndStateChange(spring: Spring) {}
        })
    }

    private fun initView() {
        // 开始设置参数
        val viewConfig = ViewConfiguration.get(context)
        // Read once here and compared against raw x distances in onTouchEvent.
        touchSlop = viewConfig.scaledTouchSlop
        accessibilityHelper = PatternExploreByTouchHelper(this)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        if (Build.VERSION.SDK_INT >= 16) {
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        }
        // Makes the helper refresh its virtual node tree after installation.
        accessibilityHelper!!.invalidateRoot()
        // 粉笔设置
        val paint = Paint()
        this.paint = paint
        paint.isAntiAlias = true
        paint.isDither = true
    }

    /**
     * Animates the live radii from their current values back to resting sizes in 120 ms; scale
     * starts from amplificationFactor, not from its current value.
     */
    private fun animateRelease() {
        if (animator == null) {
            animator = ValueAnimator()
        }
        animator!!.cancel()
        val thumbAnim = PropertyValuesHolder.ofFloat("radius", thumbAnimRadius, thumbRadiusSize.toFloat())
        val progressAnim = PropertyValuesHolder.ofFloat("progress", progressRadius, progressRadiusSize)
        val factorAnim = PropertyValuesHolder.ofFloat("factor", amplificationFactor, 1.0f)
        val thumbOutAnim = PropertyValuesHolder.ofFloat("outRadius", thumbOutScaleRadius, thumbOutRadius)

        animator!!.setValues(thumbAnim, progressAnim, factorAnim, thumbOutAnim)
        animator!!.duration = 120
        // Below API 22 the animator keeps its default interpolator.
        if (Build.VERSION.SDK_INT > 21) {
            animator!!.interpolator = BezierInterpolator(0.00, 0.00, 0.20, 1.00, false)
        }
        // Copies each frame's values into the fields onDraw reads, then redraws.
        animator!!.addUpdateListener { animator ->
            progressRadius = animator.getAnimatedValue("progress") as Float
            thumbAnimRadius = animator.getAnimatedValue("radius") as Float
            thumbRadius = animator.getAnimatedValue("outRadius") as Float
            scale = animator.getAnimatedValue("factor") as Float
            invalidate()
        }
        animator!!.start()
    }

    /**
     * 延迟播报当前进度，重复调用时取消上一次未执行的播报
     */
    private fun scheduleAccessibilityEvent() {
        // Waits 100 ms before announcing; a repeat call removes the pending runnable first, so
        // quick changes produce one announcement.
        val sender = accessibilitySender
        if (sender == null) {
            accessibilitySender = AccessibilityEventSender()
        } else {
            removeCallbacks(sender)
        }
        postDelayed(accessibilitySender, 100)
    }

    /**
     * 根据滑动速度差，处理滑块跟随效果
     *
     * @param xVelocity 滑动速度
     */
    private fun applyFlingVelocity(xVelocity: Float) {
        // Velocity is in pixels per 100 ms: at or above 95 (950 px/s) the spring targets twice
        // thumbScaleRadius, at or below -95 the negative value, otherwise 0.
        val limitX = flingVelocityThreshold
        if (xVelocity >= limitX) {
            fastMoveSpring.setEndValue(2 * thumbScaleRadius.toDouble())
        } else if (xVelocity <= -limitX) {
            fastMoveSpring.setEndValue(-2 * thumbScaleRadius.toDouble())
        } else {
            fastMoveSpring.setEndValue(0.0)
        }
    }

    /**
     * 设置吸附点的值，外部可通过控制顺序
     *
     * @param absorbValues 吸附点的数组
     */
    fun setAbsorbValues(vararg absorbValues: Float) {
        // Copies the array so later changes by the caller have no effect; array order decides
        // which node wins in onTouchMove.
        this.absorbValues = absorbValues.copyOf()
    }

    /**
     * 设置吸附区间：比例是最大值比例最大值的比例
     *
     * @param absorbRatio 吸附比例
     */
    fun setAbsorbRatio(absorbRatio: Float) {
        // Stored without range checks and used as a fraction of the travel width.
        this.absorbRatio = absorbRatio
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        this.changeListener = listener
    }

    /**
     * Public so callers can start tracking themselves; it also sets dragging, which changes how
     * ACTION_MOVE behaves.
     */
    fun startTrackingTouch() {
        dragging = true
        if (changeListener != null) {
            changeListener!!.onStartTrackingTouch(this)
        }
    }

    fun stopTrackingTouch() {
        dragging = false
        if (changeListener != null) {
            changeListener!!.onStopTrackingTouch(this)
        }
    }

    /**
     * Stops a scrolling parent from taking over the horizontal drag.
     */
    private fun requestDisallowParentIntercept() {
        val parent = parent
        if (parent is ViewGroup) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    private fun beginDrag(event: MotionEvent) {
        isPressed = true
        startTrackingTouch()
        requestDisallowParentIntercept()
    }

    /**
     * 触摸按下小圆点事件
     *
     * @param event 按下事件
     */
    private fun onTouchDown(event: MotionEvent) {
        // Jumps the thumb to the finger before any move; example in RTL with startPos 36 and
        // endPos 264, a touch at x 100 gives thumbPosition 228 - 100 + 36 = 164.
        dragging = false
        downX = event.x
        lastX = event.x

        val nowX = event.x
        val startPos = progressScaleRadius + start
        val endPos = width.toFloat() - end - progressScaleRadius
        val centerWidth = endPos - startPos
        if (rtl) {
            when {
                nowX > endPos -> thumbPosition = 0f
                nowX < startPos -> thumbPosition = centerWidth
                else -> thumbPosition = centerWidth - nowX + startPos
            }
        } else {
            when {
                nowX < startPos -> thumbPosition = 0f
                nowX > endPos -> thumbPosition = centerWidth
                else -> thumbPosition = nowX - startPos
            }
        }
        val oldProgress = progress
        // Progress comes straight from the new thumbPosition and fires onProgressChanged with
        // fromUser true when it changes.
        progress = Math.round(thumbPosition * max / centerWidth)
        if (oldProgress != progress && changeListener != null) {
            changeListener!!.onProgressChanged(this, progress, true)
        }
        // Starts dragging right away, so the first MOVE goes through the dragging branch of
        // onTouchEvent.
        beginDrag(event)
        animatePress()
    }

    /**
     * Clamps a value to [0, max]: -5 gives 0 and 150 with max 100 gives 100.
     */
    private fun clampProgress(progress: Int): Int {
        return max(
            0,
            min(progress, max)
        )
    }

    /**
     * Converts dp to pixels with the current display density.
     */
    private fun dpToPx(dp: Float): Float {
        val resr = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resr.displayMetrics
        )

    }

    /**
     * 拿颜色或者默认
     */
    private fun getColorOrDefault(list: ColorStateList?, default: Int): Int {
        // Resolves the color for the current drawable state, so isPressed set in beginDrag can
        // pick a pressed color from the state list.
        return if (list == null) {
            default
        } else {
            list.getColorForState(this.drawableState, default)
        }

    }

    /**
     * Animates toward pressed sizes in 150 ms, starting the scale at 1 and the outer radius at its
     * resting size regardless of current values.
     */
    private fun animatePress() {
        if (animator == null) {
            animator = ValueAnimator()
        }
        animator!!.cancel()
        val thumbAnim = PropertyValuesHolder.ofFloat("radius", thumbAnimRadius, thumbScaleRadius)
        val progressAnim = PropertyValuesHolder.ofFloat("progress", progressRadius, progressScaleRadius)
        val factorAnim = PropertyValuesHolder.ofFloat("factor", 1.0f, amplificationFactor)
        val outAnim = PropertyValuesHolder.ofFloat("outRadius", thumbOutRadius, thumbOutScaleRadius)

        animator!!.setValues(thumbAnim, progressAnim, factorAnim, outAnim)
        animator!!.duration = 150
        if (Build.VERSION.SDK_INT > 21) {
            animator!!.interpolator = BezierInterpolator(0.00, 0.00, 0.20, 1.00, false)
        }
        animator!!.addUpdateListener { animator ->
            progressRadius = animator.getAnimatedValue("progress") as Float
            thumbAnimRadius = animator.getAnimatedValue("radius") as Float
            thumbRadius = animator.getAnimatedValue("outRadius") as Float
            scale = animator.getAnimatedValue("factor") as Float
            invalidate()
        }
        animator!!.start()
    }

    /**
     * a progress value change listener.
     */
    interface OnSeekBarChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use
         * the fromUser parameter to distinguish user-initiated changes from
         * those that occurred programmatically.
         *
         * @param seekBar  The SeekBar whose progress has changed
         * @param progress The current progress level. This will be in the range
         * 0..max where max was set by
         * @param fromUser True if the progress change was initiated by the user.
         */
        fun onProgressChanged(seekBar: NearAbsorbSeekBar, progress: Int, fromUser: Boolean)

        /**
         * Notification that the user has started a touch gesture. Clients may
         * want to use this to disable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        fun onStartTrackingTouch(seekBar: NearAbsorbSeekBar)

        /**
         * Notification that the user has finished a touch gesture. Clients may
         * want to use this to re-enable advancing the seekbar.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        fun onStopTrackingTouch(seekBar: NearAbsorbSeekBar)
    }

    /**
     * Announces the current progress as plain digits, on API 16 and above only.
     */
    private inner class AccessibilityEventSender : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= 16) {
                this@NearAbsorbSeekBar.announceForAccessibility("" + progress)
            }
        }
    }

    /**
     * Reports the view as one virtual item with progress and max, and offers scroll actions only
     * where progress can still move.
     */
    private inner class PatternExploreByTouchHelper(forView: View) : ExploreByTouchHelper(forView) {

        /**
         * The bounds for the virtual element.
         */
        private val bounds = Rect()

        /**
         * The virtual item always covers the whole view, whatever the id.
         */
        private fun getVirtualBounds(virtualViewId: Int): Rect {
            bounds.left = 0
            bounds.top = 0
            bounds.right = width
            bounds.bottom = height
            return bounds
        }

        /**
         * Any point inside the view maps to item 0; points outside map to View.NO_ID.
         */
        override fun getVirtualViewAt(x: Float, y: Float): Int {
            return if (x >= 0 && x <= width && y >= 0 && y <= height) {
                0
            } else {
                View.NO_ID
            }
        }

        /**
         * Adds the single id 0.
         */
        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            for (i in 0..0) {
                virtualViewIds.add(i)
            }
        }

        /**
         * A disabled view gets no scroll actions; an enabled one gets backward above 0 and forward
         * below max.
         */
        override fun onInitializeAccessibilityNodeInfo(
            host: View, info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (!this@NearAbsorbSeekBar.isEnabled) {
                return
            }
            val progress = this@NearAbsorbSeekBar.getProgress()
            if (progress > 0) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD)
            }
            if (progress < this@NearAbsorbSeekBar.max) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD)
            }
        }

        /**
         * Every action only sends TYPE_VIEW_SELECTED and returns false; no action here changes
         * progress.
         */
        override fun onPerformActionForVirtualView(
            virtualViewId: Int,
            action: Int,
            arguments: Bundle?
        ): Boolean {
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED)
            return false
        }

        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onPopulateAccessibilityEvent(host, event)
        }

        override fun onPopulateEventForVirtualView(
            virtualViewId: Int, event: AccessibilityEvent
        ) {
            // Event text holds the helper's class name, with item count max and index progress.
            val className = PatternExploreByTouchHelper::class.java.simpleName
            event.text.add(className)
            event.itemCount = this@NearAbsorbSeekBar.max
            event.currentItemIndex = this@NearAbsorbSeekBar.progress
            if (event.text.isEmpty() && event.contentDescription == null) {
                event.contentDescription = className
            }
        }

        /**
         * Describes the item by its progress digits and the seek bar's class name, with bounds
         * covering the whole view.
         */
        override fun onPopulateNodeForVirtualView(
            virtualViewId: Int, node: AccessibilityNodeInfoCompat
        ) {
            node.contentDescription = "" + this@NearAbsorbSeekBar.progress
            node.className = NearAbsorbSeekBar::class.java.name
            node.setBoundsInParent(getVirtualBounds(virtualViewId))
        }
    }

    companion object {

        /**
         * Compared against velocity in pixels per 100 ms; shiftFactor scales the spring value into
         * the drawn stretch.
         */
        private var flingVelocityThreshold = 95
        private var shiftFactor = 1.8f
        /**
         * Unit passed to computeCurrentVelocity, so velocities are in pixels per 100 ms.
         */
        private var maxVelocity = 100
        private var defaultThumbColor = -0x1
        /**
         * Alpha is (255 * 0.05).toInt() = 12 over black.
         */
        private val defaultBackgroundColor = Color.argb((255 * 0.05).toInt(), 0, 0, 0)
        private val defaultProgressColor = Color.parseColor("#FF2AD181")
        /**
         * Radii defaults in dp, converted to pixels in init.
         */
        private var defaultBackgroundRadius = 2.665f
        private var defaultThumbRadius = 4.0f
        private var defaultThumbScaleRadius = 5.0f
        private var defaultProgressRadius = 7.0f
        private var defaultProgressScaleRadius = 12.0f
        /**
         * Default absorb window half-width as a fraction of the travel width.
         */
        private var defaultAbsorbRatio = 0.009f

        /**
         * 拿默认的最大滑动速度
         */
        fun getMaxVelocity(): Int {
            // Returns the velocity unit used for computeCurrentVelocity, not a velocity limit.
            return maxVelocity
        }
    }
}
