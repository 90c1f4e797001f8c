/*
 * Keeps a paging holder's indicator in step with its pager. Scroll-state changes set the holder's
 * isScrolling flag. A selected page is stored as lastPageIndex and shown on the indicator. A
 * scroll callback that arrives while idle, with a first visible item different from lastPageIndex,
 * resets the indicator to its start.
 */
package com.heytap.store.category.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.category.widget.viewpager.RecyclerViewPageChangeListener

class HorizontalPageAdapterViewPagerViewHolderClosure internal constructor(private val holder: HorizontalPageAdapter.ViewPagerViewHolder) : RecyclerViewPageChangeListener.OnPageChangeListener {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        holder.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast requires the pager's RecyclerView to use a LinearLayoutManager.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (!holder.isScrolling && holder.lastPageIndex != position) {
            holder.indicatorLayout?.scrollToPosition(0)
        }
    }

    override fun onPageSelected(position: Int) {
        holder.lastPageIndex = position
        // The modulo wraps the page into the indicator's child count, e.g. page 7 with 3 children
        // scrolls to 1.
        holder.indicatorLayout?.scrollToPosition(position % holder.indicatorLayout!!.childCount)
    }

}
