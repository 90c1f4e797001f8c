/*
 * Sets horizontal insets for a single row of items, with all offsets given in dp and converted to
 * pixels by DisplayUtil. The first item gets the start offset or zero. Every other item gets
 * edgeOffset on its left when needDrawEdge is set. The item at the last adapter position can also
 * get endEdgeOffset on its right.
 */
package com.heytap.store.common.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.util.DisplayUtil

class SingleScrollDecoration(
    private var needDrawEdge: Boolean,
    private var edgeOffset: Float,
    private var needDrawStartEdge: Boolean,
    private var startEdgeOffset: Float,
    private var needDrawEndEdge: Boolean,
    private var endEdgeOffset: Float
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            if (needDrawStartEdge) {
                outRect.left = DisplayUtil.dip2px(startEdgeOffset)
            } else {
                outRect.left = 0
            }
        } else {
            if (needDrawEdge) {
                outRect.left = DisplayUtil.dip2px(edgeOffset)
            }
        }
        // An item counts as last when its position plus one equals the item count; for example,
        // with 5 items, position 4 gets the right inset.
        if (needDrawEndEdge && parent.adapter != null &&
            parent.adapter!!.itemCount == (itemPosition.plus(1))
        ) {
            outRect.right = DisplayUtil.dip2px(endEdgeOffset)
        }
    }
}
