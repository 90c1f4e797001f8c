/*
 * Adds horizontal gaps between recommendation items and a 10dp top gap after position 2. Every
 * offset is chosen only from each child's adapter position.
 */
package com.heytap.store.product.adapter.viewhodler

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.util.DisplayUtil

class RecommendForYouViewHolderItemDecorationClosure internal constructor() :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Positions 0–2 and 3–5 get the same pattern, as if three sit per row: the left item gets
        // 3dp on its right, the middle item 3dp on both sides, and the right item 3dp on its left.
        // Other positions, including -1 for a holder with no position, get no side gap.
        when (parent.getChildViewHolder(view).adapterPosition) {
            0 -> {
                outRect.set(0, 0, DisplayUtil.dip2px( 3f), 0)
            }
            1 -> {
                outRect.set(DisplayUtil.dip2px( 3f), 0, DisplayUtil.dip2px( 3f), 0)
            }
            2 -> {
                outRect.set( DisplayUtil.dip2px( 3f), 0, 0, 0)
            }
            3 -> {
                outRect.set(0, 0, DisplayUtil.dip2px( 3f), 0)
            }
            4 -> {
                outRect.set(DisplayUtil.dip2px( 3f), 0, DisplayUtil.dip2px( 3f), 0)
            }
            5 -> {
                outRect.set(DisplayUtil.dip2px( 3f), 0, 0, 0)
            }
            else -> {}
        }

        if (parent.getChildViewHolder(view).adapterPosition > 2) {
            outRect.top = DisplayUtil.dip2px(10f)
        }

    }
}
