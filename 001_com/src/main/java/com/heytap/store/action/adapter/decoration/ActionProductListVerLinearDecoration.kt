package com.heytap.store.action.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil

/** The spacing of the activity goods list's rows. */
class ActionProductListVerLinearDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row, the last included, gets 6dp below it.
        outRect.bottom = DisplayUtil.dip2px(6f)
    }
}
