/*
 * Moves a ViewPager2 on by one page using a timed fake drag across the pager's full width or
 * height, going from the last page back to the first. Pagers with fewer than two items are left
 * unchanged.
 */
package com.heytap.store.homemodule.utils

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

fun startChangeAnimation(pager: ViewPager2, animationDuration: Long = 250L) {
    val dataSize = pager.adapter?.itemCount ?: 0
    if (dataSize < 2) return
    val nextPage: Int = if (pager.getCurrentItem() >= dataSize - 1) {
        // 当banner滑动到最后一张后，重置到第一张
        0
    } else {
        pager.getCurrentItem() + 1
    }
    val animator = ValueAnimator.ofInt(0, if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) pager.width else pager.height)
    var lastPxToDrag = 0
    // Each frame drags only the change since the last frame, negated so content moves toward the
    // next page; for example, values 0, 120, 300 drag -120 and then -180.
    animator.addUpdateListener { animation ->
        val pxToDrag = animation.animatedValue as? Int ?: 0
        pager.fakeDragBy(-(pxToDrag - lastPxToDrag).toFloat())
        lastPxToDrag = pxToDrag
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // lastPxToDrag is reset before beginFakeDrag so that deltas start from zero.
            lastPxToDrag = 0
            pager.beginFakeDrag()

        }

        override fun onAnimationEnd(animation: Animator) {
            pager.endFakeDrag()
            // When the drag lands on the last page, the pager jumps to page 0 with no transition.
            if (nextPage == dataSize - 1) {
                // 通过取消动画过渡效果 实现无缝切换
                // return to first page
                pager.setCurrentItem(0, false)
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
    animator.duration = animationDuration
    animator.start()
}
