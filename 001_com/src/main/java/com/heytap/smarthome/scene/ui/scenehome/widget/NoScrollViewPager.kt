package com.heytap.smarthome.scene.ui.scenehome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The scene tab's pager (manual / automatic / recommended scenes): while [setNoScroll] is on (edit mode, or
 * only one page shown) it ignores swipes and changes pages only when asked.
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While noScroll is on, both methods return false. Swipes then neither move the page nor
        // get consumed, and setCurrentItem still changes pages.
        return !noScroll && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return !noScroll && super.onInterceptTouchEvent(ev)
    }
}
