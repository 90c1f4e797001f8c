package com.heytap.store.action.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil

/** The spacing of the activity goods list's two-in-a-row cards. */
class ActionProductListGridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 3dp on each side puts 6dp between neighbouring cards, the same as the bottom gap.
        val space = DisplayUtil.dip2px(3f)
        outRect.left = space
        outRect.right = space
        outRect.bottom = space * 2
    }
}
