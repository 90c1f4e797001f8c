/*
 * A vertical RecyclerView that steps through its items automatically, one smooth scroll per
 * second, and can fade out its top or bottom edge. startAutoPolling posts an AutoPollTask that
 * scrolls to the next position and posts itself again while isAutoPolling is true. stopAutoPolling
 * removes that callback and clears the flag. While polling, touch dispatch is refused. At other
 * times, touches that reach this view are passed to the parent ViewGroup. doTopGradualEffect adds
 * an item decoration that opens an offscreen layer before the items draw and masks it with a
 * gradient afterwards.
 */
package com.heytap.store.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager

import java.lang.ref.SoftReference

/**
 *    description 评论弹幕
 */
class CommentPanel : RecyclerView {
    companion object {
        /**
         * Delay in milliseconds before the first scroll step and between later steps.
         */
        const val AUTO_POLLING_TIME = 1000L

        /*头部渐隐 */
        const val GRADUAL_EFFECT_TOP = 1

        /* 底部渐隐*/
        const val GRADUAL_EFFECT_DOWN = 2
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here, so the layout manager is installed however the view is
     * created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        initView()
    }

    var layerId = 0
    lateinit var mLinearLayoutManager: LinearLayoutManager
    private var isAutoPolling = false
    private var autoPollTask: AutoPollTask? = null

    lateinit var mContext: Context

    private fun initView() {
        // Overrides smoothScrollToPosition so every smooth scroll, including the auto-polling
        // steps, uses the slower scroller below.
        mLinearLayoutManager = object : CrashCatchLinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: State?, position: Int) {
                val scroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel is 2000 / densityDpi. At 480 dpi that is about
                        // 4.17 ms per pixel, so a 100 px item takes roughly 417 ms, well within
                        // the one-second polling interval.
                        return 2000f / displayMetrics.densityDpi
                    }
                }
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }
        layoutManager = mLinearLayoutManager
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false while polling means neither this view nor its items receive the gesture,
        // so the user cannot drag against the automatic scroll.
        if (isAutoPolling) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    fun doTopGradualEffect(gradualEffectLoc: Int) {
        // The height comes from the layout params, not the measured height, so it is the value set
        // at the time of this call.
        val viewHeight = getLayoutParams().height
        var startY = 0f
        var endY = 200f
        // The gradient spans 200 px from the faded edge. For DOWN with a height of 600 it runs
        // from y=600 (transparent) to y=400 (black).
        when (gradualEffectLoc) {
            GRADUAL_EFFECT_TOP -> {
                startY = 0f
                endY = 200f
            }
            GRADUAL_EFFECT_DOWN -> {
                startY = viewHeight.toFloat()
                endY = viewHeight - 200f
            }
            else -> {
                return
            }
        }
        // The decoration draws its mask only while the view is taller than 50 dp.
        val blurBeginHeight = DisplayUtil.dip2px(ContextGetter.getContext(), 50f)
        val paint = Paint()
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.xfermode = porterDuffXfermode
        val linearGradient = LinearGradient(0f, startY,
            0f, endY, intArrayOf(Color.TRANSPARENT, Color.BLACK), null,
            Shader.TileMode.CLAMP)
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
            }

            // onDraw runs before the children draw, so the layer saved here captures every item
            // view.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
                super.onDraw(c, parent, state)
                layerId = c.saveLayer(0f, 0f, parent.width.toFloat(),
                    parent.height.toFloat(), null)
            }

            // With DST_IN, the layer's pixels keep only the gradient's alpha. Restoring the layer
            // then composites the faded items back onto the canvas.
            override fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {
                if (height > blurBeginHeight) {
                    super.onDrawOver(c, parent, state)
                    paint.xfermode = porterDuffXfermode
                    paint.shader = linearGradient
                    c.drawRect(0f, 0f, parent.right.toFloat(),
                        viewHeight.toFloat(), paint)
                    paint.xfermode = null
                    c.restoreToCount(layerId)
                }
            }
        })

    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        val parent = parent
        return if (parent is ViewGroup) {
            // Touches are handed to the parent's onTouchEvent, so dragging does not scroll this
            // list.
            parent.onTouchEvent(e)
        } else {
            super.onTouchEvent(e)
        }
    }

    /**
     * 开始自动滚动
     */
    fun startAutoPolling() {
        // The guard stops repeated calls from posting duplicate runnables.
        if (isAutoPolling) {
            return
        }
        // The task is reused across stop and start, so nextPosition continues from where scrolling
        // stopped.
        if (autoPollTask == null) {
            autoPollTask = AutoPollTask(this@CommentPanel)
        }
        isAutoPolling = true
        postDelayed(autoPollTask, AUTO_POLLING_TIME)
    }

    /**
     * 关闭自动滚动
     */
    fun stopAutoPolling() {
        // Removing the callback cancels the pending step. Clearing the flag also makes a task that
        // is already running exit without posting itself again.
        autoPollTask?.let { removeCallbacks(it) }
        isAutoPolling = false
    }

    inner class AutoPollTask(commentPanel: CommentPanel) : Runnable {
        /**
         * Soft references to the panel and its layout manager, read on each run.
         */
        var rvSoftReference: SoftReference<CommentPanel> = SoftReference(commentPanel)
        var nextPosition = 1
        var layoutManager: SoftReference<LayoutManager?> = SoftReference(commentPanel.layoutManager)
        override fun run() {
            val rv = rvSoftReference.get()
            val layoutManager = layoutManager.get()
            // The flag read here is the outer panel's isAutoPolling, so stopAutoPolling ends the
            // cycle.
            if (rv == null || !isAutoPolling) {
                return
            }
            // Each run scrolls one position further and posts the task again for the next second.
            rv.smoothScrollToPosition(nextPosition)
            nextPosition++
            postDelayed(this, AUTO_POLLING_TIME)
        }
    }
}
