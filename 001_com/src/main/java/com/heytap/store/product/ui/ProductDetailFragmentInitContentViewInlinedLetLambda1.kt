/*
 * Click handler for one tab of the product tab layout. It selects the tab, reports the click to
 * statistics with a label chosen by the tab's position, and scrolls the list to the first item for
 * that tab, marking the scroll as one started by a tab click.
 */
package com.heytap.store.product.ui

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.heytap.store.sdk.R
import com.heytap.store.util.exposure.ProductStatisticsUtils

internal class ProductDetailFragmentInitContentViewInlinedLetLambda1(private val tab: TabLayout.Tab, private val fragment: ProductDetailFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val tabLayout: TabLayout = fragment.view!!.findViewById(R.id.product_tab_layout)
        // An alpha of 0 means the bar is fully transparent, so clicks are dropped before any
        // selection or scroll.
        if (tabLayout.alpha == 0f) {
            return
        }
        tab.select()
        //点击统计-导航栏
        val title: String = when (tab.position) {
            0 -> "商品"
            1 -> "评论"
            2 -> "详情"
            3 -> "推荐"
            else -> "商品"
        }
        ProductStatisticsUtils.getInstance().productPageClick("导航栏-" + title, "", "")

        fragment.tablayutClickScroll = true
        val position: Int = when (tab.position) {
            0 -> fragment.adapter.getFirstPositionOfType(0)
            1 -> fragment.adapter.getFirstPositionOfType(1)
            // Tab 2 maps to view type 3, so tab positions and adapter view types do not line up
            // one to one.
            2 -> fragment.adapter.getFirstPositionOfType(3)
            3 -> {
                fragment.tablayutClickScroll = true
                fragment.willScrollToPosition = fragment.recommendPosition()
                fragment.willScrollToPosition
            }
            else -> tab.position
        }
        fragment.tabSelectedScrollToItem(position,true)
        if (position > 0 && fragment.adapter.getItemViewType(position) >= 9) {
            fragment.adapter.bottomRecommendPositionToZero();
        }
    }

}
