package com.heytap.store.product_support.interfaces

/**
 * 推荐列表滚动：纵向、横向的滚动偏移
 */
interface INestedScrollListener {
    /**
     * Vertical offset comes first, horizontal second.
     */
    fun nestedScroll(verticalOffset: Int, horizontalOffset: Int)
}
