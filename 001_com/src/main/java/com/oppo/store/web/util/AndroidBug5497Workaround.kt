package com.oppo.store.web.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Android bug 5497: a full-screen page does not shrink for the soft keyboard. Sizes the page's content to the
 * visible part of the window while the page is shown (not paused).
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    /**
     * Null when the content frame has no child yet; every step below then does nothing.
     */
    private val childOfContent: View? = (activity.findViewById<View>(android.R.id.content) as? FrameLayout)?.getChildAt(0)
    private var usableHeightPrevious = 0
    private var paused = false
    /**
     * While paused, layout passes leave the height as it was last set.
     */
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { if (!paused) possiblyResizeChildOfContent() }

    init {
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun setPause(pause: Boolean) {
        paused = pause
    }

    /**
     * Removes the listener from the view tree; until then it runs on every layout pass.
     */
    fun removeGlobalLayoutListener(activity: Activity) {
        childOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        // The bottom of the visible frame: a 2400 px window with a 900 px keyboard open gives
        // 1500.
        val usableHeightNow = r.bottom
        // Only a change is applied, because requestLayout causes another layout pass and so
        // another call here.
        if (usableHeightNow != usableHeightPrevious) {
            child.layoutParams.height = usableHeightNow
            child.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity): AndroidBug5497Workaround = AndroidBug5497Workaround(activity)
    }
}
