/*
 * Spaces items laid out spanCount per column: the first and last columns take their own outer
 * margins, other columns take a left gap, and spaces[1] is shared out across each column's rows.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 描 述: 多排滑动间距修饰类
 */
private class MultiScrollItemDecoration(
    var spanCount: Int = 1,
    var spaces: Array<Int> = arrayOf()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // 至少需要 6 个边距：0 为左边距，1 为纵向总间距，4 为首列左边距，5 为末列右边距
        if (spaces.size < 6) return

        // 当前 item 的位置
        val position = parent.getChildLayoutPosition(view)
        // 获取 item 总数
        val count = parent.adapter?.run { this.itemCount } ?: Int.MAX_VALUE

        outRect.left = if (position < spanCount) spaces[4] else spaces[0]
        // Without an adapter, count is Int.MAX_VALUE, so no item gets the end margin.
        outRect.right = if (position + spanCount >= count) spaces[5] else 0
        // Example: spanCount 2 and spaces[1] 20 give row 0 a top of 0 and a bottom of 10, and row
        // 1 a top of 10 and a bottom of 0, where the row is position % spanCount.
        outRect.top = position % spanCount * (spaces[1] / spanCount)
        outRect.bottom = spaces[1] - (position % spanCount + 1) * (spaces[1] / spanCount)
    }
}
