package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

/**
 * 大图浏览翻页：切到第 position 张图；滑到末尾追加页时转到商品详情
 */
interface OnItemChangedListener {
    /**
     * view is null when no page tagged with position is attached.
     */
    fun onItemChanged(position: Int, view: View?)

    fun onScrollToProductDetail()
}
