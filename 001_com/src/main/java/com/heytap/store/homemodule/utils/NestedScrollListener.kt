/*
 * Watches the home RecyclerView, passes its scrolling on to the adapter's current nested holder,
 * and switches pull-to-refresh and tab visibility on or off. onScrolled runs on every scroll step
 * with dx/dy, and onScrollStateChanged runs only on idle with zero deltas; both run handleScroll
 * and then handleNestedRecommendFlowScroll. Each handler returns early unless currentNestedHolder
 * has the holder type it expects. Decisions rest on the last attached child: its view type and how
 * far its top sits from stateCallback.topPadding. Refresh is first reset from
 * isDisablePullDownRefresh on each pass, and only then may a type check disable it.
 */
package com.heytap.store.homemodule.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class NestedScrollListener(
    private val adapter: HomeMainAdapter,
    private val refreshLayout: SmartRefreshLayout,
    private val stateCallback: FragmentStateCallback
) : RecyclerView.OnScrollListener() {

    /**
     * Last child in layout order among the attached views; null when there are none.
     */
    private fun getLastChildView(recyclerView: RecyclerView): View? {
        return recyclerView.getChildAt(recyclerView.childCount - 1)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handleScroll(recyclerView, newState)
            handleNestedRecommendFlowScroll(recyclerView, newState)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        handleScroll(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING, dx, dy)
        handleNestedRecommendFlowScroll(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING, dx, dy)
    }

    private fun handleNestedRecommendFlowScroll(
        recyclerView: RecyclerView,
        scrollState: Int,
        dx: Int = 0,
        dy: Int = 0
    ) {
        val itemHolder = adapter.currentNestedHolder as? NestedRecommendFlowViewHolder?: return
        val currentView = getLastChildView(recyclerView) ?: return
        itemHolder.onParentScroll(dx, dy)

        val itemViewType = recyclerView.getChildViewHolder(currentView).itemViewType
        val currentHeight = currentView.top.toFloat()
        // Resetting here lets refresh come back once the nested item has scrolled away from the
        // top.
        refreshLayout.setEnableRefresh(!stateCallback.isDisablePullDownRefresh)
        // Being within 10 px of topPadding counts as reaching the top; for example, a top of 105
        // with padding 100 leaves 5 and disables refresh.
        val topPadding = stateCallback.topPadding
        // 816: 嵌套推荐流条目类型
        if (itemViewType == 816 && (currentHeight - topPadding) <= 10F) {
            //滑动到顶后禁止下滑刷新
            refreshLayout.setEnableRefresh(false)
        }
    }

    /**
     * 处理嵌套子View滚动
     */
    private fun handleScroll(recyclerView: RecyclerView, scrollState: Int, dx: Int = 0, dy: Int = 0) {
        // Only a MultiRecommendViewHolder is handled here; any other current holder ends this
        // handler.
        val itemHolder = adapter.currentNestedHolder as? MultiRecommendViewHolder ?: return
        val currentView = getLastChildView(recyclerView) ?: return
        itemHolder.onParentScroll(dx, dy)// 传递滚动给子View
        val itemViewType = recyclerView.getChildViewHolder(currentView).itemViewType
        var currentHeight = currentView.top.toFloat()
        val parentFragment = stateCallback.parentFragment
        val disablePullDownRefresh = stateCallback.isDisablePullDownRefresh
        refreshLayout.setEnableRefresh(!disablePullDownRefresh)
        val topPadding = stateCallback.topPadding
        val tabLayoutHeight = stateCallback.tabLayoutHeight
        // 817: 多推荐头部条目类型
        if (itemViewType == 817) {
            if (currentHeight - topPadding <= 10F) {
                //滑动到顶后禁止下滑刷新
                refreshLayout.setEnableRefresh(false)
            }
            if (parentFragment != null) {
                // Once the item's top passes above topPadding, a ratio from 0 to -1 is sent; with
                // padding 200, top 170 and tab 60 it is -0.5. When the item has moved up by at
                // least tabLayoutHeight - 2 (top 142 or less), currentHeight is clamped so the
                // ratio is exactly -1.
                if (currentHeight - topPadding <= 0) {
                    if (tabLayoutHeight - (topPadding - currentHeight) - 2 <= 0) {
                        //滑动到吸顶后
                        currentHeight = topPadding - tabLayoutHeight
                    }
                    stateCallback.changeTabVisible((currentHeight - topPadding) / tabLayoutHeight)
                } else {
                    // The item still sits below the padding, so 0f is sent.
                    stateCallback.changeTabVisible(0f)
                }
            }
            // Only a ParentRecyclerView reports child scroll state; the tab folds when the child
            // cannot scroll up and the parent is not at its scroll end.
            val rv = (recyclerView as? ParentRecyclerView) ?: return
            itemHolder.notifyTabFold(!(rv.isChildRecyclerViewCanScrollUp || rv.isScrollEnd))
        } else {
            //其他条目在最后时隐藏Tab
            if (stateCallback.isTabVisible && parentFragment != null) {
                stateCallback.changeTabVisible(0f)
            }
        }
    }
}
