/*
 * A LinearLayoutManager whose smooth scrolls centre the target item instead of just bringing it
 * into view; each smoothScrollToPosition call builds a new CenterSmoothController, which sets
 * where the item stops and how fast it travels.
 */
package com.heytap.store.category.widget.recyclerview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>描述：列表分类布局管理器</p>
 */
class CenterLayoutManager : LinearLayoutManager {
    private var context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothController(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothController(context: Context) : LinearSmoothScroller(context) {
        // 让目标项的中心对齐到容器中心
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // Returns the distance from the item's centre to the box's centre and ignores
            // snapPreference; a box of 0..1000 and an item of 100..300 give 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2
                    - (viewStart + (viewEnd - viewStart) / 2))
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This comes to about 100 ms per inch of travel; at 480 dpi each pixel takes about
            // 0.21 ms.
            return 100f / displayMetrics.densityDpi
        }
    }
}
