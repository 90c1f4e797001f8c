/*
 * Runnable that reads a view's current top inside the RecyclerView, smooth-scrolls the list when
 * that top lies below the given offset, logs the values, and then has the fragment restore its
 * top-distance check state.
 */
package com.heytap.store.product.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.LogUtil

internal class ProductDetailFragmentCheckRecommendTopDistanceInlinedLetLambda1(
    private val view: View,
    private val manager: RecyclerView.LayoutManager,
    private val offset: Int,
    private val recyclerView: RecyclerView,
    private val fragment: ProductDetailFragment
) : Runnable {

    override fun run() {
        val top: Int = view.top
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance top: $top")
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance offset: $offset")
        // scroll the remaining distance so the view's top ends up at the offset
        if (top > offset) {
            // For example, a top of 500 and an offset of 120 scroll by 380 pixels, while a top at
            // or above the offset scrolls nothing.
            recyclerView.smoothScrollBy(0, top - offset)
            LogUtil.d("ProductDetailFragment","checkRecommendTopDistance smoothScrollBy :${top - offset}")
        }
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance postCheckTopDistanceRunnable 3")
        // This runs whether or not a scroll was started.
        fragment.restoreCheckTopDistanceStatus()
    }
}
