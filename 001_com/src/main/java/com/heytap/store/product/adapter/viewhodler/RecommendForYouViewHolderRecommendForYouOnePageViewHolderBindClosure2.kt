/*
 * Grid layout manager for one recommendation page that refuses to scroll in either direction, so
 * the page's items are laid out but never scrolled inside this grid.
 */
package com.heytap.store.product.adapter.viewhodler

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

/**
 *  不可滚动的网格布局
 */
class RecommendForYouViewHolderRecommendForYouOnePageViewHolderBindClosure2 internal constructor(
    private val onePageHolder: RecommendForYouViewHolder.RecommendForYouOnePageViewHolder,
    context: Context, spanCount: Int,
) : GridLayoutManager(context, spanCount) {


    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }


}
