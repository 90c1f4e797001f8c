/*
 * For each touch gesture, decides whether the parent view may intercept touches, then always
 * passes the event on to normal RecyclerView dispatch. A down event records the start point and
 * blocks the parent, each move decides again by drag direction, and up or cancel lets the parent
 * intercept again.
 */
package com.heytap.store.category.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>描述：RecyclerView 拦截触摸事件</p>
 *
 */
class InterceptRecyclerView : RecyclerView {
    private var startX = 0
    private var startY = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 处理事件拦截
     * @param ev
     * @return
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            startX = ev!!.x.toInt()
            startY = ev.y.toInt()
            parent?.requestDisallowInterceptTouchEvent(true)
        } else if (action != null && action == MotionEvent.ACTION_MOVE) {//滑动的时候
            val endX = ev!!.x.toInt()
            val endY = ev.y.toInt()
            val disX = Math.abs(endX - startX)
            val disY = Math.abs(endY - startY)
            // Drags that are mostly horizontal, or that have no vertical travel yet, keep the
            // parent out.
            if (disX > disY || disY == 0) {
                parent?.requestDisallowInterceptTouchEvent(true)
            } else {
                //是否能纵向上滑动
                parent?.requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY))
            }
        } else if (action != null && action == MotionEvent.ACTION_UP || action != null && action == MotionEvent.ACTION_CANCEL) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
