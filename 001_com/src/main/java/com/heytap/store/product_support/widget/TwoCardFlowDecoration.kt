package com.heytap.store.product_support.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.platform.tools.SizeUtils

/**
 * 推荐卡片网格的间距：列与列、行与行之间等距，首行顶部留 [setFirstRowPadding] 的距离；通栏项（如加载更多）不留
 */
class TwoCardFlowDecoration(private val spanCount: Int = 2) : RecyclerView.ItemDecoration() {

    private val gap = SizeUtils.dp2px(8f)
    private var firstRowPadding = gap

    fun setFirstRowPadding(padding: Int) {
        firstRowPadding = padding
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = when (val lp = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> if (lp.isFullSpan) -1 else lp.spanIndex
            is GridLayoutManager.LayoutParams -> lp.spanIndex
            else -> 0
        }
        // Full-span rows get no offsets, and a spanCount of 0 would divide by zero.
        if (column < 0 || spanCount <= 0) return
        val position = parent.getChildAdapterPosition(view)
        // Every column gets the same total and inner gaps equal gap. For example, with spanCount 2
        // and gap 16, column 0 is left 16 right 8 and column 1 is left 8 right 16.
        outRect.left = gap - column * gap / spanCount
        outRect.right = (column + 1) * gap / spanCount
        // A position of -1 falls outside the range and gets no top padding.
        outRect.top = if (position in 0 until spanCount) firstRowPadding else 0
        outRect.bottom = gap
    }
}
