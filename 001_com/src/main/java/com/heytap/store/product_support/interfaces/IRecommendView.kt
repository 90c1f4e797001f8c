package com.heytap.store.product_support.interfaces

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView

/**
 * 推荐流视图：当前的子列表、回到顶部、外层滚动时的通知、滚动监听
 */
interface IRecommendView {
    fun getCurrentChildRv(): ChildRecyclerView

    fun notifyBackTop()

    fun notifyScroll()

    /**
     * The listener receives the recommend list's vertical and horizontal scroll offsets.
     */
    fun setNestedScrollListener(listener: INestedScrollListener)
}
