/*
 * Turns ViewPager2 paging into a cross-fade. For positions in [-1, 1] each page is translated
 * against its own scroll offset so it stays in place, and its alpha falls linearly with distance
 * from the centre. Pages further away are fully transparent. orientation picks the axis and, being
 * a var, can change after construction.
 */
package com.heytap.store.homemodule.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

class FadePagerTransformer @JvmOverloads constructor(
        var orientation: Int = ViewPager2.ORIENTATION_HORIZONTAL
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // The page's extent along the paging axis, used to cancel the scroll offset.
        val pageSize = if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.width
        } else {
            page.height
        }
        when {
            // (-Infinity,-1)
            position < -1 -> {
                page.alpha = MIN_ALPHA
            }
            // [-1,1]
            position <= 1 -> {
                if (position < 0) {
                    if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                        // Example: width 1000 and position -0.5 gives translationX 500, which
                        // cancels the -500 scroll shift.
                        page.translationY = -pageSize * position
                    } else {
                        page.translationX = -pageSize * position
                    }
                } else {
                    if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                        page.translationY = -pageSize * position
                    } else {
                        page.translationX = -pageSize * position
                    }
                }
                // Alpha is max(0, 1 - |position|); at position 0.25 that is 0.75, and at ±1 it is
                // 0.
                page.alpha = MIN_ALPHA.coerceAtLeast(1 - abs(position))
            }
            // (1,+Infinity)
            else -> {
                page.alpha = MIN_ALPHA
            }
        }
    }

    companion object {
        const val MIN_ALPHA = 0f
    }

}
