/*
 * Keeps a nested list in charge of touches by stopping its parent from intercepting at the start
 * of each gesture, and hands control back when the gesture ends. When horizontal-conflict handling
 * is switched on, the down position is saved. The first move that has shifted on both axes then
 * decides whether the gesture is horizontal; if it is, the parent may intercept again.
 * mTouchHandlerFlag limits this check to once per down.
 */
package com.heytap.store.product.productdetail.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.heytap.widget.recyclerview.EnhanceRecyclerView
import kotlin.math.abs

class NestedScrollInnerRecyclerView : EnhanceRecyclerView {

    /**
     * Holds the down event's x and y, used as the origin for the slop calculations.
     */
    private var mCoordinate = FloatArray(2)

    /**
     * 滑动最小的判定距离
     */
    private var mMinimumSlop = 0

    /**
     * 标记按下后的第一次有效 MOVE 尚未处理
     */
    private var mTouchHandlerFlag = false

    private var mHandlingHorizontalConflicts = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun setCoordinate(event: MotionEvent) {
        mTouchHandlerFlag = true
        mCoordinate[0] = event.x
        mCoordinate[1] = event.y
    }

    private fun getSlopX(event: MotionEvent): Float {
        return abs(event.x - mCoordinate[0])
    }

    private fun getSlopY(event: MotionEvent): Float {
        return abs(event.y - mCoordinate[1])
    }

    /**
     * 检测是不是点击事件
     */
    private fun isClickEvent(event: MotionEvent): Boolean {
        return getSlopX(event) == 0f && getSlopY(event) == 0f
    }

    /**
     * 检测是不是水平滑动事件
     */
    private fun isHorizontalGestureEvent(event: MotionEvent): Boolean {
        val sx = getSlopX(event)
        // A move counts as horizontal when the x shift exceeds both the minimum slop and the y
        // shift; for example, down at (100,200) and a move to (112,205) give 12 against 5, so it
        // counts as horizontal.
        return sx > mMinimumSlop && sx > getSlopY(event)
    }

    /**
     * 检测是不是垂直滑动事件
     */
    private fun isVerticalGestureEvent(event: MotionEvent): Boolean = getSlopY(event).let {
        it > mMinimumSlop && getSlopX(event) < it
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Without a parent there is no interception to manage, so the event is reported as not
        // handled and is never dispatched.
        if (parent == null) return false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mHandlingHorizontalConflicts)
                    setCoordinate(ev)
                // Set on every down, whether or not conflict handling is on, so the parent cannot
                // take the gesture until it is released below.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // 只在按下后第一次两个方向都有位移的 MOVE 中判定
                if (mHandlingHorizontalConflicts && mTouchHandlerFlag) {
                    // Moves that have shifted on only one axis are skipped, which keeps the check
                    // armed until both deltas are non-zero.
                    if (getSlopX(ev) != 0f && getSlopY(ev) != 0f) {
                        mTouchHandlerFlag = false
                        if (!isClickEvent(ev) && isHorizontalGestureEvent(ev)) {
                            parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Restores normal interception so the next gesture starts from the default state.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: NullPointerException) {
            false
        }
    }

    /**
     * 是否开启嵌套水平滑动冲突处理
     */
    fun setHandlingHorizontalConflicts(handlingHorizontalConflicts: Boolean) {
        mHandlingHorizontalConflicts = handlingHorizontalConflicts
    }
}
