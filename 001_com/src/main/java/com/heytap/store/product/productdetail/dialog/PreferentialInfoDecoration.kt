package com.heytap.store.product.productdetail.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * 挽留弹窗网格的间距：同一行的格子之间留 8dp
 */
class PreferentialInfoDecoration : RecyclerView.ItemDecoration() {
    /**
     * Outside a GridLayoutManager the span count is 1, so every position falls in the first column
     * and gets no gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // Only items off the first column get the gap; with 2 spans, positions 1, 3 and 5 get 8dp
        // on their left.
        if (position % spanCount != 0) outRect.left = SizeUtils.dp2px(8f)
    }
}
