/*
 * Adds vertical spacing around RecyclerView items, converting the dp values to pixels with
 * DisplayUtil; when border is set only the adapter's last item is spaced, otherwise every item is.
 */
package com.heytap.store.category

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.util.DisplayUtil

class ShopDecoration(
    private var topSpace: Float,
    private var bottomSpace: Float,
    private var showTop: Boolean,
    private var showBottom: Boolean,
    private var border: Boolean
): RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // One-based position, so it equals itemCount only for the last item; with 5 items, adapter
        // position 4 becomes 5.
        val position = parent.getChildAdapterPosition(view) + 1
        // Without an adapter, no offsets are set.
        parent.adapter?.apply {
            if (border) {
                // With border set, only the last item gets the offsets
                if (itemCount == position) {
                    if (showTop) {
                        outRect.top = DisplayUtil.dip2px(parent.context, topSpace)
                    }
                    if (showBottom) {
                        outRect.bottom = DisplayUtil.dip2px(parent.context, bottomSpace)
                    }
                }
            } else {
                // Each item gets both offsets here, so neighbouring items are separated by
                // bottomSpace plus topSpace.
                if (showTop) {
                    outRect.top = DisplayUtil.dip2px(parent.context, topSpace)
                }
                if (showBottom) {
                    outRect.bottom = DisplayUtil.dip2px(parent.context, bottomSpace)
                }
            }
        }
    }
}
