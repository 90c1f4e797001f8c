/*
 * Adds vertical gaps between stacked store content sections, based on each item's view type and
 * the view type of the item after it. The item at the last adapter position gets lastBottom dp
 * below it. Every other item gets 10dp below it unless its pair of view types is meant to sit
 * together.
 */
package com.heytap.store.common.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.util.DisplayUtil

import kotlin.jvm.JvmField

class StoreContentDecoration(
    private val lastBottom: Float = 0f,
    private var isNeedFooter: Boolean = true
) : RecyclerView.ItemDecoration() {
    companion object {
        @JvmField
        val DP_12 = DisplayUtil.dip2px(12f)
        val DP_13 = DisplayUtil.dip2px(12f)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        adapter?.run {
            // Any position at or after the last index takes lastBottom, so the code never asks for
            // the view type at index itemCount.
            if (itemPosition >= adapter.itemCount - 1) {
                outRect.bottom = DisplayUtil.dip2px(lastBottom)
            } else {
                val viewType = adapter.getItemViewType(itemPosition)
                val secondViewType = adapter.getItemViewType(itemPosition + 1)
                // 10dp spacing below an item unless it and the next one belong to view types laid out together
                if (viewType == 4
                    || viewType == 8
                    || viewType == 19
                ) {
                    if (secondViewType != 4
                        && secondViewType != 8
                        && secondViewType != 10000
                        && secondViewType != 12
                        && secondViewType != 19
                    ) {
                        outRect.bottom = DisplayUtil.dip2px(10f)
                    }
                } else if (!(viewType == 12
                            || viewType == 10000
                            || secondViewType == 12
                            || secondViewType == 10000)
                ) {
                    outRect.bottom = DisplayUtil.dip2px(10f)
                }
            }
        }
    }

    fun isNeedFooter(): Boolean {
        return isNeedFooter
    }

    fun setNeedFooter(needFooter: Boolean) {
        isNeedFooter = needFooter
    }
}
