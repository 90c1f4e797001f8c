package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

/**
 * 大图浏览末尾追加的一页（如“滑动查看详情”）
 */
fun interface LastViewFactory {
    /**
     * Called once per watch; the same view is reused on every visit to that page.
     */
    fun createView(): View
}
