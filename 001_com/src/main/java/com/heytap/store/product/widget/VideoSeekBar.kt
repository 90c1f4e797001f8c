/*
 * A seek bar that asks its parent to stop intercepting touches while a finger drags, so a
 * scrolling container does not take over the drag. Other events pass through unchanged.
 */
package com.heytap.store.product.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 进度条
 */
class VideoSeekBar : AppCompatSeekBar {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_MOVE) {
            // ViewGroup clears this request when a gesture ends, so it is renewed on every move.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
